/*
 * Runs the password reset screen. A submit click checks the phone, the verification code and two
 * matching password entries, then sends a code check. When that check's reply succeeds, the
 * handler sends the reset request, and when the reset's reply succeeds it notifies observers and
 * closes the screen. The code button starts a 60-second countdown and requests an SMS code. Server
 * replies come back through the handler and are told apart by msg.what. A keyboard listener
 * scrolls the focused field above the keyboard.
 */
package com.vallavan.timo.activity;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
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
import com.vallavan.timo.util.DPPXUtil;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.NoticeObserver;
import com.vallavan.timo.util.TimeCount;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.view.LoadDialog;
import com.vallavan.timo.widget.KeyboardLayout;

/**
 * <pre>
 *     desc   : 忘记密码 界面
 * </pre>
 */
public class ForgetPasswordActivity extends BaseActivity implements NoticeObserver.Observer {
    @BindView(R.id.root)
    public KeyboardLayout root;
    @BindView(R.id.sv)
    public ScrollView sv;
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
    @BindString(R.string.please_input_verification_code)
    public String inputVerificationCodeHint;
    @BindString(R.string.please_input_login_pwd)
    public String inputLoginPwdHint;
    @BindString(R.string.please_sure_login_pwd)
    public String sureLoginPwdHint;
    @BindString(R.string.two_pwd_not_the_same)
    public String twoPwdNotSameHint;
    @BindView(R.id.v_spacing_head)
    public View vSpacingHead;
    @BindView(R.id.v_spacing_foot)
    public View vSpacingFoot;

