/*
 * Collects education, marriage, children, smoking and drinking choices plus an occupation, submits
 * them, refreshes the stored user and opens SelectSelfIntroductionActivity. If the stored user
 * already has all six values, onCreate forwards straight to that screen and skips setup. Each
 * choice comes from a full-screen popup list built from the inherited configBean; the popup
 * callback stores the option's value in a *SelectI field and shows its text. The popup and the
 * occupation text watcher both recompute whether the next button is enabled, and nextOnclick
 * repeats the check before sending request 10, whose success leads to request 22.
 */
package com.vallavan.timo.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.vallavan.timo.R;
import com.vallavan.timo.adapter.ChooseSelectListAdapter;
import com.vallavan.timo.bean.SelectConfigBean;
import com.vallavan.timo.bean.UserBean;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.NoticeObserver;
import com.vallavan.timo.util.TextUtil;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.util.UserInfoUtil;
import com.vallavan.timo.view.LoadDialog;
import com.vallavan.timo.view.XListView;

import java.util.List;

public class SelectEducationalLevelActivity extends BaseActivity implements NoticeObserver.Observer {

    @BindView(R.id.activity_select_educational_level_tv)
    public TextView educationalLevelTv;
    @BindView(R.id.activity_select_educational_level_more_img)
    public ImageView educationalLevelMoreImg;
    @BindView(R.id.activity_select_educational_level_rl)
    public RelativeLayout educationalLevelRl;
    @BindView(R.id.activity_select_marriage_tv)
    public TextView marriageTv;
    @BindView(R.id.activity_select_marriage_more_img)
    public ImageView marriageMoreImg;
    @BindView(R.id.activity_select_marriage_rl)
    public RelativeLayout marriageRl;
    @BindView(R.id.activity_select_children_tv)
    public TextView childrenTv;
    @BindView(R.id.activity_select_children_more_img)
    public ImageView childrenMoreImg;
    @BindView(R.id.activity_select_children_rl)
    public RelativeLayout childrenRl;
    @BindView(R.id.activity_select_smoke_tv)
    public TextView smokeTv;
    @BindView(R.id.activity_select_smoke_more_img)
    public ImageView smokeMoreImg;
    @BindView(R.id.activity_select_smoke_rl)
    public RelativeLayout smokeRl;
    @BindView(R.id.activity_select_drink_tv)
    public TextView drinkTv;
    @BindView(R.id.activity_select_drink_more_img)
    public ImageView drinkMoreImg;
    @BindView(R.id.activity_select_drink_rl)
    public RelativeLayout drinkRl;
    @BindView(R.id.activity_select_occupation_edt)
    public EditText occupationEdt;
    @BindView(R.id.activity_select_educational_level_next_tv)
    public TextView nextTv;

    @BindColor(R.color.white)
    public int whiteColor;
    @BindColor(R.color.gray_background)
    public int grayBackgroundColor;

    /**
     * Value codes of the chosen options; the empty string means nothing has been chosen yet and
     * blocks submission.
     */
    private String eduSelectI = "";
    private String marriageSelectI = "";
    private String childrenSelectI = "";
    private String smokeSelectI = "";
    private String drinkSelectI = "";

    /**
     * Option lists taken from configBean in initView; a list left null makes its row's click do
     * nothing.
     */
    private List<SelectConfigBean.ValueBean> eduList;
    private List<SelectConfigBean.ValueBean> marriageList;
    private List<SelectConfigBean.ValueBean> childrenList;
    private List<SelectConfigBean.ValueBean> smokeList;
    private List<SelectConfigBean.ValueBean> drinkList;

