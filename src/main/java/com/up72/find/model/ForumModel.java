package com.up72.find.model;

import java.util.List;

public class ForumModel {

    private List<RecordsDTO> records;

    public List<RecordsDTO> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsDTO> records) {
        this.records = records;
    }

    public static class RecordsDTO {

        private String addUserId;
        private String addUserImg;
        private String addUserName;
        private String bbsDescribe;
        private String bbsId;
        private String issueTime;
        private String showImg;

        public String getBbsId() {
            return bbsId;
        }

        public void setBbsId(String bbsId) {
            this.bbsId = bbsId;
        }

        public String getShowImg() {
            return showImg;
        }

        public void setShowImg(String showImg) {
            this.showImg = showImg;
        }

        public String getAddUserId() {
            return addUserId;
        }

        public void setAddUserId(String addUserId) {
            this.addUserId = addUserId;
        }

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

        public String getBbsDescribe() {
            return bbsDescribe;
        }

        public void setBbsDescribe(String bbsDescribe) {
            this.bbsDescribe = bbsDescribe;
        }

        public String getIssueTime() {
            return issueTime;
        }

        public void setIssueTime(String issueTime) {
            this.issueTime = issueTime;
        }
}
}
