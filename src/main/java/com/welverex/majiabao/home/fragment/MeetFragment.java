/*
 * Hosts an HTML game in a WebView that is opened with the stored user uid and token as query
 * parameters. Navigations from the page are intercepted. A URL containing the custom open marker
 * is parsed for a uid and a one-digit color; it triggers a user-info request whose result is shown
 * in a BaseDialog, and the game is restarted through JavaScript. Any other URL loads in the same
 * WebView. initView must run before initData, because initData uses wv_game_vest. The dialog is
 * created before the client is installed, so callbacks can use it.
 */
package com.welverex.majiabao.home.fragment;

import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.sns.bean.BaseBean;
import com.common.sns.callback.ApiCallback;
import com.common.sns.http.ApiRequester;
import com.common.sns.util.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welverex.majiabao.R;
import com.welverex.majiabao.base.BaseFragment;
import com.welverex.majiabao.chat.bean.UserInfoBean;
import com.welverex.majiabao.view.BaseDialog;

import java.lang.reflect.Type;
import java.util.HashMap;

public class MeetFragment extends BaseFragment implements View.OnClickListener {

    View view;
    WebView wv_game_vest;
    private BaseDialog dialog;

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_meet_mj, null);
        wv_game_vest = view.findViewById(R.id.wv_game_vest);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initData() {
        // Missing preferences fall back to empty strings, so the URL then carries empty uid and
        // token values instead of failing.
        String user_uid = UserPrefs.getInstance().getString("user_uid", "");
        String user_token = UserPrefs.getInstance().getString("user_token", "");
        dialog = new BaseDialog(getActivity());

        wv_game_vest.getSettings().setJavaScriptEnabled(true);
        // With wide viewport off, the page lays out at the WebView's own width and ignores its
        // viewport meta tag.
        wv_game_vest.getSettings().setUseWideViewPort(false);
        wv_game_vest.getSettings().setLoadsImagesAutomatically(true);
        // LOAD_NO_CACHE makes every load fetch the game from the network, not from the HTTP cache.
        wv_game_vest.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_game_vest.loadUrl("https://files.example/games/swingball/index.html?isDebug=0&uid=" + user_uid + "&token=" + user_token + "&os=android&normal=0&bundle_id=com.example.app");

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // the game page requests a user card via this scheme
                if (url.contains("welverex://duomi/open")) {
                    // The uid is everything after the first "uid=" to the end of the URL, so uid
                    // must be the last parameter. For example, "...open?color=3&uid=42" gives
                    // "42".
                    String user_uid = url.substring(url.indexOf("uid=") + 4);
                    int color_start = url.indexOf("color=");
                    // Exactly one character after "color=" is taken, so the color must be a single
                    // digit for the parseInt below. In the example above it is 3.
                    String color = url.substring(color_start + 6, color_start + 7);
                    Log.e("TAG", url);
                    Log.e("TAG", color);
                    getUserInfo(user_uid, Integer.parseInt(color));

                    // The game is restarted at once, without waiting for the user-info request,
                    // and the script's return value is ignored.
                    wv_game_vest.evaluateJavascript("restartGame()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });

                } else {
                    // Other URLs are loaded in this WebView rather than handed to an external app.
                    view.loadUrl(url);
                }
                // Returning true cancels the default navigation in both branches, so the marker
                // URL is never actually loaded.
                return true;
            }
        };
        wv_game_vest.setWebViewClient(webViewClient);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the fragment's own teardown, and it must not be used
        // after this point.
        wv_game_vest.destroy();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    /**
     * Posts to_uid to the user-info endpoint and parses the JSON string into
     * BaseBean<UserInfoBean>. Only code "0" shows the info dialog, with the color passed through
     * unchanged. Any other code, and any failure, is silently ignored.
     */
    private void getUserInfo(String uid,int color) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("to_uid", uid);
        ApiRequester.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object s) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();

                BaseBean baseBean = gson.fromJson((String) s, type);
                if ("0".equals(baseBean.getCode())) {
                    UserInfoBean userInfoBean = (UserInfoBean) baseBean.getData();
                    dialog.showInfoDialog(userInfoBean,color);
                }
            }

            @Override
            public void onFail(Object s) {

            }
        }, "post", hashMap, "api/User.Info/getInfo");
    }
}
