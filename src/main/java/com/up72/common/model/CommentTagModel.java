/*
 * Read-only tag with a code, a display value and a boolean status. It has no setters, so only
 * reflective filling sets these fields.
 */
package com.up72.common.model;

/**
 * 评论标签
 */
public class CommentTagModel {
    private String code;
    private String value;
    private boolean status;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public boolean isStatus() {
        return status;
    }
}
