/*
 * Shows the help question list. On create it shows a loading dialog and requests the index with
 * tag 31, and the handler's case 31 puts the returned list into a new HelpListAdapter on the
 * RecyclerView. Any non-success status toasts the server message instead. The "need help" click
 * opens NeedHelpActivity.
 */
package com.vallavan.timo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavan.timo.R;
import com.vallavan.timo.adapter.HelpListAdapter;
import com.vallavan.timo.bean.HelpListBean;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.view.LoadDialog;

import java.util.List;

public class HelpActivity extends BaseActivity {
    @BindView(R.id.activity_help_recycler_view)
    public RecyclerView recyclerView;

    /**
     * Set only when a successful reply arrives; each reply replaces the list and builds a new
     * adapter.
     */
    private List<HelpListBean> mList;
    private HelpListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help);
        super.onCreate(savedInstanceState);

        initStatLinear();

        initView();

        setTitle(R.string.help);

    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        LoadDialog.show(context);
        JsonUtils.helpQaIndex(context, 31, null, handler);
    }

    @OnClick(R.id.activity_help_need_help_tv)
    public void needHelpOnclick() {
        intentActivity(NeedHelpActivity.class);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies after finish() are ignored, dialog included.
            if (isFinishing()) {
                return;
            }
            LoadDialog.dismiss(context);
            Object[] object = (Object[]) msg.obj;
            // Status "1" at index 1 means success, and index 0 then holds the list; otherwise
            // index 2 holds the message to toast.
            if (((String) object[1]).equals("1")) {
                switch (msg.what) {
                    case 31:
                        mList = (List<HelpListBean>) object[0];
                        adapter = new HelpListAdapter(context, mList);
                        recyclerView.setAdapter(adapter);
                        break;
                }
            } else {
                ToastUtil.showToast(context, (String) object[2], Toast.LENGTH_SHORT);
            }
        }
    };
}
