/*
 * Shows an upgrade hint screen. Its talk-later and close actions both finish the activity, and its
 * upgrade action opens UpdateVipActivity; the talk-later text view is passed to setUnderline when
 * the screen opens.
 */
package com.vallavan.timo.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavan.timo.R;

public class UpgradeMemberHintsActivity extends BaseActivity
{
	@BindView(R.id.activity_upgrade_member_hints_talk_later_tv)
	public TextView talkLaterTv;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_upgrade_member_hints);
		super.onCreate(savedInstanceState);
		initStatLinear();
		statusBarLightMode(this);

		initView();
	}

	private void initView()
	{
		setUnderline(talkLaterTv);
	}

	/**
	 * Both dismiss actions only call finish and return no result to the caller.
	 */
	@OnClick(R.id.activity_upgrade_member_hints_talk_later_tv)
	public void talkLaterOnclick()
	{
		finish();
	}

	@OnClick(R.id.activity_upgrade_member_hints_close_img)
	public void closeOnclick()
	{
		finish();
	}

	@OnClick(R.id.activity_upgrade_member_hints_upgrade_vip_tv)
	public void upgradeVipOnclick()
	{
		intentActivity(UpdateVipActivity.class);
	}
}
