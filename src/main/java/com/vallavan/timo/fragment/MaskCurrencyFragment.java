/*
 * Shows the wallet. onCreateView sets up a two-page pager and calls myWallet; the reply arrives on
 * handler under what 58 and is stored in walletBean. showWallet then writes it into the header and
 * into whichever page text views exist. The pages and the reply can come in either order, so both
 * instantiateItem and the handler call showWallet, and pageTvs holds null for pages not currently
 * built. Recharge runs PayTask on a worker thread and posts the raw result to mHandler, which
 * reloads the wallet after a success.
 */
package com.vallavan.timo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.jackyang.codetools.PagerSlidingTabStrip;
import com.vallavan.timo.R;
import com.vallavan.timo.activity.BaseActivity;
import com.vallavan.timo.bean.WalletBean;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.PayResult;
import com.vallavan.timo.util.TextUtil;
import com.vallavan.timo.util.ToastUtil;

import java.util.List;

/**
 * 钱包：myWallet 的余额，现金和面具币两页，充值走支付宝 PayTask，提现按 can_withdrawal 提示
 */
public class MaskCurrencyFragment extends Fragment {
    /**
     * The what used to post the PayTask result to mHandler, which drops any other what.
     */
    private static final int SDK_PAY_FLAG = 1;
    private Unbinder unbinder;

    @BindView(R.id.fragment_cash_account_balance_tv)
    public TextView tvAccountBalance;
    @BindView(R.id.fragment_mask_currency_view_pager)
    public ViewPager viewPager;
    @BindView(R.id.fragment_mask_currency_pager_title)
    public PagerSlidingTabStrip pagerTitle;
    @BindView(R.id.pb_mask_loading)
    public ProgressBar pbMaskLoading;

    @BindString(R.string.pay_success)
    public String paySuccessStr;
    @BindString(R.string.pay_confirm)
    public String payConfirmStr;
    @BindString(R.string.pay_fail)
    public String payFailStr;
    @BindString(R.string.get_pay_info_error)
    public String getPayInfoErrorStr;
    @BindString(R.string.fragment_mask_voice_record)
    public String cashStr;
    @BindString(R.string.fragment_mask_recharge)
    public String maskCurrencyStr;

