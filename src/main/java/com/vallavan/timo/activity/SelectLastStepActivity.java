/*
 * Lets the user enter a personality signature, a self-introduction and dating goals, then submits
 * them and continues into the real-name authentication flow. Three text watchers keep the confirm
 * button enabled only while all three fields have text. They also show a live character counter
 * and a too-short hint for the two long fields. Server replies come back through one handler as a
 * chain of request codes: 12 (submit), then 53 (authentication switch), then either opening
 * AuthenticationActivity or 54 (mark authenticated) and 22 (refresh user). The final broadcast of
 * "authentication_pay_success" reaches update() and closes this screen.
 */
package com.vallavan.timo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.vallavan.timo.R;
import com.vallavan.timo.bean.AuthenticationSwitchBean;
import com.vallavan.timo.bean.UserBean;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.NoticeObserver;
import com.vallavan.timo.util.TextUtil;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.util.UserInfoUtil;
import com.vallavan.timo.view.LoadDialog;

import java.util.List;

/**
 * 选择最后一步
 */

public class SelectLastStepActivity extends BaseActivity implements NoticeObserver.Observer {

    //个性签名编辑框
    @BindView(R.id.activity_select_last_step_personality_signature_edt)
    public EditText personalitySignatureEdt;
    //自我介绍编辑框
    @BindView(R.id.activity_select_last_step_self_introduction_edt)
    public EditText selfIntroductionEdt;
    //约会目的编辑框
    @BindView(R.id.activity_select_last_step_dating_goals_edt)
    public EditText datingGoalsEdt;
    //确定按钮
    @BindView(R.id.activity_select_last_step_sure_tv)
    public TextView sureTv;
    //自我介绍提示
    @BindView(R.id.activity_select_last_step_self_introduction_ll)
    public LinearLayout selfIntroductionLl;
    //自我介绍字数不足提示
    @BindView(R.id.activity_select_last_step_self_introduction_hint_tv)
    public TextView selfIntroductionHintTv;
    //自我介绍字数
    @BindView(R.id.activity_select_last_step_self_introduction_tv)
    public TextView selfIntroductionTv;
    //约会目的提示
    @BindView(R.id.activity_select_last_step_dating_goals_ll)
    public LinearLayout datingGoalsLl;
    //约会目的字数不足提示
    @BindView(R.id.activity_select_last_step_dating_goals_hint_tv)
    public TextView datingGoalsHintTv;
    //约会目的字数
    @BindView(R.id.activity_select_last_step_dating_goals_tv)
    public TextView datingGoalsTv;
    //字数
    @BindString(R.string.number_of_words)
    public String wordsStr;
    //自我介绍
    @BindString(R.string.self_introduction)
    public String selfIntroductionStr;
    //约会目的
    @BindString(R.string.dating_goals)
    public String datingGoalsStr;
    //太短提示
    @BindString(R.string.edt_so_short_hint)
    public String soShortStr;

    //实名认证开关
    private String authenticationSwitch;
    //资料是否完整
    private boolean isDataComplete = false;

