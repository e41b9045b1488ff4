package com.bytedance.sdk.dp;

/**
 * Stand-in for the DP SDK's drama record.
 */
public class DPDrama {
    public long id;
    public int status;
    public int total;
    public int current;
    public String title;
    public String coverImage;
    public String type;
    public String desc;
    public String scriptName;
    public String scriptAuthor;
}
