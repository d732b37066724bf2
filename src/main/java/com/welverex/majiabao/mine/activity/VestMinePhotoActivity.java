/*
 * Shows a user's album as a two-column grid. initView finds the RecyclerView; initData reads the
 * owner's uid, flags the adapter when it is the signed-in user, attaches it and asks for the
 * photos. The answer is parsed with Gson into a page of PhotoItemBean that replaces the adapter's
 * rows, or its msg is toasted.
 */
package com.welverex.majiabao.mine.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.sns.callback.ApiCallback;
import com.common.sns.http.ApiRequester;
import com.common.sns.util.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welverex.majiabao.R;
import com.welverex.majiabao.base.BaseActivity;
import com.welverex.majiabao.base.BaseListBean;
import com.welverex.majiabao.mine.adapter.VestMinePhotoAdapter;
import com.welverex.majiabao.moments.bean.PhotoItemBean;

import java.lang.reflect.Type;
import java.util.HashMap;

/*
相册
 */
public class VestMinePhotoActivity extends BaseActivity {

    private RecyclerView rcy_photo;
    private VestMinePhotoAdapter photoAdapter;

    /**
     * Album owner, read from the "user_uid" extra; the owner's own album is marked as mine.
     */
    private String uid;

    @Override
    public int initContentView() {
        return R.layout.activity_mine_photo_mj;
    }

    @Override
    public void initView() {
        super.initView();
        rcy_photo = findViewById(R.id.rcy_photo);
    }

    @Override
    public void initData() {
        super.initData();
        uid = getIntent().getStringExtra("user_uid");
        // Starts with no data list; rows arrive only after the request succeeds.
        photoAdapter = new VestMinePhotoAdapter(null);
        // A missing extra gives null, which never equals the stored value (empty by default), so
        // the album is then not marked as mine.
        photoAdapter.setMine(TextUtils.equals(uid, UserPrefs.getInstance().getString("user_uid", "")));
        rcy_photo.setLayoutManager(new GridLayoutManager(this, 2));
        photoAdapter.bindToRecyclerView(rcy_photo);
        getPhotoList();
    }

    private void getPhotoList() {
        HashMap<String, String> map = new HashMap<>();
        // A null uid would be sent as the text "null", since ApiRequester uses String.valueOf.
        map.put("to_uid", uid);
        // Fixed paging values: only this one request with _rows 20 is made.
        map.put("_request_id", "0");
        map.put("_rows", "20");
        ApiRequester.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object msg) {
                // A failure only hides the dialog; the grid stays empty and no message is shown.
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object object) {
                hideLoadingDialog();
                // TypeToken keeps the generic PhotoItemBean argument, which a plain class literal
                // would lose to erasure.
                Type type = new TypeToken<BaseListBean<PhotoItemBean>>() {
                }.getType();
                BaseListBean<PhotoItemBean> baseBean = new Gson().fromJson((String) object, type);
                // Code "0" is success; a missing data object leaves the grid as it was.
                if ("0".equals(baseBean.getCode())) {
                    if (baseBean.getData() != null) {
                        photoAdapter.setNewData(baseBean.getData().getList());
                    }
                } else {
                    Toast.makeText(VestMinePhotoActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, "post", map, "api/User.Album/lists");
    }
}
