/*
 * Shows the signed-in user's profile screen. The header holds the avatar, nickname, id, VIP crown,
 * follow count, coin balance and grade, and below it are shortcut rows for VIP, recharge, share,
 * account details, call records and an anchor application. initViews inflates the stub holding
 * those rows into a UserView and wires each clickable view to one shared listener that dispatches
 * by view id. Each onResume, and each follow or online-status event from EventBus, posts a profile
 * request; on success the parsed data is cached and then written into both the rows and the
 * header. The bus subscription lasts from onCreate to onDestroy.
 */
package com.welverex.sns.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.common.sns.BaseApplication;
import com.common.sns.bean.BaseBean;
import com.common.sns.callback.ApiCallback;
import com.common.sns.http.ApiRequester;
import com.common.sns.util.AppConfig;
import com.common.sns.util.FeatureSwitch;
import com.common.sns.util.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welverex.majiabao.chat.bean.UserInfoBean;
import com.welverex.majiabao.mine.activity.FansAndFollowActivity;
import com.welverex.majiabao.utils.UserInfoUtils;
import com.welverex.majiabao.view.CircleImageView;
import com.welverex.sns.MyApplication;
import com.welverex.sns.R;
import com.welverex.sns.activity.AccountNewDetailAcitivity;
import com.welverex.sns.activity.CallRecordsActivity;
import com.welverex.sns.activity.ChargeActivity;
import com.welverex.sns.activity.EditPersonDataActivity;
import com.welverex.sns.activity.OpenVipActivity;
import com.welverex.sns.activity.PersonalCenterActivity;
import com.welverex.sns.activity.SettingActivity;
import com.welverex.sns.base.BaseFragment;
import com.welverex.sns.bean.AddAttentionEvent;
import com.welverex.sns.bean.socket_bean.OnlineStatusEvent;
import com.welverex.sns.bean.socket_bean.SystemMessageSocketBean;
import com.welverex.sns.utils.ShareHelper;
import com.welverex.sns.view.FollowWechatDialog;
import com.welverex.sns.view.GradeView;
import com.welverex.sns.view.NoAutoSlideScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {


	@BindView(R.id.head_img)
	CircleImageView headImg;
	@BindView(R.id.vip_flag_img)
	ImageView vipFlagImg;
	@BindView(R.id.grade_view)
	GradeView gradeView;
	@BindView(R.id.nick_name_tv)
	TextView nickNameTv;
	@BindView(R.id.id_tv)
	TextView idTv;
	@BindView(R.id.iv_sex)
	ImageView ivSex;
	@BindView(R.id.iv_redact)
	ImageView ivRedact;
	@BindView(R.id.tv_follow)
	TextView tvFollow;
	@BindView(R.id.tv_follow_lable)
	TextView tvFollowLable;
	@BindView(R.id.ll_follow_contain)
	LinearLayout llFollowContain;
	@BindView(R.id.tv_bean)
	TextView tvBean;
	@BindView(R.id.tv_bean_lable)
	TextView tvBeanLable;
	@BindView(R.id.ll_bean_contain)
	LinearLayout llBeanContain;
	@BindView(R.id.ll_nickname_contain)
	LinearLayout llNicknameContain;
	@BindView(R.id.scroll_view)
	NoAutoSlideScrollView scrollView;
	@BindView(R.id.user_layout)
	ViewStub userLayout;
	@BindView(R.id.iv_setting)
	ImageView ivSetting;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	@BindView(R.id.count_line)
	View countLine;

	private View rootView;

	private UserView userView;

	/**
	 * Created in onCreate with the hosting activity and used by the level and share rows.
	 */
	private ShareHelper shareHelper;
	/**
	 * Built on the first anchor tap and reused for later taps.
	 */
	private FollowWechatDialog wechatDialog;
	/**
	 * Account name copied to the clipboard on the anchor tap; read from AppConfig in initViews,
	 * falling back to a fixed default when no value is set.
	 */
	private String officialAccount;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy, so the subscriber methods below receive events
		// only between those two callbacks.
		EventBus.getDefault().register(this);
		shareHelper = new ShareHelper(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected View createView() {
		rootView = View.inflate(getActivity(), R.layout.fragment_mine, null);
		return rootView;
	}

	@Override
	protected void initData() {

	}

	@Override
	public void initViews() {
		super.initViews();
		// A ViewStub can be inflated only once, so this method must run once per fragment view;
		// the new UserView binds its fields to the inflated layout.
		this.userView = new UserView(userLayout.inflate());
		headImg.setOnClickListener(clickListener);
		ivSetting.setOnClickListener(clickListener);
		ivRedact.setOnClickListener(clickListener);
		llFollowContain.setOnClickListener(clickListener);
		llBeanContain.setOnClickListener(clickListener);
		officialAccount = AppConfig.getInstance().getString("official_accounts", "sample_official");
		this.userView.rlBeVip.setOnClickListener(clickListener);
		this.userView.rlCharge.setOnClickListener(clickListener);
		this.userView.tvLevel.setOnClickListener(clickListener);
		this.userView.rlShare.setOnClickListener(clickListener);
		this.userView.tvDetails.setOnClickListener(clickListener);
		this.userView.tvCallRecords.setOnClickListener(clickListener);
		this.userView.tvBecomeAnchor.setOnClickListener(clickListener);
		// Hide the payment entries on "ali" channels when the switch is on
		String channel = AnalyticsConfig.getChannel(BaseApplication.getContext());
		// Only a non-empty channel holding an underscore is checked, and only its part before the
		// first underscore is compared: "ali_market" gives "ali" and hides the rows when the
		// switch is on, while a bare "ali" or "alipay_x" leaves them visible.
		if (!TextUtils.isEmpty(channel)) {
			if (channel.contains("_")) {
				String s = channel.split("_")[0];
				if (TextUtils.equals(s, "ali") && FeatureSwitch.shouldHidePayment()){
					this.userView.rlBeVip.setVisibility(View.GONE);
					this.userView.rlCharge.setVisibility(View.GONE);
					this.userView.tvDetails.setVisibility(View.GONE);
				}
			}
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// Requests fresh profile data every time the fragment returns to the foreground, not only
		// on first display.
		loadUserInfo();
	}

	/**
	 * Posts to the profile endpoint with the to_uid from buildParams; a failure is ignored and
	 * leaves the screen as it was.
	 */
	private void loadUserInfo() {
		ApiRequester.getInstance().request(new ApiCallback() {
			@Override
			public void onSuccess(Object result) {
				Gson gson = new Gson();
				Type type = new TypeToken<BaseBean<UserInfoBean>>() {
				}.getType();
				// The result is taken to be the raw JSON body as a String.
				BaseBean<UserInfoBean> baseBean = gson.fromJson((String) result, type);
				// Only a code of "0" counts as success; any other code leaves every view
				// untouched.
				if ("0".equals(baseBean.getCode())) {
					UserInfoBean userInfoBean = baseBean.getData();
					// Saved before the isAdded check, so the cached profile is updated even after
					// the fragment has been detached, while the views below, which need
					// getResources, are touched only when attached.
					UserInfoUtils.getInstance().saveUserInfo(userInfoBean);
					if (!isAdded()) {
						return;
					}
					// An empty coin value leaves the balance row as it was; "0" turns it into a
					// recharge prompt and hides the label, and any other value such as "120" is
					// shown after a visible label.
					if (!TextUtils.isEmpty(userInfoBean.getCoin())) {
						if (TextUtils.equals(userInfoBean.getCoin(), "0")) {
							userView.tv_beans_count.setText("立即充值");
							userView.tv_beans_count.setTextColor(getResources().getColor(R.color.color_FF1616));
							userView.tv_coin_label.setVisibility(View.GONE);
						} else {
							userView.tv_beans_count.setText(userInfoBean.getCoin());
							userView.tv_beans_count.setTextColor(getResources().getColor(R.color.color_FF1616));
							userView.tv_coin_label.setVisibility(View.VISIBLE);
							userView.tv_coin_label.setText("剩余：");
							userView.tv_coin_label.setTextColor(getResources().getColor(R.color.color_c999999));
						}
					}
					// Same pattern for the VIP expiry: an empty value changes nothing, "0" hides
					// the count, and anything else is shown with its label.
					if (!TextUtils.isEmpty(userInfoBean.getVip_expire_date())) {
						if (TextUtils.equals(userInfoBean.getVip_expire_date(), "0")) {
							userView.tv_vip_count.setVisibility(View.GONE);
						} else {
							userView.tv_vip_count.setVisibility(View.VISIBLE);
							userView.tv_vip_count.setText(userInfoBean.getVip_expire_date());
							userView.tv_vip_count.setTextColor(getResources().getColor(R.color.color_FF1616));
							userView.tv_vip_label.setVisibility(View.VISIBLE);
							userView.tv_vip_label.setText("到期：");
							userView.tv_vip_label.setTextColor(getResources().getColor(R.color.color_c999999));
						}
					}
					showUserInfo(userInfoBean);
				}
			}

			@Override
			public void onFail(Object error) {

			}
		}, "post", buildParams(), "api/User.Info/getInfo");
	}

	private HashMap<String, String> buildParams() {
		// Defaults to an empty string when no uid is stored, and that empty value is then sent as
		// is.
		String uid = UserPrefs.getInstance().getString("user_uid", "");
		HashMap<String, String> params = new HashMap<>();
		params.put("to_uid", uid);
		return params;
	}

	private void showUserInfo(UserInfoBean userInfoBean) {
		Glide.with(getActivity()).load(userInfoBean.getAvatar()).placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(headImg);
		// Super VIP takes precedence, so a user with both flags set to "1" gets the super crown;
		// with neither flag set the crown is hidden.
		if ("1".equals(userInfoBean.getIs_svip())) {
			vipFlagImg.setImageResource(R.mipmap.super_vip_flag_crown);
			vipFlagImg.setVisibility(View.VISIBLE);
		} else if ("1".equals(userInfoBean.getIs_vip())) {
			vipFlagImg.setImageResource(R.mipmap.mine_vip_flag_crown);
			vipFlagImg.setVisibility(View.VISIBLE);
		} else {
			vipFlagImg.setVisibility(View.GONE);
		}
		nickNameTv.setText(userInfoBean.getNickname());
		// The uid is passed as the format argument of the id_number string resource.
		idTv.setText(getString(R.string.id_number, userInfoBean.getUid()));
		tvFollow.setText(userInfoBean.getAttention_count());
		tvBean.setText(userInfoBean.getCoin());
		if ("1".equals(userInfoBean.getSex())) {
			ivSex.setImageResource(R.mipmap.iv_man);
		}
		// The first argument is true only when user_type is "2".
		gradeView.setGrade("2".equals(userInfoBean.getUser_type()), userInfoBean.getLevel());
		// The anchor entry is shown only for sex "2" with auth_status "0"; every other combination
		// hides it.
		if (TextUtils.equals(userInfoBean.getSex(), "2") && TextUtils.equals(userInfoBean.getAuth_status(), "0")) {
			userView.tvBecomeAnchor.setVisibility(View.VISIBLE);
		} else {
			userView.tvBecomeAnchor.setVisibility(View.GONE);
		}

	}

	/**
	 * Shared by every clickable view registered in initViews and tells them apart by view id, so a
	 * new entry needs both a registration there and a case here.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.head_img:
					openActivity(getActivity(), PersonalCenterActivity.class);
					break;
				case R.id.iv_setting:
					openActivity(getActivity(), SettingActivity.class);
					break;
				case R.id.iv_redact:
					openActivity(getActivity(), EditPersonDataActivity.class);
					break;
				case R.id.vip_rl:
					openActivity(getActivity(), OpenVipActivity.class);
					break;
				case R.id.level_tv:
					shareHelper.showLevel();
					break;
				case R.id.details_tv:
					openActivity(getActivity(), AccountNewDetailAcitivity.class);
					break;
				case R.id.call_records_tv:
					openActivity(getActivity(), CallRecordsActivity.class);
					break;
				// Shows the dialog and copies officialAccount to the system clipboard in the same
				// tap.
				case R.id.become_anchor_tv: {
					if (wechatDialog == null) {
						wechatDialog = new FollowWechatDialog(getContext());
					}
					wechatDialog.setContent(getString(R.string.apply_for_tencent_number_text), 2);
					wechatDialog.show();
					ClipboardManager cmb = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(officialAccount);
				}
				break;
				// The balance block in the header and the recharge row both lead to the charge
				// screen.
				case R.id.ll_bean_contain:
				case R.id.recharge_layout:
					openActivity(getActivity(), ChargeActivity.class);
					break;
				case R.id.share_layout:
					shareHelper.share();
					break;

				case R.id.ll_follow_contain:
					openActivity(getActivity(), FansAndFollowActivity.class);
					break;
			}
		}
	};

	/**
	 * Holds the rows of the lower section inflated from the ViewStub; ButterKnife.bind finds the
	 * matching MineFragment$UserView_ViewBinding class, which fills these fields from the given
	 * view.
	 */
	class UserView {
		@BindView(R.id.vip_rl)
		RelativeLayout rlBeVip;
		@BindView(R.id.recharge_layout)
		RelativeLayout rlCharge;
		@BindView(R.id.level_tv)
		TextView tvLevel;
		@BindView(R.id.share_layout)
		RelativeLayout rlShare;
		@BindView(R.id.details_tv)
		TextView tvDetails;
		@BindView(R.id.call_records_tv)
		TextView tvCallRecords;
		@BindView(R.id.become_anchor_tv)
		TextView tvBecomeAnchor;
		@BindView(R.id.become_guizi_tv)
		TextView tvBecomeGuizi;
		@BindView(R.id.tv_vip_count)
		TextView tv_vip_count;
		@BindView(R.id.tv_beans_count)
		TextView tv_beans_count;
		@BindView(R.id.tv_vip_label)
		TextView tv_vip_label;
		@BindView(R.id.tv_coin_label)
		TextView tv_coin_label;

		public UserView(View view) {
			ButterKnife.bind(this, view);
		}

	}


	private void openActivity(Context context, Class<?> aClass) {
		Intent intent = new Intent();
		intent.setClass(context, aClass);
		context.startActivity(intent);
	}


	/**
	 * Runs on the main thread and fetches the whole profile again, so the follow count shown is
	 * reloaded.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateAddAttentionStatus(AddAttentionEvent info) {
		loadUserInfo();
	}

	/**
	 * Also reloads the whole profile on the main thread; the event's content is not read.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void setOnLineStatus(OnlineStatusEvent status) {
		loadUserInfo();
	}

	/**
	 * Receives system message events while registered but does nothing with them.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void socketSystemMessage(SystemMessageSocketBean bean){
	}
}
