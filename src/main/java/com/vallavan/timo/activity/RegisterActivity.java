/*
 * Registers a new account from a phone number, an SMS code and a password entered twice. The sex,
 * registration and intrest values come from the launching intent. Field checks run first, then the
 * READ_PHONE_STATE permission and a device-environment check, and only then the register request
 * with code 2. The SMS-code request uses code 1 and starts a 60 s countdown on the code text view.
 * On a successful register the first returned user is saved, and the activity broadcasts
 * "register_finish", opens EditNickAndHeadActivity and finishes. keyboardSetting sizes the spacer
 * views and scrolls the form so the keyboard does not cover the focused input.
 */
package com.vallavan.timo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.vallavan.timo.R;
import com.vallavan.timo.bean.UserBean;
import com.vallavan.timo.util.AndroidIdUtils;
import com.vallavan.timo.util.DPPXUtil;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.NoticeObserver;
import com.vallavan.timo.util.TimeCount;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.util.UserInfoUtil;
import com.vallavan.timo.view.LoadDialog;
import com.vallavan.timo.widget.KeyboardLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RegisterActivity extends BaseActivity implements NoticeObserver.Observer {
    /**
     * Matched in onRequestPermissionsResult to resume the registration that was waiting for
     * permission.
     */
    public final int PHONE_PERMISSIONS_REQUEST_CODE = 1005;
    @BindString(R.string.please_input_verification_code)
    public String inputVerificationCodeHint;
    @BindString(R.string.please_input_login_pwd)
    public String inputLoginPwdHint;
    @BindString(R.string.please_sure_login_pwd)
    public String sureLoginPwdHint;
    @BindString(R.string.two_pwd_not_the_same)
    public String twoPwdNotSameHint;
    @BindView(R.id.activity_register_phone_number_edt)
    public EditText phoneEdt;
    @BindView(R.id.activity_register_verification_code_edt)
    public EditText verificationCodeEdt;
    @BindView(R.id.activity_register_verification_code_tv)
    public TextView verificationCodeTv;
    @BindView(R.id.activity_register_pwd_edt)
    public EditText pwdEdt;
    @BindView(R.id.activity_register_sure_pwd_edt)
    public EditText surePwdEdt;
    @BindView(R.id.item_agree_include_user_protocol_tv)
    public TextView protocolTv;
    @BindView(R.id.item_agree_include_privacy_policy_tv)
    public TextView privacyPolicyTv;
    @BindView(R.id.root)
    public KeyboardLayout root;
    @BindView(R.id.sv)
    public ScrollView sv;
    @BindView(R.id.v_spacing_foot)
    public View vSpacingFoot;
    @BindView(R.id.v_spacing_head)
    public View vSpacingHead;

    /**
     * These three inputs are stored in fields because registerRequest may run later from the
     * permission callback, after registerAccountOnclick has returned.
     */
    private String phoneEdtStr;
    private String verificationCodeEdtStr;
    private String pwdStr;
    private TimeCount time;
    private String sex;
    private String registration;
    private String intrest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(RegisterActivity.this);
        initView();

        keyboardSetting();
    }

    private void initView() {
        // Registered here and removed in onDestroy; update ignores every notice.
        NoticeObserver.getInstance().addObserver(this);
        protocolTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicyTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The countdown is built with 60000 ms total and 1000 ms ticks on the code text view. It
        // is started by verificationCodeTvOnclick and cancelled in onDestroy.
        time = new TimeCount(60000, 1000, verificationCodeTv);

        // getStringExtra returns null for a missing extra, and these values are passed unchanged
        // to the register call.
        sex = getIntent().getStringExtra("sex");
        registration = getIntent().getStringExtra("registration");
        intrest = getIntent().getStringExtra("intrest");
    }

    //用户协议
    @OnClick(R.id.item_agree_include_user_protocol_tv)
    public void protocolOnclick() {
        Intent intent = new Intent(context, AgreeActivity.class);
        intent.putExtra("flag", "0");
        startActivity(intent);
    }

    //隐私政策
    @OnClick(R.id.item_agree_include_privacy_policy_tv)
    public void privacyPolicyOnclick() {
        Intent intent = new Intent(context, AgreeActivity.class);
        intent.putExtra("flag", "1");
        startActivity(intent);
    }

    //注册账号
    @OnClick(R.id.activity_register_register_account_tv)
    public void registerAccountOnclick() {
        // verificationPhone is checked before anything else is read, and a rejected number ends
        // the click.
        phoneEdtStr = phoneEdt.getText().toString().trim();
        if (!verificationPhone(phoneEdtStr))
            return;
        verificationCodeEdtStr = verificationCodeEdt.getText().toString().trim();
        pwdStr = pwdEdt.getText().toString().trim();
        String surePwdStr = surePwdEdt.getText().toString().trim();
        // Only the first failing check shows its hint. Inputs are trimmed, so for a password "abc"
        // and a confirmation "abc " the passwords count as equal, while "abd" shows
        // twoPwdNotSameHint.
        if (TextUtils.isEmpty(verificationCodeEdtStr)) {
            ToastUtil.showToast(this, inputVerificationCodeHint, Toast.LENGTH_SHORT);
            return;
        } else if (TextUtils.isEmpty(pwdStr)) {
            ToastUtil.showToast(this, inputLoginPwdHint, Toast.LENGTH_SHORT);
            return;
        } else if (TextUtils.isEmpty(surePwdStr)) {
            ToastUtil.showToast(this, sureLoginPwdHint, Toast.LENGTH_SHORT);
            return;
        } else if (!pwdStr.equals(surePwdStr)) {
            ToastUtil.showToast(this, twoPwdNotSameHint, Toast.LENGTH_SHORT);
            return;
        }

        // Without the permission the request is deferred. onRequestPermissionsResult calls
        // registerRequest only if the permission is granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_PHONE_STATE);
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, PHONE_PERMISSIONS_REQUEST_CODE);
        } else {
            registerRequest();
        }
    }

    private void registerRequest() {
        //检测设备环境
        if (AndroidIdUtils.notHasBlueTooth() || AndroidIdUtils.notHasLightSensorManager(this) || AndroidIdUtils.isFeatures() || AndroidIdUtils.checkIsNotRealPhone()) {
            ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.equipment_violation), Toast.LENGTH_SHORT);
            return;
        }
        LoadDialog.show(this);
        // The password is sent twice because the confirmation has already been checked equal to
        // it.
        JsonUtils.register(RegisterActivity.this, sex, registration, intrest, phoneEdtStr, verificationCodeEdtStr, pwdStr, pwdStr, 2, null, handler);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PHONE_PERMISSIONS_REQUEST_CODE) {
            // An empty grantResults, as happens when the dialog is dismissed, counts as a denial
            // and shows the activity_register_three popup.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                registerRequest();
            } else {
                View viewPopwindow = LayoutInflater.from(context).inflate(R.layout.activity_register_three, null);
                initPhoneStateSetPopWindow(viewPopwindow);
            }
        }
    }

    //获取验证码
    @OnClick(R.id.activity_register_verification_code_tv)
    public void verificationCodeTvOnclick() {
        String phoneStr = phoneEdt.getText().toString().trim();
        if (!verificationPhone(phoneStr))
            return;
        // The countdown starts as soon as the number passes its check, before the server replies.
        time.start();
        LoadDialog.show(this);
        JsonUtils.getSmsCode(this, phoneStr, 1, null, handler);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (RegisterActivity.this.isFinishing())
                return;
            LoadDialog.dismiss(context);
            Object[] result = (Object[]) msg.obj;
            // Status "1" in result[1] is success; any other value only shows the server message in
            // result[2].
            if (((String) result[1]).equals("1")) {
                switch (msg.what) {
                    case 1:
                        ToastUtil.showToast(context, (String) result[2], Toast.LENGTH_SHORT);
                        break;
                    case 2:
                        // For code 2, result[0] holds the user list. A null or empty list leaves
                        // the screen open with no message.
                        List<UserBean> list = (List<UserBean>) result[0];
                        if (list != null) {
                            if (list.size() > 0) {
                                //注册成功，保存用户信息
                                UserBean bean = list.get(0);
                                UserInfoUtil.saveUserBean(context, bean);
                                userBean = UserInfoUtil.getUserBean(context);
                                // The analytics profile sign-in uses the new user's id as a
                                // string.
                                MobclickAgent.onProfileSignIn(String.valueOf(bean.user.id));

                                ToastUtil.showToast(context, (String) result[2], Toast.LENGTH_SHORT);
                                Intent intent = new Intent(context, EditNickAndHeadActivity.class);

                                // The broadcast reaches every registered observer before the next
                                // screen starts, including this activity, whose update does
                                // nothing with it.
                                NoticeObserver.getInstance().notifyObservers("register_finish", "");
                                context.startActivity(intent);
                                finish();
                            }
                        }
                        break;
                }
            } else {
                ToastUtil.showToast(context, (String) result[2], Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    protected void onDestroy() {
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroy();
        // The countdown is cancelled so it stops ticking on the destroyed screen's text view.
        time.cancel();
    }

    @Override
    public <T> void update(String type, T data) {

    }

    private void keyboardSetting() {
        // On a 2000 px tall screen, the head spacer becomes 400 px and the foot spacer 600 px.
        int height = getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams headParams = vSpacingHead.getLayoutParams();
        headParams.height = (int) (height * 0.2);
        ViewGroup.LayoutParams footParams = vSpacingFoot.getLayoutParams();
        footParams.height = (int) (height * 0.3);
        root.setKeyboardListener((shown, keyHeight) -> {
            if (shown) {
                int[] screenLocation = new int[2];//获取控件在屏幕坐标，相对于整个屏幕的左上角
                int[] windowsLocation = new int[2];//滚动视图在屏幕上的坐标
                View focusView = getCurrentFocus();
                focusView.getLocationOnScreen(screenLocation);
                sv.getLocationOnScreen(windowsLocation);

                // Distances are measured against the full display height, not against the scroll
                // view's bounds.
                int rootBottom = getResources().getDisplayMetrics().heightPixels;
                int bottom = screenLocation[1] + focusView.getMeasuredHeight();//当前输入框的底部
                int bottomHeight = rootBottom - bottom;//当前输入框距离屏幕底部的距离
                //键盘遮挡输入框时向上滚动
                if (keyHeight > bottomHeight) {
                    int ty = keyHeight - bottomHeight + DPPXUtil.dp(40);
                    // The scroll is posted 100 ms later so it runs after the keyboard-driven
                    // layout change.
                    sv.postDelayed(() -> sv.smoothScrollBy(0, ty), 100);
                }
            } else {
                // When the keyboard hides, the form always returns to the top, whatever the scroll
                // position was before.
                sv.smoothScrollTo(0, 0);
            }
        });
    }
}
