/*
 * A plain holder of an episode cell's ids, index, image string, and its playing and locked flags.
 */
package com.gd.cin.dj.kbs.dto;

import app.ads.model.BaseModel;

/**
 * One episode cell of the episode picker.
 */
public class CycleInfoDto extends BaseModel {
    public int id;
    public int uid;
    public int index;
    public String videoImg;
    public boolean isPlaying;
    public boolean isLocked;
}
