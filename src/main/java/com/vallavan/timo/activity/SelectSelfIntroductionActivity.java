/*
 * Collects three profile choices (a lifestyle value, a net-assets band and an annual-income band)
 * from lists held in configBean, each picked in a full-screen popup list, and submits them
 * together. Each row's click handler opens popup with its list and a listener that stores the
 * chosen value code in a selection field and shows its label. The Next button posts the three
 * codes, and handler then fetches the user record, saves it and moves on to
 * SelectLastStepActivity. If the stored user already has all three fields filled, the screen
 * forwards straight on and closes; it also closes on a payment-authentication success broadcast.
 */
package com.vallavan.timo.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindString;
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

public class SelectSelfIntroductionActivity extends BaseActivity implements AdapterView.OnItemClickListener, NoticeObserver.Observer {

    @BindView(R.id.activity_select_expect_tv)
    public TextView expectTv;
    @BindView(R.id.activity_select_expect_more_img)
    public ImageView expectMoreImg;
    @BindView(R.id.activity_select_net_assets_rl)
    public RelativeLayout netAssetsRl;
    @BindView(R.id.activity_select_net_assets_tv)
    public TextView netAssetsTv;
    @BindView(R.id.activity_select_net_assets_more_img)
    public ImageView netAssetsMoreImg;
    @BindView(R.id.activity_select_annual_income_rl)
    public RelativeLayout annualIncomeRl;
    @BindView(R.id.activity_select_annual_income_tv)
    public TextView annualIncomeTv;
    @BindView(R.id.activity_select_annual_income_more_img)
    public ImageView annualIncomeMoreImg;
    @BindView(R.id.activity_select_self_introduction_next_tv)
    public TextView nextTv;

    @BindColor(R.color.gray_background)
    public int grayBackgroundColor;
    @BindColor(R.color.white)
    public int whiteColor;

    @BindString(R.string.net_assets)
    public String assetsStr;
    @BindString(R.string.annual_income)
    public String incomeStr;

    /**
     * Which list the activity's own onItemClick applies a row to: true after the net-assets row is
     * tapped, false after the annual-income row.
     */
    private boolean isAssetsPop;

    /**
     * Value codes of the current choices; an empty string means nothing has been picked yet, and
     * nextOnclick refuses to submit until all three pass TextUtil.isValidate.
     */
    private String expectSelectI = "";
    private String assetsSelectI = "";
    private String incomeSelectI = "";

