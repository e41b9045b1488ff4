/*
 * Persists DjInfo objects in the djinfo table through a Room database. Three statement adapters,
 * built once in the constructor, bind an object's fields to insert, update and delete SQL, and
 * each write method runs its adapter inside its own transaction. The two read methods borrow a
 * pooled query, map every cursor column back onto a new DjInfo by column name, and close the
 * cursor and release the query in a finally block. Column order in the insert and update SQL must
 * match bind indexes 1 to 19 exactly; update adds a twentieth index for its WHERE clause.
 */
package data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.cin.dj.kbs.dto.DjInfo;

import java.util.ArrayList;
import java.util.List;

public final class DjInfoDaoImpl implements DjInfoDao {
  /**
   * Database that every adapter and query here runs against; all calls are blocking and execute on
   * the caller's thread.
   */
  public final RoomDatabase __db;

  /**
   * Reused for every insert call; it fills the INSERT placeholders from one DjInfo at a time.
   */
  public final EntityInsertionAdapter<DjInfo> __insertionAdapterOfDjInfo;

  /**
   * Deletion and update share this adapter type, so only the SQL and bind code tell the two fields
   * apart.
   */
  public final EntityDeletionOrUpdateAdapter<DjInfo> __deletionAdapterOfDjInfo;

  public final EntityDeletionOrUpdateAdapter<DjInfo> __updateAdapterOfDjInfo;

