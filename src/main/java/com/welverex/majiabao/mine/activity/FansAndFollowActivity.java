/*
 * Shows one list at a time, either the current user's fans or the users they follow, and switches
 * between the two with a pair of tab labels. Both lists are requested by POST with the same
 * first-page parameters and decoded by one shared parser into a single VestFollowAdapter, which is
 * flagged with setFans(true or false) before the rows arrive. The type field records the tab on
 * screen, and onResume reloads that tab. Tapping a row's avatar opens PersonDataActivity, and
 * tapping its follow button posts an unfollow and then reloads the follow list.
 */
package com.welverex.majiabao.mine.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sns.http.ApiRequester;
import com.common.sns.bean.BaseBean;
import com.common.sns.callback.ApiCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welverex.majiabao.R;
import com.welverex.majiabao.base.BaseActivity;
import com.welverex.majiabao.base.BaseListBean;
import com.welverex.majiabao.base.ListBean;
import com.welverex.majiabao.mine.adapter.VestFollowAdapter;
import com.welverex.majiabao.mine.bean.FansBean;
import com.welverex.majiabao.view.BaseDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/*
粉丝和关注页面
 */
public class FansAndFollowActivity extends BaseActivity implements View.OnClickListener {

    ImageView img_fans_back;
    RecyclerView rv_fans_list;
    TextView tv_follow;
    View view_follow;
    TextView tv_fans;
    View view_fans;

    /**
     * One adapter serves both tabs; each successful load replaces its whole data set through
     * setNewData rather than appending.
     */
    private VestFollowAdapter followAdapter;

    /**
     * Set to this activity in initData and used by the request callbacks to call
     * hideLoadingDialog, so those callbacks need initData to have run first.
     */
    private BaseActivity baseActivity;

    /**
     * Tab chosen by the "data_type" extra: "1" means fans, and anything else, null included, means
     * follows. The tab clicks change it too, so onResume reloads the list of the tab that is shown.
     */
    String type;

    String uid;

    private BaseDialog dialog;

    @Override
    public int initContentView() {
        return R.layout.activity_fans_follow_mj;
    }