    /**
     * Option lists taken from configBean in initView; each stays null when configBean or its
     * matching list is absent.
     */
    private List<SelectConfigBean.ValueBean> expectList;
    private List<SelectConfigBean.ValueBean> assetsList;
    private List<SelectConfigBean.ValueBean> incomeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, so anything the base class does with
        // the view hierarchy already sees this screen's views.
        setContentView(R.layout.activity_select_self_introduction);
        super.onCreate(savedInstanceState);
        // Returning here skips observer registration and list setup, since the activity has
        // already been finished.
        if (checkIsEdit()) return;
        initStatLinear();
        initView();
    }

    /**
     * Returns true, after opening SelectLastStepActivity and finishing, when lifestyle, assets and
     * annual_income on the stored user all pass TextUtil.isValidateNot0; otherwise the screen is
     * shown normally.
     */
    private boolean checkIsEdit() {
        if (TextUtil.isValidateNot0(userBean.user.lifestyle) && TextUtil.isValidateNot0(userBean.user.assets) && TextUtil.isValidateNot0(userBean.user.annual_income)) {
            intentActivity(this, SelectLastStepActivity.class);
            finish();
            return true;
        }
        return false;
    }

    private void initView() {
        // Registered here and removed in onDestroy so update can close this screen on a broadcast.
        NoticeObserver.getInstance().addObserver(this);
        if (null != configBean && null != configBean.lifestyle) {
            expectList = configBean.lifestyle;
        }
        if (null != configBean && null != configBean.assets) {
            assetsList = configBean.assets;
        }
        if (null != configBean && null != configBean.annual_income) {
            incomeList = configBean.annual_income;
        }
    }

    @OnClick(R.id.activity_select_expect_rl)
    public void expectOnclick() {
        // The chosen value code goes to expectSelectI and its label to expectTv.
        popup(getString(R.string.lifestyle), expectList, new SelectSelfIntroductionActivity.OnValueSelectedListener() {
            @Override
            public void onValueSelected(String value, String text) {
                expectSelectI = value;
                expectTv.setText(text);
            }
        });
    }

    @OnClick(R.id.activity_select_net_assets_rl)
    public void netAssetsOnclick() {
        // Without a loaded assets list there is nothing to show, so the tap is ignored; the flag
        // is set before the popup opens so onItemClick knows which list it is for.
        if (null == assetsList) return;
        isAssetsPop = true;
        popup(assetsStr, assetsList, new SelectSelfIntroductionActivity.OnValueSelectedListener() {
            @Override
            public void onValueSelected(String value, String text) {
                assetsSelectI = value;
                netAssetsTv.setText(text);
            }
        });
    }

    @OnClick(R.id.activity_select_annual_income_rl)
    public void annualIncomeOnclick() {
        // Same guard as the net-assets row; clearing the flag points onItemClick at the income
        // list.
        if (null == incomeList) return;
        isAssetsPop = false;
        popup(incomeStr, incomeList, new SelectSelfIntroductionActivity.OnValueSelectedListener() {
            @Override
            public void onValueSelected(String value, String text) {
                incomeSelectI = value;
                annualIncomeTv.setText(text);
            }
        });
    }

    @OnClick(R.id.activity_select_self_introduction_next_tv)
    public void nextOnclick() {
        // Does nothing until all three codes are set; the request carries what-code 11, and its
        // reply reaches handler, which starts the follow-up user fetch.
        if (!TextUtil.isValidate(expectSelectI) || !TextUtil.isValidate(assetsSelectI) || !TextUtil.isValidate(incomeSelectI))
            return;
        LoadDialog.show(context);
        JsonUtils.updateLifestyleAndAssetsAndIncome(this, userBean.token, expectSelectI, assetsSelectI, incomeSelectI, 11, null, handler);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies arriving after the activity began finishing are dropped, so no dialog or
            // toast is touched on a closing screen.
            if (isFinishing()) {
                return;
            }
            LoadDialog.dismiss(context);
            Object[] obj = (Object[]) msg.obj;
            String success = (String) obj[1];

            if (success.equals("1")) {
                switch (msg.what) {
                    // Step one of a two-step chain: after the update succeeds the loading dialog
                    // is shown again and the user record is fetched with what-code 22.
                    case 11:
                        //完善资料成功
                        ToastUtil.showToast(context, (String) obj[2], Toast.LENGTH_SHORT);
                        LoadDialog.show(context);
                        JsonUtils.myUserInfo(context, userBean.token, 22, null, handler);
                        break;
                    case 22:
                        // Step two: the first user in the list replaces userBean.user, is saved,
                        // and userBean is reloaded from storage before moving on; a null or empty
                        // list leaves the screen where it is.
                        List<UserBean.User> userList = (List<UserBean.User>) obj[0];
                        if (null != userList && userList.size() > 0) {
                            userBean.user = userList.get(0);
                            UserInfoUtil.saveUserBean(context, userBean);
                            userBean = UserInfoUtil.getUserBean(context);
                            intentActivity(SelectLastStepActivity.class);
                        }
                        break;
                }
            } else {
                // Any flag other than "1", from either step, just shows the server's message and
                // stops the chain.
                ToastUtil.showToast(context, (String) obj[2], Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sets the label and code for whichever list isAssetsPop names, taking row position - 1 as
        // the index, then enables Next with the solid red background only when the other two codes
        // are also set, and otherwise disables it with the light red one.
        if (isAssetsPop) {
            netAssetsTv.setText(assetsList.get(position - 1).text);
            assetsSelectI = assetsList.get(position - 1).value;

            if (!TextUtil.isValidate(expectSelectI) || !TextUtil.isValidate(incomeSelectI)) {
                nextTv.setEnabled(false);
                nextTv.setBackground(getResources().getDrawable(R.drawable.shape_light_red_1_23dp));
            } else {
                nextTv.setEnabled(true);
                nextTv.setBackground(getResources().getDrawable(R.drawable.shape_red_1_23dp));
            }
        } else {
            annualIncomeTv.setText(incomeList.get(position - 1).text);
            incomeSelectI = incomeList.get(position - 1).value;

            if (!TextUtil.isValidate(expectSelectI) || !TextUtil.isValidate(assetsSelectI)) {
                nextTv.setEnabled(false);
                nextTv.setBackground(getResources().getDrawable(R.drawable.shape_light_red_1_23dp));
            } else {
                nextTv.setEnabled(true);
                nextTv.setBackground(getResources().getDrawable(R.drawable.shape_red_1_23dp));
            }
        }

        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the base teardown keeps the singleton notifier from holding this
        // activity after destroy.
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public <T> void update(String method, T object) {
        // The only broadcast acted on; every other method name is ignored.
        if (method.equals("authentication_pay_success")) {
            finish();
        }
    }

    /**
     * Callback for popup: value is the code stored for submission, text the label shown on the
     * row.
     */
    public interface OnValueSelectedListener {
        void onValueSelected(String value, String text);
    }

    /**
     * Builds and shows a new full-screen PopupWindow on each call and stores it in popupWindow,
     * which the item handlers dismiss after a pick.
     */
    public void popup(String title, final List<SelectConfigBean.ValueBean> valueList, final OnValueSelectedListener selectedListener) {
        View parentView = LayoutInflater.from(context).inflate(R.layout.pop_view_choose_place, null);
        TextView titleTv = (TextView) parentView.findViewById(R.id.pop_view_choose_place_title_tv);
        titleTv.setText(title);
        XListView listView = (XListView) parentView.findViewById(R.id.pop_view_choose_listView);
        // Pull-to-refresh and load-more are turned off, so the list only shows the given options.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are shifted by one: the row at position 1 maps to valueList index
                // 0. The listener updates the matching field and label first, so the check below
                // sees the new choice.
                selectedListener.onValueSelected(valueList.get(position - 1).value, valueList.get(position - 1).text);

                // Next is enabled only once all three codes are set; for example, picking assets
                // after lifestyle but before income leaves it disabled.
                if (!TextUtil.isValidate(expectSelectI) || !TextUtil.isValidate(assetsSelectI) || !TextUtil.isValidate(incomeSelectI)) {
                    nextTv.setEnabled(false);
                } else {
                    nextTv.setEnabled(true);
                }

                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        listView.setAdapter(new ChooseSelectListAdapter(this, valueList));
        // MATCH_PARENT in both directions makes the popup cover the screen, and the final true
        // makes it focusable so it receives touches and the back key.
        popupWindow = new PopupWindow(parentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setContentView(parentView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);

        // A background drawable is set so that outside touches and the back key can dismiss the
        // window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //pop出现的位置
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_choose_place, null);
        // Placed at the top-left corner with no gravity; with its full-screen size this shows it
        // over the whole window.
        popupWindow.showAtLocation(rootview, Gravity.NO_GRAVITY, 0, 0);
        parentView.setFocusable(true);
        parentView.setFocusableInTouchMode(true);

    }

}
