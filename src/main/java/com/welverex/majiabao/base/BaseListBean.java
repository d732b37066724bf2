package com.welverex.majiabao.base;

import com.common.sns.bean.BaseBean;

/**
 * An API answer whose data is a page of rows under data.list.
 */
public class BaseListBean<T> extends BaseBean<ListBean<T>> {

    // Declared here too, so that callers holding a raw BaseListBean still get a ListBean.
    @Override
    public ListBean<T> getData() {
        return super.getData();
    }
}
