/*
 * A server page response with a status code and that page's dramas; the list starts empty, so it
 * is never null unless reassigned.
 */
package com.gd.cin.dj.kbs.dto;

import java.util.ArrayList;
import java.util.List;

import app.ads.model.BaseModel;

/**
 * The content server's answer to a page request; a failed request gives one with no dramas.
 */
public class AppVideoDto extends BaseModel {
    public int code;
    public List<DjInfo> appVideos = new ArrayList<>();
}
