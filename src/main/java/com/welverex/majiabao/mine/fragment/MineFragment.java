/*
 * Builds the profile tab. It inflates the layout and looks up its views, then fetches the user's
 * own profile and up to two album photos from the API and paints them. Both requests run when data
 * is initialised and again on every resume, while only the profile reloads when the tab is shown
 * after being hidden. Callbacks check isAdded before touching views, because a response can arrive
 * after the fragment is detached. Taps on the rows and buttons open the settings, update, follow
 * and fans, feedback, album and moments screens.
 */
package com.welverex.majiabao.mine.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyPhotoItemBean;
import com.common.sns.http.ApiRequester;
import com.common.sns.callback.ApiCallback;
import com.common.sns.util.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welverex.majiabao.R;
import com.welverex.majiabao.base.BaseActivity;
import com.welverex.majiabao.base.BaseFragment;
import com.welverex.majiabao.base.BaseListBean;
import com.welverex.majiabao.chat.bean.UserInfoBean;
import com.welverex.majiabao.mine.activity.FansAndFollowActivity;
import com.welverex.majiabao.mine.activity.VestMinePhotoActivity;
import com.welverex.majiabao.moments.activity.MineMomentActivity;
import com.welverex.majiabao.setting.activity.VestFeedbackActivity;
import com.welverex.majiabao.setting.activity.VestSettingActivity;
import com.welverex.majiabao.setting.activity.VestUpdateActivity;
import com.welverex.majiabao.utils.UserInfoUtils;
import com.welverex.majiabao.view.BaseDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class MineFragment extends BaseFragment implements View.OnClickListener{
    private View view;
    private BaseDialog dialog;
    private BaseActivity activity;

    private LinearLayout ll_follow,ll_fans,ll_sex_age;
    private RelativeLayout rl_mine_setting,rl_mine_feedback,rl_photo,rl_mine_moment;
    private ImageView img_mine_update,img_head,img_sex,img_photo_one,img_photo_two;
    private TextView tv_nickname,tv_age,tv_sign,tv_follow,tv_fans,tv_photo_no_data;

    @Override
    protected View initView() {
        // Inflated with no parent; every view is looked up once here and kept in fields that
        // initData, the callbacks and onClick use later.
        view = View.inflate(getActivity(), R.layout.fragment_mine_mj,null);
        //头像
        img_head = view.findViewById(R.id.img_head);
        //昵称
        tv_nickname = view.findViewById(R.id.tv_nickname);
        //性别图片
        img_sex = view.findViewById(R.id.img_sex);
        img_mine_update = view.findViewById(R.id.img_mine_update);
        //个签描述
        tv_sign = view.findViewById(R.id.tv_sign);
        //设置
        rl_mine_setting = view.findViewById(R.id.rl_mine_setting);
        //年龄
        tv_age = view.findViewById(R.id.tv_age);
        //性别背景色
        ll_sex_age = view.findViewById(R.id.ll_sex_age);
        //关注人数
        tv_follow = view.findViewById(R.id.tv_follow);
        //粉丝人数
        tv_fans = view.findViewById(R.id.tv_fans);
        //粉丝
        ll_fans = view.findViewById(R.id.ll_fans);
        //关注
        ll_follow = view.findViewById(R.id.ll_follow);
        //意见反馈
        rl_mine_feedback = view.findViewById(R.id.rl_mine_feedback);

        //相册照片二
        img_photo_two = view.findViewById(R.id.img_photo_two);
        //相册照片一
        img_photo_one = view.findViewById(R.id.img_photo_one);
        //无数据提示
        tv_photo_no_data = view.findViewById(R.id.tv_photo_no_data);
        //相册
        rl_photo = view.findViewById(R.id.rl_photo);

        //我的动态
        rl_mine_moment = view.findViewById(R.id.rl_mine_moment);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initData() {

        // All listeners share the single onClick below, which dispatches on the view id.
        img_mine_update.setOnClickListener(this);
        rl_mine_feedback.setOnClickListener(this);
        rl_mine_setting.setOnClickListener(this);
        ll_follow.setOnClickListener(this);
        ll_fans.setOnClickListener(this);
        rl_photo.setOnClickListener(this);
        rl_mine_moment.setOnClickListener(this);

        activity = (BaseActivity) getActivity();
        dialog = new BaseDialog(getContext());

        // First load of both sections; onResume runs the same pair again.
        getUserInfo();
        getPhotoList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so coming back from the settings, album or moments screens
        // shows current values.
        getUserInfo();
        getPhotoList();
    }

    private void getPhotoList() {
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("_request_id", "0");
        // Asks for two rows, matching the two thumbnail slots on the tab.
        mMap.put("_rows", "2");
        ApiRequester.getInstance().request(
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // Returns early when the fragment is no longer attached, since getActivity
                        // would then return null for the toast and Glide calls.
                        if (!isAdded()) {
                            return;
                        }
                        Gson gson = new Gson();
                        Type type = new TypeToken<BaseListBean<MyPhotoItemBean>>() {
                        }.getType();
                        // The response arrives as a JSON string; the TypeToken keeps the generic
                        // item type so Gson builds MyPhotoItemBean entries rather than maps.
                        BaseListBean<MyPhotoItemBean> baseBean = gson.fromJson((String) result, type);
                        // A code of "0" means success; any other code shows the server message in
                        // a toast and leaves the photo views unchanged.
                        if ("0".equals(baseBean.getCode())) {
                            if (baseBean.getData() != null && baseBean.getData().getList() != null) {
                                List<MyPhotoItemBean> list = baseBean.getData().getList();
                                // One photo fills only the first slot and two fill both. A list
                                // longer than two matches neither branch and leaves the slots as
                                // they were, while an empty or missing list shows the no-data
                                // text.
                                if (list != null && list.size() > 0) {
                                    tv_photo_no_data.setVisibility(View.GONE);
                                    if (list.size() == 1) {
                                        img_photo_one.setVisibility(View.VISIBLE);
                                        // Glide is tied to the activity here, so the load is
                                        // cleared when the activity is destroyed.
                                        Glide.with(getActivity()).load(list.get(0).getImage_url()).into(img_photo_one);
                                        img_photo_two.setVisibility(View.GONE);
                                    } else if (list.size() == 2) {
                                        img_photo_one.setVisibility(View.VISIBLE);
                                        Glide.with(getActivity()).load(list.get(0).getImage_url()).into(img_photo_one);
                                        img_photo_two.setVisibility(View.VISIBLE);
                                        Glide.with(getActivity()).load(list.get(1).getImage_url()).into(img_photo_two);
                                    }
                                } else {
                                    img_photo_two.setVisibility(View.GONE);
                                    img_photo_one.setVisibility(View.GONE);
                                    tv_photo_no_data.setVisibility(View.VISIBLE);
                                }
                            } else {
                                img_photo_two.setVisibility(View.GONE);
                                img_photo_one.setVisibility(View.GONE);
                                tv_photo_no_data.setVisibility(View.VISIBLE);
                            }
                        }else {
                            Toast.makeText(getActivity(),baseBean.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Failures are ignored, and the previous thumbnails stay on screen.
                    @Override
                    public void onFail(Object result) {

                    }
                },
                "post",
                mMap,
                "api/User.Album/lists");
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the profile reloads when the tab becomes visible again; the thumbnails wait for the
        // next resume.
        if (!hidden) {
            getUserInfo();
        }
    }

    private void getUserInfo() {
        ApiRequester.getInstance().request(
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // Unlike the photo callback, parsing and caching happen before the isAdded
                        // check.
                        Gson gson = new Gson();
                        Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                        }.getType();
                        BaseBean<UserInfoBean> baseBean = gson.fromJson((String) result, type);
                        // A code other than "0" is ignored without any message, leaving the old
                        // profile on screen.
                        if ("0".equals(baseBean.getCode())) {
                            UserInfoBean userInfoBean = baseBean.getData();
                            // The profile is cached before the views are updated, so other screens
                            // see the latest copy even when the tab has left its activity.
                            UserInfoUtils.getInstance().saveUserInfo(userInfoBean);
                            if (!isAdded()) {
                                return;
                            }
                            Glide.with(getContext()).load(userInfoBean.getAvatar()).into(img_head);
                            tv_nickname.setText(userInfoBean.getNickname());
                            tv_age.setText(userInfoBean.getAge());
                            // Sex "1" gets the male background, icon and age colour; any other
                            // value, including null, gets the female style.
                            if (TextUtils.equals(userInfoBean.getSex(),"1")) {
                                ll_sex_age.setBackgroundResource(R.drawable.bg_person_man);
                                img_sex.setImageResource(R.mipmap.icon_person_man);
                                tv_age.setTextColor(getResources().getColor(R.color.color_3AC9FF));
                            }else {
                                ll_sex_age.setBackgroundResource(R.drawable.bg_person_woman);
                                img_sex.setImageResource(R.mipmap.icon_person_woman);
                                tv_age.setTextColor(getResources().getColor(R.color.color_FE6060));
                            }
                            // An empty or null signature shows the default placeholder line
                            // instead.
                            if (TextUtils.isEmpty(userInfoBean.getText_signature())){
                                tv_sign.setText("这个人很懒，什么都没留下");
                            }else {
                                tv_sign.setText(userInfoBean.getText_signature());
                            }
                            tv_follow.setText(userInfoBean.getAttention_count());
                            tv_fans.setText(userInfoBean.getFans_count());
                        }

                    }

                    @Override
                    public void onFail(Object result) {

                    }
                },
                "post",
                initParams(),
                "api/User.Info/getInfo"
        );
    }

    private HashMap<String, String> initParams() {
        // Reads the uid stored under user_uid, or an empty string when none is stored, and sends
        // it as to_uid so the profile fetched is the user's own.
        String userUid = UserPrefs.getInstance().getString("user_uid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", userUid);
        return params;
    }

    @Override
    public void onClick(View view) {
        // The follow and fans rows open the same activity; the fans row differs only by adding the
        // data_type extra "1".
        if (view.getId() == R.id.rl_mine_setting){
            startActivity(new Intent(getActivity(),VestSettingActivity.class));
        }else if (view.getId() == R.id.img_mine_update){
            startActivity(new Intent(getActivity(),VestUpdateActivity.class));
        }else if (view.getId() == R.id.ll_follow){
            startActivity(new Intent(getActivity(),FansAndFollowActivity.class));
        }else if (view.getId() == R.id.ll_fans){
            startActivity(new Intent(getActivity(),FansAndFollowActivity.class).putExtra("data_type", "1"));
        }else if (view.getId() == R.id.rl_mine_feedback){
            startActivity(new Intent(getActivity(),VestFeedbackActivity.class));
        }else if (view.getId() == R.id.rl_photo){
            //我的相册
            String userUid = UserPrefs.getInstance().getString("user_uid", "");
            Intent photo = new Intent(getActivity(), VestMinePhotoActivity.class);
            photo.putExtra("user_uid",userUid);
            startActivity(photo);
        }else if (view.getId() == R.id.rl_mine_moment){
            //我的动态
            String userUid = UserPrefs.getInstance().getString("user_uid", "");
            Intent moment = new Intent(getActivity(), MineMomentActivity.class);
            moment.putExtra("user_uid",userUid);
            startActivity(moment);
        }
    }
}
