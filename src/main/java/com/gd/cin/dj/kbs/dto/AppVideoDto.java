package com.gd.cin.dj.kbs.dto;

import java.util.List;

import app.ads.model.BaseModel;

/**
 * The content server's answer to a page request.
 */
public class AppVideoDto extends BaseModel {
    public int code;
    public List<DjInfo> appVideos;
}
