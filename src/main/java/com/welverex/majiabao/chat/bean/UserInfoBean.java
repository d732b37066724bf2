/*
 * Holds a user's profile as Strings with getters only and no setters or constructor, so every
 * value comes from whatever fills the fields by name. Numeric and flag values such as age, coin,
 * is_vip and level stay text for callers to compare or parse.
 */
package com.welverex.majiabao.chat.bean;

/**
 * A user's profile as api/User.Info/getInfo answers it; the vest screens and the sns mine tab
 * both read it.
 */
public class UserInfoBean {
    private String uid;
    private String nickname;
    private String avatar;
    private String sex;
    private String age;
    private String text_signature;
    private String hobby;
    private String profession;
    private String constellation;
    private String relation_attention;
    /**
     * Counts arrive as text; parse before doing arithmetic, and expect null when the key is
     * missing.
     */
    private String attention_count;
    private String fans_count;
    private String coin;
    /**
     * Kept as received; no date parsing happens here.
     */
    private String vip_expire_date;
    /**
     * Flags are Strings, so callers compare them as text rather than as booleans.
     */
    private String is_vip;
    private String is_svip;
    private String user_type;
    private String level;
    private String auth_status;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getText_signature() {
        return text_signature;
    }

    public String getHobby() {
        return hobby;
    }

    public String getProfession() {
        return profession;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getRelation_attention() {
        return relation_attention;
    }

    public String getAttention_count() {
        return attention_count;
    }

    public String getFans_count() {
        return fans_count;
    }

    public String getCoin() {
        return coin;
    }

    public String getVip_expire_date() {
        return vip_expire_date;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getIs_svip() {
        return is_svip;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getLevel() {
        return level;
    }

    public String getAuth_status() {
        return auth_status;
    }
}
