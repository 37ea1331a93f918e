/*
 * Shows a two-column grid of entries that are fetched page by page through
 * JsonUtils.meFollowUserIndex, with pull-to-refresh and load-more provided by BGARefreshLayout.
 * Requests are asynchronous, and each result comes back to handler as a Message whose obj is an
 * Object array holding the data, a status string and a message text. page and isLoad are shared
 * state: the refresh-layout callbacks set them before calling refreshRequest, and the handler
 * reads them to decide how to update the list and whether to step page back after a failure. The
 * handler also switches between the list and an empty-data view.
 */
package com.vallavan.timo.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.vallavan.timo.R;
import com.vallavan.timo.activity.MainActivity;
import com.vallavan.timo.adapter.ICareListAdapter;
import com.vallavan.timo.bean.FavouriteBean;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ICareFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private Unbinder unbinder;
    private ICareListAdapter adapter;
    /**
     * One-based page number: reset to 1 on refresh, raised on load-more and lowered again when a
     * load-more fails.
     */
    protected int page = 1;
    /**
     * True while the request in flight is a load-more; passed to adapter.refreshList with each
     * result.
     */
    private boolean isLoad = false;
    private MainActivity activity;
    /**
     * Holds only the most recently returned page, not the whole list, and its size decides whether
     * load-more may start.
     */
    private List<FavouriteBean> mList;
    private BGANormalRefreshViewHolder refreshViewHolder;

    @BindView(R.id.fragment_i_care_recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.fragment_i_care_refresh_layout)
    public BGARefreshLayout refreshLayout;
    @BindView(R.id.fragment_i_care_not_data_view)
    public View notDataView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_i_care, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The host must be a MainActivity, or this cast throws ClassCastException.
        activity = (MainActivity) getActivity();
        adapter = new ICareListAdapter(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        // The first argument, 2, matches the layout manager's span count.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.page_margin), true));
        initRefreshLayout();
        // The first request is sent as soon as the view is built; if the view is recreated, page
        // keeps whatever value it last had.
        refreshRequest();
    }

    /**
     * 初始化刷新组件
     */
    private void initRefreshLayout() {
        refreshViewHolder = new BGANormalRefreshViewHolder(activity.getApplicationContext(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setDelegate(this);
    }

    /**
     * 刷新数据
     */
    protected void refreshRequest() {
        // Request code 19 is what the handler checks in msg.what; the token is read from the
        // static MainActivity.userBean, which must be non-null.
        JsonUtils.meFollowUserIndex(activity, MainActivity.userBean.token, String.valueOf(page), 19, null, handler);
    }

    /**
     * 显示没有数据布局
     */
    private void showNotDataView() {
        // The visibility check makes repeated calls harmless; showListView works the same way in
        // reverse.
        if (notDataView.getVisibility() == View.GONE) {
            refreshLayout.setVisibility(View.GONE);
            notDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示列表布局
     */
    private void showListView() {
        if (refreshLayout.getVisibility() == View.GONE) {
            refreshLayout.setVisibility(View.VISIBLE);
            notDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh always restarts at page 1 and replaces the list rather than extending
        // it.
        isLoad = false;
        page = 1;
        refreshRequest();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout that no load-more started. A last page of 7
        // items stops here, while 10 or more items raise page, for example from 1 to 2, and send a
        // request.
        if (mList == null || mList.size() < 10) {
            return false;
        } else {
            isLoad = true;
            page++;
            refreshRequest();
            return true;
        }
    }

    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply can arrive after the activity starts finishing or after unbind has nulled
            // refreshLayout; such replies are dropped.
            if (activity.isFinishing() || refreshLayout == null) return;
            // Both states are ended because the handler does not track which one started the
            // request.
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
            // Expected layout: index 0 is the data list, index 1 is the status string with "1" for
            // success, and index 2 is a message text.
            Object[] obj = (Object[]) msg.obj;
            if (obj[1].equals("1")) {
                if (msg.what == 19) {
                    mList = (List<FavouriteBean>) obj[0];
                    if (mList != null && mList.size() > 0) {
                        showListView();
                        adapter.refreshList(mList, isLoad);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page during load-more keeps the list on screen and shows a
                        // toast; page is not stepped back here.
                        if (isLoad) {
                            showListView();
                            ToastUtil.showToast(activity, getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                        } else {
                            // An empty first page clears the adapter with a new empty list and
                            // shows the empty-data view.
                            showNotDataView();
                            adapter.refreshList(new ArrayList<FavouriteBean>(), isLoad);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                // On failure, a load-more keeps the current list visible and steps the page back,
                // so the next load-more asks for the same page again. A failed refresh shows the
                // empty view.
                if (isLoad) {
                    page--;
                    showListView();
                } else {
                    showNotDataView();
                }
                // The message text comes from index 2 of the reply array.
                ToastUtil.showToast(activity, (String) obj[2], Toast.LENGTH_SHORT);
            }
        }
    };

}