  /**
   * Creates the three adapters once; each supplies its SQL through createQuery and fills the
   * placeholders through bind on every call.
   */
  public DjInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDjInfo = new EntityInsertionAdapter<DjInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an _id of 0 into NULL so the database assigns the key: an object with
        // _id 0 is stored under a new key, while _id 5 is stored as 5 and the ABORT conflict rule
        // throws if a row with that key already exists.
        return "INSERT OR ABORT INTO `DjInfo` (`_id`,`zid`,`title`,`cover_image`,`status`,`total`,`currents`,`types`,`descs`,`scriptName`,`scriptAuthor`,`date`,`time_stamp`,`create_time`,`pindex`,`source`,`uid`,`max_index`,`isAD`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DjInfo value) {
        // Bind indexes are 1-based and follow the column list above; reordering either side
        // silently writes values into the wrong columns.
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.id);
        // Nullable text fields are bound as SQL NULL because bindString does not accept null;
        // primitive fields are bound directly.
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.coverImage == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.coverImage);
        }
        stmt.bindLong(5, value.status);
        stmt.bindLong(6, value.total);
        stmt.bindLong(7, value.currents);
        if (value.types == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.types);
        }
        if (value.descs == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.descs);
        }
        if (value.scriptName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.scriptName);
        }
        if (value.scriptAuthor == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.scriptAuthor);
        }
        if (value.date == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.date);
        }
        // Field names differ from column names here, so timeStamp fills time_stamp and maxIndex
        // fills max_index by position only.
        stmt.bindLong(13, value.timeStamp);
        stmt.bindLong(14, value.create_time);
        stmt.bindLong(15, value.pindex);
        stmt.bindLong(16, value.source);
        stmt.bindLong(17, value.uid);
        stmt.bindLong(18, value.maxIndex);
        final int _tmp;
        // SQLite has no boolean type, so isAD is stored as 1 or 0; the read methods treat any
        // nonzero value as true.
        _tmp = value.isAD ? 1 : 0;
        stmt.bindLong(19, _tmp);
      }
    };
    this.__deletionAdapterOfDjInfo = new EntityDeletionOrUpdateAdapter<DjInfo>(__db) {
      @Override
      public String createQuery() {
        // Only _id identifies the row, so every other field of the passed object is ignored and an
        // _id found in no row deletes nothing.
        return "DELETE FROM `DjInfo` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DjInfo value) {
        stmt.bindLong(1, value._id);
      }
    };
    this.__updateAdapterOfDjInfo = new EntityDeletionOrUpdateAdapter<DjInfo>(__db) {
      @Override
      public String createQuery() {
        // Every column, including _id, is rewritten on the row whose current _id equals the
        // twentieth argument; an object whose _id matches no row changes nothing and raises no
        // error.
        return "UPDATE OR ABORT `DjInfo` SET `_id` = ?,`zid` = ?,`title` = ?,`cover_image` = ?,`status` = ?,`total` = ?,`currents` = ?,`types` = ?,`descs` = ?,`scriptName` = ?,`scriptAuthor` = ?,`date` = ?,`time_stamp` = ?,`create_time` = ?,`pindex` = ?,`source` = ?,`uid` = ?,`max_index` = ?,`isAD` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DjInfo value) {
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.id);
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.coverImage == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.coverImage);
        }
        stmt.bindLong(5, value.status);
        stmt.bindLong(6, value.total);
        stmt.bindLong(7, value.currents);
        if (value.types == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.types);
        }
        if (value.descs == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.descs);
        }
        if (value.scriptName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.scriptName);
        }
        if (value.scriptAuthor == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.scriptAuthor);
        }
        if (value.date == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.date);
        }
        stmt.bindLong(13, value.timeStamp);
        stmt.bindLong(14, value.create_time);
        stmt.bindLong(15, value.pindex);
        stmt.bindLong(16, value.source);
        stmt.bindLong(17, value.uid);
        stmt.bindLong(18, value.maxIndex);
        final int _tmp;
        _tmp = value.isAD ? 1 : 0;
        stmt.bindLong(19, _tmp);
        // The WHERE argument reuses the _id bound at index 1, so an update rewrites a row in place
        // and never moves it to another key.
        stmt.bindLong(20, value._id);
      }
    };
  }

  /**
   * The insert returns nothing, so the caller does not learn the key the database assigned for an
   * _id of 0.
   */
  @Override
  public void insert(DjInfo djInfo) {
    // Room check that fails fast when this blocking call is made while a suspending transaction is
    // active for the caller.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDjInfo.insert(djInfo);
      // Marking success before endTransaction is what commits; if the adapter throws, this line is
      // skipped and the finally block rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both paths so the transaction is never left open; when nested in an outer
      // transaction, the commit waits for that outer one.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DjInfo djInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the object's _id and executes the DELETE inside the transaction opened above.
      __deletionAdapterOfDjInfo.handle(djInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(DjInfo djInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same commit-or-rollback pattern as insert, applied to the UPDATE statement.
      __updateAdapterOfDjInfo.handle(djInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DjInfo> getAll() {
    final String _sql = "SELECT * FROM djinfo order by time_stamp desc";
    // Borrows a pooled statement with no arguments; it must be released in the finally block so
    // the pool can hand it out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looking columns up by name makes the mapping independent of the SELECT * column order, but
      // a missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // The zid column maps to the field named id while _id maps to _id; swapping these two
      // lookups would mix the local key with the zid value.
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "zid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfCurrents = CursorUtil.getColumnIndexOrThrow(_cursor, "currents");
      final int _cursorIndexOfTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "types");
      final int _cursorIndexOfDescs = CursorUtil.getColumnIndexOrThrow(_cursor, "descs");
      final int _cursorIndexOfScriptName = CursorUtil.getColumnIndexOrThrow(_cursor, "scriptName");
      final int _cursorIndexOfScriptAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "scriptAuthor");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfPindex = CursorUtil.getColumnIndexOrThrow(_cursor, "pindex");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfMaxIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "max_index");
      final int _cursorIndexOfIsAD = CursorUtil.getColumnIndexOrThrow(_cursor, "isAD");
      // Presized to the row count; an empty table yields an empty list rather than null.
      final List<DjInfo> _result = new ArrayList<DjInfo>(_cursor.getCount());
      // Rows arrive newest time_stamp first: stored stamps 100, 300 and 200 come back as 300, 200,
      // 100.
      while(_cursor.moveToNext()) {
        final DjInfo _item;
        _item = new DjInfo();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        _item.id = _cursor.getLong(_cursorIndexOfId_1);
        // A NULL text column reads back as null, while a NULL in a numeric column reads back as 0.
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.coverImage = _cursor.getString(_cursorIndexOfCoverImage);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.total = _cursor.getInt(_cursorIndexOfTotal);
        _item.currents = _cursor.getInt(_cursorIndexOfCurrents);
        _item.types = _cursor.getString(_cursorIndexOfTypes);
        _item.descs = _cursor.getString(_cursorIndexOfDescs);
        _item.scriptName = _cursor.getString(_cursorIndexOfScriptName);
        _item.scriptAuthor = _cursor.getString(_cursorIndexOfScriptAuthor);
        _item.date = _cursor.getString(_cursorIndexOfDate);
        _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _item.create_time = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.pindex = _cursor.getInt(_cursorIndexOfPindex);
        _item.source = _cursor.getInt(_cursorIndexOfSource);
        _item.uid = _cursor.getLong(_cursorIndexOfUid);
        _item.maxIndex = _cursor.getInt(_cursorIndexOfMaxIndex);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAD);
        _item.isAD = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing here also happens when a column lookup throws, so neither the cursor
      // nor the pooled statement leaks.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DjInfo findByZid(long id) {
    final String _sql = "SELECT * FROM djinfo WHERE zid=?";
    // One placeholder, filled with the zid at index 1 just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "zid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfCurrents = CursorUtil.getColumnIndexOrThrow(_cursor, "currents");
      final int _cursorIndexOfTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "types");
      final int _cursorIndexOfDescs = CursorUtil.getColumnIndexOrThrow(_cursor, "descs");
      final int _cursorIndexOfScriptName = CursorUtil.getColumnIndexOrThrow(_cursor, "scriptName");
      final int _cursorIndexOfScriptAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "scriptAuthor");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfPindex = CursorUtil.getColumnIndexOrThrow(_cursor, "pindex");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfMaxIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "max_index");
      final int _cursorIndexOfIsAD = CursorUtil.getColumnIndexOrThrow(_cursor, "isAD");
      final DjInfo _result;
      // Only the first row is read: the query has no ORDER BY, so when several rows share a zid,
      // which one is returned is unspecified and the rest are dropped.
      if(_cursor.moveToFirst()) {
        _result = new DjInfo();
        _result._id = _cursor.getLong(_cursorIndexOfId);
        _result.id = _cursor.getLong(_cursorIndexOfId_1);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.coverImage = _cursor.getString(_cursorIndexOfCoverImage);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.total = _cursor.getInt(_cursorIndexOfTotal);
        _result.currents = _cursor.getInt(_cursorIndexOfCurrents);
        _result.types = _cursor.getString(_cursorIndexOfTypes);
        _result.descs = _cursor.getString(_cursorIndexOfDescs);
        _result.scriptName = _cursor.getString(_cursorIndexOfScriptName);
        _result.scriptAuthor = _cursor.getString(_cursorIndexOfScriptAuthor);
        _result.date = _cursor.getString(_cursorIndexOfDate);
        _result.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _result.create_time = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.pindex = _cursor.getInt(_cursorIndexOfPindex);
        _result.source = _cursor.getInt(_cursorIndexOfSource);
        _result.uid = _cursor.getLong(_cursorIndexOfUid);
        _result.maxIndex = _cursor.getInt(_cursorIndexOfMaxIndex);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAD);
        _result.isAD = _tmp != 0;
      } else {
        // No matching row gives null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
