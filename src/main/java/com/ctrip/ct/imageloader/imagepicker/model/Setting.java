package com.ctrip.ct.imageloader.imagepicker.model;

/**
 * The picker's settings: how many pictures one pick may select (set by the page that opens it).
 */
public class Setting {
    public static int MAX_SELECTED = 9;
}
