/*
 * Fills SearchStateFragment's list from newlyJoinedIndex, sending page p with the saved search
 * filters under the LIST what.
 */
package com.vallavan.timo.fragment;

import com.vallavan.timo.activity.BaseActivity;
import com.vallavan.timo.util.JsonUtils;

/**
 * SearchFragment's third page: the newly joined members.
 */
public class NewEntryFragment extends SearchStateFragment {

    @Override
    protected void request() {
        JsonUtils.newlyJoinedIndex(activity, BaseActivity.userBean.token, String.valueOf(p), parameterBean, LIST, null, handler);
    }
}
