/*
 * Wraps one display string for a PickerScrollView row; the constructor is the only way to set it.
 */
package com.welverex.majiabao.home.bean;

/**
 * One entry of a PickerScrollView.
 */
public class Pickers {
    private String showConetnt;

    public Pickers(String showConetnt) {
        this.showConetnt = showConetnt;
    }

    public String getShowConetnt() {
        return showConetnt;
    }
}
