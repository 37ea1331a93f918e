/*
 * Lets the user switch three push notices on or off: new messages, new followers and profile
 * views. The switches start from a copy of the stored user's settings, and each toggle writes "1"
 * or "0" into that copy. Leaving through the back row sends the copy to the server with request
 * code 25. The handler stores it on the user, saves the user, broadcasts "change_notice" and
 * finishes only when the reply status is "1". Otherwise it shows the server's message and keeps
 * the screen open.
 */
package com.vallavan.timo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.vallavan.timo.R;
import com.vallavan.timo.bean.SettingBean;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.NoticeObserver;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.util.UserInfoUtil;
import com.vallavan.timo.view.LoadDialog;

public class PushNotifyActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.activity_push_notify_notice_messaged_switch)
    public Switch noticeMessagedSwitch;
    @BindView(R.id.activity_push_notify_notice_followed_switch)
    public Switch noticeFollowedSwitch;
    @BindView(R.id.activity_push_notify_notice_viewed_switch)
    public Switch noticeViewedSwitch;
    /**
     * Starts empty so toggles have an object to write into even when initData returns early.
     */
    public SettingBean settingBean = new SettingBean();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_push_notify);
        super.onCreate(savedInstanceState);
        initStatLinear();
        initView();
        setTitle(R.string.push_notice);

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backOnclick();
            }
        });
    }

    private void initView() {
        // Listeners are attached before initData. Any setChecked that changes a switch's state
        // therefore goes through onCheckedChanged, which writes the same value back into
        // settingBean.
        noticeMessagedSwitch.setOnCheckedChangeListener(this);
        noticeFollowedSwitch.setOnCheckedChangeListener(this);
        noticeViewedSwitch.setOnCheckedChangeListener(this);

        initData();
    }

    private void initData() {
        // Without a user or stored settings, settingBean stays empty and the switches keep their
        // layout defaults. Otherwise it is a copy, so the stored user changes only once a save is
        // accepted.
        if (userBean.user == null) return;
        if (userBean.user.settings == null) return;
        // Serialising to JSON and parsing it back with Gson produces a separate object graph.
        settingBean = new Gson().fromJson(new Gson().toJson(userBean.user.settings), SettingBean.class);
        // Only the exact string "1" checks a switch; "0", "" or any other value leaves it
        // unchecked.
        if (settingBean.notice_messaged.equals("1"))
            noticeMessagedSwitch.setChecked(true);
        else
            noticeMessagedSwitch.setChecked(false);
        if (settingBean.notice_followed.equals("1"))
            noticeFollowedSwitch.setChecked(true);
        else
            noticeFollowedSwitch.setChecked(false);
        if (settingBean.notice_viewed.equals("1"))
            noticeViewedSwitch.setChecked(true);
        else
            noticeViewedSwitch.setChecked(false);
    }


    /**
     * Leaving is deferred until the server answers, so this shows the loading dialog and sends
     * settings instead of finishing directly.
     */
    public void backOnclick() {
        LoadDialog.show(context);
        // The code 25 comes back as msg.what and selects the success branch in the handler.
        JsonUtils.settings(context, PushNotifyActivity.userBean.token, settingBean, 25, null, handler);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Replies arriving after the activity has started finishing are ignored, so no dialog
            // or toast is touched.
            if (PushNotifyActivity.this.isFinishing())
                return;
            LoadDialog.dismiss(context);
            Object[] result = (Object[]) msg.obj;
            if (((String) result[1]).equals("1")) {
                switch (msg.what) {
                    case 25:
                        ToastUtil.showToast(context, (String) result[2], Toast.LENGTH_SHORT);
                        // Only at this point does the edited copy replace the stored settings.
                        userBean.user.settings = settingBean;
                        UserInfoUtil.saveUserBean(context, userBean);
                        // Reloads from storage so the shared userBean matches exactly what was
                        // saved.
                        userBean = UserInfoUtil.getUserBean(context);
                        NoticeObserver.getInstance().notifyObservers("change_notice", "");
                        finish();
                        break;
                }
            } else {
                // On failure settingBean keeps the user's edits, and tapping back again resends
                // them.
                ToastUtil.showToast(context, (String) result[2], Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Maps the switch id to its settings field. For example, turning the followed switch off
        // sets notice_followed to "0".
        switch (buttonView.getId()) {
            case R.id.activity_push_notify_notice_messaged_switch:
                if (isChecked) {
                    settingBean.notice_messaged = "1";
                } else {
                    settingBean.notice_messaged = "0";
                }
                break;
            case R.id.activity_push_notify_notice_followed_switch:
                if (isChecked) {
                    settingBean.notice_followed = "1";
                } else {
                    settingBean.notice_followed = "0";
                }
                break;
            case R.id.activity_push_notify_notice_viewed_switch:
                if (isChecked) {
                    settingBean.notice_viewed = "1";
                } else {
                    settingBean.notice_viewed = "0";
                }
                break;
        }
    }
}
