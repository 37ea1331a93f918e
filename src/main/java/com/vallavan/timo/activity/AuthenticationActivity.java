/*
 * Runs a chain of requests tied together by the request codes passed as msg.what. onCreate asks
 * for the count and price (55); the handler shows them and keeps numberBean, which payOnclick
 * needs before it can pay. Payment runs on a worker thread and returns to mHandler on the main
 * thread. Status "9000" sends request 54, whose reply sends request 22. Its reply saves the
 * refreshed user, notifies the observers and closes the screen.
 */
package com.vallavan.timo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.vallavan.timo.R;
import com.vallavan.timo.bean.AuthenticationNumberBean;
import com.vallavan.timo.bean.UserBean;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.NoticeObserver;
import com.vallavan.timo.util.PayResult;
import com.vallavan.timo.util.TextUtil;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.util.UserInfoUtil;
import com.vallavan.timo.view.LoadDialog;

import java.util.List;

/**
 * 付费认证：显示 getAuthenticationNumber 的认证人数和价格，通过支付宝 PayTask 付款；
 * 付款成功后标记认证（54）、重新读取用户（22），并发出 authentication_pay_success 关闭认证流程
 */
public class AuthenticationActivity extends BaseActivity {
    /**
     * The what of the message that carries the PayTask result to mHandler; mHandler ignores any
     * other what.
     */
    private static final int SDK_PAY_FLAG = 1;
    private TextView numberTv;
    private TextView priceTv;
    /**
     * Set only by a successful 55 reply; payOnclick refuses to pay while it is null or has no
     * valid price.
     */
    private AuthenticationNumberBean numberBean;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies arriving after the screen has closed are ignored, so no dialog or view of a
            // finished screen is touched.
            if (isFinishing()) {
                return;
            }
            LoadDialog.dismiss(context);
            Object[] result = (Object[]) msg.obj;
            // result[0] is the data, result[1] the status where "1" is success, and result[2] the
            // error text toasted otherwise.
            if (((String) result[1]).equals("1")) {
                switch (msg.what) {
                    case 55:// 认证人数和价格
                        List<AuthenticationNumberBean> list = (List<AuthenticationNumberBean>) result[0];
                        // An empty or null list leaves the texts as laid out and numberBean null,
                        // so paying stays refused.
                        if (list != null && list.size() > 0) {
                            numberBean = list.get(0);
                            numberTv.setText(getString(R.string.authentication_number, numberBean.number));
                            priceTv.setText("￥ " + numberBean.price);
                        }
                        break;
                    case 54:// 标记已认证
                        // Once the payment is marked, the user is fetched again (22) so the stored
                        // user carries the new state.
                        LoadDialog.show(context);
                        JsonUtils.myUserInfo(context, userBean.token, 22, null, handler);
                        break;
                    case 22:
                        List<UserBean.User> userList = (List<UserBean.User>) result[0];
                        // An empty user list leaves the screen open with the dialog closed and
                        // nothing saved.
                        if (userList != null && userList.size() > 0) {
                            userBean.user = userList.get(0);
                            UserInfoUtil.saveUserBean(context, userBean);
                            userBean = UserInfoUtil.getUserBean(context);
                            ToastUtil.showToast(context, getString(R.string.authentication_success), Toast.LENGTH_LONG);
                            // Sent before finish so the other screens of the authentication chain
                            // can close too.
                            NoticeObserver.getInstance().notifyObservers("authentication_pay_success", "");
                            finish();
                        }
                        break;
                }
            } else {
                ToastUtil.showToast(context, (String) result[2], Toast.LENGTH_SHORT);
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only the pay result is handled, and nothing is done once the screen is finishing.
            if (msg.what != SDK_PAY_FLAG || isFinishing()) {
                return;
            }
            String resultStatus = new PayResult((String) msg.obj).getResultStatus();
            // Status "9000" leads to request 54. "8000" only shows the pay_confirm toast, and any
            // other status shows pay_fail; only the "9000" path changes any state.
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtil.showToast(context, getString(R.string.pay_success), Toast.LENGTH_SHORT);
                LoadDialog.show(context);
                JsonUtils.setAuthenticationSuccess(context, userBean.token, 54, null, handler);
            } else if (TextUtils.equals(resultStatus, "8000")) {
                ToastUtil.showToast(context, getString(R.string.pay_confirm), Toast.LENGTH_SHORT);
            } else {
                ToastUtil.showToast(context, getString(R.string.pay_fail), Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_authentication);
        super.onCreate(savedInstanceState);
        initStatLinear();
        // This call overrides the colour initStatLinear just set with a white bar and dark icons.
        statusBarLightMode(this);
        setTitle(R.string.authentication_title);

        numberTv = (TextView) findViewById(R.id.activity_authentication_number_tv);
        priceTv = (TextView) findViewById(R.id.activity_authentication_price_tv);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.activity_authentication_pay_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payOnclick();
            }
        });
        LoadDialog.show(context);
        // The pay button works only after this reply has filled numberBean.
        JsonUtils.getAuthenticationNumber(context, 55, null, handler);
    }

    private void payOnclick() {
        // 价格未取到时不能下单
        if (numberBean == null || !TextUtil.isValidate(numberBean.price)) {
            ToastUtil.showToast(context, getString(R.string.get_pay_info_error), Toast.LENGTH_SHORT);
            return;
        }
        // 没有认证订单接口，订单信息由本地的认证价格组成；PayTask.pay 会阻塞，放在子线程
        final String orderInfo = "subject=" + getString(R.string.authentication_title) + "&total_amount=" + numberBean.price
                + "&user_id=" + userBean.user.id;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(AuthenticationActivity.this).pay(orderInfo, true);
                // The result is posted to mHandler, so it is handled on the main thread where
                // views may be touched.
                mHandler.obtainMessage(SDK_PAY_FLAG, result).sendToTarget();
            }
        }).start();
    }
}