    /**
     * Routes replies by request code in msg.what; msg.obj is an Object array with the payload at
     * 0, a status code string at 1 and a message text at 2, and only status "1" counts as success.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            LoadDialog.dismiss(context);
            Object[] objArray = (Object[]) msg.obj;
            String code = (String) objArray[1];
            List<UserBean.User> userList;
            if (code.equals("1")) {
                switch (msg.what) {
                    // Shows the server's message, then fetches the full user record with code 22
                    // so the saved profile includes the new values.
                    case 10:  // 修改教育水平
                        ToastUtil.showToast(context, (String) objArray[2], Toast.LENGTH_SHORT);
                        LoadDialog.show(context);
                        JsonUtils.myUserInfo(context, userBean.token, 22, null, handler);
                        break;
                    case 22:
                        userList = (List<UserBean.User>) objArray[0];
                        // With an empty or null list, nothing is saved and no navigation happens;
                        // the dialog was already dismissed at the top of handleMessage.
                        if (userList != null && userList.size() > 0) {
                            userBean.user = userList.get(0);
                            UserInfoUtil.saveUserBean(context, userBean);
                            userBean = UserInfoUtil.getUserBean(context);
                            intentActivity(SelectSelfIntroductionActivity.class);
                        }
                        break;
                }
            } else {
                ToastUtil.showToast(context, (String) objArray[2], Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_select_educational_level);
        super.onCreate(savedInstanceState);
        // Setup is skipped when checkIsEdit has already moved on, so no observer or text watcher
        // is registered.
        if (checkIsEdit()) {
            return;
        }
        initStatLinear();
        initView();
    }

    /**
     * Reads the inherited userBean, which must hold a user; returns true after starting the next
     * screen and finishing this one.
     */
    private boolean checkIsEdit() {
        // The five choice fields are checked with isValidateNot0, and career only with isValidate.
        if (TextUtil.isValidateNot0(userBean.user.education) && TextUtil.isValidateNot0(userBean.user.marriage)
                && TextUtil.isValidateNot0(userBean.user.child) && TextUtil.isValidateNot0(userBean.user.smoke)
                && TextUtil.isValidateNot0(userBean.user.drink) && TextUtil.isValidate(userBean.user.career)) {
            intentActivity(this, SelectSelfIntroductionActivity.class);
            finish();
            return true;
        }
        return false;
    }

    private void initView() {
        NoticeObserver.getInstance().addObserver(this);
        occupationEdt.addTextChangedListener(textWatcher);

        // configBean is inherited and may be null; each list reference is taken only when present.
        if (configBean != null && configBean.education != null) {
            eduList = configBean.education;
        }
        if (configBean != null && configBean.marriage != null) {
            marriageList = configBean.marriage;
        }
        if (configBean != null && configBean.child != null) {
            childrenList = configBean.child;
        }
        if (configBean != null && configBean.smoke != null) {
            smokeList = configBean.smoke;
        }
        if (configBean != null && configBean.drink != null) {
            drinkList = configBean.drink;
        }
    }

