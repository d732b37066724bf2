/*
 * Shows photos in a two-column grid, with a second item type for an add tile. When the owner's
 * album is in select mode, each photo carries a checkbox whose state reflects whether its id is in
 * the selection list. The mine flag, the select flag and the id list are only read inside convert,
 * so changing them takes effect when rows are bound again.
 */
package com.welverex.majiabao.mine.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welverex.majiabao.utils.SystemUtils;
import com.welverex.majiabao.R;
import com.welverex.majiabao.moments.bean.PhotoItemBean;
import com.welverex.majiabao.utils.DpPxConversion;
import com.welverex.majiabao.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class VestMinePhotoAdapter extends BaseMultiItemQuickAdapter<PhotoItemBean, BaseViewHolder> {
    public final static int TYPE_PIC = 0;
    public final static int TYPE_ADD = 1;

    private boolean isMine;
    /**
     * Holds the ids of chosen photos. getSelectId returns this same list object and setSelectId
     * replaces it, so callers edit exactly the list that convert checks.
     */
    private List<String> selectId = new ArrayList<>();
    private boolean isShowSelect = false;

    public VestMinePhotoAdapter(@Nullable List<PhotoItemBean> data) {
        super(data);
        addItemType(TYPE_PIC, R.layout.item_mine_square_photo_image);
        addItemType(TYPE_ADD, R.layout.item_mine_square_photo_add);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoItemBean item) {
        // Add tiles get nothing bound here beyond their own layout.
        if (item.getItemType() == TYPE_PIC) {
            CircleImageView imageView = helper.getView(R.id.iv_image_mj);
            RelativeLayout layout = helper.getView(R.id.layout);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            int[] deviceWh = SystemUtils.getDeviceWh(mContext);
            int width = deviceWh[0] - DpPxConversion.getInstance().dp2px(mContext, 40);
            // Two columns after a 40dp margin at a 3:4 aspect ratio; 960 px usable gives 480 wide
            // and 480/3*4 = 640 high. Dividing before multiplying truncates, so 481 also gives
            // 160*4 = 640.
            int itemWidth = width / 2;
            params.width = itemWidth;
            params.height = itemWidth / 3 * 4;
            // The params object read from the image view is resized and then applied to the
            // enclosing layout.
            layout.setLayoutParams(params);
            Glide.with(mContext).load(item.getImage_url()).into(imageView);
            // Outside the owner's album, the checkbox and highlight keep whatever visibility the
            // layout gives them.
            if (isMine) {
                if (isShowSelect) {
                    helper.setVisible(R.id.img_select, true);
                    if (selectId.contains(item.getId())) {
                        helper.setVisible(R.id.view_select_bg, true);
                        helper.setImageResource(R.id.img_select, R.mipmap.complain_cb_checked_vest);
                    } else {
                        helper.setVisible(R.id.view_select_bg, false);
                        helper.setImageResource(R.id.img_select, R.mipmap.complain_cb_uncheck_vest);
                    }
                } else {
                    helper.setVisible(R.id.img_select, false);
                    helper.setVisible(R.id.view_select_bg, false);
                }
            }
            // Registered on every picture row, whatever the mine and select flags are.
            helper.addOnClickListener(R.id.img_select);
        }
    }

    public boolean isMine() {
        return isMine;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    public List<String> getSelectId() {
        return selectId;
    }

    public void setSelectId(List<String> selectId) {
        this.selectId = selectId;
    }

    public boolean isShowSelect() {
        return isShowSelect;
    }

    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
    }
}
