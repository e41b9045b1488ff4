/*
 * A plain data holder: title text and one flag, both public and set directly.
 */
package com.gd.cin.dj.kbs.dto;

import app.ads.model.BaseModel;

/**
 * A section header of the home list; canSeeMore shows its "more" link.
 */
public class HomeTitleDto extends BaseModel {
    public String title;
    public boolean canSeeMore;
}
