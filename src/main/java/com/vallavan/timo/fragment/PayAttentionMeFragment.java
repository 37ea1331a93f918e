/*
 * Lists the members who follow the current user. It reuses ICareFragment's screen and sends its
 * page counter, with the MainActivity user's token, to followMeUserIndex.
 */
package com.vallavan.timo.fragment;

import com.vallavan.timo.activity.MainActivity;
import com.vallavan.timo.util.JsonUtils;

/**
 * 关注我：与 ICareFragment 同一网格、刷新和分页，只换成 followMeUserIndex 接口
 */
public class PayAttentionMeFragment extends ICareFragment {

    @Override
    protected void refreshRequest() {
        // 19 是 ICareFragment 的 handler 读取列表时检查的 what
        JsonUtils.followMeUserIndex(getActivity(), MainActivity.userBean.token, String.valueOf(page), 19, null, handler);
    }
}