    @Override
    protected void onDestroy() {
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @OnClick(R.id.activity_select_educational_level_rl)
    public void educationalLevelOnclick() {
        if (eduList != null) {
            // The listener updates only this row's field and label; popup then rechecks the button
            // itself.
            popup(getString(R.string.educational_level), eduList, new OnValueSelectedListener() {
                @Override
                public void onValueSelected(String value, String text) {
                    eduSelectI = value;
                    educationalLevelTv.setText(text);
                }
            });
        }
    }

    @OnClick(R.id.activity_select_marriage_rl)
    public void marriageOnclick() {
        if (marriageList != null) {
            popup(getString(R.string.marriage), marriageList, new OnValueSelectedListener() {
                @Override
                public void onValueSelected(String value, String text) {
                    marriageSelectI = value;
                    marriageTv.setText(text);
                }
            });
        }
    }

    @OnClick(R.id.activity_select_children_rl)
    public void childrenOnclick() {
        if (childrenList != null) {
            popup(getString(R.string.children), childrenList, new OnValueSelectedListener() {
                @Override
                public void onValueSelected(String value, String text) {
                    childrenSelectI = value;
                    childrenTv.setText(text);
                }
            });
        }
    }

    @OnClick(R.id.activity_select_smoke_rl)
    public void smokeOnclick() {
        if (smokeList != null) {
            popup(getString(R.string.is_smoke), smokeList, new OnValueSelectedListener() {
                @Override
                public void onValueSelected(String value, String text) {
                    smokeSelectI = value;
                    smokeTv.setText(text);
                }
            });
        }
    }

    @OnClick(R.id.activity_select_drink_rl)
    public void drinkOnclick() {
        if (drinkList != null) {
            popup(getString(R.string.is_drink), drinkList, new OnValueSelectedListener() {
                @Override
                public void onValueSelected(String value, String text) {
                    drinkSelectI = value;
                    drinkTv.setText(text);
                }
            });
        }
    }

    @OnClick(R.id.activity_select_educational_level_next_tv)
    public void nextOnclick() {
        // Same rule as the popup check, including the trimmed occupation, so a whitespace-only
        // occupation is rejected here even though the text watcher enables the button for it.
        if (!TextUtil.isValidate(eduSelectI) || !TextUtil.isValidate(marriageSelectI) || !TextUtil.isValidate(childrenSelectI)
                || !TextUtil.isValidate(smokeSelectI) || !TextUtil.isValidate(drinkSelectI)
                || !TextUtil.isValidate(occupationEdt.getText().toString().trim())) {
            return;
        }
        // Sends the untrimmed occupation text; request code 10 selects the first handler case.
        JsonUtils.updateEducationalLevel(SelectEducationalLevelActivity.this, userBean.token, eduSelectI, marriageSelectI, childrenSelectI,
                smokeSelectI, drinkSelectI, occupationEdt.getText().toString(), 10, null, handler);
    }

    /**
     * Only "authentication_pay_success" is handled, and it closes this screen.
     */
    @Override
    public <T> void update(String what, T data) {
        if (what.equals("authentication_pay_success")) {
            finish();
        }
    }

    /**
     * Only onTextChanged acts; it enables the button when the occupation has text and all five
     * choices are made.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Uses the raw length, so any character, even a space, counts as text here.
            if (charSequence.length() > 0) {
                if (TextUtil.isValidate(eduSelectI) && TextUtil.isValidate(marriageSelectI)
                        && TextUtil.isValidate(childrenSelectI) && TextUtil.isValidate(smokeSelectI)
                        && TextUtil.isValidate(drinkSelectI)) {
                    nextTv.setEnabled(true);
                } else {
                    nextTv.setEnabled(false);
                }
            } else {
                nextTv.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Builds and shows a new full-screen popup on each call, storing it in the inherited
     * popupWindow field so the item click can dismiss it.
     */
    public void popup(String title, List<SelectConfigBean.ValueBean> valueBeanList, OnValueSelectedListener selectedListener) {
        View content = LayoutInflater.from(context).inflate(R.layout.pop_view_choose_place, null);
        TextView titleTv = content.findViewById(R.id.pop_view_choose_place_title_tv);
        titleTv.setText(title);
        XListView listView = content.findViewById(R.id.pop_view_choose_listView);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i maps to valueBeanList index i - 1, so the first option sits at list
                // position 1; the listener runs first so the check below sees the new selection.
                selectedListener.onValueSelected(valueBeanList.get(i - 1).value, valueBeanList.get(i - 1).text);
                if (TextUtil.isValidate(eduSelectI) && TextUtil.isValidate(marriageSelectI)
                        && TextUtil.isValidate(childrenSelectI) && TextUtil.isValidate(smokeSelectI)
                        && TextUtil.isValidate(drinkSelectI) && TextUtil.isValidate(occupationEdt.getText().toString().trim())) {
                    nextTv.setEnabled(true);
                } else {
                    nextTv.setEnabled(false);
                }
                // Dismisses whichever window is currently stored in popupWindow.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        ChooseSelectListAdapter adapter = new ChooseSelectListAdapter(this, valueBeanList);
        listView.setAdapter(adapter);

        // popupWindow铺满整个屏幕
        int w = ViewGroup.LayoutParams.MATCH_PARENT;
        int h = ViewGroup.LayoutParams.MATCH_PARENT;
        // The fourth constructor argument makes the window focusable, which the list needs in
        // order to receive touches and keys.
        popupWindow = new PopupWindow(content, w, h, true);
        popupWindow.setContentView(content);
        // 使其聚集，要想监听菜单里控件的事件就必须要调用此方法
        popupWindow.setFocusable(true);
        // 设置popupWindow外部可点击
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        // A background drawable lets outside touches and the back key dismiss the window on
        // platform versions that need one for that.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 防止虚拟软键盘被弹出菜单遮住
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_choose_place, null);
        // Shown at the top-left corner with no gravity; with match-parent size, it covers the
        // whole screen.
        popupWindow.showAtLocation(rootview, Gravity.NO_GRAVITY, 0, 0);

        content.setFocusable(true);
        content.setFocusableInTouchMode(true);
    }

    /**
     * Receives the chosen option's value, which is stored and submitted, and its text, which is
     * displayed.
     */
    public interface OnValueSelectedListener {
        void onValueSelected(String value, String text);
    }
}
