/*
 * Fills SearchStateFragment's list from onlineIndex with page p, the filters and nowTime, which
 * stays fixed across the pages of one refresh.
 */
package com.vallavan.timo.fragment;

import com.vallavan.timo.activity.BaseActivity;
import com.vallavan.timo.util.JsonUtils;

/**
 * SearchFragment's second page: the members online now.
 */
public class OnlineFragment extends SearchStateFragment {

    @Override
    protected void request() {
        JsonUtils.onlineIndex(activity, BaseActivity.userBean.token, String.valueOf(p), String.valueOf(nowTime),
                parameterBean, LIST, null, handler);
    }
}
