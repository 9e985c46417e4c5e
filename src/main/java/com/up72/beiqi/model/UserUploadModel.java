package com.up72.beiqi.model;

import java.io.Serializable;

/**
 * Answer of the head image upload: the link where the server keeps the image.
 */
public class UserUploadModel implements Serializable {
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
