/*
 * Shows the near-me member list, with recommended members as a header, and pages through it by
 * pull-to-refresh and pull-to-load. A first-page load needs a location point. With one,
 * refreshRequest asks for recommended members (message 46), whose reply triggers the list request
 * (message 13); load-more goes straight to message 13 with the next page number. Both replies
 * arrive on the handler, which switches between the list and the no-data view. Without a point,
 * the fragment checks the location permission, asks the hosting activity for a fix and resumes
 * from getLocationSuccess; a filter change announced through NoticeObserver restarts from page 1.
 */
package com.vallavan.timo.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.vallavan.timo.R;
import com.vallavan.timo.activity.BaseActivity;
import com.vallavan.timo.activity.MainActivity;
import com.vallavan.timo.adapter.SearchListAdapter;
import com.vallavan.timo.bean.SearchListBean;
import com.vallavan.timo.bean.SearchParameterBean;
import com.vallavan.timo.listener.EnterSetListener;
import com.vallavan.timo.listener.MyLocationListener;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.NoticeObserver;
import com.vallavan.timo.util.TextUtil;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.view.LoadDialog;
import com.vallavan.timo.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class TouchMeFragment extends Fragment implements XListView.IXListViewListener, MyLocationListener, NoticeObserver.Observer {
    @BindView(R.id.fragment_search_state_list_view)
    public XListView listView;

    @BindView(R.id.fragment_search_state_not_data_view)
    public View notDataView;

    @BindString(R.string.please_waitting)
    public String pleaseWaittingStr;

    private Unbinder unbinder;
    private MainActivity activity;
    /**
     * Page number sent to the server: set to 1 on refresh, incremented by each load-more and
     * stepped back when a load-more fails.
     */
    private int p = 1;
    /**
     * True while the pending request is a load-more. It picks the request path and tells the
     * adapter to append rather than replace.
     */
    private boolean isLoad = false;
    /**
     * Timestamp sent with list requests. Load-more requests reuse the value set when the first
     * page was fetched, so all pages of one listing share it.
     */
    private long nowTime;
    private SearchListAdapter adapter;
    private List<SearchListBean> mList;
    private List<SearchListBean> recommendList;
    private SearchParameterBean parameterBean;
    private final static int REQ_LOCATION = 1;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies can arrive after the activity starts finishing; nothing is touched then.
            if (activity.isFinishing()) {
                return;
            }
            LoadDialog.dismiss(activity);

            // listView is null once the view has been unbound, so a late reply stops here after
            // closing the dialog.
            if (null == listView) {
                return;
            }
            listView.stopRefresh();
            listView.stopLoadMore();

            // Each reply carries an array: index 0 holds the data, 1 a result code where "1" means
            // success, and 2 the server message shown on failure.
            Object[] obj = (Object[]) msg.obj;
            String code = (String) obj[1];
            if (code.equals("1")) {
                switch (msg.what) {
                    // 推荐会员
                    case 46:
                        // Recommended members are kept for the header and the list request is
                        // chained; the dialog is shown again for that second call.
                        recommendList = (List<SearchListBean>) obj[0];
                        LoadDialog.show(activity);

                        nowTime = System.currentTimeMillis();
                        JsonUtils.nearMeIndex(activity, BaseActivity.userBean.token, BaseActivity.point, String.valueOf(p),
                                String.valueOf(nowTime), parameterBean, 13, null, handler);
                        break;
                    // 接近我列表
                    case 13:
                        mList = (List<SearchListBean>) obj[0];
                        if (null != mList && mList.size() > 0) {
                            showListView();
                            // A page of fewer than 10 rows is treated as the last; for example, 7
                            // rows disables pull-to-load while 10 keeps it on.
                            if (mList.size() < 10) {
                                listView.setPullLoadEnable(false);
                            } else {
                                listView.setPullLoadEnable(true);
                            }
                            adapter.addList(mList, isLoad);
                            // The header is added only on a first-page load, so appended pages do
                            // not add the recommended members again.
                            if (!isLoad && null != recommendList && recommendList.size() > 0) {
                                adapter.addHeadList(recommendList);

                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            listView.setPullLoadEnable(false);
                            // An empty appended page keeps the rows already shown and only reports
                            // that there is no more data.
                            if (isLoad) {
                                showListView();
                                ToastUtil.showToast(activity, getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                            } else {
                                // On an empty first page, the list stays visible if there are
                                // recommended members to show as the header; otherwise the no-data
                                // view replaces it.
                                if (null != recommendList && recommendList.size() > 0) {
                                    showListView();
                                    adapter.addList(new ArrayList<SearchListBean>(), isLoad);
                                    adapter.addHeadList(recommendList);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showNotDataView();
                                    adapter.addList(new ArrayList<SearchListBean>(), isLoad);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        break;
                }
            } else {
                // On failure, keep the list when appending and step the page back, so the next
                // load-more asks for the same page again. Code "-1" gets no toast.
                if (isLoad) {
                    p--;
                    showListView();
                } else {
                    showNotDataView();
                }
                if (!"-1".equals(code)) {
                    ToastUtil.showToast(activity, (String) obj[2], Toast.LENGTH_SHORT);
                }
            }
        }
    };
    private boolean isEnterSet = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_state, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        nowTime = System.currentTimeMillis();
        activity = (MainActivity) getActivity();

        // Search filters come from the shared user bean; update reloads them after an advanced
        // search.
        parameterBean = BaseActivity.userBean.searchParameterBean;
        // Registers for notices and location callbacks; both are undone in onDestroyView.
        NoticeObserver.getInstance().addObserver(this);
        activity.setMyLocationListener(this);

        adapter = new SearchListAdapter(activity);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a first page of at least 10 rows arrives.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);

        // A point already known from an earlier fix loads at once; otherwise the list waits for
        // getLocationSuccess.
        if (TextUtil.isValidate(BaseActivity.point)){
            LoadDialog.show(activity);
            refreshRequest();
        }else{
            tryLocation();
        }
    }

    public void tryLocation() {
        // Without fine-location permission the system prompt is shown, and the answer comes back
        // in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQ_LOCATION);
        } else {
            requestLocation();
        }
    }

    public void requestLocation(){
        activity.requestLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_LOCATION:
                // The permission is checked again rather than read from grantResults. If it is
                // still denied, the activity's popup is shown, and its enterSet callback sets
                // isEnterSet so onResume retries.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    activity.initSetPopWindow(LayoutInflater.from(activity).inflate(R.layout.fragment_search_state, null), new EnterSetListener() {
                        @Override
                        public void enterSet() {
                            isEnterSet = true;
                        }
                    });
                } else {
                    requestLocation();
                    BaseActivity baseActivity = (BaseActivity) getActivity();
                    if (baseActivity != null) {
                        baseActivity.requestAllLocation();
                    }
                }
                break;

        }
    }

    /**
     * 刷新请求
     */
    private void refreshRequest() {
        // Without a point nothing is sent: the pull indicators are stopped and a please-wait toast
        // is shown.
        if (TextUtil.isValidate(BaseActivity.point)) {
            // A refresh starts with recommended members, whose reply fetches the list; a load-more
            // requests page p directly.
            if (!isLoad) {
                JsonUtils.getRecommendVip(activity, MainActivity.userBean.token,
                        BaseActivity.point, 46, null, handler);
            } else {
                JsonUtils.nearMeIndex(activity, MainActivity.userBean.token, BaseActivity.point, String.valueOf(p), String.valueOf(nowTime), parameterBean, 13, null, handler);
            }
        } else {
            listView.stopRefresh();
            listView.stopLoadMore();
            ToastUtil.showToast(activity, pleaseWaittingStr, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 显示无数据提示
     */
    private void showNotDataView() {
        // Visibility changes only while the no-data view is hidden, so repeated calls do nothing.
        if (View.GONE == notDataView.getVisibility()) {
            listView.setVisibility(View.GONE);
            notDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示列表
     */
    private void showListView() {
        if (View.GONE == listView.getVisibility()) {
            listView.setVisibility(View.VISIBLE);
            notDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding first nulls listView, which makes the handler drop replies that arrive later.
        unbinder.unbind();
        NoticeObserver.getInstance().removeObserver(this);
        activity.setMyLocationListener(null);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        isLoad = false;
        // Refresh restarts at page 1. onLoadMore advances p before sending, and the handler steps
        // it back on failure.
        p = 1;
        refreshRequest();
    }

    @Override
    public void onLoadMore() {
        isLoad = true;
        p++;
        refreshRequest();
    }

    @Override
    public void getLocationSuccess(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            // The point is longitude then latitude separated by one space; for example, 113.2 and
            // 23.1 give "113.2 23.1".
            BaseActivity.point = String.valueOf(aMapLocation.getLongitude()) + " "
                    + String.valueOf(aMapLocation.getLatitude());
            BaseActivity.city = aMapLocation.getCity();

            LoadDialog.show(activity);
            refreshRequest();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the popup's enterSet callback, coming back to this fragment retries permission and
        // location once.
        if (isEnterSet) {
            isEnterSet = false;
            tryLocation();
        }
    }

    @Override
    public void getLocationFail(AMapLocation aMapLocation) {
        // A failed fix shows the same popup as a denied permission, with the same retry through
        // onResume.
        activity.initSetPopWindow(LayoutInflater.from(activity).inflate(R.layout.fragment_search_state, null), new EnterSetListener() {
            @Override
            public void enterSet() {
                isEnterSet = true;
            }
        });
    }

    @Override
    public <T> void update(String noticeType, T object) {
        // Only advanced_search notices matter. They reload the filters and restart at page 1 as a
        // first-page load, fetching recommended members again.
        if (noticeType.equals("advanced_search")) {
            parameterBean = BaseActivity.userBean.searchParameterBean;

            LoadDialog.show(activity);
            isLoad = false;
            p = 1;
            refreshRequest();
        }
    }

}
