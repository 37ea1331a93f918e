/*
 * Hosts register and login as two pages of a ViewPager: register at index 0 and login at index 1.
 * Tapping either tab title moves the pager, and onPageSelected then recolours the titles and swaps
 * which indicator view is shown. When isLogout is set, the screen opens on the login page. At
 * start it sends a config request with code 8, and the handler stores the first result in
 * configBean.
 */
package com.vallavan.timo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.vallavan.timo.R;
import com.vallavan.timo.bean.SelectConfigBean;
import com.vallavan.timo.fragment.LoginFragment;
import com.vallavan.timo.fragment.RegisterFragment;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

public class LoginOrRegisterActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindColor(R.color.text_c60301)
    public int textSelectColor;//选中
    @BindColor(R.color.text_666666)
    public int textDefaultColor;//正常

    @BindView(R.id.activity_login_or_register_view_pager)
    public ViewPager viewPager;
    @BindView(R.id.activity_login_or_register_login_view)
    public View loginView;
    @BindView(R.id.activity_login_or_register_register_view)
    public View registerView;
    @BindView(R.id.activity_login_or_register_register_tv)
    public TextView registerTv;
    @BindView(R.id.activity_login_or_register_login_tv)
    public TextView loginTv;


    private FragmentManager fm;
    private LoginFragment loginFragment;
    private RegisterFragment registerFragment;
    private List<Fragment> fragments;

    private MyTabPageIndicatorAdapter adapter;


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            LoadDialog.dismiss(context);
            Object[] result = (Object[]) msg.obj;
            String resultCode = (String) result[1];
            if (resultCode.equals("1")) {
                switch (msg.what) {
                    case 8:
                        List<SelectConfigBean> configBeanList = (List<SelectConfigBean>) result[0];
                        // A success reply must carry at least one config item, because get(0)
                        // throws on an empty list.
                        configBean = configBeanList.get(0);
                        break;
                }
            } else {
                ToastUtil.showToast(context, (String) result[2], Toast.LENGTH_SHORT);
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The soft input mode is set before setContentView. With ADJUST_PAN the window shifts to
        // keep the focused field visible rather than resizing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_login_or_register);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);

        initView();
    }

    private void initView() {

        registerFragment = new RegisterFragment();
        loginFragment = new LoginFragment();

        // The order of this list sets the page indexes that registerOnclick, loginOnclick and
        // onPageSelected rely on (0 is register, 1 is login).
        fragments = new ArrayList<>();
        fragments.add(registerFragment);
        fragments.add(loginFragment);

        fm = getSupportFragmentManager();
        adapter = new MyTabPageIndicatorAdapter(fm);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // The listener is added first, so moving to page 1 fires onPageSelected and selectLogin
        // runs. On page 0 no change fires, and the register tab keeps the look the layout gives
        // it.
        if (isLogout) {
            viewPager.setCurrentItem(1);
        }
        JsonUtils.getSelectConfig(context, 8, null, handler);
    }

    private void selectRegister() {
        registerTv.setTextColor(textSelectColor);
        registerView.setVisibility(View.VISIBLE);

        loginTv.setTextColor(textDefaultColor);
        loginView.setVisibility(View.INVISIBLE);
    }

    private void selectLogin() {
        registerTv.setTextColor(textDefaultColor);
        registerView.setVisibility(View.INVISIBLE);

        loginTv.setTextColor(textSelectColor);
        loginView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.activity_login_or_register_register_tv)
    public void registerOnclick() {
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.activity_login_or_register_login_tv)
    public void loginOnclick() {
        viewPager.setCurrentItem(1);
    }


    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 exist with two fragments, so no other branch is needed.
        if (position == 0) {
            selectRegister();
        } else if (position == 1) {
            selectLogin();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * An inner class, so it reads the activity's fragments list directly. The page count follows
     * the list size, and each index maps straight to a list entry.
     */
    public class MyTabPageIndicatorAdapter extends FragmentPagerAdapter {

        public MyTabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
