/*
 * Binds album photo items into grid cells, loading each image with Glide at a fixed square size
 * derived from the screen width.
 */
package com.welverex.majiabao.mine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sns.bean.MyPhotoItemBean;
import com.welverex.majiabao.R;
import com.welverex.majiabao.utils.DpPxConversion;
import com.welverex.majiabao.utils.SystemUtils;

public class MyPhotosAdapter extends BaseQuickAdapter<MyPhotoItemBean, BaseViewHolder> {

    public MyPhotosAdapter() {
        super(R.layout.item_mine_photos);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPhotoItemBean item) {
        ImageView iv_image_mj = helper.getView(R.id.img_photo);
        int[] deviceWh = SystemUtils.getDeviceWh(mContext);
        // Screen width minus a 40dp margin, split into four columns; for example 1080 px wide with
        // the margin converting to 120 px leaves 960, so each image is decoded at 240 by 240.
        int width = deviceWh[0] - DpPxConversion.getInstance().dp2px(mContext, 40);
        int itemWidth = width / 4;
        Glide.with(mContext).load(item.getImage_url()).override(itemWidth, itemWidth).into(iv_image_mj);
    }
}
