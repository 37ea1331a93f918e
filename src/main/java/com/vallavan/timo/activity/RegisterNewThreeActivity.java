/*
 * Last choice step of registration: the user taps one of three images (male, female or no gender)
 * to pick an interest. The activity then starts RegisterActivity with the "sex" and "registration"
 * extras it received, plus "intrest" set to "1", "2" or "3". It joins the shared NoticeObserver on
 * create, leaves on destroy, and finishes when "register_finish" arrives. Its handler takes a
 * message whose obj is an Object array holding data, a status string and a text. It either stores
 * a signed-in user and moves on to EditNickAndHeadActivity, or shows the text as a toast.
 */
package com.vallavan.timo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavan.timo.R;
import com.vallavan.timo.bean.UserBean;
import com.vallavan.timo.util.NoticeObserver;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.util.UserInfoUtil;
import com.vallavan.timo.view.LoadDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RegisterNewThreeActivity extends BaseActivity implements NoticeObserver.Observer {

    @BindView(R.id.iv_male)
    public ImageView ivMale;
    @BindView(R.id.iv_female)
    public ImageView ivFemale;
    @BindView(R.id.iv_no_gender)
    public ImageView ivNoGender;


    static final int MALE = 1;//男
    static final int FEMALE = 2;//女
    /**
     * These three values only drive changeState. The extras sent onward are the separate strings
     * in the click handlers.
     */
    static final int NOGENDER = 3;//未知

    int selected = 0;//未选中

    private String registration;
    private String sex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_new_three);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        initView();
        setTitle(R.string.register);
    }

    private void initView() {
        NoticeObserver.getInstance().addObserver(this);
        // Both extras are forwarded unchanged. If the starting intent lacked one, it is null here
        // and null is put in the next intent.
        sex = getIntent().getStringExtra("sex");
        registration = getIntent().getStringExtra("registration");
    }

    @Override
    protected void onDestroy() {
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroy();
    }


    /**
     * Each tap starts RegisterActivity at once, with no confirmation step; female sends "intrest"
     * as "2".
     */
    @OnClick(R.id.iv_female)
    public void interestWomanOnclick() {
        selected = FEMALE;
        changeState();

        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("sex", sex);
        intent.putExtra("registration", registration);
        intent.putExtra("intrest", "2");
        startActivity(intent);
    }

    @OnClick(R.id.iv_male)
    public void interestManOnclick() {
        selected = MALE;
        changeState();

        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("sex", sex);
        intent.putExtra("registration", registration);
        intent.putExtra("intrest", "1");
        startActivity(intent);
    }

    @OnClick(R.id.iv_no_gender)
    public void interestBothOnclick() {
        selected = NOGENDER;
        changeState();

        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("sex", sex);
        intent.putExtra("registration", registration);
        intent.putExtra("intrest", "3");
        startActivity(intent);
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity starts finishing are dropped, so there is no
            // dialog, toast or navigation on a closing screen.
            if (isFinishing()) {
                return;
            }
            // The loading dialog is dismissed for every handled message, whatever its status.
            LoadDialog.dismiss(context);
            // objects[0] is the payload and objects[1] the status; only "1" takes the branch
            // below. objects[2] is the text that is toasted in either branch.
            Object[] objects = (Object[]) msg.obj;
            if (objects[1].equals("1")) {
                // Under status "1", only what == 2 does anything. Other codes just dismiss the
                // dialog.
                switch (msg.what) {
                    case 2:
                        // 获取用户详细信息
                        List<UserBean> userList = (List<UserBean>) objects[0];
                        // A null or empty list does nothing more. Otherwise only the first user is
                        // used.
                        if (userList != null && userList.size() > 0) {
                            UserBean userBean = userList.get(0);
                            UserInfoUtil.saveUserBean(context, userBean);
                            // The shared static is read back from storage, so it matches exactly
                            // what was just saved.
                            BaseActivity.userBean = UserInfoUtil.getUserBean(context);
                            MobclickAgent.onProfileSignIn(String.valueOf((userBean.user.id)));
                            ToastUtil.showToast(context, (String) objects[2], Toast.LENGTH_SHORT);
                            Intent intent = new Intent(context, EditNickAndHeadActivity.class);
                            // The event is sent before the next screen starts. Every registered
                            // register screen, this one included through update, finishes, and
                            // EditNickAndHeadActivity is left on top.
                            NoticeObserver.getInstance().notifyObservers("register_finish", "");
                            context.startActivity(intent);
                            finish();
                        }
                        break;
                }
            } else {
                // Any status other than "1" only shows the text in objects[2].
                ToastUtil.showToast(context, (String) objects[2], Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    public <T> void update(String event, T data) {
        if (event.equals("register_finish")) {
            finish();
        }
    }


    /**
     * Exactly one image shows as selected for each known value. The initial 0 leaves all three as
     * laid out.
     */
    private void changeState() {
        if (selected == MALE) {
            ivMale.setImageResource(R.drawable.ic_male_selected);
            ivFemale.setImageResource(R.drawable.ic_female_unselected);
            ivNoGender.setImageResource(R.drawable.ic_no_gender_unselected);
        } else if (selected == FEMALE) {
            ivMale.setImageResource(R.drawable.ic_male_unselected);
            ivFemale.setImageResource(R.drawable.ic_female_selected);
            ivNoGender.setImageResource(R.drawable.ic_no_gender_unselected);
        } else if (selected == NOGENDER) {
            ivMale.setImageResource(R.drawable.ic_male_unselected);
            ivFemale.setImageResource(R.drawable.ic_female_unselected);
            ivNoGender.setImageResource(R.drawable.ic_no_gender_selected);
        }
    }
}
