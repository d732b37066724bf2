/*
 * Shows each photo item as a square tile whose image is loaded with Glide from the item's image
 * URL. The tile size is recomputed on every bind from the screen width, so tiles fill a row in
 * pairs.
 */
package com.welverex.majiabao.home.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sns.bean.MyPhotoItemBean;
import com.welverex.majiabao.R;
import com.welverex.majiabao.utils.DpPxConversion;
import com.welverex.majiabao.utils.SystemUtils;

public class InvitationAdapter extends BaseQuickAdapter<MyPhotoItemBean, BaseViewHolder> {


    public InvitationAdapter() {
        super(R.layout.item_find_one);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPhotoItemBean item) {
        RelativeLayout relativeLayout = helper.getView(R.id.rl_content);
        // The first entry of getDeviceWh is used as the screen width here; 60dp is taken off it
        // for margins and the rest is halved. For example, if 60dp comes to 180px on a 1080px-wide
        // screen, each side is (1080-180)/2 = 450px.
        int[] deviceWh = SystemUtils.getDeviceWh(mContext);
        // The cast needs rl_content's parent to be a LinearLayout, or it throws
        // ClassCastException.
        LinearLayout.LayoutParams linearParam = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        linearParam.height = (deviceWh[0]-DpPxConversion.getInstance().dp2px(mContext,60))/2;
        linearParam.width = (deviceWh[0]-DpPxConversion.getInstance().dp2px(mContext,60))/2;
        relativeLayout.setLayoutParams(linearParam);
        ImageView imageView = helper.getView(R.id.img_head);
        Glide.with(mContext).load(item.getImage_url()).into(imageView);
    }
}
