/*
 * Base class for paged member lists. onCreateView builds the list and empty view, reads the saved
 * filters, registers for notices and runs onRefresh; each subclass's request then sends page p to
 * the shared handler. onRefresh and onLoadMore set p, isLoad and nowTime before calling request.
 * The handler uses isLoad to append or replace rows, to choose between the list and the empty
 * view, and to undo p when a load-more fails.
 */
package com.vallavan.timo.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.vallavan.timo.R;
import com.vallavan.timo.activity.BaseActivity;
import com.vallavan.timo.adapter.SearchListAdapter;
import com.vallavan.timo.bean.SearchListBean;
import com.vallavan.timo.bean.SearchParameterBean;
import com.vallavan.timo.util.NoticeObserver;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.view.LoadDialog;
import com.vallavan.timo.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * SearchFragment's online and new-member pages: TouchMeFragment's layout, adapter and paging
 * (pages of 10, pull refresh, load more until a short page, the empty view), filled by the list
 * request each subclass sends. An "advanced_search" notice reloads page 1 with the saved filters.
 */
public abstract class SearchStateFragment extends Fragment implements XListView.IXListViewListener, NoticeObserver.Observer {

    /**
     * The what that subclasses pass to their request; the handler does not check it.
     */
    protected static final int LIST = 13;

    private XListView listView;
    private View notDataView;
    private SearchListAdapter adapter;
    protected BaseActivity activity;
    /**
     * Page number: 1 on refresh, incremented on each load-more.
     */
    protected int p = 1;
    private boolean isLoad = false;
    /**
     * Renewed on each refresh, so all pages of one listing share it.
     */
    protected long nowTime;
    protected SearchParameterBean parameterBean;

    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (activity.isFinishing()) {
                // Replies are dropped once the host activity is finishing.
                return;
            }
            LoadDialog.dismiss(activity);
            if (null == listView) {
                return;
            }
            listView.stopRefresh();
            // Both the refresh and load-more spinners stop on any reply, whichever gesture started
            // it.
            listView.stopLoadMore();

            Object[] obj = (Object[]) msg.obj;
            String code = (String) obj[1];
            if (code.equals("1")) {
                List<SearchListBean> list = (List<SearchListBean>) obj[0];
                if (null != list && list.size() > 0) {
                    showListView(true);
                    // Worked example: a refresh with p=1 gets 10 rows and keeps load more on; a
                    // load-more with p=2 gets 4 rows, appends them and turns load more off.
                    listView.setPullLoadEnable(list.size() >= 10);
                    adapter.addList(list, isLoad);
                    adapter.notifyDataSetChanged();
                } else {
                    // On an empty page load more turns off and p is not stepped back; p only
                    // resets on the next refresh.
                    listView.setPullLoadEnable(false);
                    if (isLoad) {
                        ToastUtil.showToast(activity, getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                    } else {
                        showListView(false);
                        // A refresh with no rows also clears the old rows, so none remain behind
                        // the empty view.
                        adapter.addList(new ArrayList<SearchListBean>(), false);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // A failed load-more steps the page back, so the next one asks for it again.
                if (!isLoad) {
                    showListView(false);
                } else {
                    p--;
                }
                // Code "-1" fails without a toast; any other code shows obj[2].
                if (!"-1".equals(code)) {
                    ToastUtil.showToast(activity, (String) obj[2], Toast.LENGTH_SHORT);
                }
            }
        }
    };

    /**
     * Sends page p of this list to handler under LIST.
     */
    protected abstract void request();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_state, null);
        listView = (XListView) view.findViewById(R.id.fragment_search_state_list_view);
        notDataView = view.findViewById(R.id.fragment_search_state_not_data_view);
        activity = (BaseActivity) getActivity();
        // The filters are read once here and again on each advanced_search notice, not on every
        // request.
        parameterBean = BaseActivity.userBean.searchParameterBean;
        // Registered here and removed in onDestroyView, so notices reach only a fragment that has
        // a view.
        NoticeObserver.getInstance().addObserver(this);

        adapter = new SearchListAdapter(activity);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);

        LoadDialog.show(activity);
        onRefresh();
        return view;
    }

    private void showListView(boolean hasData) {
        listView.setVisibility(hasData ? View.VISIBLE : View.GONE);
        notDataView.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        NoticeObserver.getInstance().removeObserver(this);
        // Nulled so that a reply arriving after this point stops at the handler's listView check.
        listView = null;
        notDataView = null;
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        isLoad = false;
        p = 1;
        nowTime = System.currentTimeMillis();
        request();
    }

    @Override
    public void onLoadMore() {
        isLoad = true;
        p++;
        request();
    }

    @Override
    public <T> void update(String noticeType, T object) {
        // Other notice types are ignored. This one re-reads the filters and reloads from page 1
        // behind the dialog.
        if (noticeType.equals("advanced_search")) {
            parameterBean = BaseActivity.userBean.searchParameterBean;
            LoadDialog.show(activity);
            onRefresh();
        }
    }
}
