/*
 * Runs the phone-and-password login form. A tap checks the phone through the host activity and
 * requires a non-empty password, then shows a loading dialog and sends an asynchronous request
 * through JsonUtils.login. The handler dismisses the dialog. On success it saves the user, reloads
 * the static BaseActivity.userBean, records the sign-in with MobclickAgent and chooses the next
 * screen from how complete the profile is, then finishes the host activity. A separate link opens
 * ForgetPasswordActivity.
 */
package com.vallavan.timo.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vallavan.timo.R;
import com.vallavan.timo.activity.BaseActivity;
import com.vallavan.timo.activity.EditNickAndHeadActivity;
import com.vallavan.timo.activity.ForgetPasswordActivity;
import com.vallavan.timo.activity.LoginOrRegisterActivity;
import com.vallavan.timo.activity.MainActivity;
import com.vallavan.timo.activity.SelectBirthdayAndPlaceActivity;
import com.vallavan.timo.bean.UserBean;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.TextUtil;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.util.UserInfoUtil;
import com.vallavan.timo.view.LoadDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LoginFragment extends Fragment {
    private Unbinder unbinder;
    /**
     * Assigned in initView; the host must be a LoginOrRegisterActivity or the cast throws.
     */
    private LoginOrRegisterActivity activity;
    @BindView(R.id.fragment_login_input_pho_edt)
    public EditText phoneEdt;
    @BindView(R.id.fragment_login_input_pwd_edt)
    public EditText pwdEdt;
    @BindString(R.string.please_input_phone_number)
    public String inputPhoneNumberHint;
    @BindString(R.string.phone_error)
    public String phoneErrorHint;
    @BindString(R.string.please_input_login_pwd)
    public String inputLoginPwdHint;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, null);
        // initView runs before binding, which works only because it reads the host activity and
        // touches no bound view.
        initView();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        activity = (LoginOrRegisterActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.login_fragment_login_tv)
    public void loginOnclick() {
        String phone = phoneEdt.getText().toString().trim();
        // The host activity decides whether the phone is acceptable; on rejection the login stops
        // here.
        if (!activity.verificationPhone(phone)) return;
        String pwd = pwdEdt.getText().toString().trim();
        // The password is trimmed first, so a password of only spaces counts as empty.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(activity, inputLoginPwdHint, Toast.LENGTH_SHORT);
            return;
        }
        // The dialog is dismissed at the start of handleMessage, whether the request succeeded or
        // failed.
        LoadDialog.show(activity);
        // Request code 3 is what the handler checks in msg.what.
        JsonUtils.login(activity, phone, pwd, 3, null, handler);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // If the activity is finishing, the reply is ignored and the dialog is left alone.
            if (activity.isFinishing()) return;
            LoadDialog.dismiss(activity);
            Object[] obj = (Object[]) msg.obj;
            // Index 1 of the reply array is the status string, "1" on success; index 0 is the user
            // list and index 2 a message text.
            if (obj[1].equals("1")) {
                if (msg.what == 3) {
                    List<UserBean> list = (List<UserBean>) obj[0];
                    // A success with an empty or null list does nothing further: the dialog closes
                    // and the login screen stays.
                    if (list != null && list.size() > 0) {
                        final UserBean bean = list.get(0);
                        UserInfoUtil.saveUserBean(activity, bean);
                        // The static user is re-read from storage instead of using bean directly.
                        BaseActivity.userBean = UserInfoUtil.getUserBean(activity);
                        ToastUtil.showToast(activity, (String) obj[2], Toast.LENGTH_SHORT);
                        // The user id is used as the analytics profile id.
                        MobclickAgent.onProfileSignIn(String.valueOf(bean.user.id));
                        // Routing: no avatar, or either of the two fixed avatar URLs, goes to
                        // EditNickAndHeadActivity; a missing nickname or one such as "user_123"
                        // also goes there; a missing birthday or null region goes to
                        // SelectBirthdayAndPlaceActivity; otherwise MainActivity opens.
                        if (TextUtil.isValidate(bean.user.avatar)) {
                            if (bean.user.avatar.equals("https://avatars.example/boy.png") || bean.user.avatar.equals("https://avatars.example/girl.png")) {
                                activity.intentActivity(EditNickAndHeadActivity.class);
                            } else {
                                if (TextUtil.isValidate(bean.user.nickname) && !bean.user.nickname.startsWith("user_")) {
                                    if (TextUtil.isValidate(bean.user.birthday) && bean.user.region != null) {
                                        activity.intentActivity(MainActivity.class);
                                    } else {
                                        activity.intentActivity(SelectBirthdayAndPlaceActivity.class);
                                    }
                                } else {
                                    activity.intentActivity(EditNickAndHeadActivity.class);
                                }
                            }
                        } else {
                            activity.intentActivity(EditNickAndHeadActivity.class);
                        }
                        // Finishing the host after any of these routes stops Back from returning
                        // to the login screen.
                        activity.finish();
                    }
                }
            } else {
                // On failure only the message text is shown, and the form stays filled.
                ToastUtil.showToast(activity, (String) obj[2], Toast.LENGTH_SHORT);
            }
        }
    };

    @OnClick(R.id.fragment_login_forget_pwd_tv)
    public void forgetPwdOnclick() {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        activity.startActivity(intent);
    }

}
