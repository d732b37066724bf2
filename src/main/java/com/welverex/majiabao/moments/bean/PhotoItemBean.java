package com.welverex.majiabao.moments.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One album photo of api/User.Album/lists; its type is VestMinePhotoAdapter.TYPE_PIC unless set.
 */
public class PhotoItemBean implements MultiItemEntity {
    private String id;
    private String image_url;
    private int itemType;

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
