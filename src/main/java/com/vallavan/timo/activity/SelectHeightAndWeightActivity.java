/*
 * Collects height, body type and race for the signed-in user, then moves on to the
 * educational-level screen. onCreate first checks the stored user: if all three values are already
 * set it jumps ahead and finishes; otherwise it loads the option lists from configBean and shows
 * an explanation popup half a second later. Each row opens a list popup whose choice stores a
 * value code, shows its text and re-evaluates whether the next button is enabled. The next button
 * posts the three codes; the shared handler then, on success, fetches the user again, saves it and
 * opens the next screen. The activity also registers with NoticeObserver and finishes when it is
 * told of a successful authentication payment.
 */
package com.vallavan.timo.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

/**
 * 身高体重
 */
public class SelectHeightAndWeightActivity extends BaseActivity implements NoticeObserver.Observer {

    @BindView(R.id.activity_select_height_and_weight_height_rl)
    public RelativeLayout heightRl;                             // 身高
    @BindView(R.id.activity_select_height_and_weight_height_tv)
    public TextView heightTv;                                   // 身高
    /**
     * Used as the title of the height list popup.
     */
    @BindString(R.string.choose_height)
    public String chooseHeightStr;

    @BindView(R.id.activity_select_birthday_and_place_choose_weight_rl)
    public RelativeLayout chooseWeightRl;                       // 体重
    @BindView(R.id.activity_select_birthday_and_place_weight_more_img)
    public ImageView weightMoreImg;
    @BindView(R.id.activity_select_birthday_and_place_weight_tv)
    public TextView weightTv;

    @BindView(R.id.activity_select_birthday_and_place_choose_race_rl)
    public RelativeLayout chooseRaceRl;                         // 种族
    @BindView(R.id.activity_select_birthday_and_place_race_more_img)
    public ImageView raceMoreImg;
    @BindView(R.id.activity_select_birthday_and_place_race_tv)
    public TextView raceTv;


    @BindView(R.id.activity_select_birthday_and_place_next_tv)
    public TextView nextTv;

    @BindColor(R.color.gray_background)
    public int grayBackgroundColor;
    @BindColor(R.color.white)
    public int whiteColor;

    /**
     * Filled from configBean in initView; each stays null when the config lacks that list, and the
     * matching row then ignores clicks.
     */
    private List<SelectConfigBean.ValueBean> heightList;
    private List<SelectConfigBean.ValueBean> weightList;
    private List<SelectConfigBean.ValueBean> raceList;

