/*
 * Shows a VIP upgrade screen: a pager of benefit pages with a dot indicator, and a row of packages
 * loaded from the server. Every JsonUtils request replies on handler, whose switch on msg.what
 * drives the flow. Tapping a package stores it and fetches the payment config. That config either
 * creates an IAppPay order directly or opens a dialog offering Alipay and WeChat. Alipay results
 * return on mHandler, IAppPay results arrive in a callback, and a wx_pay_success notice arrives in
 * update. Each success waits one second, reloads the packages and broadcasts pay_success.
 */
package com.vallavan.timo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallavan.timo.R;
import com.vallavan.timo.adapter.UpdateVipPageAdapter;
import com.vallavan.timo.bean.ConfigBean;
import com.vallavan.timo.bean.PayConfigBean;
import com.vallavan.timo.bean.PayInfoBean;
import com.vallavan.timo.bean.UpdateVipBean;
import com.vallavan.timo.bean.VipPackageBean;
import com.vallavan.timo.util.Configs;
import com.vallavan.timo.util.DPPXUtil;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.NoticeObserver;
import com.vallavan.timo.util.PayResult;
import com.vallavan.timo.util.TextUtil;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.view.LoadDialog;
import com.vallavan.timo.view.ScoreDialog;

import java.util.ArrayList;
import java.util.List;

