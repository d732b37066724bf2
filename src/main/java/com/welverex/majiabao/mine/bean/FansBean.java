package com.welverex.majiabao.mine.bean;

/**
 * One row of the follow and fans lists; is_attention "1" means followed back.
 */
public class FansBean {
    private String id;
    private String uid;
    private String nickname;
    private String avatar;
    private String is_attention;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIs_attention() {
        return is_attention;
    }
}
