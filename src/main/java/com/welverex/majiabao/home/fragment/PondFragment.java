/*
 * Loads one page of citywide users from the server and shows them in a two-column grid through
 * NearbyAllAdapter. The request is made once from initData, so the list is not refreshed on
 * resume. Tapping a card opens PersonDataActivity for that user's uid. A response is applied only
 * while the fragment is still added, and a non-zero server code is reported with a toast.
 */
package com.welverex.majiabao.home.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sns.callback.ApiCallback;
import com.common.sns.http.ApiRequester;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welverex.majiabao.R;
import com.welverex.majiabao.base.BaseFragment;
import com.welverex.majiabao.base.BaseListBean;
import com.welverex.majiabao.home.adapter.NearbyAllAdapter;
import com.welverex.majiabao.home.bean.NearbyBean;
import com.welverex.majiabao.mine.activity.PersonDataActivity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class PondFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    RecyclerView rcy_nearby;
    private NearbyAllAdapter nearbyAllAdapter;

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_pond_mj, null);
        rcy_nearby = view.findViewById(R.id.rcy_nearby);
        return view;
    }

    @Override
    protected void initData() {
        // Item size does not depend on adapter content, because NearbyAllAdapter sizes cards from
        // the screen width.
        rcy_nearby.setHasFixedSize(true);
        nearbyAllAdapter = new NearbyAllAdapter();
        nearbyAllAdapter.bindToRecyclerView(rcy_nearby);
        rcy_nearby.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rcy_nearby.setAdapter(nearbyAllAdapter);
        nearbyAllAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which is the list last passed
                // to setNewData.
                NearbyBean item = (NearbyBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), PersonDataActivity.class);
                // The key "user_uid" must match the one PersonDataActivity reads.
                intent.putExtra("user_uid",item.getUid());
                startActivity(intent);
            }
        });
        getAllList();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    private void getAllList(){
        HashMap<String, Object> hashMap = new HashMap<>();
        // The request id and row count are fixed, so at most the first 100 rows are ever requested
        // and no further pages are loaded.
        hashMap.put("_request_id", "0");
        hashMap.put("_rows", "100");
        ApiRequester.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                // isAdded stops the callback from touching the adapter or getContext after the
                // fragment has been detached, when the context would be null.
                if(response!=null && isAdded()){
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseListBean<NearbyBean>>() {
                    }.getType();
                    BaseListBean baseListBean = gson.fromJson((String) response, type);
                    if ("0".equals(baseListBean.getCode())) {
                        // A success code with null data leaves the grid showing whatever it held
                        // before.
                        if (baseListBean.getData() != null) {
                            List<NearbyBean> list = baseListBean.getData().getList();
                            // setNewData replaces the whole list instead of appending to it.
                            nearbyAllAdapter.setNewData(list);
                        }
                    }else{
                        // The server's message is shown as is for any code other than "0".
                        Toast.makeText(getContext(),baseListBean.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", hashMap, "api/Home.Citywide/lists");
    }
}