public class UpdateVipActivity extends BaseActivity implements ViewPager.OnPageChangeListener, com.vallavan.timo.util.NoticeObserver.Observer
{
	private UpdateVipPageAdapter adapter;
	@BindView(R.id.activity_update_vip_view_pager)
	public ViewPager viewPager;
	@BindView(R.id.activity_update_vip_point_ll)
	public LinearLayout pointLl;
	/**
	 * Index of the indicator dot currently drawn as selected. It starts at 0 to match the dot that
	 * initView selects first.
	 */
	private int current_circle;
	@BindArray(R.array.vip_title)
	public String []vipTitle;
	@BindArray(R.array.vip_bottom)
	public String []vipBottom;
	/**
	 * One drawable per benefit page, read by the same index as vipTitle and vipBottom.
	 */
	private int []vipDrawableId = new int[]{R.drawable.ic_vip1, R.drawable.ic_vip2, R.drawable.ic_vip3, R.drawable.ic_vip4};
	private List<UpdateVipBean> mList;
	/**
	 * Used only as the loop variable of initView; mList keeps the beans it builds.
	 */
	private UpdateVipBean vipBean;
	@BindView(R.id.activity_update_vip_pay_ll)
	public LinearLayout payLl;
	private IWXAPI api;
	/**
	 * Receives every JsonUtils reply. msg.obj is an Object[] holding the parsed list at 0 and the
	 * status code at 1; on failure, the message to toast is at 2.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg)
		{
			// A reply that arrives while the activity is finishing is dropped, so no dialog or
			// toast is shown on a closing window.
			if (isFinishing())
				return;
			// Every reply hides the loading dialog before its code is checked, whichever request
			// it answers.
			LoadDialog.dismiss(context);
			Object []objects = (Object[])msg.obj;
			String code = (String)objects[1];
			// Only code "1" reaches the per-request cases; any other code shows the server message
			// from objects[2].
			if (code.equals("1"))
				switch (msg.what)
				{
					case 32:// 获取会员套餐列表
						List<VipPackageBean> list = (List<VipPackageBean>)objects[0];
						if (list != null && list.size() > 0)
							initPayView(list);
						break;

					case 33:// 创建支付宝订单
						List<PayInfoBean> alipayInfoList = (List<PayInfoBean>)objects[0];
						if (alipayInfoList != null && alipayInfoList.size() > 0)
						{
							// Only the first order in the list is used. An aliPayInfo string that
							// TextUtil.isValidate rejects shows the error toast and starts no
							// payment.
							String alipayInfo = alipayInfoList.get(0).aliPayInfo;
							if (TextUtil.isValidate(alipayInfo))
								payAlipay(alipayInfo);
							else
								ToastUtil.showToast(context, getPayInfoErrorStr, Toast.LENGTH_SHORT);
						}
						break;

					case 34:// 创建微信订单
						List<PayInfoBean> wxList = (List<PayInfoBean>)objects[0];
						if (wxList != null && wxList.size() > 0)
						{
							PayInfoBean.WxPayInfo wxPayInfo = wxList.get(0).wxPayInfo;
							if (wxPayInfo != null)
								sendPayReq(wxPayInfo);
							else
								ToastUtil.showToast(context, getPayInfoErrorStr, Toast.LENGTH_SHORT);
						}
						break;

					case 48:// 获取配置
						List<ConfigBean> configList = (List<ConfigBean>)objects[0];
						if (configList != null && configList.size() > 0)
						{
							// The app id is kept in the static Configs.APP_ID, so a later initView
							// finds it and skips this request.
							Configs.APP_ID = configList.get(0).wx_appid;
							api = WXAPIFactory.createWXAPI(context, Configs.APP_ID);
						}

						break;

					case 50:// 获取支付配置
						List<PayConfigBean> payConfigList = (List<PayConfigBean>)objects[0];
						if (payConfigList != null && payConfigList.size() > 0)
						{
							PayConfigBean payConfigBean = payConfigList.get(0);
							if (payConfigBean != null && TextUtil.isValidate(payConfigBean.pay))
							{
								// Pay value "2" skips the method dialog and creates an order with
								// channel "4", which is answered as request 51. Any other value
								// opens the dialog, which shows channels as the config allows.
								if (payConfigBean.pay.equals("2"))// 爱贝支付
								{
									LoadDialog.show(context);
									// vipPackageBean was set by the package tap that requested
									// this config, so that tap must come before reply 50 is
									// handled.
									JsonUtils.createBuyVipOrder(context, userBean.token, "4", vipPackageBean.id, userBean.promoter_user_id, 51, null, handler);
								}
								else
									showPayAwayDialog(vipPackageBean, payConfigBean);
							}
							else
								ToastUtil.showToast(context, getResources().getString(R.string.get_pay_config_error), Toast.LENGTH_SHORT);
						}
						break;

					case 51:// 创建爱贝支付订单
						List<PayInfoBean> iappList = (List<PayInfoBean>)objects[0];
						if (iappList != null && iappList.size() > 0)
						{
							PayInfoBean.IappPayInfo iappPayInfo = iappList.get(0).iappPayInfo;
							// Without a transid no payment starts, and the error toast is shown
							// instead.
							if (iappPayInfo != null && TextUtil.isValidate(iappPayInfo.transid))
								startIappPay(iappPayInfo.transid);
							else
								ToastUtil.showToast(context, getPayInfoErrorStr, Toast.LENGTH_SHORT);
						}
						break;

					default:
						break;
				}
			else
				ToastUtil.showToast(context, (String)objects[2], Toast.LENGTH_SHORT);
		}
	};
	/**
	 * Message code that carries the Alipay result string from the pay thread to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case SDK_PAY_FLAG:
					PayResult payResult = new PayResult((String)msg.obj);
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000"))
					{
						// Only success closes the payment method dialog and schedules the refresh;
						// the pending and failure branches leave the dialog open.
						if (dialog != null && dialog.isShowing())
							dialog.dismiss();
						delayedRefreshData();
						ToastUtil.showToast(context, paySuccessStr, Toast.LENGTH_SHORT);
					}
					else
					{
						// “8000”代表支付结果还在等待确认
						if (TextUtils.equals(resultStatus, "8000"))
							Toast.makeText(context, payConfirmStr, Toast.LENGTH_SHORT).show();
						else
							// 其他值判断为支付失败
							Toast.makeText(context, payFailStr, Toast.LENGTH_SHORT).show();
					}
					break;

				default:
					break;
			}
		}
	};
	@BindString(R.string.pay_success)
	public String paySuccessStr;
	@BindString(R.string.pay_confirm)
	public String payConfirmStr;
	@BindString(R.string.pay_fail)
	public String payFailStr;
	@BindString(R.string.get_pay_info_error)
	public String getPayInfoErrorStr;
	/**
	 * Package chosen by the latest tap in initPayView; it is read when reply 50 creates an IAppPay
	 * order.
	 */
	private VipPackageBean vipPackageBean;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_update_vip);
		super.onCreate(savedInstanceState);
		initStatLinear();
		statusBarLightMode(this);

		initView();
		setTitle(R.string.upgrade_vip_senior_members);
	}

	private void initView()
	{
		// Registered here and removed in onDestroy, so update receives notices only while the
		// activity exists.
		NoticeObserver.getInstance().addObserver(this);
		mList = new ArrayList<>();

		// vipBottom and vipDrawableId are read at the same index as vipTitle. vipDrawableId holds
		// four ids, so more than four titles would throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < vipTitle.length; i ++)
		{
			vipBean = new UpdateVipBean();
			vipBean.title = vipTitle[i];
			vipBean.bottomTitle = vipBottom[i];
			vipBean.drawable = getResources().getDrawable(vipDrawableId[i]);
			mList.add(vipBean);
		}

		adapter = new UpdateVipPageAdapter(mList, this);
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(this);

		for (int i = 0;i<mList.size();i++)
		{
			ImageView mImageView= new ImageView(this);
			// One dot per page. The first dot starts selected, matching current_circle = 0 and the
			// pager's first page.
			if (i == 0)
				mImageView.setBackgroundResource(R.drawable.shape_indicator_selected);
			else
				mImageView.setBackgroundResource(R.drawable.shape_indicator_unselected);
			pointLl.addView(mImageView);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,1);
			// setMargins takes pixels, so this puts 6 px on each side of every dot.
			params.setMargins(6, 0, 6, 0);

			mImageView.setLayoutParams(params);
		}

		// A cached app id builds the WeChat API at once. Otherwise the API is built when config
		// response 48 arrives, or by sendPayReq if no config reply has come.
		if (TextUtil.isValidate(Configs.APP_ID))
			api = WXAPIFactory.createWXAPI(this, Configs.APP_ID);
		else
		{
			LoadDialog.show(context);
			JsonUtils.getConfig(context, 48, null, handler);
		}

		// The package request is sent whether or not the config request was. Both replies come
		// back on handler in whatever order they arrive, and the first one hides the loading
		// dialog.
		refreshVipPackageRequest();
	}

	/**
	 * 加载会员套餐
	 */
	private void refreshVipPackageRequest()
	{
		// Also called after each successful payment; initPayView then rebuilds the package row
		// from the fresh list.
		LoadDialog.show(context);
		JsonUtils.getVipPackage(context, userBean.token, 32, null, handler);
	}

	@Override
	protected void onDestroy()
	{
		NoticeObserver.getInstance().removeObserver(this);
		super.onDestroy();
	}

	/**
	 * 爱贝支付
	 */
	private void startIappPay(String transId)
	{
		// The server's transaction id and the app id are passed to IAppPay as a single
		// transid=...&appid=... string.
		String feEncodeTransid = "transid=" + transId + "&appid=YOUR_IAPPPAY_APP_ID";
		IAppPay.startPay(this, feEncodeTransid, new IPayResultCallback()
		{
			@Override
			public void onPayResult(int resultCode, String transId, String resultMsg)
			{
				// Result code 0 is success; any other code shows the message from the SDK.
				if (0 == resultCode)
				{
					delayedRefreshData();
					ToastUtil.showToast(context, paySuccessStr, Toast.LENGTH_SHORT);
				}
				else
					ToastUtil.showToast(context, resultMsg, Toast.LENGTH_SHORT);
			}
		});
	}

	/**
	 * 支付宝支付
	 */
	private void payAlipay(final String alipayInfo)
	{
		// PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The raw
		// result string goes back to the main thread and is parsed there by PayResult.
		Runnable payRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				PayTask alipay = new PayTask(UpdateVipActivity.this);
				String result = alipay.pay(alipayInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * @param wxPayInfo 微信支付
	 */
	private void sendPayReq(PayInfoBean.WxPayInfo wxPayInfo)
	{
		// Every order field comes unchanged from the server reply, including sign; only
		// packageValue is fixed here.
		PayReq req = new PayReq();
		req.appId = wxPayInfo.appid;
		req.partnerId = wxPayInfo.partnerid;
		req.prepayId = wxPayInfo.prepayid;
		req.nonceStr = wxPayInfo.noncestr;
		req.timeStamp = wxPayInfo.timestamp;
		req.sign = wxPayInfo.sign;
		req.packageValue = "Sign=WXPay";
		// Without the config reply the API is built here, with the order's app id.
		if (api == null)
			api = WXAPIFactory.createWXAPI(this, wxPayInfo.appid);
		api.sendReq(req);
	}

	/**
	 * 延迟刷新数据
	 */
	private void delayedRefreshData()
	{
		// After one second, if the activity is still open, the packages reload and pay_success is
		// broadcast. update ignores that key, so the broadcast does not start another refresh.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (isFinishing())
					return;
				refreshVipPackageRequest();
				NoticeObserver.getInstance().notifyObservers("pay_success", "");
			}
		}, 1000);
	}

	private void initPayView(List<VipPackageBean> list)
	{
		// Old items are removed first, so each package reply replaces the row instead of adding to
		// it.
		payLl.removeAllViews();
		for (int i = 0;i < list.size();i ++)
		{
			final VipPackageBean bean = list.get(i);
			LinearLayout linearLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.item_pay_array, null);
			// A width of 0 with weight 1 gives each item an equal share of the row, and every item
			// after the first gets a left gap. For example, three packages split the row into
			// thirds with two gaps.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			if (i != 0)
				params.leftMargin = DPPXUtil.px(10);
			linearLayout.setLayoutParams(params);

			TextView nameTv = linearLayout.findViewById(R.id.item_pay_array_name_tv);
			TextView dailyTv = linearLayout.findViewById(R.id.item_pay_array_daily_price_tv);
			TextView priceTv = linearLayout.findViewById(R.id.item_pay_array_price_tv);

			nameTv.setText(bean.name);
			priceTv.setText("￥ " + bean.price);
			dailyTv.setText(bean.day_average);

			linearLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The tapped package is saved before the config request because reply 50 reads
					// vipPackageBean, not the bean captured here.
					LoadDialog.show(context);
					vipPackageBean = bean;
					JsonUtils.getPayConfig(context, 50, null, handler);
				}
			});
			payLl.addView(linearLayout);
		}
	}

	/**
	 * 支付方式选择
	 */
	public void showPayAwayDialog(final VipPackageBean bean, PayConfigBean payConfigBean)
	{
		// Each call builds a new dialog and stores it in dialog, which mHandler and update dismiss
		// after a successful payment.
		dialog = new ScoreDialog(this, R.layout.dialog_pay_away, R.style.dialog_more_style);
		dialog.setParamsBottom();

		dialog.show();

		final LinearLayout zfbLl = (LinearLayout)dialog.findViewById(R.id.dialog_pay_away_zfb_ll);
		LinearLayout wxLl = (LinearLayout)dialog.findViewById(R.id.dialog_pay_away_wx_ll);

		// Each channel row is shown only if the config allows it; if neither is allowed, only the
		// back row remains.
		if (payConfigBean.showWXPay())
			wxLl.setVisibility(View.VISIBLE);
		else
			wxLl.setVisibility(View.GONE);
		if (payConfigBean.showAliPay())
			zfbLl.setVisibility(View.VISIBLE);
		else
			zfbLl.setVisibility(View.GONE);

		dialog.findViewById(R.id.dialog_pay_away_back_ll).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
			}
		});

		// The Alipay row creates an order with channel "1", answered as request 33; the WeChat row
		// below uses channel "2" and request 34.
		zfbLl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				LoadDialog.show(context, getResources().getString(R.string.loading));
				JsonUtils.createBuyVipOrder(context, userBean.token, "1", bean.id, userBean.promoter_user_id, 33, null, handler);
			}
		});

		wxLl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				LoadDialog.show(context, getResources().getString(R.string.loading));
				JsonUtils.createBuyVipOrder(context, userBean.token, "2", bean.id, userBean.promoter_user_id, 34, null, handler);
			}
		});

		dialog.getWindow().setWindowAnimations(R.style.dialog_more_style);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageSelected(int position)
	{
		// Moves the selection between dots. Going from page 0 to page 2 clears dot 0, marks dot 2
		// and sets current_circle to 2. If either index has no child view, nothing changes.
		View nowLayout = pointLl.getChildAt(position);
		View oldLayout = pointLl.getChildAt(current_circle);

		if (nowLayout != null && oldLayout != null)
		{
			ImageView now_img = (ImageView)nowLayout;
			ImageView old_img = (ImageView)oldLayout;
			old_img.setBackgroundResource(R.drawable.shape_indicator_unselected);
			now_img.setBackgroundResource(R.drawable.shape_indicator_selected);
			this.current_circle = position;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}

	@Override
	public <T> void update(String key, T value)
	{
		// Only the wx_pay_success notice is acted on. It closes the method dialog and schedules
		// the same delayed refresh as a successful Alipay or IAppPay result.
		if (key.equals("wx_pay_success"))
		{
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			delayedRefreshData();
		}
	}
}
