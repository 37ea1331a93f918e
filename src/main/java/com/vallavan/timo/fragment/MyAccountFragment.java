/*
 * Shows the logged-in user's profile on an account page and sends its taps to other screens.
 * onCreateView binds the views, then initView registers with NoticeObserver, shows a loading
 * dialog and requests user info with code 22. The handler stores the first returned user in the
 * shared BaseActivity.userBean, saves it, reads it back and calls initData, which fills the views
 * from that bean. update repeats the request after payment notices. onDestroyView unbinds and
 * unregisters; after that the handler drops replies because headImg is null.
 */
package com.vallavan.timo.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vallavan.timo.R;
import com.vallavan.timo.activity.BaseActivity;
import com.vallavan.timo.activity.HelpActivity;
import com.vallavan.timo.activity.ImprovePersonalDataActivity;
import com.vallavan.timo.activity.LoginActivity;
import com.vallavan.timo.activity.MainActivity;
import com.vallavan.timo.activity.SelectHeightAndWeightActivity;
import com.vallavan.timo.activity.SettingActivity;
import com.vallavan.timo.activity.UpdateVipActivity;
import com.vallavan.timo.app.App;
import com.vallavan.timo.bean.UserBean;
import com.vallavan.timo.util.GlideUtils;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.NoticeObserver;
import com.vallavan.timo.util.TextUtil;
import com.vallavan.timo.util.TimeRender;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.util.UserInfoUtil;
import com.vallavan.timo.view.LoadDialog;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

import java.util.List;

/**
 * The unchecked suppression covers casting an element of msg.obj to List<UserBean.User> in the
 * handler.
 */
@SuppressWarnings("unchecked")
public class MyAccountFragment extends Fragment implements NoticeObserver.Observer {
    /**
     * Returned by ButterKnife.bind; onDestroyView uses it to set the bound views back to null.
     */
    private Unbinder unbinder;

    @BindView(R.id.fragment_my_account_head_img)
    public ImageView headImg;

    @BindView(R.id.fragment_my_account_member_age_and_place_tv)
    public TextView memberAgeAndPlaceTv;

    @BindView(R.id.fragment_my_account_number_of_days_tv)
    public TextView numberOfDaysTv;

    @BindView(R.id.fragment_my_account_name_tv)
    public TextView nameTv;

    @BindView(R.id.fragment_my_account_sex_img)
    public ImageView sexImg;

    @BindView(R.id.fragment_my_account_age_tv)
    public TextView ageTv;

    @BindView(R.id.tv_auth_and_vip)
    public TextView vipStatusTv;

    @BindDrawable(R.drawable.icon_wrz)
    public Drawable wrzDrawable;

    @BindDrawable(R.drawable.icon_upgrade_vip)
    public Drawable upgradeVipDrawable;

    @BindDrawable(R.drawable.icon_xf)
    public Drawable xfDrawable;

    /**
     * Prefix of the VIP expiry text: advancedMaturityStr + "12" + dayStr for 12 days left.
     */
    @BindString(R.string.advanced_maturity)
    public String advancedMaturityStr;

    @BindString(R.string.day)
    public String dayStr;

    @BindString(R.string.less_than_one_day)
    public String lessThanOneDayStr;

