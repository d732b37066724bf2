package com.welverex.majiabao.utils;

import com.welverex.majiabao.chat.bean.UserInfoBean;

/**
 * Keeps the signed-in user's profile as the mine tabs last loaded it.
 */
public class UserInfoUtils {
    private static final UserInfoUtils INSTANCE = new UserInfoUtils();

    private UserInfoBean userInfo;

    public static UserInfoUtils getInstance() {
        return INSTANCE;
    }

    public void saveUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }
}
