/*
 * Declares Room's access to the djinfo table: every row newest time_stamp first, a lookup by zid,
 * and single-row insert, update and delete.
 */
package data.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.gd.cin.dj.kbs.dto.DjInfo;

import java.util.List;

@Dao
public interface DjInfoDao {

    @Query("SELECT * FROM djinfo order by time_stamp desc")
    List<DjInfo> getAll();

    @Query("SELECT * FROM djinfo WHERE zid=:id")
    DjInfo findByZid(long id);

    @Insert
    void insert(DjInfo djInfo);

    @Update
    void update(DjInfo djInfo);

    @Delete
    void delete(DjInfo djInfo);

}
