/*
 * Fills each row's image view from a list of drawable resource IDs, with no network loading.
 */
package com.welverex.majiabao.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welverex.majiabao.R;

public class MeetAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {


    public MeetAdapter() {
        super(R.layout.item_meet_one);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        ImageView imageView = helper.getView(R.id.img_content);
        // Each list item is the resource ID itself, so the list must hold valid drawable IDs.
        imageView.setImageResource(item);
    }
}