    /**
     * Countdown drawn on verificationCodeTv; created in initView, started on each code request and
     * cancelled in onDestroy.
     */
    private TimeCount time;
    /**
     * Snapshot of the inputs taken in registerAccountOnclick; the handler reads them again when
     * the check reply arrives, so the reset sends what was validated, not what the fields hold
     * later.
     */
    private String phoneEdtStr, verificationCodeEdtStr, pwdStr;
    /**
     * Copied from the launching Intent's extras; each is null when its extra is absent.
     */
    private String sex, registration, intrest;
    /**
     * Compared against requestCode in onRequestPermissionsResult.
     */
    public final int PHONE_PERMISSIONS_REQUEST_CODE = 1005;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_password);
        super.onCreate(savedInstanceState);

        initStatLinear();
        statusBarLightMode(this);

        initView();

        keyboardSetting();

    }

    private void initView() {
        // Registered here and removed in onDestroy; update ignores every notification, so
        // registration only keeps this screen in the observer list.
        NoticeObserver.getInstance().addObserver(this);
        // 60000 ms in total with 1000 ms ticks, so 60 ticks on the code button.
        time = new TimeCount(60000, 1000l, verificationCodeTv);

        sex = getIntent().getStringExtra("sex");
        registration = getIntent().getStringExtra("registration");
        intrest = getIntent().getStringExtra("intrest");
    }

    @OnClick(R.id.activity_register_register_account_tv)
    public void registerAccountOnclick() {
        // The phone is checked first; if verificationPhone returns false, nothing else is read or
        // checked.
        phoneEdtStr = phoneEdt.getText().toString().trim();
        if (!verificationPhone(phoneEdtStr)) return;

        verificationCodeEdtStr = verificationCodeEdt.getText().toString().trim();
        pwdStr = pwdEdt.getText().toString().trim();

        String surePwdStr = surePwdEdt.getText().toString().trim();
        // The checks run in order (code, password, confirmation, equality), and the first failure
        // shows its own toast and stops. For example, password "abc" with confirmation "abd"
        // passes the empty checks and fails on equality. Values are trimmed, so "abc " and "abc"
        // count as equal.
        if (TextUtils.isEmpty(verificationCodeEdtStr)) {
            ToastUtil.showToast(this, inputVerificationCodeHint, Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(pwdStr)) {
            ToastUtil.showToast(this, inputLoginPwdHint, Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(surePwdStr)) {
            ToastUtil.showToast(this, sureLoginPwdHint, Toast.LENGTH_SHORT);
            return;
        }
        if (!pwdStr.equals(surePwdStr)) {
            ToastUtil.showToast(this, twoPwdNotSameHint, Toast.LENGTH_SHORT);
            return;
        }
        checkCode();
    }

    private void checkCode() {
        // The loading dialog shown here is dismissed by the handler when any reply arrives.
        LoadDialog.show(this);
        // The handler's case 27 matches this request's reply and chains into the reset.
        JsonUtils.checkCode(context, phoneEdtStr, verificationCodeEdtStr, 27, null, handler);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a grant the code check is retried. An empty grantResults array (an interrupted
        // request) or a denial instead inflates a layout and shows the phone-state pop window.
        if (requestCode == PHONE_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkCode();
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.activity_register_three, null);
                initPhoneStateSetPopWindow(view);
            }
        }
    }

    @OnClick(R.id.activity_register_verification_code_tv)
    public void verificationCodeTvOnclick() {
        String phoneStr = phoneEdt.getText().toString().trim();
        if (!verificationPhone(phoneStr)) return;
        // The countdown starts before the request is sent and runs whether or not the request
        // succeeds; the reply is handled by case 1.
        time.start();
        LoadDialog.show(this);
        JsonUtils.getSmsCode(this, phoneStr, 1, null, handler);

    }

    @Override
    public <T> void update(String key, T value) {
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no later notification reaches a destroyed screen;
        // the timer is cancelled afterwards.
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroy();
        time.cancel();
    }

    /**
     * 键盘弹出时页面的变化
     */
    private void keyboardSetting() {
        // The head spacer takes 20% and the foot spacer 30% of screen height; on a 2000 px screen
        // that is 400 px and 600 px.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams headParams = vSpacingHead.getLayoutParams();
        headParams.height = (int) (screenHeight * 0.2);
        ViewGroup.LayoutParams footParams = vSpacingFoot.getLayoutParams();
        footParams.height = (int) (screenHeight * 0.3);
        root.setKeyboardListener((shown, height) -> {

            if (shown) {
                int[] edtCoords = new int[2];
                int[] svCoords = new int[2];
                View focusView = getCurrentFocus();
                focusView.getLocationOnScreen(edtCoords);
                sv.getLocationOnScreen(svCoords);
                int rootBottom = getResources().getDisplayMetrics().heightPixels;
                int focusTop = edtCoords[1];//焦点坐标
                int edtHeight = focusView.getMeasuredHeight();//焦点控件的高度

                // Space between the focused field's bottom and the screen bottom. Example: screen
                // 2000, field top 1500, field height 100 gives 400; a 700 px keyboard is larger,
                // so valueY is 300 and the view scrolls by 300 px plus 40 dp.
                int bottomHeight = rootBottom - (focusTop + edtHeight);
                if (height > bottomHeight) {
                    int valueY = height - bottomHeight;
                    // The extra 40 dp leaves a gap between the field and the keyboard; the scroll
                    // runs 100 ms later rather than at once.
                    sv.postDelayed(() -> sv.smoothScrollBy(0, valueY + DPPXUtil.dp(40)), 100);

                }
            } else {
                // When the keyboard hides, the scroll view returns to the top.
                sv.smoothScrollTo(0, 0);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after finish() are dropped, including the dialog dismissal.
            if (isFinishing()) {
                return;
            }
            LoadDialog.dismiss(context);
            // msg.obj is read as an Object[] holding the status string at index 1 and the message
            // at index 2. Only "1" enters the switch; any other status just toasts the message.
            Object[] object = (Object[]) msg.obj;
            if (((String) object[1]).equals("1")) {
                switch (msg.what) {
                    case 27:
                        JsonUtils.resetPassword(context, phoneEdtStr, verificationCodeEdtStr, pwdStr,
                                28, null, handler);
                        break;
                    case 28:
                        ToastUtil.showToast(context, (String) object[2], Toast.LENGTH_SHORT);
                        // Other observers receive "forget_pwd_finish" with an empty value before
                        // this screen closes.
                        NoticeObserver.getInstance().notifyObservers("forget_pwd_finish", "");
                        finish();
                        break;
                    case 1:
                        ToastUtil.showToast(context, (String) object[2], Toast.LENGTH_SHORT);
                        break;
                }
            } else {
                ToastUtil.showToast(context, (String) object[2], Toast.LENGTH_SHORT);
            }
        }
    };
}
