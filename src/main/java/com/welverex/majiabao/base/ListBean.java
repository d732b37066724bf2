/*
 * Holds one page of rows as a list; getList returns null when the answer had no list.
 */
package com.welverex.majiabao.base;

import java.util.List;

public class ListBean<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
