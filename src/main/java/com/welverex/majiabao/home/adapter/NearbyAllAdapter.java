/*
 * Binds a nearby-user entry to a two-column grid card. The card is sized from the screen width at
 * a 2:3 width-to-height ratio, and it shows the avatar through Glide, the nickname, the age and a
 * hobby/profession line. The sex badge styling depends on the sex field. The card background is
 * chosen by grid position, so it repeats in a fixed cycle as the user scrolls.
 */
package com.welverex.majiabao.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welverex.majiabao.R;
import com.welverex.majiabao.home.bean.NearbyBean;
import com.welverex.majiabao.utils.DpPxConversion;
import com.welverex.majiabao.utils.SystemUtils;

public class NearbyAllAdapter extends BaseQuickAdapter<NearbyBean, BaseViewHolder> {
    public NearbyAllAdapter() {
        super(R.layout.item_all_nearby);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyBean item) {
        LinearLayout ll_content = helper.getView(R.id.ll_content);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
        // 16dp is taken off the screen width and the rest is split across two columns. For
        // example, on a 1080px width where 16dp is 48px, the width is (1080-48)/2 = 516px.
        layoutParams.width = (SystemUtils.getDeviceWh(mContext)[0]-DpPxConversion.getInstance().dp2px(mContext,16))/2;
        // Integer division runs before the multiply, so the height is width/2*3. 516 gives 258*3 =
        // 774px, and an odd width such as 517 also gives 774px.
        layoutParams.height = (SystemUtils.getDeviceWh(mContext)[0]-DpPxConversion.getInstance().dp2px(mContext,16))/2/2*3;
        ll_content.setLayoutParams(layoutParams);

        ImageView imageView = helper.getView(R.id.img_head);
        Glide.with(mContext).load(item.getAvatar()).into(imageView);

        helper.setText(R.id.tv_nickname,item.getNickname());
        helper.setText(R.id.tv_age,item.getAge());
        // Only the exact string "1" gets the man styling. Any other value, including null, which
        // TextUtils.equals handles without throwing, gets the woman styling.
        if (TextUtils.equals(item.getSex(),"1")){
            helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_person_man);
            helper.setImageResource(R.id.img_sex,R.mipmap.icon_person_man);
        }else{
            helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_person_woman);
            helper.setImageResource(R.id.img_sex,R.mipmap.icon_person_woman);
        }

        // background cycles through six styles by position
        if (helper.getLayoutPosition()%6==0){
            helper.setBackgroundRes(R.id.ll_content, R.mipmap.bg_pond_item_one_vest);
        }else if (helper.getLayoutPosition()%6==1){
            helper.setBackgroundRes(R.id.ll_content, R.mipmap.bg_pond_item_two_vest);
        }else if (helper.getLayoutPosition()%6==2){
            helper.setBackgroundRes(R.id.ll_content, R.mipmap.bg_pond_item_three_vest);
        }else if (helper.getLayoutPosition()%6==3){
            helper.setBackgroundRes(R.id.ll_content, R.mipmap.bg_pond_item_four_vest);
        }else if (helper.getLayoutPosition()%6==4){
            helper.setBackgroundRes(R.id.ll_content, R.mipmap.bg_pond_item_five_vest);
        }else if (helper.getLayoutPosition()%6==5){
            helper.setBackgroundRes(R.id.ll_content, R.mipmap.bg_pond_item_six_vest);
        }


        // The two fields are joined with a literal "|", for example "Reading|Teacher".
        helper.setText(R.id.tv_hobby,item.getHobby()+"|"+item.getProfession());
    }
}
