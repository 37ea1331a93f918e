/*
 * Loads the current user's messages into an XListView through ChatRecordAdapter. onRefresh and
 * onLoadMore both call getSysMessages under what 62 and set isLoad first. The shared handler reads
 * isLoad to decide whether the reply replaces or extends the adapter's rows. The first refresh
 * runs from onCreateView behind a LoadDialog, which the handler dismisses on any reply.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vallavan.timo.R;
import com.vallavan.timo.activity.BaseActivity;
import com.vallavan.timo.adapter.ChatRecordAdapter;
import com.vallavan.timo.bean.ChatRecordBean;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.view.LoadDialog;
import com.vallavan.timo.view.XListView;

import java.util.List;

/**
 * The messages sent to me (getSysMessages), paged by the last record's id: a refresh starts
 * again from the first, load more follows the last row. A row opens the conversation.
 */
public class MessageStateFragment extends Fragment implements XListView.IXListViewListener {

    @BindView(R.id.fragment_message_state_listView)
    public XListView xListView;

    private Unbinder unbinder;
    private BaseActivity activity;
    private ChatRecordAdapter adapter;
    /**
     * False for a refresh and true for a load-more; set before each request and read when its
     * reply arrives.
     */
    private boolean isLoad = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (activity.isFinishing()) {
                return;
            }
            // Dismissed before the view check, so a reply that arrives after the view is unbound
            // still closes the dialog.
            LoadDialog.dismiss(activity);
            if (null == xListView) {
                return;
            }
            xListView.stopRefresh();
            xListView.stopLoadMore();

            Object[] obj = (Object[]) msg.obj;
            String code = (String) obj[1];
            if (code.equals("1")) {
                List<ChatRecordBean> list = (List<ChatRecordBean>) obj[0];
                // Load more stays enabled only after a full page: for example, 10 rows keep it on
                // and 7 rows turn it off.
                xListView.setPullLoadEnable(list.size() >= 10);
                if (isLoad && list.size() == 0) {
                    ToastUtil.showToast(activity, getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                }
                adapter.addList(list, isLoad);
            } else if (!"-1".equals(code)) {
                ToastUtil.showToast(activity, (String) obj[2], Toast.LENGTH_SHORT);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_state, null);
        unbinder = ButterKnife.bind(this, view);
        activity = (BaseActivity) getActivity();

        adapter = new ChatRecordAdapter(activity, true);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(false);
        xListView.setXListViewListener(this);
        xListView.setAdapter(adapter);

        LoadDialog.show(activity);
        onRefresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls xListView, and that null is what stops a late reply from touching the
        // list.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        isLoad = false;
        // Sends "0" as the id; because isLoad is false, the handler then replaces the rows.
        JsonUtils.getSysMessages(activity, BaseActivity.userBean.token, "0", 62, null, handler);
    }

    @Override
    public void onLoadMore() {
        isLoad = true;
        JsonUtils.getSysMessages(activity, BaseActivity.userBean.token, adapter.getLastId(), 62, null, handler);
    }
}