    /**
     * Value codes chosen in the popups; empty means not chosen yet, and nextOnclick requires all
     * three to be non-empty.
     */
    private String heightSelectI = "";
    private String weightSelectI = "";
    private String raceSelectI = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_height_and_weight);
        super.onCreate(savedInstanceState);
        // When the user already has all three values the activity is finishing, so it returns
        // before registering as an observer or scheduling the popup.
        if (checkIsEdit()) return;
        initStatLinear();
        initView();
    }

    /**
     * 判断是否需要编辑
     */
    private boolean checkIsEdit() {
        // The step counts as done only if height, body_type and race all pass
        // TextUtil.isValidateNot0; if any one fails the user stays on this screen.
        if (TextUtil.isValidateNot0(userBean.user.height) &&
                TextUtil.isValidateNot0(userBean.user.body_type) &&
                TextUtil.isValidateNot0(userBean.user.race)) {
            intentActivity(this, SelectEducationalLevelActivity.class);
            finish();
            return true;
        }else {
            return false;
        }
    }

    private void initView() {
        // Paired with removeObserver in onDestroy.
        NoticeObserver.getInstance().addObserver(this);
        // 这是身高
        if (configBean != null && configBean.height != null) {
            heightList = configBean.height;
        }
        if (configBean != null && configBean.body_type != null) {
            weightList = configBean.body_type;
        }
        if (configBean != null && configBean.race != null) {
            raceList = configBean.race;
        }

        // The explanation popup appears 500 ms after initView runs, unless the screen is closing
        // by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                initWhyAuthenticationPopWindow();
            }
        }, 500);
    }

    private void initWhyAuthenticationPopWindow() {
        // Inflated without a parent; the popup's own size of match-parent by match-parent decides
        // its layout.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_view_why_authentication, null);
        TextView sureTv = (TextView) view.findViewById(R.id.sure_tv);

        // Stored in the shared popupWindow field, which popup also overwrites, so the sure button
        // and list taps dismiss whichever popup was created last.
        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setContentView(view);
        // Unlike the list popups, outside touches are not enabled here, so the sure button is the
        // way to close it.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //设置非获取焦点状态下开启软键盘
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View activityRootView = LayoutInflater.from(context).inflate(R.layout.activity_select_height_and_weight, null);
        // No gravity with offsets 0, 0 places it at the top-left corner; with match-parent size it
        // covers the screen.
        popupWindow.showAtLocation(activityRootView, Gravity.NO_GRAVITY, 0, 0);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) popupWindow.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @OnClick(R.id.activity_select_height_and_weight_height_rl)
    public void heightSelectedRl() {
        // With no height list from the config the click does nothing.
        if (heightList != null)
        popup(chooseHeightStr, heightList, new OnValueSelectedListener() {
            @Override
            public void onValueSelected(String value, String text) {
                // The value code is kept for the request, the display text goes into the row.
                heightSelectI = value;
                heightTv.setText(text);
            }
        });
    }

    /**
     * 体重
     */
    @OnClick(R.id.activity_select_birthday_and_place_choose_weight_rl)
    public void chooseWeightRlOnclick() {
        if (weightList != null)
        popup(getString(R.string.choose_weight), weightList, new OnValueSelectedListener() {
            @Override
            public void onValueSelected(String value, String text) {
                weightSelectI = value;
                weightTv.setText(text);
            }
        });
    }

    /**
     * 种族
     */
    @OnClick(R.id.activity_select_birthday_and_place_choose_race_rl)
    public void chooseRaceRlOnclick() {
        if (raceList != null)
        popup(getString(R.string.choose_race), raceList, new OnValueSelectedListener() {
            @Override
            public void onValueSelected(String value, String text) {
                raceSelectI = value;
                raceTv.setText(text);
            }
        });
    }

    @OnClick(R.id.activity_select_birthday_and_place_next_tv)
    public void nextOnclick() {
        // Returns without any message if any of the three choices is still empty.
        if (TextUtils.isEmpty(heightSelectI) || TextUtils.isEmpty(weightSelectI) || TextUtils.isEmpty(raceSelectI)) return;
        LoadDialog.show(context);
        // 9 is the msg.what the handler uses to recognise this update's reply.
        JsonUtils.updateHeightAndWeightAndRace(context, userBean.token, heightSelectI, weightSelectI, raceSelectI, 9, null, handler);
    }

    /**
     * Receives the replies to both requests, told apart by msg.what: 9 for the update, 22 for the
     * user fetch.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Returns before dismissing the loading dialog when the activity is already finishing.
            if (isFinishing())return;
            LoadDialog.dismiss(context);
            // Each reply carries an array: index 0 the payload, index 1 a status string where "1"
            // means success, index 2 a message to show.
            Object[] objects = (Object[]) msg.obj;
            if (((String) objects[1]).equals("1")) {
                switch (msg.what) {
                    // On update success it shows the server message, reopens the loading dialog
                    // and requests the user with code 22; the next call to handleMessage dismisses
                    // that dialog.
                    case 9:
                        ToastUtil.showToast(context, (String) objects[2], Toast.LENGTH_SHORT);
                        LoadDialog.show(context);
                        JsonUtils.myUserInfo(context, userBean.token, 22, null, handler);
                        break;
                    case 22:
                        List<UserBean.User> userList = (List<UserBean.User>) objects[0];
                        if (userList != null && userList.size() > 0) {
                            // The first user in the reply replaces the cached one, is saved, and
                            // is read back so the in-memory userBean matches what was stored; an
                            // empty list leaves the user unchanged and stays on this screen.
                            userBean.user = userList.get(0);
                            UserInfoUtil.saveUserBean(context, userBean);
                            userBean = UserInfoUtil.getUserBean(context);
                            // Opens the next screen without finishing this one, unlike the skip
                            // path in checkIsEdit.
                            intentActivity(SelectEducationalLevelActivity.class);
                        }
                        break;
                }
            } else {
                // A failure in either request shows only the server's message; the selections stay
                // as they are.
                ToastUtil.showToast(context, (String) objects[2], Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * 选择 身高 体重 种族
     *
     * @param title           标题
     */
    public void popup(String title, final List<SelectConfigBean.ValueBean> list, final OnValueSelectedListener selectedListener) {
        // Each call inflates a fresh list view and creates a new popup.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_view_choose_place, null);

        TextView titleTv = (TextView) view.findViewById(R.id.pop_view_choose_place_title_tv);
        titleTv.setText(title);
        XListView listView = (XListView) view.findViewById(R.id.pop_view_choose_listView);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 列表有头部，位置需减一
                selectedListener.onValueSelected(list.get(i - 1).value, list.get(i - 1).text);
                // Evaluated after every choice: for example, with height and weight chosen but
                // race still empty, the button stays disabled until race is picked.
                if (TextUtil.isValidate(heightSelectI) && TextUtil.isValidate(weightSelectI) && TextUtil.isValidate(raceSelectI)) {
                    nextTv.setEnabled(true);
                }else {
                    nextTv.setEnabled(false);
                }
                // The popup closes after each pick, so only one value is chosen per opening.
                if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
            }
        });
        listView.setAdapter(new ChooseSelectListAdapter(this, list));

        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        // Outside touches are enabled here, so tapping outside closes the list with no choice
        // made.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //设置非获取焦点状态下开启软键盘
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View activityRootView = LayoutInflater.from(this).inflate(R.layout.activity_choose_place, null);
        popupWindow.showAtLocation(activityRootView, Gravity.NO_GRAVITY, 0, 0);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }

    @Override
    public <T> void update(String type, T object) {
        // Any other notice type is ignored.
        if (type.equals("authentication_pay_success")) {
            finish();
        }
    }

    // 键值对选中回调
    public interface OnValueSelectedListener {
        void onValueSelected(String value, String name);
    }

}
