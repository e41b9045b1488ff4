/*
 * A plain holder with public fields: the low and high indices bound one page, and currentIndex
 * marks one episode.
 */
package com.gd.cin.dj.kbs.dto;

import app.ads.model.BaseModel;

/**
 * One page of the episode picker: the drama, its episode range and the episode playing.
 */
public class PagingInfoDto extends BaseModel {
    public long id;
    public int lowPageIndex;
    public int highPageIndex;
    public int currentIndex;
    public String videoImg;
}