    @Override
    public void initView() {
        super.initView();
        img_fans_back = findViewById(R.id.img_fans_back);
        rv_fans_list = findViewById(R.id.rv_fans_list);
        tv_follow = findViewById(R.id.tv_follow);
        view_follow = findViewById(R.id.view_follow);
        tv_fans = findViewById(R.id.tv_fans);
        view_fans = findViewById(R.id.view_fans);
        img_fans_back.setOnClickListener(this);
        tv_fans.setOnClickListener(this);
        tv_follow.setOnClickListener(this);
        dialog = new BaseDialog(this);

        followAdapter = new VestFollowAdapter();
        rv_fans_list.setLayoutManager(new LinearLayoutManager(this));
        rv_fans_list.setAdapter(followAdapter);
        // Child clicks are told apart by view id: the avatar opens the profile page, and the row's
        // follow button unfollows that row's user.
        followAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FansBean fansBean = (FansBean) adapter.getData().get(position);
                if(view.getId() == R.id.head_img){
                    Intent intent = new Intent(FansAndFollowActivity.this, PersonDataActivity.class);
                    // The profile page gets the row's uid and falls back to its id when uid is
                    // null or empty, so a row with uid "" and id "42" opens the profile for "42".
                    if (!TextUtils.isEmpty(fansBean.getUid())) {
                        intent.putExtra("user_uid", fansBean.getUid());
                    } else {
                        intent.putExtra("user_uid", fansBean.getId());
                    }
                    startActivity(intent);
                }else if (view.getId() == R.id.tv_follow){
                    // The unfollow request is keyed by the row's id, not its uid, and on success
                    // it reloads the follow list whichever tab is shown.
                    cancelAttention(fansBean.getId());
                }
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        baseActivity = this;
        // A missing extra gives null, which falls into the else branch and shows the follow tab.
        type = getIntent().getStringExtra("data_type");
        // For the fans tab, the fans label turns dark and gets the indicator, while the follow
        // label is greyed and its indicator hidden; the else branch does the reverse.
        if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "1")) {
            tv_follow.setTextColor(getResources().getColor(R.color.color_cCCCCCC));
            tv_fans.setTextColor(getResources().getColor(R.color.color_c333333));
            view_follow.setVisibility(View.GONE);
            view_fans.setVisibility(View.VISIBLE);
            getFanList();
        } else {
            tv_follow.setTextColor(getResources().getColor(R.color.color_c333333));
            tv_fans.setTextColor(getResources().getColor(R.color.color_cCCCCCC));
            view_follow.setVisibility(View.VISIBLE);
            view_fans.setVisibility(View.GONE);
            getFollowList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tab recorded in type is reloaded, so returning from a profile page picks up any
        // follow changes made there.
        if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "1")) {
            getFanList();
        } else {
            getFollowList();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_fans_back) {
            finish();
        } else if (v.getId() == R.id.tv_follow) {
            tv_follow.setTextColor(getResources().getColor(R.color.color_c333333));
            tv_fans.setTextColor(getResources().getColor(R.color.color_cCCCCCC));
            view_follow.setVisibility(View.VISIBLE);
            view_fans.setVisibility(View.GONE);
            // The tab clicks store "0" or "1" so that onResume later reloads the tab that is
            // shown; any value other than "1" selects follows.
            type = "0";
            getFollowList();
        } else if (v.getId() == R.id.tv_fans) {
            tv_follow.setTextColor(getResources().getColor(R.color.color_cCCCCCC));
            tv_fans.setTextColor(getResources().getColor(R.color.color_c333333));
            view_follow.setVisibility(View.GONE);
            view_fans.setVisibility(View.VISIBLE);
            type = "1";
            getFanList();
        }
    }


    /**
     * Posts to the fans endpoint; a failure only hides the loading dialog and keeps the rows
     * already shown.
     */
    private void getFanList() {
        ApiRequester.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object msg) {
                baseActivity.hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object object) {
                baseActivity.hideLoadingDialog();
                // A null response leaves the list untouched, and setFans is only changed when
                // there is a body to parse, so the flag and the rows switch together.
                if (object != null) {
                    followAdapter.setFans(true);
                    String result = (String) object;
                    parseResultData(result);
                }
            }
        }, "post", initParams(), "api/User.Attention/fans");
    }

    /**
     * The body is decoded as BaseListBean<FansBean>. Code "0" means success and its list replaces
     * the adapter content, while a null data object keeps the old rows. Any other code shows the
     * server's msg as a toast.
     */
    private void parseResultData(String result) {
        Gson gson = new Gson();
        Type type = new TypeToken<BaseListBean<FansBean>>() {
        }.getType();
        BaseListBean baseListBean = gson.fromJson(result, type);
        if ("0".equals(baseListBean.getCode())) {
            ListBean<FansBean> listBean = baseListBean.getData();
            if (listBean != null) {
                List<FansBean> data = listBean.getList();
                followAdapter.setNewData(data);
            }
        } else {
            Toast.makeText(this, baseListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as getFanList against the follow-list endpoint, with setFans(false) before
     * parsing.
     */
    private void getFollowList() {
        ApiRequester.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object msg) {
                baseActivity.hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object object) {
                baseActivity.hideLoadingDialog();
                if (object != null) {
                    followAdapter.setFans(false);
                    String result = (String) object;
                    parseResultData(result);
                }
            }
        }, "post", initParams(), "api/User.Attention/lists");
    }

    /**
     * Both lists ask for the first page ("_request_id" "0") of 20 rows, and no further page is
     * requested here, so at most the first 20 entries appear.
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "20");
        return map;
    }

    /**
     * A server code of "0" toasts success and reloads the follow list; any other code toasts the
     * server msg, and a failed request toasts a fixed failure text.
     */
    private void cancelAttention(String uid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", uid);
        ApiRequester.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object msg) {
                Toast.makeText(FansAndFollowActivity.this, "取消关注失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object object) {
                String result = (String) object;
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(FansAndFollowActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
                    getFollowList();
                } else {
                    Toast.makeText(FansAndFollowActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, "post", map, "api/User.Attention/del");
    }
}
