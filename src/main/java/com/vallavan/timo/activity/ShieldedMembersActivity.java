/*
 * Lists the users in the messaging client's blacklist. refreshBlackList reads the ids, and
 * loadUsers sends one viewUser request per id under what 24, counting them in pending. The handler
 * collects the first user of each reply. When the count reaches zero it dismisses the dialog and
 * calls showList, which orders the users by blacklist position and switches between the list and
 * the empty view. Every refresh replaces blackIds, users and pending together.
 */
package com.vallavan.timo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.vallavan.timo.R;
import com.vallavan.timo.adapter.ShieldedMembersAdapter;
import com.vallavan.timo.bean.UserBean;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.view.LoadDialog;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 屏蔽的会员：RongIMClient 黑名单里的用户，逐个用 viewUser 查询资料后列出；列表为空时显示空布局
 */
public class ShieldedMembersActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private View notDataView;
    private ShieldedMembersAdapter adapter;
    //黑名单用户 id，按黑名单顺序
    private List<String> blackIds = new ArrayList<>();
    //已查询到的用户
    private List<UserBean.User> users = new ArrayList<>();
    //还在等待回复的 viewUser 请求数
    private int pending;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            Object[] result = (Object[]) msg.obj;
            // Only what 24 is handled here; any other message leaves pending untouched.
            if (msg.what == 24) {
                if (((String) result[1]).equals("1")) {
                    List<UserBean.User> list = (List<UserBean.User>) result[0];
                    if (list != null && list.size() > 0) {
                        users.add(list.get(0));
                    }
                } else {
                    // A failed lookup still counts as answered below, so one error does not leave
                    // the dialog open; that user is simply left out of the list.
                    ToastUtil.showToast(context, (String) result[2], Toast.LENGTH_SHORT);
                }
                // pending reaches zero only after every request sent from loadUsers has replied.
                // For example, 3 ids need 3 replies, whatever their status.
                pending--;
                if (pending == 0) {
                    LoadDialog.dismiss(context);
                    showList();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shielded_members);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        setTitle(R.string.shielded_members);

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.activity_shielded_members_recycler_view);
        notDataView = findViewById(R.id.activity_shielded_members_not_data_view);
        adapter = new ShieldedMembersAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshBlackList();
    }

    /**
     * 重新读取黑名单；ShieldedMembersAdapter 在最后一个用户被取消屏蔽后调用
     */
    public void refreshBlackList() {
        RongIMClient.getInstance().getBlacklist(new RongIMClient.GetBlacklistCallback() {
            @Override
            public void onSuccess(String[] userIds) {
                loadUsers(userIds);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // A failed blacklist read is treated as an empty blacklist, so the empty view is
                // shown.
                loadUsers(null);
            }
        });
    }

    private void loadUsers(String[] userIds) {
        if (isFinishing()) {
            return;
        }
        // Arrays.asList gives a fixed-size view of the array; blackIds is only read after this
        // point.
        blackIds = userIds == null ? new ArrayList<String>() : Arrays.asList(userIds);
        // A fresh list keeps users from an earlier refresh out of this one.
        users = new ArrayList<>();
        pending = blackIds.size();
        // With no ids, no reply would ever arrive to bring pending to zero, so the list is shown
        // directly.
        if (pending == 0) {
            showList();
            return;
        }
        LoadDialog.show(context);
        for (String id : blackIds) {
            JsonUtils.viewUser(context, userBean.token, id, 24, null, handler);
        }
    }

    private void showList() {
        // 按黑名单顺序排列查到的用户
        List<UserBean.User> list = new ArrayList<>();
        // Replies can come back in any order. This nested loop puts users back in blacklist order
        // and skips ids whose lookup failed.
        for (String id : blackIds) {
            for (UserBean.User user : users) {
                if (id.equals(user.id)) {
                    list.add(user);
                }
            }
        }
        adapter.refreshList(list);
        if (list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            notDataView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            notDataView.setVisibility(View.VISIBLE);
        }
    }
}
