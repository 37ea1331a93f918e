/*
 * Binds PushNotifyActivity's three notice switches by id and clears them on unbind, after which
 * BaseActivity_ViewBinding releases its own part. No click listeners are set here.
 */
package com.vallavan.timo.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.internal.Utils;

import com.vallavan.timo.R;

public class PushNotifyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PushNotifyActivity target;

  @UiThread
  public PushNotifyActivity_ViewBinding(PushNotifyActivity target) {
    // Searches the whole window content through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushNotifyActivity_ViewBinding(PushNotifyActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // Each lookup throws if the id is absent or the view is not a Switch.
    target.noticeMessagedSwitch = Utils.findRequiredViewAsType(source, R.id.activity_push_notify_notice_messaged_switch, "field 'noticeMessagedSwitch'", Switch.class);
    target.noticeFollowedSwitch = Utils.findRequiredViewAsType(source, R.id.activity_push_notify_notice_followed_switch, "field 'noticeFollowedSwitch'", Switch.class);
    target.noticeViewedSwitch = Utils.findRequiredViewAsType(source, R.id.activity_push_notify_notice_viewed_switch, "field 'noticeViewedSwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    PushNotifyActivity target = this.target;
    // A repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeMessagedSwitch = null;
    target.noticeFollowedSwitch = null;
    target.noticeViewedSwitch = null;

    super.unbind();
  }
}
