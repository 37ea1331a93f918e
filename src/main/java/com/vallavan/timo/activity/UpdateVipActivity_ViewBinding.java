/*
 * Binds an UpdateVipActivity to its layout and resources. The constructor looks up the pager, the
 * dot row and the package row in the source view. It also loads the title arrays and payment
 * message strings from the resources of the source view's context. unbind clears only the three
 * view fields and then calls the base binding; the loaded strings and arrays stay on the activity.
 */
package com.vallavan.timo.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.vallavan.timo.R;

public class UpdateVipActivity_ViewBinding extends BaseActivity_ViewBinding
{
	private UpdateVipActivity target;

	@UiThread
	public UpdateVipActivity_ViewBinding(UpdateVipActivity target)
	{
		// Uses the window's decor view, so ids are searched in the whole window.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public UpdateVipActivity_ViewBinding(UpdateVipActivity target, View source)
	{
		super(target, source.getContext());

		this.target = target;

		// A missing id fails here with the quoted field description, before the activity's
		// onCreate logic uses the fields.
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_update_vip_view_pager, "field 'viewPager'", ViewPager.class);
		target.pointLl = Utils.findRequiredViewAsType(source, R.id.activity_update_vip_point_ll, "field 'pointLl'", LinearLayout.class);
		target.payLl = Utils.findRequiredViewAsType(source, R.id.activity_update_vip_pay_ll, "field 'payLl'", LinearLayout.class);
		Context context = source.getContext();
		Resources res = context.getResources();
		target.vipTitle = res.getStringArray(R.array.vip_title);
		target.vipBottom = res.getStringArray(R.array.vip_bottom);
		target.paySuccessStr = res.getString(R.string.pay_success);
		target.payConfirmStr = res.getString(R.string.pay_confirm);
		target.payFailStr = res.getString(R.string.pay_fail);
		target.getPayInfoErrorStr = res.getString(R.string.get_pay_info_error);
	}

	@Override
	public void unbind()
	{
		UpdateVipActivity target = this.target;
		// A repeated unbind throws rather than clearing the fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.viewPager = null;
		target.pointLl = null;
		target.payLl = null;

		super.unbind();
	}
}
