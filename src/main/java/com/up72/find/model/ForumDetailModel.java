/*
 * Plain holder for one forum post's detail: the poster's image and name, the time it was issued
 * and its text, each kept as a string with one getter and one setter.
 */
package com.up72.find.model;

public class ForumDetailModel {

    private String addUserImg;
    private String addUserName;
    /**
     * The issue time is stored exactly as given; nothing here parses or formats it.
     */
    private String issueTime;
    private String content;

    public String getAddUserImg() {
        return addUserImg;
    }

    public void setAddUserImg(String addUserImg) {
        this.addUserImg = addUserImg;
    }

    public String getAddUserName() {
        return addUserName;
    }

    public void setAddUserName(String addUserName) {
        this.addUserName = addUserName;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
