/*
 * Connects the views of the inflated user section to the fields of a MineFragment.UserView, and
 * later releases them. The constructor looks up each view in the given source by resource id and
 * type and stores it on the target. unbind drops the held target and then clears every field it
 * filled, so one instance can be unbound only once.
 */
package com.welverex.sns.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welverex.sns.R;

public class MineFragment$UserView_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks this binding as already cleared.
   */
  private MineFragment.UserView target;

  @UiThread
  public MineFragment$UserView_ViewBinding(MineFragment.UserView target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes ButterKnife throw at
    // once, and the quoted field name goes into that error message.
    target.rlBeVip = Utils.findRequiredViewAsType(source, R.id.vip_rl, "field 'rlBeVip'", RelativeLayout.class);
    target.rlCharge = Utils.findRequiredViewAsType(source, R.id.recharge_layout, "field 'rlCharge'", RelativeLayout.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'tvLevel'", TextView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'rlShare'", RelativeLayout.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.details_tv, "field 'tvDetails'", TextView.class);
    target.tvCallRecords = Utils.findRequiredViewAsType(source, R.id.call_records_tv, "field 'tvCallRecords'", TextView.class);
    target.tvBecomeAnchor = Utils.findRequiredViewAsType(source, R.id.become_anchor_tv, "field 'tvBecomeAnchor'", TextView.class);
    target.tv_beans_count = Utils.findRequiredViewAsType(source, R.id.tv_beans_count, "field 'tv_beans_count'", TextView.class);
    target.tv_coin_label = Utils.findRequiredViewAsType(source, R.id.tv_coin_label, "field 'tv_coin_label'", TextView.class);
    target.tv_vip_count = Utils.findRequiredViewAsType(source, R.id.tv_vip_count, "field 'tv_vip_count'", TextView.class);
    target.tv_vip_label = Utils.findRequiredViewAsType(source, R.id.tv_vip_label, "field 'tv_vip_label'", TextView.class);
    target.tvBecomeGuizi = Utils.findRequiredViewAsType(source, R.id.become_guizi_tv, "field 'tvBecomeGuizi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment.UserView target = this.target;
    // A second unbind call fails here, since the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBeVip = null;
    target.rlCharge = null;
    target.tvLevel = null;
    target.rlShare = null;
    target.tvDetails = null;
    target.tvCallRecords = null;
    target.tvBecomeAnchor = null;
    target.tv_beans_count = null;
    target.tv_coin_label = null;
    target.tv_vip_count = null;
    target.tv_vip_label = null;
    target.tvBecomeGuizi = null;
  }
}
