/*
 * Runs the phone-and-password login screen. On creation it registers with NoticeObserver, sends a
 * config request with code 8 and sizes the keyboard spacers. A click on login sends a login
 * request with code 3. Both replies come back through the one handler, which tells them apart by
 * msg.what. A successful login saves the user and opens one of three screens, chosen by how
 * complete the profile is. The activity finishes itself when an "improve_data_finish" notice
 * reaches update().
 */
package com.vallavan.timo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.vallavan.timo.R;
import com.vallavan.timo.bean.SelectConfigBean;
import com.vallavan.timo.bean.UserBean;
import com.vallavan.timo.util.DPPXUtil;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.NoticeObserver;
import com.vallavan.timo.util.TextUtil;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.util.UserInfoUtil;
import com.vallavan.timo.view.LoadDialog;
import com.vallavan.timo.widget.KeyboardLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LoginActivity extends BaseActivity implements NoticeObserver.Observer {
    @BindString(R.string.please_input_phone_number)
    public String inputPhoneNumberHint;//请输入手机号码
    @BindString(R.string.phone_error)
    public String phoneErrorHint;//手机号码格式不正确
    @BindString(R.string.please_input_login_pwd)
    public String inputLoginPwdHint;//请输入登录密码
    @BindView(R.id.activity_login_input_pho_edt)
    public EditText inputPhoneEdt;
    @BindView(R.id.activity_login_pwd_edt)
    public EditText inputPwdEdt;
    @BindView(R.id.root)
    public KeyboardLayout root;
    @BindView(R.id.sv)
    public ScrollView sv;

    @BindView(R.id.v_spacing_head)
    public View vSpacingHead;
    @BindView(R.id.v_spacing_foot)
    public View vSpacingFoot;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            // This is done before the code check, so both success and failure close the dialog
            // that loginOnclick opened. The config reply reaches here too, even though no dialog
            // was shown for it.
            LoadDialog.dismiss(context);
            Object[] result = (Object[]) msg.obj;
            String resultCode = (String) result[1];
            // result[1] must not be null, because equals is called on it. Any code other than "1"
            // skips the switch and shows result[2] as a toast.
            if (resultCode.equals("1")) {
                switch (msg.what) {
                    case 8:
                        List<SelectConfigBean> configBeanList = (List) result[0];
                        // The config list must hold at least one item, since get(0) on an empty
                        // list throws.
                        configBean = configBeanList.get(0);
                        break;
                    case 3:
                        List<UserBean> list = (List<UserBean>) result[0];
                        // With a null or empty user list nothing is saved or opened and no toast
                        // appears. The dialog is already closed, so the user stays on this screen.
                        if (list != null && list.size() > 0) {
                            UserBean userBean = list.get(0);
                            UserInfoUtil.saveUserBean(context, userBean);
                            // The static userBean field, reached through the class name, takes
                            // whatever UserInfoUtil returns after the save, not the list element
                            // itself.
                            LoginActivity.userBean = UserInfoUtil.getUserBean(context);

                            ToastUtil.showToast(context, (String) result[2], Toast.LENGTH_SHORT);
                            MobclickAgent.onProfileSignIn(String.valueOf(userBean.user.id));

                            // 检查个人信息是否已完善
                            if (TextUtil.isValidate(userBean.user.avatar) && !userBean.user.avatar.equals("https://avatars.example/boy.png") && !userBean.user.avatar.equals("https://avatars.example/girl.png")) {
                                if (TextUtil.isValidate(userBean.user.nickname) && !userBean.user.nickname.startsWith("user_")) {
                                    if (!TextUtil.isValidate(userBean.user.birthday) || userBean.user.region == null) {
                                        intentActivity(SelectBirthdayAndPlaceActivity.class);
                                    } else {
                                        intentActivity(MainActivity.class);
                                        // This reaches every registered observer, this activity
                                        // included, and its update() then calls finish(). The
                                        // other two routes do not finish this screen here.
                                        NoticeObserver.getInstance().notifyObservers("improve_data_finish", "");//通知退出
                                    }
                                } else {
                                    intentActivity(EditNickAndHeadActivity.class);
                                }
                            } else {
                                intentActivity(EditNickAndHeadActivity.class);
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
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
        setTranslucentStatusBar();
        initStatLinear();

        initView();
        keyboardSetting();
    }

    private void initView() {
        // This is paired with removeObserver in onDestroy, so a destroyed activity gets no more
        // notices.
        NoticeObserver.getInstance().addObserver(this);
        // Code 8 sends the reply to case 8 of the handler. No loading dialog is shown for this
        // request.
        JsonUtils.getSelectConfig(context, 8, null, handler);
    }

    @Override
    protected void onDestroy() {
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @OnClick(R.id.activity_login_login_tv)
    public void loginOnclick() {
        String phoneStr = inputPhoneEdt.getText().toString().trim();
        // If verificationPhone returns false, the method stops before reading the password or
        // sending anything.
        if (!verificationPhone(phoneStr)) {
            return;
        }
        String pwdStr = inputPwdEdt.getText().toString().trim();
        if (TextUtils.isEmpty(pwdStr)) {
            ToastUtil.showToast(context, inputLoginPwdHint, Toast.LENGTH_SHORT);
            return;
        }

        // The dialog opens only after both inputs pass, and the handler closes it. Code 3 sends
        // the reply to case 3.
        LoadDialog.show(context);
        JsonUtils.login(context, phoneStr, pwdStr, 3, null, handler);
    }

    @OnClick(R.id.activity_login_register_tv)
    public void registerOnclick() {
        intentActivity(RegisterNewOneActivity.class);
    }

    @OnClick(R.id.activity_login_forget_pwd_tv)
    public void forgetPwdOnclick() {
        intentActivity(ForgetPasswordActivity.class);
    }

    @Override
    public <T> void update(String key, T object) {
        // Only the "improve_data_finish" key is acted on, and key must not be null.
        if (key.equals("improve_data_finish")) {
            finish();
        }
    }

    private void keyboardSetting() {

        // The head spacer gets 20% of the screen height and the foot spacer 30%. On a 2000 px
        // screen that is 400 px and 600 px. The params are changed in onCreate, before the first
        // layout pass.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        ViewGroup.LayoutParams layoutParams = vSpacingHead.getLayoutParams();
        layoutParams.height = (int) (screenHeight * 0.2);

        layoutParams = vSpacingFoot.getLayoutParams();
        layoutParams.height = (int) (screenHeight * 0.3);

        root.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(final boolean isActive, final int keyboardHeight) {

                // A focused view must exist, because getCurrentFocus() is dereferenced. spaceBelow
                // is the distance from that view's bottom edge to the bottom of the screen. With a
                // 2000 px screen, a view ending at 1500 and an 800 px keyboard, spaceBelow is 500,
                // so the scroll is 300 px plus 40 dp. When the keyboard fits, nothing scrolls.
                if (isActive) {
                    final int[] scrollViewLocation = new int[2];
                    final int[] editTextLocation = new int[2];
                    View targetView = getCurrentFocus();
                    targetView.getLocationOnScreen(editTextLocation);
                    sv.getLocationOnScreen(scrollViewLocation);

                    int spaceBelow = getResources().getDisplayMetrics().heightPixels - (editTextLocation[1] + targetView.getMeasuredHeight());
                    if (keyboardHeight > spaceBelow) {
                        sv.postDelayed(() -> sv.smoothScrollBy(0
                                , (keyboardHeight - spaceBelow + DPPXUtil.dp(40)))
                        , 100);
                    }
                } else {
                    // When the keyboard hides, the scroll view goes back to the top and undoes any
                    // earlier offset.
                    sv.smoothScrollTo(0, 0);
                }
            }
        });
    }

}
