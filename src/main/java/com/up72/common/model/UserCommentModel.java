/*
 * Holds one user comment. Only the praise flag has a setter, so after construction it is the one
 * field the app can change directly.
 */
package com.up72.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户评论
 */
public class UserCommentModel {
    private String userImg;
    private String userNickName;
    private String createTimeStr;
    private int isPraise;
    private String content;
    private int commentLevel;
    /**
     * Both lists start empty, and the getters return these same list objects, so a change a caller
     * makes to a returned list changes the model.
     */
    private List<String> tags = new ArrayList<>();
    private List<String> imgList = new ArrayList<>();

    public String getUserImg() {
        return userImg;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public String getContent() {
        return content;
    }

    public int getCommentLevel() {
        return commentLevel;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getImgList() {
        return imgList;
    }
}
