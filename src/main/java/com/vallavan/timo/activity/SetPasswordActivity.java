/*
 * Lets the user set a new login password as the last step of a reset. The phone number and code
 * arrive as intent extras, the two entries are checked, and JsonUtils.resetPassword is called with
 * them. The reply comes back through handler. On success the screen shows the server message,
 * broadcasts forget_pwd_finish through NoticeObserver and finishes itself.
 */
package com.vallavan.timo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.vallavan.timo.R;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.NoticeObserver;
import com.vallavan.timo.util.TextUtil;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.view.LoadDialog;

public class SetPasswordActivity extends BaseActivity {

    @BindView(R.id.activity_set_pwd_set_login_pwd_edt)
    public EditText setLoginPwdEdt;
    @BindView(R.id.activity_set_pwd_sure_login_pwd_edt)
    public EditText sureLoginPwdEdt;

    @BindString(R.string.twice_new_pwd_not_same)
    public String twiceNewPwdNotSameHint;
    @BindString(R.string.please_input_login_pwd)
    public String pleaseInputLoginPwdHint;
    @BindString(R.string.please_sure_login_pwd)
    public String pleaseSureLoginPwdHint;

    /**
     * Read once from the intent in initView and sent unchanged with the reset; null if the
     * starting screen did not supply them.
     */
    private String phone;
    private String code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set first, so the base onCreate sees this layout.
        setContentView(R.layout.activity_set_password);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        initView();
    }

    private void initView() {
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
    }

    @OnClick(R.id.activity_set_password_back_img)
    public void backOnclick() {
        finish();
    }

    @OnClick(R.id.activity_set_pwd_sure_tv)
    public void sureOnclick() {
        // Checks run in order and stop at the first failure: an empty first field, then an empty
        // confirmation, then a mismatch, each with its own toast. For example, "abc1" and "abc2"
        // pass both emptiness checks but fail the equality check.
        if (!TextUtil.isValidate(setLoginPwdEdt.getText().toString())) {
            ToastUtil.showToast(context, pleaseInputLoginPwdHint, Toast.LENGTH_SHORT);
            return;
        }
        if (!TextUtil.isValidate(sureLoginPwdEdt.getText().toString())) {
            ToastUtil.showToast(context, pleaseSureLoginPwdHint, Toast.LENGTH_SHORT);
            return;
        }
        if (!setLoginPwdEdt.getText().toString().equals(sureLoginPwdEdt.getText().toString())) {
            ToastUtil.showToast(context, twiceNewPwdNotSameHint, Toast.LENGTH_SHORT);
            return;
        }
        LoadDialog.show(context);
        // What-code 28 tags the reply so handler can match it.
        JsonUtils.resetPassword(context, phone, code, setLoginPwdEdt.getText().toString(), 28, null, handler);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops replies that arrive once the screen is finishing.
            if (isFinishing()) {
                return;
            }
            LoadDialog.dismiss(context);
            // obj[1] is the success flag and obj[2] the message text shown in both outcomes.
            Object[] obj = (Object[]) msg.obj;
            String success = (String) obj[1];

            if (success.equals("1")) {
                switch (msg.what) {
                    case 28:
                        //重置密码成功
                        ToastUtil.showToast(context, (String) obj[2], Toast.LENGTH_SHORT);
                        // Broadcast before finishing so other screens observing the notifier can
                        // react to the completed reset.
                        NoticeObserver.getInstance().notifyObservers("forget_pwd_finish", "");
                        finish();
                        break;
                }
            } else {
                ToastUtil.showToast(context, (String) obj[2], Toast.LENGTH_SHORT);
            }
        }
    };

}
