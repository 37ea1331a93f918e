/*
 * First step of the registration flow. The user taps a male or female image, the images swap to
 * show the choice, and a full-screen popup asks for confirmation. Confirming dismisses the popup
 * and starts the next screen with "sex" set to "1" or "2". That next screen is normally
 * RegisterNewTwoActivity, or RegisterActivity directly when the app is auditing. The activity
 * joins the shared NoticeObserver on create and leaves on destroy. A "register_finish" event
 * closes it, so the whole chain of register screens can be closed together.
 */
package com.vallavan.timo.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavan.timo.R;
import com.vallavan.timo.app.App;
import com.vallavan.timo.util.NoticeObserver;

public class RegisterNewOneActivity extends BaseActivity implements NoticeObserver.Observer {
    @BindView(R.id.iv_male)
    public ImageView ivMale;
    @BindView(R.id.iv_female)
    public ImageView ivFemale;

    /**
     * MALE and FEMALE are the values stored in selected. The extras sent onward are the strings
     * "1" and "2", passed separately by the click handlers.
     */
    static final int MALE = 1;//男
    static final int FEMALE = 2;//女

    /**
     * 0 matches neither constant, so changeState leaves both images as laid out until the first
     * tap.
     */
    int selected = 0;//未选中

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate runs with this
        // layout already in place.
        setContentView(R.layout.activity_register_new_one);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        initView();
        setTitle(R.string.register);
    }

    private void initView() {
        NoticeObserver.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        // The observer is removed before super.onDestroy, so this activity gets no events after it
        // is destroyed.
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroy();
    }


    @OnClick(R.id.iv_male)
    public void manOnclick() {
        selected = MALE;
        changeState();
        // The choice is highlighted before the user confirms. Cancelling leaves it highlighted,
        // and a later tap shows a fresh popup.
        chooseSexHint("1");
    }

    @OnClick(R.id.iv_female)
    public void womanOnclick() {
        selected = FEMALE;
        changeState();
        chooseSexHint("2");
    }


    /**
     * Any other value of selected, including the initial 0, leaves both images unchanged.
     */
    private void changeState() {
        if (selected == MALE) {
            ivMale.setImageResource(R.drawable.ic_male_selected);
            ivFemale.setImageResource(R.drawable.ic_female_unselected);
        } else if (selected == FEMALE) {
            ivMale.setImageResource(R.drawable.ic_male_unselected);
            ivFemale.setImageResource(R.drawable.ic_female_selected);
        }
    }

    @Override
    public <T> void update(String event, T data) {
        // Other events are ignored, and data is never read.
        if (event.equals("register_finish")) {
            finish();
        }
    }

    private void chooseSexHint(String sex) {
        View popupWindow_view = LayoutInflater.from(context).inflate(R.layout.pop_view_sex_hint, null);
        TextView confirmTv = (TextView) popupWindow_view.findViewById(R.id.upgrade_vip_confirm_tv);
        TextView cancelTv = (TextView) popupWindow_view.findViewById(R.id.upgrade_vip_cancel_tv);
        // The popup is sized to fill the screen and is focusable, so it covers the activity and
        // takes input while shown.
        final PopupWindow popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.setContentView(popupWindow_view);

        popupWindow.setOutsideTouchable(false);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //设置PopupWindow的软键盘不会遮挡输入框
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        View parent = LayoutInflater.from(context).inflate(R.layout.activity_register_new_one, null);
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        popupWindow_view.setFocusable(true);
        popupWindow_view.setFocusableInTouchMode(true);


        // The popup is dismissed before the next screen starts, so it does not stay over this
        // activity when the user comes back.
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                // In auditing mode the interest steps are skipped: RegisterActivity gets
                // registration "0" and intrest "2", the same extras a sweet-heart pick and a female
                // choice send.
                if (App.getInstance().isAuditing()){
                    Intent intent = new Intent(context, RegisterActivity.class);
                    // sex is the argument captured from the tap: "1" from manOnclick, "2" from
                    // womanOnclick.
                    intent.putExtra("sex", sex);
                    intent.putExtra("registration", "0");
                    intent.putExtra("intrest", "2");
                    startActivity(intent);

                }else {
                    Intent intent = new Intent(context, RegisterNewTwoActivity.class);
                    intent.putExtra("sex", sex);
                    startActivity(intent);
                }
            }
        });

        // Cancel only dismisses the popup; the selection stays and no screen is started.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });


    }
}
