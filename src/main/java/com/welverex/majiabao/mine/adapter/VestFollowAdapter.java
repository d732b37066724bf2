/*
 * Fills follow-list rows from FansBean items: avatar, nickname, and a follow button. The button's
 * label, background and colour depend on whether the list is showing fans and whether each fan is
 * already followed. Clicks on the avatar and the button are registered here and delivered to
 * whatever child-click listener is set on the adapter.
 */
package com.welverex.majiabao.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welverex.majiabao.R;
import com.welverex.majiabao.mine.bean.FansBean;

public class VestFollowAdapter extends BaseQuickAdapter<FansBean, BaseViewHolder> {
    /**
     * Set through setFans before rows are bound; while it is false, which is the default, every
     * row shows the unfollow label and style.
     */
    private boolean isFans;

    public VestFollowAdapter() {
        super(R.layout.follow_item_mj);
    }

    @Override
    protected void convert(BaseViewHolder holder, FansBean item) {
        ImageView ivHead = holder.getView(R.id.head_img);
        // Appends an image-processing query to the avatar URL so a copy resized to height 150 is
        // requested instead of the full image.
        Glide.with(mContext).load(item.getAvatar() + "?x-oss-process=image/resize,h_150").into(ivHead);
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setTextColor(mContext.getResources().getColor(R.color.color_c333333));
        holder.setText(R.id.tv_name, item.getNickname());

        holder.addOnClickListener(R.id.head_img);
        holder.addOnClickListener(R.id.tv_follow);
        if (isFans) {
            //True表示已关注
            if (TextUtils.equals(item.getIs_attention(), "1")) {
                holder.setText(R.id.tv_follow, "互粉");
                holder.setBackgroundRes(R.id.tv_follow, R.drawable.bg_mine_un_follow);
                holder.setTextColor(R.id.tv_follow, mContext.getResources().getColor(R.color.color_cCCCCCC));
            } else {
                holder.setText(R.id.tv_follow, "关注");
                holder.setBackgroundRes(R.id.tv_follow, R.drawable.bg_mine_follow);
                holder.setTextColor(R.id.tv_follow, mContext.getResources().getColor(R.color.color_840CFE));
            }

        } else {
            holder.setText(R.id.tv_follow, "取消关注");
            holder.setBackgroundRes(R.id.tv_follow, R.drawable.bg_mine_follow);
            holder.setTextColor(R.id.tv_follow, mContext.getResources().getColor(R.color.color_840CFE));
        }

    }

    public void setFans(boolean fans) {
        isFans = fans;
    }
}
