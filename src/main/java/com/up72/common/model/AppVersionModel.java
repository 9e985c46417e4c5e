/*
 * Read-only result of a version check: two int flags, the update text, a version name and a
 * download address. It has no constructor or setter, so only reflective filling sets these fields.
 */
package com.up72.common.model;

/**
 * 版本检查结果
 */
public class AppVersionModel {
    private int isUpdate;
    private int isForceUpdate;
    private String updateContent;
    private String versionName;
    private String downloadUrl;

    public int getIsUpdate() {
        return isUpdate;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
