/*
 * Binds an UpgradeMemberHintsActivity to its layout. The constructor finds three clickable views
 * and stores the talk-later text view on the activity. Each view gets a debounced listener that
 * calls talkLaterOnclick, closeOnclick or upgradeVipOnclick. unbind drops the activity reference,
 * clears talkLaterTv, detaches the three listeners and then lets the base binding finish.
 */
package com.vallavan.timo.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavan.timo.R;

public class UpgradeMemberHintsActivity_ViewBinding extends BaseActivity_ViewBinding
{
	private UpgradeMemberHintsActivity target;
	/**
	 * These views are kept only so unbind can remove their listeners.
	 */
	private View view7f090186;
	private View view7f090185;
	private View view7f090187;

	@UiThread
	public UpgradeMemberHintsActivity_ViewBinding(UpgradeMemberHintsActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public UpgradeMemberHintsActivity_ViewBinding(final UpgradeMemberHintsActivity target, View source)
	{
		super(target, source.getContext());

		this.target = target;

		View view;
		// The talk-later view is both a field and a click target. It is found once, and then
		// castView checks that it is a TextView, failing with the field description if it is not.
		view = Utils.findRequiredView(source, R.id.activity_upgrade_member_hints_talk_later_tv, "field 'talkLaterTv' and method 'talkLaterOnclick'");
		target.talkLaterTv = Utils.castView(view, R.id.activity_upgrade_member_hints_talk_later_tv, "field 'talkLaterTv'", TextView.class);
		view7f090186 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.talkLaterOnclick();
			}
		});
		view = Utils.findRequiredView(source, R.id.activity_upgrade_member_hints_close_img, "method 'closeOnclick'");
		view7f090185 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.closeOnclick();
			}
		});
		view = Utils.findRequiredView(source, R.id.activity_upgrade_member_hints_upgrade_vip_tv, "method 'upgradeVipOnclick'");
		view7f090187 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.upgradeVipOnclick();
			}
		});
	}

	@Override
	public void unbind()
	{
		UpgradeMemberHintsActivity target = this.target;
		// unbind can run only once; a second call throws because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.talkLaterTv = null;

		view7f090186.setOnClickListener(null);
		view7f090186 = null;
		view7f090185.setOnClickListener(null);
		view7f090185 = null;
		view7f090187.setOnClickListener(null);
		view7f090187 = null;

		super.unbind();
	}
}
