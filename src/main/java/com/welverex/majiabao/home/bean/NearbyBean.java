/*
 * Holds one nearby user as Strings exposed through getters only; age and sex stay text, and any
 * key missing from the answer leaves its field null.
 */
package com.welverex.majiabao.home.bean;

/**
 * One user of api/Home.Citywide/lists.
 */
public class NearbyBean {
    private String uid;
    private String nickname;
    private String avatar;
    private String sex;
    /**
     * Text, not a number; parse before comparing ages.
     */
    private String age;
    private String hobby;
    private String profession;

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

    public String getHobby() {
        return hobby;
    }

    public String getProfession() {
        return profession;
    }
}
