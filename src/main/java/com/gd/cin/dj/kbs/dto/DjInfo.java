package com.gd.cin.dj.kbs.dto;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import app.ads.model.BaseModel;

/**
 * One drama: as the content server lists it, and as the local store keeps what was watched and unlocked.
 */
@Entity(tableName = "DjInfo")
public class DjInfo extends BaseModel {
    /**
     * With autoGenerate on a long key, Room treats 0 as unset and assigns a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public long _id;
    /**
     * Kept apart from _id: the server's drama id goes in column zid.
     */
    @ColumnInfo(name = "zid")
    public long id;
    public String title;
    @ColumnInfo(name = "cover_image")
    public String coverImage;
    public int status;
    public int total;
    public int currents;
    public String types;
    public String descs;
    public String scriptName;
    public String scriptAuthor;
    public String date;
    @ColumnInfo(name = "time_stamp")
    public long timeStamp;
    public long create_time;
    public int pindex;
    public int source;
    public long uid;
    @ColumnInfo(name = "max_index")
    public int maxIndex;
    /** A grid cell that holds an ad instead of a drama. */
    public boolean isAD;
}
