/*
 * Loads voice cards into an XListView through VoiceListAdapter. onRefresh and onLoadMore each set
 * p and isLoad, then call voiceIndex under what 55. The shared handler uses isLoad to append or
 * replace rows, to switch between the list and the empty view, and to undo p after a failed
 * load-more. The first refresh runs from onCreateView behind a LoadDialog, which the handler
 * dismisses on any reply.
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
import com.vallavan.timo.adapter.VoiceListAdapter;
import com.vallavan.timo.bean.VoiceIndexBean;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.view.LoadDialog;
import com.vallavan.timo.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * MainActivity's voice tab: the members' voice cards from voiceIndex, in pages of 10 with pull
 * refresh and load more. A row opens the member's profile.
 */
public class VoiceFragment extends Fragment implements XListView.IXListViewListener {

    private XListView listView;
    private View notDataView;
    private VoiceListAdapter adapter;
    private BaseActivity activity;
    /**
     * The page number sent to voiceIndex: reset to 1 on refresh and incremented on each load-more.
     */
    private int p = 1;
    private boolean isLoad = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (activity.isFinishing()) {
                return;
            }
            // Dismissed even when the view is already gone, so the dialog never outlives a late
            // reply.
            LoadDialog.dismiss(activity);
            if (null == listView) {
                return;
            }
            listView.stopRefresh();
            listView.stopLoadMore();

            Object[] obj = (Object[]) msg.obj;
            String code = (String) obj[1];
            if (code.equals("1")) {
                List<VoiceIndexBean> list = (List<VoiceIndexBean>) obj[0];
                if (null != list && list.size() > 0) {
                    showListView(true);
                    // A full page of 10 keeps load more on; fewer rows, say 6, mark the last page
                    // and turn it off.
                    listView.setPullLoadEnable(list.size() >= 10);
                    adapter.addList(list, isLoad);
                } else {
                    listView.setPullLoadEnable(false);
                    // An empty load-more keeps the rows and leaves p as it is. With load more off,
                    // p only resets on the next refresh.
                    if (isLoad) {
                        ToastUtil.showToast(activity, getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                    } else {
                        showListView(false);
                        // An empty refresh clears the old rows, so none remain behind the empty
                        // view.
                        adapter.addList(new ArrayList<VoiceIndexBean>(), false);
                    }
                }
            } else {
                // A failed load-more steps the page back, so the next one asks for it again.
                if (!isLoad) {
                    showListView(false);
                } else {
                    p--;
                }
                // Code "-1" fails without a toast; any other failure shows obj[2].
                if (!"-1".equals(code)) {
                    ToastUtil.showToast(activity, (String) obj[2], Toast.LENGTH_SHORT);
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice, null);
        listView = (XListView) view.findViewById(R.id.fragment_voice_list_view);
        notDataView = view.findViewById(R.id.fragment_voice_not_data_view);
        activity = (BaseActivity) getActivity();

        adapter = new VoiceListAdapter(activity);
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
        // Nulled so that the handler's listView check drops replies that come after the view is
        // gone.
        listView = null;
        notDataView = null;
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        isLoad = false;
        p = 1;
        // Passes the same two nulls as onLoadMore, so a refresh and a load-more differ only in p.
        JsonUtils.voiceIndex(activity, BaseActivity.userBean.token, String.valueOf(p), null, null, 55, null, handler);
    }

    @Override
    public void onLoadMore() {
        isLoad = true;
        p++;
        JsonUtils.voiceIndex(activity, BaseActivity.userBean.token, String.valueOf(p), null, null, 55, null, handler);
    }
}
