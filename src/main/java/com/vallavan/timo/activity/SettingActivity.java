/*
 * Routes taps on the settings screen. One listener serves back, push notifications and shielded
 * members, and it switches on the view id.
 */
package com.vallavan.timo.activity;

import android.os.Bundle;
import android.view.View;

import com.vallavan.timo.R;

/**
 * 设置：推送通知和屏蔽的会员两个入口（退出登录在 MyAccountFragment）
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        setTitle(R.string.setting);

        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.activity_setting_push_notify_ll).setOnClickListener(this);
        findViewById(R.id.activity_setting_shielded_members_ll).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_setting_push_notify_ll:
                intentActivity(PushNotifyActivity.class);
                break;
            case R.id.activity_setting_shielded_members_ll:
                intentActivity(ShieldedMembersActivity.class);
                break;
            // Among the registered views only ll_back reaches this branch, so this branch closes
            // the screen.
            default:
                finish();
                break;
        }
    }
}