    /**
     * Null until the first successful myWallet reply; withdrawOnclick does nothing while it is
     * null.
     */
    private WalletBean walletBean;
    //两页的金额：0 现金余额，1 面具币
    private TextView[] pageTvs = new TextView[2];

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mask_currency, container, false);
        unbinder = ButterKnife.bind(this, view);
        // BaseActivity.initMaskCurrencyNotEnoughPopWindow 把本页加在当前页面之上：盖住下面的页面并接住触摸
        view.setBackgroundColor(getResources().getColor(R.color.gray_background));
        // Clickable, so touches on empty areas stop here and do not reach the screen underneath.
        view.setClickable(true);
        viewPager.setAdapter(new WalletPageAdapter());
        pagerTitle.setViewPager(viewPager);
        refreshRequest();
        return view;
    }

    private void refreshRequest() {
        // The spinner stays visible until the handler's next message, whatever its result.
        pbMaskLoading.setVisibility(View.VISIBLE);
        JsonUtils.myWallet(getActivity(), BaseActivity.userBean.token, 58, null, handler);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 视图已解绑或页面已关闭时丢弃
            if (getActivity() == null || getActivity().isFinishing() || pbMaskLoading == null) return;
            pbMaskLoading.setVisibility(View.GONE);
            // obj holds the list at 0, the result code at 1 and the message text at 2. Code "1" is
            // success; any other code shows obj[2] as a toast.
            Object[] obj = (Object[]) msg.obj;
            if (obj[1].equals("1")) {
                if (msg.what == 58) {
                    List<WalletBean> list = (List<WalletBean>) obj[0];
                    // An empty or null list leaves the previous walletBean and the shown amounts
                    // unchanged.
                    if (list != null && list.size() > 0) {
                        walletBean = list.get(0);
                        showWallet();
                    }
                }
            } else {
                ToastUtil.showToast(getActivity(), (String) obj[2], Toast.LENGTH_SHORT);
            }
        }
    };

    private void showWallet() {
        // Missing or invalid amounts show as "0" rather than blank.
        String balance = TextUtil.isValidate(walletBean.balance) ? walletBean.balance : "0";
        String coin = TextUtil.isValidate(walletBean.coin) ? walletBean.coin : "0";
        tvAccountBalance.setText(balance);
        // Pages that are not built yet are skipped; instantiateItem fills them from walletBean
        // when they are created.
        if (pageTvs[0] != null) pageTvs[0].setText(getString(R.string.wallet_cash, balance));
        if (pageTvs[1] != null) pageTvs[1].setText(getString(R.string.wallet_coin, coin));
    }

    /**
     * 支付宝结果：9000 成功，8000 待确认，其余失败
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Results that arrive after the view is unbound are dropped, because ButterKnife's
            // unbind clears pbMaskLoading.
            if (msg.what != SDK_PAY_FLAG || getActivity() == null || pbMaskLoading == null) return;
            // Only the 9000 branch reloads the wallet, so a pending 8000 result leaves the shown
            // balance unchanged until the next refresh.
            String resultStatus = new PayResult((String) msg.obj).getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtil.showToast(getActivity(), paySuccessStr, Toast.LENGTH_SHORT);
                refreshRequest();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                ToastUtil.showToast(getActivity(), payConfirmStr, Toast.LENGTH_SHORT);
            } else {
                ToastUtil.showToast(getActivity(), payFailStr, Toast.LENGTH_SHORT);
            }
        }
    };

    @OnClick(R.id.fragment_mask_currency_recharge_tv)
    public void rechargeOnclick() {
        // 没有充值订单接口，订单信息只含充值项目和用户；PayTask.pay 会阻塞，放在子线程
        final String orderInfo = "subject=" + maskCurrencyStr + "&user_id=" + BaseActivity.userBean.user.id;
        // Taken on the main thread before the worker starts, because getActivity returns null once
        // the fragment is detached.
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderInfo, true);
                // Posts the result back to the main thread through mHandler; the worker never
                // touches views.
                mHandler.obtainMessage(SDK_PAY_FLAG, result).sendToTarget();
            }
        }).start();
    }

    @OnClick(R.id.fragment_mask_currency_withdraw_tv)
    public void withdrawOnclick() {
        if (walletBean == null) return;
        // Only can_withdrawal equal to "1" gets the contact-service message; null or any other
        // value gets the cannot-withdraw message.
        if ("1".equals(walletBean.can_withdrawal)) {
            ToastUtil.showToast(getActivity(), getString(R.string.withdraw_contact_service), Toast.LENGTH_SHORT);
        } else {
            ToastUtil.showToast(getActivity(), getString(R.string.can_not_withdraw), Toast.LENGTH_SHORT);
        }
    }

    @OnClick(R.id.ll_mask_withdraw)
    public void withdrawLlOnclick() {
        withdrawOnclick();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which both handlers check before touching them.
        unbinder.unbind();
    }

    /**
     * 两页：现金余额（cashStr）和面具币（maskCurrencyStr）
     */
    private class WalletPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Fixed at two pages: index 0 is cash and 1 is coin, matching pageTvs and
            // getPageTitle.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_mask_currency_page, container, false);
            // Registers this page's text view so showWallet can reach it. If the wallet has
            // already loaded, showWallet fills it at once.
            pageTvs[position] = (TextView) page.findViewById(R.id.item_mask_currency_page_tv);
            if (walletBean != null) showWallet();
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Cleared so that showWallet skips a page the pager has dropped, until that page is
            // built again.
            pageTvs[position] = null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? cashStr : maskCurrencyStr;
        }
    }
}
