/*
 * Shows another user's profile for the "user_uid" extra. On start it fetches that user's info and
 * fills the header image, follow button, sex and age badge, and info panel. Two tabs switch
 * between that info panel and a two-column photo grid, whose photos are only fetched when the
 * photo tab is clicked; tapping a photo opens a viewer screen. The follow button posts either the
 * add or the del endpoint depending on isFollow, which mirrors the state the server last
 * confirmed. The report and chat buttons pass the same uid on to other screens.
 */
package com.welverex.majiabao.mine.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sns.http.ApiRequester;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyPhotoItemBean;
import com.common.sns.callback.ApiCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welverex.majiabao.R;
import com.welverex.majiabao.base.BaseActivity;
import com.welverex.majiabao.base.BaseListBean;
import com.welverex.majiabao.chat.bean.UserInfoBean;
import com.welverex.majiabao.home.adapter.InvitationAdapter;
import com.welverex.majiabao.utils.DpPxConversion;
import com.welverex.majiabao.utils.GridSpacingItemDecoration;
import com.welverex.majiabao.view.BaseDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
个人资料
 */
public class PersonDataActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_back;
    private ImageView img_report;
    private TextView tv_nickname;
    private TextView tv_sign;
    private TextView tv_hobby;
    private TextView tv_profession;
    private TextView img_person_chat;
    private ImageView img_bg;
    private RecyclerView rcy_photo;
    private TextView tv_constellation;
    private TextView img_person_follow;
    private BaseDialog dialog;
    private TextView tv_info;
    private TextView tv_video;

    private LinearLayout ll_person_info;

    private TextView tv_info_age;

    private LinearLayout ll_sex_age;

    private ImageView img_sex;

    private TextView tv_age;

    /**
     * Read from the "user_uid" extra in initData and sent as "to_uid" in every request of this
     * class; a missing extra leaves it null, and it is sent as is.
     */
    String uid;

    /**
     * Created in initData, so it exists before any tab click can call getPhotoList.
     */
    private InvitationAdapter photoAdapter;

    /**
     * Null until getUserInfo succeeds, which is why the img_chat branch checks it before use.
     */
    private UserInfoBean userInfo;

    /**
     * Follow state used to choose between addAttention and cancelAttention. It is set from
     * "relation_attention" on load and changed only after the server confirms a follow or an
     * unfollow.
     */
    private boolean isFollow;

    @Override
    public int initContentView() {
        return R.layout.activity_person_data_mj;
    }

    @Override
    public void initView() {
        super.initView();
        img_back = findViewById(R.id.img_back);
        img_report = findViewById(R.id.img_report);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_sign = findViewById(R.id.tv_sign);
        tv_hobby = findViewById(R.id.tv_hobby);
        tv_profession = findViewById(R.id.tv_profession);
        img_person_chat = findViewById(R.id.img_person_chat);
        img_bg = findViewById(R.id.img_bg);
        rcy_photo = findViewById(R.id.rcy_photo);
        tv_constellation = findViewById(R.id.tv_constellation);
        img_person_follow = findViewById(R.id.img_person_follow);
        tv_info = findViewById(R.id.tv_info);
        tv_video = findViewById(R.id.tv_video);

        ll_person_info = findViewById(R.id.ll_person_info);
        tv_info_age = findViewById(R.id.tv_info_age);
        ll_sex_age = findViewById(R.id.ll_sex_age);
        img_sex = findViewById(R.id.img_sex);
        tv_age = findViewById(R.id.tv_age);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initData() {
        super.initData();
        uid = getIntent().getStringExtra("user_uid");
        dialog = new BaseDialog(this);
        img_back.setOnClickListener(this);
        img_report.setOnClickListener(this);
        img_person_follow.setOnClickListener(this);
        img_person_chat.setOnClickListener(this);
        tv_info.setOnClickListener(this);
        tv_video.setOnClickListener(this);

        // The info request is started before the photo adapter is built; this is fine because its
        // callback touches only the info views.
        getUserInfo();

        photoAdapter = new InvitationAdapter();
        photoAdapter.bindToRecyclerView(rcy_photo);
        rcy_photo.setLayoutManager(new GridLayoutManager(this, 2));
        rcy_photo.setAdapter(photoAdapter);
        // The spacing decoration is given 2 columns to match the GridLayoutManager span and 20dp
        // converted to pixels for the current screen density.
        rcy_photo.addItemDecoration(new GridSpacingItemDecoration(2, DpPxConversion.getInstance().dp2px(this, 20), false));
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MyPhotoItemBean> list = adapter.getData();
                browserPhoto(position, list);
            }
        });

    }

    /**
     * Builds fresh beans holding only image_url, so the other fields of the tapped items are not
     * carried over. The list goes out as an ArrayList extra with the tapped index, e.g. the third
     * photo sends position 2. The viewer is addressed by class name through a ComponentName.
     */
    private void browserPhoto(int position, List<MyPhotoItemBean> list) {
        ComponentName componentName = new ComponentName(this, "com.welverex.sns.activity.PhotoViewActivity");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        ArrayList<MyPhotoItemBean> newAllPhotoList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            MyPhotoItemBean bean = new MyPhotoItemBean();
            bean.setImage_url(list.get(i).getImage_url());
            newAllPhotoList.add(bean);
        }

        intent.putExtra("urls", newAllPhotoList);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    private void getUserInfo() {
        ApiRequester.getInstance().request(new ApiCallback() {
            // A failed info request changes nothing, so the views keep their layout defaults and
            // userInfo stays null.
            @Override
            public void onFail(Object msg) {

            }

            @Override
            public void onSuccess(Object object) {
                // The response can arrive after the screen is closed, and Glide rejects a
                // destroyed activity, so the callback stops here.
                if (isDestroyed()) {
                    return;
                }
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                String result = (String) object;
                BaseBean<UserInfoBean> baseBean = gson.fromJson(result, type);
                // Only code "0" is a success; for any other code the server's msg is toasted and
                // userInfo is left as it was.
                if ("0".equals(baseBean.getCode())) {
                    userInfo = baseBean.getData();
                    Glide.with(PersonDataActivity.this)
                            .load(userInfo.getAvatar())
                            .into(img_bg);
                    // Only "1" shows the followed icon and text and sets isFollow; any other
                    // value, null included, shows the not-followed state.
                    if (TextUtils.equals(userInfo.getRelation_attention(), "1")) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_person_follow);
                        img_person_follow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        isFollow = true;
                        img_person_follow.setText("已关注");
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_person_un_follow);
                        img_person_follow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        isFollow = false;
                        img_person_follow.setText("关注");
                    }

                    tv_age.setText(userInfo.getAge());

                    // Sex "1" gets the man badge with blue age text; any other value, null
                    // included, gets the woman badge with red age text.
                    if (TextUtils.equals(userInfo.getSex(), "1")) {
                        ll_sex_age.setBackgroundResource(R.drawable.bg_person_man);
                        img_sex.setImageResource(R.mipmap.icon_person_man);
                        tv_age.setTextColor(getResources().getColor(R.color.color_3AC9FF));
                    } else {
                        ll_sex_age.setBackgroundResource(R.drawable.bg_person_woman);
                        img_sex.setImageResource(R.mipmap.icon_person_woman);
                        tv_age.setTextColor(getResources().getColor(R.color.color_FE6060));
                    }

                    tv_nickname.setText(userInfo.getNickname());
                    tv_sign.setText(userInfo.getText_signature());
                    tv_nickname.setText(userInfo.getNickname());
                    tv_hobby.setText(userInfo.getHobby());
                    tv_profession.setText(userInfo.getProfession());
                    tv_constellation.setText(userInfo.getConstellation());
                    // The info panel shows the age with a unit suffix, e.g. "23" becomes "23岁",
                    // while the badge shows the bare number.
                    tv_info_age.setText(userInfo.getAge() + "岁");

                } else {
                    Toast.makeText(PersonDataActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, "post", initParams(), "api/User.Info/getInfo");

    }

    /**
     * The info request carries only the target uid, with no paging fields.
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", uid);
        return map;
    }

    /**
     * Requests the first page of 20 photos for uid. It runs again on each photo-tab click, and
     * each success replaces the grid's data.
     */
    private void getPhotoList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", uid);
        map.put("_request_id", "0");
        map.put("_rows", "20");
        ApiRequester.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object object) {
                hideLoadingDialog();

                Gson gson = new Gson();
                Type type = new TypeToken<BaseListBean<MyPhotoItemBean>>() {
                }.getType();

                String result = (String) object;
                BaseListBean<MyPhotoItemBean> baseBean = gson.fromJson(result, type);

                // Code "0" with a null data object keeps whatever the grid already shows.
                if ("0".equals(baseBean.getCode())) {
                    if (baseBean.getData() != null) {
                        List<MyPhotoItemBean> list = baseBean.getData().getList();
                        photoAdapter.setNewData(list);
                    }
                } else {
                    Toast.makeText(PersonDataActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        }, "post", map, "api/User.Album/lists");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.img_report) {
            // The bottom dialog offers a single report action, which opens ComplainActivity for
            // this uid and then dismisses the dialog.
            dialog.showBottomDialog("举报", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PersonDataActivity.this, ComplainActivity.class);
                    intent.putExtra("toUid", uid);
                    startActivity(intent);
                    dialog.dismissDialog();
                }
            });

        } else if (v.getId() == R.id.img_person_chat) {
            // The nickname is read from the on-screen text, so before the info loads it is
            // whatever the layout shows.
            ComponentName componentName = new ComponentName(this, "com.welverex.sns.activity.VestFriendChatActivity");
            Intent intent = new Intent();
            intent.setComponent(componentName);
            intent.putExtra("toUid", uid);
            intent.putExtra("to_nickname", tv_nickname.getText().toString());
            startActivity(intent);
        } else if (v.getId() == R.id.img_person_follow) {
            // isFollow picks the request, and the button only flips once the server answers with
            // code "0".
            if (isFollow) {
                cancelAttention(uid);
            } else {
                addAttention(uid);
            }
        } else if (v.getId() == R.id.img_chat) {
            // Unlike the chat button above, this path takes both uid and nickname from the loaded
            // userInfo and does nothing until the info has loaded.
            if (userInfo != null) {
                ComponentName componentName = new ComponentName(this, "com.welverex.sns.activity.VestFriendChatActivity");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.putExtra("toUid", userInfo.getUid());
                intent.putExtra("to_nickname", userInfo.getNickname());
                startActivity(intent);
            }

        } else if (v.getId() == R.id.tv_video) {
            // Switches to the photo tab by swapping both tab icons, highlighting the photo label
            // and showing the grid in place of the info panel, then fetches the photos.
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_person_photo_sel_vest);
            tv_video.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            Drawable drawable1 = getResources().getDrawable(R.mipmap.icon_person_info_unsel_vest);
            tv_info.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);

            tv_video.setTextColor(getResources().getColor(R.color.color_FF3583));
            tv_info.setTextColor(getResources().getColor(R.color.color_c333333));

            rcy_photo.setVisibility(View.VISIBLE);
            ll_person_info.setVisibility(View.GONE);

            getPhotoList();

        } else if (v.getId() == R.id.tv_info) {
            // The info tab only swaps styles and visibility; it sends no request because the info
            // was loaded at start.
            tv_video.setTextColor(getResources().getColor(R.color.color_c333333));
            tv_info.setTextColor(getResources().getColor(R.color.color_FF3583));

            rcy_photo.setVisibility(View.GONE);
            ll_person_info.setVisibility(View.VISIBLE);

            Drawable drawable = getResources().getDrawable(R.mipmap.icon_person_photo_unsel_vest);
            tv_video.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            Drawable drawable1 = getResources().getDrawable(R.mipmap.icon_person_info_sel_vest);
            tv_info.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * On code "0" it sets isFollow to true and switches the button to the followed icon and text.
     * Any other code toasts the server msg and leaves the button as it was, and a failed request
     * toasts a fixed failure text.
     */
    private void addAttention(String uid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", uid);
        ApiRequester.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object msg) {
                Toast.makeText(PersonDataActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object object) {
                String result = (String) object;
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(PersonDataActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                    isFollow = true;
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_person_follow);
                    img_person_follow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    img_person_follow.setText("已关注");
                } else {
                    Toast.makeText(PersonDataActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, "post", map, "api/User.Attention/add");
    }

    /**
     * Mirror of addAttention against the del endpoint: on code "0" it clears isFollow and restores
     * the not-followed icon and text.
     */
    private void cancelAttention(String uid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", uid);
        ApiRequester.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object msg) {
                Toast.makeText(PersonDataActivity.this, "取消关注失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object object) {
                String result = (String) object;
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(PersonDataActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
                    isFollow = false;
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_person_un_follow);
                    img_person_follow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    img_person_follow.setText("关注");
                } else {
                    Toast.makeText(PersonDataActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, "post", map, "api/User.Attention/del");
    }
}
