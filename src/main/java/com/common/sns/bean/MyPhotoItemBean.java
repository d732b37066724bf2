package com.common.sns.bean;

import java.io.Serializable;

/**
 * One album photo; Serializable because the photo viewer gets a list of them in its Intent.
 */
public class MyPhotoItemBean implements Serializable {
    private String image_url;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
