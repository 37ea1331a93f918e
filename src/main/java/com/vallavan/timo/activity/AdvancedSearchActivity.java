/*
 * Lets the user set the search filters and save them. onCreate copies any saved filters into
 * values, then builds one row per KEYS entry. If configBean is not loaded yet, the rows wait until
 * request 8 returns. Tapping a row opens a popup list. A pick writes the value into values and the
 * label into that row's text view from valueTvs, so the two maps stay keyed the same way. The
 * search button copies values into a new SearchParameterBean, stores it on the shared user, tells
 * observers, and closes the screen.
 */
package com.vallavan.timo.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.vallavan.timo.R;
import com.vallavan.timo.adapter.ChooseSelectListAdapter;
import com.vallavan.timo.bean.SearchParameterBean;
import com.vallavan.timo.bean.SelectConfigBean;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.NoticeObserver;
import com.vallavan.timo.util.TextUtil;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.util.UserInfoUtil;
import com.vallavan.timo.view.LoadDialog;
import com.vallavan.timo.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Advanced search, started from SearchFragment with the "current_fragment" extra. Each filter of
 * SearchParameterBean is a row whose options come from configBean (distance and age from this
 * screen's arrays), each list led by "不限". Search keeps the filters, with the current point, in
 * userBean.searchParameterBean, saves it, and sends "advanced_search" so the open lists reload.
 */
public class AdvancedSearchActivity extends BaseActivity {

    /**
     * The filters in row order, named as the fields of SearchParameterBean; the titles are
     * R.array.advanced_search_titles in the same order.
     */
    private static final String[] KEYS = {"sex", "distance", "age", "height", "body_type", "race",
            "hair_color", "smoke", "drink", "marriage", "child", "education"};

    /**
     * The chosen value for each KEYS entry, filled by onCreate from the saved bean and by popup
     * picks. A missing key reads as null, which the row shows as its first option and
     * searchOnclick stores as null.
     */
    private final Map<String, String> values = new HashMap<>();
    /**
     * The value text view of each row, filled by initRows so a popup pick can relabel its own row.
     * The map stays empty until the rows are built.
     */
    private final Map<String, TextView> valueTvs = new HashMap<>();

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply can arrive after the screen has closed; it is dropped so no dialog or view
            // of a finished screen is touched.
            if (isFinishing()) {
                return;
            }
            LoadDialog.dismiss(context);
            Object[] obj = (Object[]) msg.obj;
            // obj[0] carries the data, obj[1] the status where "1" is success, and obj[2] the
            // error text that is toasted otherwise.
            if (((String) obj[1]).equals("1")) {
                // 选择列表配置
                if (msg.what == 8) {
                    List<SelectConfigBean> configBeans = (List<SelectConfigBean>) obj[0];
                    // Only the first config is used. It goes into the shared static, so later
                    // visits find it and skip the fetch.
                    configBean = configBeans.get(0);
                    initRows();
                }
            } else {
                ToastUtil.showToast(context, (String) obj[2], Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so BaseActivity binds its views on the finished
        // tree.
        setContentView(R.layout.activity_advanced_search);
        super.onCreate(savedInstanceState);
        initStatLinear();

        // With no saved filters, values stays empty and every row shows its first option.
        SearchParameterBean saved = userBean.searchParameterBean;
        if (saved != null) {
            values.put("sex", saved.sex);
            values.put("distance", saved.distance);
            values.put("age", saved.age);
            values.put("height", saved.height);
            values.put("body_type", saved.body_type);
            values.put("race", saved.race);
            values.put("hair_color", saved.hair_color);
            values.put("smoke", saved.smoke);
            values.put("drink", saved.drink);
            values.put("marriage", saved.marriage);
            values.put("child", saved.child);
            values.put("education", saved.education);
        }

        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        findViewById(R.id.activity_advanced_search_sure_tv).setOnClickListener(v -> searchOnclick());

        // initRows needs configBean even for distance and age, because valueBean creates every
        // option bean through it. So when it is missing the rows wait for request 8.
        if (configBean != null) {
            initRows();
        } else {
            LoadDialog.show(context);
            JsonUtils.getSelectConfig(context, 8, null, handler);
        }
    }

    private void initRows() {
        LinearLayout rowsLl = (LinearLayout) findViewById(R.id.activity_advanced_search_rows_ll);
        // titles[i] names the row for KEYS[i], so the array must list at least KEYS.length titles
        // in that order.
        String[] titles = getResources().getStringArray(R.array.advanced_search_titles);
        for (int i = 0; i < KEYS.length; i++) {
            final String key = KEYS[i];
            final String title = titles[i];
            final List<SelectConfigBean.ValueBean> options = options(key);
            View row = LayoutInflater.from(this).inflate(R.layout.activity_advanced_search_item, rowsLl, false);
            ((TextView) row.findViewById(R.id.activity_advanced_search_item_title_tv)).setText(title);
            TextView valueTv = (TextView) row.findViewById(R.id.activity_advanced_search_item_value_tv);
            // A saved value that matches an option shows that option's text; anything else shows
            // the first option.
            valueTv.setText(textOf(options, values.get(key)));
            valueTvs.put(key, valueTv);
            // title, key and options are captured per row, so each row opens its own list and
            // writes back under its own key.
            row.setOnClickListener(v -> popup(title, key, options));
            rowsLl.addView(row);
        }
    }

    /**
     * The options of one filter; the first is "不限", whose value sends no filter ("100000" for
     * the distance, as JsonUtils leaves that one out).
     */
    private List<SelectConfigBean.ValueBean> options(String key) {
        List<SelectConfigBean.ValueBean> list = new ArrayList<>();
        // Distance and age pair the two arrays index by index, so each text/value array pair must
        // have the same length and order.
        if (key.equals("distance") || key.equals("age")) {
            String[] texts = getResources().getStringArray(key.equals("distance") ? R.array.advanced_search_distance_texts : R.array.advanced_search_age_texts);
            String[] optionValues = getResources().getStringArray(key.equals("distance") ? R.array.advanced_search_distance_values : R.array.advanced_search_age_values);
            for (int i = 0; i < texts.length; i++) {
                list.add(valueBean(optionValues[i], texts[i]));
            }
            return list;
        }
        // Other filters start with an empty-valued entry. textOf never matches an empty value, so
        // an unset filter shows this text, and picking it stores an empty value.
        list.add(valueBean("", getResources().getString(R.string.advanced_search_unlimited)));
        List<SelectConfigBean.ValueBean> config = null;
        switch (key) {
            case "sex": config = configBean.interesting_sex; break;
            case "height": config = configBean.height; break;
            case "body_type": config = configBean.body_type; break;
            case "race": config = configBean.race; break;
            case "hair_color": config = configBean.hair_color; break;
            case "smoke": config = configBean.smoke; break;
            case "drink": config = configBean.drink; break;
            case "marriage": config = configBean.marriage; break;
            case "child": config = configBean.child; break;
            case "education": config = configBean.education; break;
        }
        // A filter with no config list, or a key outside the switch, offers only the unlimited
        // entry.
        if (config != null) {
            list.addAll(config);
        }
        return list;
    }

    private SelectConfigBean.ValueBean valueBean(String value, String text) {
        // Creating the inner ValueBean needs a configBean instance, which is why nothing here can
        // run before the config is loaded.
        SelectConfigBean.ValueBean bean = configBean.new ValueBean();
        bean.value = value;
        bean.text = text;
        return bean;
    }

    /**
     * The text of the chosen value; "不限" (the first option) when none is chosen.
     */
    private String textOf(List<SelectConfigBean.ValueBean> options, String value) {
        for (SelectConfigBean.ValueBean bean : options) {
            // Only a value that passes TextUtil.isValidate is compared, so a null value never
            // reaches equals and falls through to the first option.
            if (TextUtil.isValidate(value) && value.equals(bean.value)) {
                return bean.text;
            }
        }
        // Also reached when a stored value is no longer among the options.
        return options.get(0).text;
    }

    private void popup(String title, final String key, final List<SelectConfigBean.ValueBean> options) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_view_choose_place, null);
        ((TextView) view.findViewById(R.id.pop_view_choose_place_title_tv)).setText(title);
        // Refresh and load-more are switched off: the list is a fixed set of options.
        XListView listView = (XListView) view.findViewById(R.id.pop_view_choose_listView);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        // The popup is focusable so it takes the touches and the back key while shown.
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 列表有头部，位置需减一
        listView.setOnItemClickListener((adapterView, itemView, i, l) -> {
            // Tapping list position 1 selects options.get(0), the first entry. The value and the
            // row text change together so they stay in step.
            values.put(key, options.get(i - 1).value);
            valueTvs.get(key).setText(options.get(i - 1).text);
            popup.dismiss();
        });
        listView.setAdapter(new ChooseSelectListAdapter(this, options));
        popup.setOutsideTouchable(true);
        popup.setClippingEnabled(false);
        // Setting a background drawable is what lets an outside touch dismiss the popup.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    private void searchOnclick() {
        // A fresh bean is built, so filters never set in values go in as null rather than keeping
        // older values.
        SearchParameterBean bean = new SearchParameterBean();
        bean.sex = values.get("sex");
        bean.distance = values.get("distance");
        bean.age = values.get("age");
        bean.height = values.get("height");
        bean.body_type = values.get("body_type");
        bean.race = values.get("race");
        bean.hair_color = values.get("hair_color");
        bean.smoke = values.get("smoke");
        bean.drink = values.get("drink");
        bean.marriage = values.get("marriage");
        bean.child = values.get("child");
        bean.education = values.get("education");
        // The current point from BaseActivity; it is null if no location has been found yet.
        bean.point = point;
        userBean.searchParameterBean = bean;
        // The bean is saved and then read back, so the shared userBean is the stored copy.
        UserInfoUtil.saveUserBean(context, userBean);
        userBean = UserInfoUtil.getUserBean(context);
        // Observers of "advanced_search" receive the calling fragment's name from the extra (null
        // if none was passed).
        NoticeObserver.getInstance().notifyObservers("advanced_search", getIntent().getStringExtra("current_fragment"));
        finish();
    }
}
