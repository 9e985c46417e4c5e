package com.up72.common.util.autoview;

/**
 * One page of an AutoSwitchAdapter: an id and a local image resource.
 */
public class LoopModel {

    private String id;
    private int resId;

    public LoopModel(String id, int resId) {
        this.id = id;
        this.resId = resId;
    }

    public String getId() {
        return id;
    }

    public int getResId() {
        return resId;
    }
}