    /**
     * Host cast to MainActivity in initView; the handler and every click method use it, so the
     * fragment requires a MainActivity host.
     */
    private MainActivity activity;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_account_new, null);

        // Binding must come before initView, because the handler's headImg check and initData
        // depend on bound views.
        unbinder = ButterKnife.bind(this, view);

        initView();

        return view;
    }

    private void initView() {
        // Paired with removeObserver in onDestroyView, so each created view registers once.
        NoticeObserver.getInstance().addObserver(this);

        activity = (MainActivity) getActivity();

        LoadDialog.show(activity);

        refreshRequest();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Responses that arrive while the activity finishes, or after this page's views were
            // unbound (another tab replaced it), are dropped, including the dialog dismissal.
            if (activity.isFinishing() || headImg == null) {
                return;
            }
            LoadDialog.dismiss(activity);

            // As read here, element 0 is the payload, element 1 a status string and element 2 a
            // message to show on failure.
            Object object[] = (Object[]) msg.obj;
            // Status "1" means success; any other status shows element 2 as a short toast.
            if (object[1].equals("1")) {
                switch (msg.what) {
                    // 22 matches the code that refreshRequest passes to JsonUtils.myUserInfo.
                    case 22:
                        List<UserBean.User> userList = (List<UserBean.User>) object[0];
                        if (userList != null && userList.size() > 0) {
                            // Only the first user is used; a null or empty list leaves the bean
                            // and the views unchanged.
                            BaseActivity.userBean.user = userList.get(0);
                            UserInfoUtil.saveUserBean(activity, BaseActivity.userBean);
                            // Reading back after saving keeps the static bean equal to the stored
                            // copy before initData reads it.
                            BaseActivity.userBean = UserInfoUtil.getUserBean(activity);

                            initData();
                        }

                        break;
                    default:
                        break;
                }
            } else {
                ToastUtil.showToast(activity, (String) object[2], Toast.LENGTH_SHORT);
            }
        }
    };

    private void refreshRequest() {
        // Uses the token from the shared bean and sends the reply to handler with what 22.
        JsonUtils.myUserInfo(activity, BaseActivity.userBean.token,
                22, null, handler);
    }

    private void initData() {
        // Each view is updated only when its source value passes TextUtil.isValidate; otherwise it
        // keeps its layout default or earlier text.
        if (TextUtil.isValidate(BaseActivity.userBean.user.avatar)) {
            GlideUtils.disPlayCircleImage(activity.getApplicationContext(), BaseActivity.userBean.user.avatar, headImg);
        }

        if (TextUtil.isValidate(BaseActivity.userBean.user.nickname)) {
            nameTv.setText(BaseActivity.userBean.user.nickname);
        }

        if (TextUtil.isValidate(BaseActivity.userBean.user.sex)) {
            // Only "2" selects the woman icon; any other valid value selects the man icon.
            if (BaseActivity.userBean.user.sex.equals("2")) {
                sexImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_woman));
            } else {
                sexImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_man));
            }
        }

        if (memberAgeAndPlaceTv != null) {
            if (TextUtil.isValidate(BaseActivity.userBean.user.birthday)) {
                // If getAge gives 25, ageTv shows "25" followed by the years_old string.
                String age = String.valueOf(TimeRender.getAge(BaseActivity.userBean.user.birthday));
                ageTv.setText(age + activity.getResources().getString(R.string.years_old));
            }

            if (BaseActivity.userBean.user.region != null) {
                // Shown as city-province-English country name, for example "CityA-ProvB-CountryC".
                memberAgeAndPlaceTv.setText(BaseActivity.userBean.user.region.city.name + "-" + BaseActivity.userBean.user.region.province.name + "-" +
                        BaseActivity.userBean.user.region.country.name_en);
            }

            if (TextUtil.isValidate(BaseActivity.userBean.user.authentication)) {
                // The unauthorized label and hidden day count apply only when authentication is
                // "0" and the app is not auditing. In every other case the VIP branch runs.
                if (BaseActivity.userBean.user.authentication.equals("0") && !App.getInstance().isAuditing()) {
                    numberOfDaysTv.setVisibility(View.GONE);
                    vipStatusTv.setText(activity.getResources().getString(R.string.unauthorized_1));
                } else {
                    if (TextUtil.isValidate(BaseActivity.userBean.user.is_vip)) {
                        if (BaseActivity.userBean.user.is_vip.equals("1")) {
                            numberOfDaysTv.setVisibility(View.VISIBLE);

                            // With an invalid vip_end_time, the day count becomes visible but
                            // neither text is updated.
                            if (TextUtil.isValidate(BaseActivity.userBean.user.vip_end_time)) {
                                String day;

                                // A day value of "0" shows the less-than-one-day string; "12"
                                // shows "12" plus dayStr.
                                if (TimeRender.getDay(BaseActivity.userBean.user.vip_end_time).equals("0")) {
                                    day = lessThanOneDayStr;
                                } else {
                                    day = TimeRender.getDay(BaseActivity.userBean.user.vip_end_time) + dayStr;
                                }

                                numberOfDaysTv.setText(advancedMaturityStr
                                        + day);
                                vipStatusTv.setText(activity.getResources().getString(R.string.renew_the_contract_1));
                            }
                        } else {
                            numberOfDaysTv.setVisibility(View.GONE);
                            vipStatusTv.setText(activity.getResources().getString(R.string.upgrade_vip_1));
                        }
                    } else {
                        numberOfDaysTv.setVisibility(View.GONE);
                        vipStatusTv.setText(activity.getResources().getString(R.string.upgrade_vip_1));
                    }
                }
            }
        }
    }

    @OnClick(R.id.fragment_my_account_head_img)
    public void homePageOnclick() {
        activity.intentActivity(ImprovePersonalDataActivity.class);
    }

    @OnClick(R.id.fragment_my_account_name_tv)
    public void nickOnclick() {
        activity.intentActivity(ImprovePersonalDataActivity.class);
    }

    @OnClick(R.id.tv_auth_and_vip)
    public void authenticationVipOnclick() {
        // Auditing mode, or authentication "1", opens the VIP upgrade screen; anyone else goes to
        // the height-and-weight screen first.
        if (App.getInstance().isAuditing() || (TextUtil.isValidate(BaseActivity.userBean.user.authentication) &&
                BaseActivity.userBean.user.authentication.equals("1"))) {
            activity.intentActivity(UpdateVipActivity.class);
        } else {
            activity.intentActivity(SelectHeightAndWeightActivity.class);
        }
    }

    @OnClick(R.id.fragment_my_account_home_page_edit)
    public void homePageTvOnclick() {
        activity.intentActivity(ImprovePersonalDataActivity.class);
    }

    @OnClick(R.id.fragment_my_account_set_ll)
    public void setLlOnclick() {
        activity.intentActivity(SettingActivity.class);
    }

    @OnClick(R.id.fragment_my_account_help_ll)
    public void helpLlOnclick() {
        activity.intentActivity(HelpActivity.class);
    }

    @OnClick(R.id.fragment_my_account_logout_ll)
    public void logoutOnclick() {
        // Logout clears stored user data and sets the shared flag, signs out of RongIM and
        // analytics, opens login, then finishes the main activity.
        UserInfoUtil.clearUserBean(activity);
        BaseActivity.isLogout = true;

        RongIM.getInstance().logout();

        MobclickAgent.onProfileSignOff();

        activity.intentActivity(LoginActivity.class);

        activity.finish();
    }

    @Override
    public void onDestroyView() {
        // Unbinding sets headImg to null, which makes the handler drop late replies. Unregistering
        // stops update from starting requests for a destroyed view.
        unbinder.unbind();
        NoticeObserver.getInstance().removeObserver(this);

        super.onDestroyView();
    }

    @Override
    public <T> void update(String key, T value) {
        // Only these two keys trigger a refresh; every other notice is ignored.
        if (key.equals("pay_success") || key.equals("authentication_pay_success")) {
            refreshRequest();
        }
    }
}