    /**
     * When the profile already holds all three texts, checkIsEdit skips the submit step and starts
     * at request 53.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Pan mode shifts the window so the focused edit box stays above the soft keyboard instead
        // of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_select_last_step);
        // initView runs after this and uses the bound EditText fields, so they must be set by the
        // time super.onCreate returns.
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        // 初始化控件
        initView();
        //检查是否是编辑
        checkIsEdit();
    }

    /**
     * 检查是否是编辑
     */
    private void checkIsEdit() {
        // All three stored profile texts are present, so the screen is treated as an edit of
        // completed data rather than a first fill.
        if (TextUtil.isValidate(userBean.user.signature)
                && TextUtil.isValidate(userBean.user.dating_goals)
                && TextUtil.isValidate(userBean.user.introduction)) {
            //如果是编辑 先找有没有实名认证开关
            LoadDialog.show(context);
            // The flag makes a reply of switch "1" open AuthenticationActivity and finish at once,
            // instead of first refreshing user info with request 22.
            isDataComplete = true;
            JsonUtils.getAuthenticationSwitch(context, 53, null, handler);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Registration lets update() receive the broadcast from case 22. It is paired with
        // removeObserver in onDestroy, so the shared observer list does not keep this finished
        // activity.
        NoticeObserver.getInstance().addObserver(this);
        personalitySignatureEdt.addTextChangedListener(personalitySignatureTextWatcher);
        selfIntroductionEdt.addTextChangedListener(selfIntroductionTextWatcher);
        datingGoalsEdt.addTextChangedListener(datingGoalsTextWatcher);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NoticeObserver.getInstance().removeObserver(this);
    }

    /**
     * 个性签名输入监听
     */
    private TextWatcher personalitySignatureTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button is enabled only when this field is non-empty and the other two pass
            // TextUtil.isValidate. The same rule is repeated in the other two watchers, so
            // whichever field changes last decides the state.
            if (s.length() > 0) {
                if (TextUtil.isValidate(selfIntroductionEdt.getText().toString())
                        && TextUtil.isValidate(datingGoalsEdt.getText().toString())) {
                    sureTv.setEnabled(true);
                } else {
                    sureTv.setEnabled(false);
                }
            } else {
                sureTv.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 自我介绍输入监听
     */
    private TextWatcher selfIntroductionTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                if (TextUtil.isValidate(personalitySignatureEdt.getText().toString())
                        && TextUtil.isValidate(datingGoalsEdt.getText().toString())) {
                    sureTv.setEnabled(true);
                } else {
                    sureTv.setEnabled(false);
                }
                // The counter box is shown on the first typed character, and the empty branch
                // below does not hide it again.
                selfIntroductionLl.setVisibility(View.VISIBLE);
                // Under 15 characters the too-short hint is shown. For example, 14 characters show
                // it and 15 hide it, matching the check in sureOnclick.
                if (s.length() < 15) {
                    selfIntroductionHintTv.setVisibility(View.VISIBLE);
                } else {
                    selfIntroductionHintTv.setVisibility(View.GONE);
                }
                // Typing 20 characters shows "20/4000 " followed by wordsStr.
                selfIntroductionTv.setText(s.length() + "/4000 " + wordsStr);
            } else {
                sureTv.setEnabled(false);
                selfIntroductionHintTv.setVisibility(View.GONE);
                selfIntroductionTv.setText(s.length() + "/4000 " + wordsStr);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 约会目的输入监听
     */
    private TextWatcher datingGoalsTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                if (TextUtil.isValidate(personalitySignatureEdt.getText().toString())
                        && TextUtil.isValidate(selfIntroductionEdt.getText().toString())) {
                    sureTv.setEnabled(true);
                } else {
                    sureTv.setEnabled(false);
                }
                // Same rules as the self-introduction watcher: the box is shown on first input,
                // the hint is shown below 15 characters, and the counter reads length over 4000.
                datingGoalsLl.setVisibility(View.VISIBLE);
                if (s.length() < 15) {
                    datingGoalsHintTv.setVisibility(View.VISIBLE);
                } else {
                    datingGoalsHintTv.setVisibility(View.GONE);
                }
                datingGoalsTv.setText(s.length() + "/4000 " + wordsStr);
            } else {
                sureTv.setEnabled(false);
                datingGoalsHintTv.setVisibility(View.GONE);
                datingGoalsTv.setText(s.length() + "/4000 " + wordsStr);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @OnClick(R.id.activity_select_last_step_sure_tv)
    public void sureOnclick() {
        // Whitespace-only input is rejected here without a message, because the watchers count raw
        // length and can leave the button enabled for it.
        if (TextUtils.isEmpty(personalitySignatureEdt.getText().toString().trim())
                || TextUtils.isEmpty(selfIntroductionEdt.getText().toString().trim())
                || TextUtils.isEmpty(datingGoalsEdt.getText().toString().trim())) {
            return;
        }
        // The length test uses the untrimmed text. For example, 14 characters show the
        // self-introduction name plus the too-short text and stop the submit.
        if (TextUtil.isValidate(selfIntroductionEdt.getText().toString())
                && selfIntroductionEdt.getText().toString().length() < 15) {
            ToastUtil.showToast(context, selfIntroductionStr + soShortStr, Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtil.isValidate(datingGoalsEdt.getText().toString())
                && datingGoalsEdt.getText().toString().length() < 15) {
            ToastUtil.showToast(context, datingGoalsStr + soShortStr, Toast.LENGTH_SHORT);
            return;
        }
        LoadDialog.show(context);
        // Request code 12 routes the reply to the case 12 branch of handler, which chains on to
        // the authentication switch query.
        JsonUtils.updateSignatureIntroductionDatingGoals(this, userBean.token,
                personalitySignatureEdt.getText().toString(), selfIntroductionEdt.getText().toString(),
                datingGoalsEdt.getText().toString(), 12, null, handler);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the activity has started finishing are dropped, so no
            // dialog or toast is shown on a closing window.
            if (isFinishing())
                return;
            // The loading dialog is closed for every reply, and each branch that fires a further
            // request shows it again.
            LoadDialog.dismiss(context);
            // Reply layout as read here: obj[0] is the payload, obj[1] is the status, where "1"
            // means success, and obj[2] is the server message.
            Object[] obj = (Object[]) msg.obj;
            if (((String) obj[1]).equals("1")) {
                switch (msg.what) {
                    case 12:
                        ToastUtil.showToast(context, (String) obj[2], Toast.LENGTH_SHORT);
                        LoadDialog.show(context);
                        JsonUtils.getAuthenticationSwitch(context, 53, null, handler);
                        break;
                    case 53:
                        List<AuthenticationSwitchBean> authenticationSwitchBeanList = (List<AuthenticationSwitchBean>) obj[0];
                        // An empty or missing switch list ends the chain here with no navigation,
                        // leaving the user on this screen.
                        if (authenticationSwitchBeanList != null && authenticationSwitchBeanList.size() > 0) {
                            authenticationSwitch = authenticationSwitchBeanList.get(0).authentication_switch;
                            // A switch of "1" means authentication is required. Any other value,
                            // or null, takes the branch that marks the user authenticated through
                            // request 54.
                            if (authenticationSwitch != null && authenticationSwitch.equals("1")) {
                                if (isDataComplete) {
                                    intentActivity(AuthenticationActivity.class);
                                    finish();
                                } else {
                                    LoadDialog.show(context);
                                    JsonUtils.myUserInfo(context, userBean.token, 22, null, handler);
                                }
                            } else {
                                LoadDialog.show(context);
                                JsonUtils.setAuthenticationSuccess(context, userBean.token, 54, null, handler);
                            }
                        }
                        break;
                    case 54:
                        LoadDialog.show(context);
                        JsonUtils.myUserInfo(context, userBean.token, 22, null, handler);
                        break;
                    case 22:
                        // The fetched user replaces the cached one, is saved, and is then read
                        // back from storage, so userBean matches what was persisted.
                        List<UserBean.User> userList = (List<UserBean.User>) obj[0];
                        if (userList != null && userList.size() > 0) {
                            userBean.user = userList.get(0);
                            UserInfoUtil.saveUserBean(context, userBean);
                            userBean = UserInfoUtil.getUserBean(context);
                            // The switch value stored in case 53 decides the final step: open the
                            // authentication screen, or announce success to all observers.
                            if (authenticationSwitch != null && authenticationSwitch.equals("1")) {
                                intentActivity(AuthenticationActivity.class);
                            } else {
                                ToastUtil.showToast(context, getResources().getString(R.string.authentication_success), Toast.LENGTH_LONG);
                                // This broadcast also reaches this activity's own update(), which
                                // finishes it.
                                NoticeObserver.getInstance().notifyObservers("authentication_pay_success", "");
                            }
                        }
                        break;
                }
            } else {
                ToastUtil.showToast(context, (String) obj[2], Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    public <T> void update(String key, T value) {
        // Only this key closes the screen. Other notifications are ignored.
        if (key.equals("authentication_pay_success")) {
            finish();
        }
    }
}
