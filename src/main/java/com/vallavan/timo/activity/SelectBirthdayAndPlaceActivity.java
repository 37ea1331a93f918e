/*
 * Collects a birthday and a city/region pair, checks the age range, submits both and refreshes the
 * stored user before opening the main screen. The birthday comes from either date picker callback,
 * and the place comes from a NoticeObserver "choose_place" notice after ChoosePlaceActivity is
 * opened; each of these callbacks re-evaluates whether the next button is enabled. nextOnclick
 * sends request 7, and its success triggers request 22 in the handler; that reply saves the user,
 * broadcasts "improve_data_finish" and finishes this screen.
 */
package com.vallavan.timo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.vallavan.timo.R;
import com.vallavan.timo.bean.SelectAreaBean;
import com.vallavan.timo.bean.UserBean;
import com.vallavan.timo.pickerview.TimePickerDialog;
import com.vallavan.timo.pickerview.listener.OnDateSetListener;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.NoticeObserver;
import com.vallavan.timo.util.TextUtil;
import com.vallavan.timo.util.TimeRender;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.util.UserInfoUtil;
import com.vallavan.timo.view.LoadDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.List;

public class SelectBirthdayAndPlaceActivity extends BaseActivity implements OnDateSetListener, NoticeObserver.Observer {

    @BindView(R.id.tv_birthday)
    public TextView birthTv;
    @BindView(R.id.tv_location)
    public TextView choosePlaceTv;
    @BindView(R.id.activity_select_birthday_and_place_next_tv)
    public TextView nextTv;

    @BindString(R.string.month)
    public String monthStr;
    @BindString(R.string.please_choose_birth_or_place)
    public String birthOrPlaceStr;
    @BindString(R.string.age_min_limit)
    public String ageMinLimitStr;
    @BindString(R.string.age_max_limit)
    public String ageMaxLimitStr;
    @BindString(R.string.change_success)
    public String changeSuccessStr;

    /**
     * Null until a "choose_place" notice arrives; passed as is to the update request.
     */
    private SelectAreaBean selectAreaBean;
    /**
     * Birthday as year-month-day with a two-digit month and day, for example "1990-03-05"; null
     * until a date is picked.
     */
    private String birthStr;

    /**
     * Receives replies by request code in msg.what; msg.obj is an Object array holding the payload
     * at index 0, a status code string at index 1 and a message text at index 2.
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
            // Only status "1" proceeds; any other code shows the message text from index 2 and
            // leaves the user on this screen.
            if (code.equals("1")) {
                switch (msg.what) {
                    // The update succeeded, so the full user record is fetched, and its reply
                    // returns with code 22.
                    case 7:
                        LoadDialog.show(context);
                        JsonUtils.myUserInfo(context, userBean.token, 22, null, handler);
                        break;
                    case 22:
                        ToastUtil.showToast(context, changeSuccessStr, Toast.LENGTH_SHORT);
                        // The stored user is replaced only for a non-empty list, then re-read from
                        // storage so the in-memory bean matches what was saved.
                        userList = (List<UserBean.User>) objArray[0];
                        if (userList != null && userList.size() > 0) {
                            userBean.user = userList.get(0);
                            UserInfoUtil.saveUserBean(context, userBean);
                            userBean = UserInfoUtil.getUserBean(context);
                        }
                        // Navigation and finishing happen even when the user list was empty.
                        NoticeObserver.getInstance().notifyObservers("improve_data_finish", "");
                        isRegisterSuccess = true;
                        intentActivity(MainActivity.class);
                        finish();
                        break;
                }
            } else {
                ToastUtil.showToast(context, (String) objArray[2], Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_birthday_and_place);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        initView();
    }

    private void initView() {
        NoticeObserver.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @OnClick(R.id.rl_location)
    public void choosePlaceOnclick() {
        intentActivity(ChoosePlaceActivity.class);
    }

    @OnClick(R.id.rl_birthday)
    public void birthRlOnclick() {
        openDatePicker(defaultYear, defaultMonth, defaultDay, this);
    }

    @OnClick(R.id.activity_select_birthday_and_place_next_tv)
    public void nextOnclick() {
        // Both views must show non-blank text; otherwise the press is silently ignored.
        if (!TextUtil.isValidate(birthTv.getText().toString()) || !TextUtil.isValidate(choosePlaceTv.getText().toString())) {
            return;
        }
        // The age check runs only when birthStr holds a value; an age of 18 or 90 passes, while 17
        // or 91 shows the matching limit message and stops.
        if (TextUtil.isValidate(birthStr)) {
            int age = TimeRender.getAge(birthStr);
            if (age < 18) {
                ToastUtil.showToast(context, ageMinLimitStr, Toast.LENGTH_SHORT);
                return;
            } else if (age > 90) {
                ToastUtil.showToast(context, ageMaxLimitStr, Toast.LENGTH_SHORT);
                return;
            }
        }
        LoadDialog.show(context);
        JsonUtils.updateBirthAndPlace(context, userBean.token, birthStr, selectAreaBean, 7, null, handler);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * monthOfYear is zero-based, so March arrives as 2. For year 1990, monthOfYear 2 and day 5,
     * the label reads "3" + monthStr + "5，1990" and birthStr becomes "1990-03-05".
     */
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        int month = monthOfYear + 1;
        birthTv.setText(month + monthStr + dayOfMonth + "，" + year);
        String monthText = String.valueOf(month);
        String dayText = String.valueOf(dayOfMonth);
        birthStr = year + "-" + (month < 10 ? "0" + monthText : monthText) + "-" + (dayOfMonth < 10 ? "0" + dayText : dayText);
        if (TextUtil.isValidate(choosePlaceTv.getText().toString())) {
            nextTv.setEnabled(true);
        } else {
            nextTv.setEnabled(false);
        }
    }

    /**
     * The formatted date is read as year, month and day; if splitting on "-" gives other than
     * three parts, birthStr is still set but the label keeps its old text.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millis) {
        birthStr = TimeRender.getDateTimeFromMillisecondNotHour(millis);
        String[] birthArray = birthStr.split("-");
        if (birthArray.length == 3) {
            birthTv.setText(birthArray[1] + monthStr + birthArray[2] + "，" + birthArray[0]);
        }
        if (TextUtil.isValidate(choosePlaceTv.getText().toString())) {
            nextTv.setEnabled(true);
        } else {
            nextTv.setEnabled(false);
        }
    }

    /**
     * Only the "choose_place" notice is handled; data must be a SelectAreaBean with both cityBean
     * and regionBean set, shown as "city,region".
     */
    @Override
    public <T> void update(String what, T data) {
        if (what.equals("choose_place")) {
            selectAreaBean = (SelectAreaBean) data;
            choosePlaceTv.setText(selectAreaBean.cityBean.name + "," + selectAreaBean.regionBean.name);
            if (TextUtil.isValidate(birthTv.getText().toString())) {
                nextTv.setEnabled(true);
            } else {
                nextTv.setEnabled(false);
            }
        }
    }
}
