/*
 * Binds MineFragment's view fields to views in a layout and clears them again. The constructor
 * looks up each id in source and stores the view, cast to the field's type, into the target
 * fragment. unbind nulls every field and drops the target, so a second unbind throws. The sns
 * BaseFragment's ButterKnife.bind creates it in onCreateView, and its unbind in onDestroyView ends
 * it.
 */
package com.welverex.sns.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welverex.majiabao.view.CircleImageView;
import com.welverex.sns.R;
import com.welverex.sns.view.GradeView;
import com.welverex.sns.view.NoAutoSlideScrollView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the given field description when the id is missing or the
    // view has another type, so the layout and the fields must agree.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.vipFlagImg = Utils.findRequiredViewAsType(source, R.id.vip_flag_img, "field 'vipFlagImg'", ImageView.class);
    target.gradeView = Utils.findRequiredViewAsType(source, R.id.grade_view, "field 'gradeView'", GradeView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nickNameTv'", TextView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'idTv'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.ivRedact = Utils.findRequiredViewAsType(source, R.id.iv_redact, "field 'ivRedact'", ImageView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvFollowLable = Utils.findRequiredViewAsType(source, R.id.tv_follow_lable, "field 'tvFollowLable'", TextView.class);
    target.llFollowContain = Utils.findRequiredViewAsType(source, R.id.ll_follow_contain, "field 'llFollowContain'", LinearLayout.class);
    target.tvBean = Utils.findRequiredViewAsType(source, R.id.tv_bean, "field 'tvBean'", TextView.class);
    target.tvBeanLable = Utils.findRequiredViewAsType(source, R.id.tv_bean_lable, "field 'tvBeanLable'", TextView.class);
    target.llBeanContain = Utils.findRequiredViewAsType(source, R.id.ll_bean_contain, "field 'llBeanContain'", LinearLayout.class);
    target.llNicknameContain = Utils.findRequiredViewAsType(source, R.id.ll_nickname_contain, "field 'llNicknameContain'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NoAutoSlideScrollView.class);
    // The ViewStub itself is bound, not the layout it later inflates.
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.user_layout, "field 'userLayout'", ViewStub.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Bound as a plain View, so no type is checked.
    target.countLine = Utils.findRequiredView(source, R.id.count_line, "field 'countLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the target field can be cleared before the views are.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the destroyed view hierarchy be collected while the fragment
    // object lives on.
    target.headImg = null;
    target.vipFlagImg = null;
    target.gradeView = null;
    target.nickNameTv = null;
    target.idTv = null;
    target.ivSex = null;
    target.ivRedact = null;
    target.tvFollow = null;
    target.tvFollowLable = null;
    target.llFollowContain = null;
    target.tvBean = null;
    target.tvBeanLable = null;
    target.llBeanContain = null;
    target.llNicknameContain = null;
    target.scrollView = null;
    target.userLayout = null;
    target.ivSetting = null;
    target.refreshLayout = null;
    target.countLine = null;
  }
}
