/*
 * Drives a two-step list from replies posted to one Handler. onCreate requests the first list with
 * message code 4, and the handler fills the ListView. A tap in province mode requests that
 * province's children with code 10, and a tap in city mode publishes the pair. The showCity flag
 * is set from the reply code and decides what a tap means. mList always holds the rows on screen,
 * so a click position indexes the bean that was shown.
 */
package com.vallavan.timo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.vallavan.timo.R;
import com.vallavan.timo.bean.AreaBean;
import com.vallavan.timo.bean.SelectAreaBean;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.NoticeObserver;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Place picker: the provinces of country 7 (region level 2), then the cities of the picked
 * province (level 3). A city sends "choose_place" with the province and city and closes.
 */
public class ChoosePlaceActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * Rows behind the current adapter; replaced on every load so a click position matches the list
     * the user sees.
     */
    private List<AreaBean> mList = new ArrayList<>();
    //选中的省份
    private AreaBean regionBean;
    //列表显示的是城市
    private boolean showCity;

    /**
     * Receives JsonUtils replies as Object[] {data, status, message}; status "1" is success, any
     * other value shows index 2 as a toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the screen is closing is dropped, so no dialog or toast
            // touches a finishing activity.
            if (isFinishing()) {
                return;
            }
            LoadDialog.dismiss(context);
            Object[] result = (Object[]) msg.obj;
            if (((String) result[1]).equals("1")) {
                switch (msg.what) {
                    case 4://省份
                    case 10://城市
                        // Code 10 switches the list to city mode and code 4 back to province mode,
                        // so the flag always matches the rows just loaded.
                        showCity = msg.what == 10;
                        showList((List<AreaBean>) result[0]);
                        break;
                }
            } else {
                ToastUtil.showToast(context, (String) result[2], Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so BaseActivity's onCreate runs with the
        // content view already in place.
        setContentView(R.layout.activity_choose_place);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());

        listView = (ListView) findViewById(R.id.activity_choose_place_list_view);
        listView.setOnItemClickListener(this);
        LoadDialog.show(context);
        JsonUtils.getRegion(context, userBean.token, "2", "7", 4, null, handler);
    }

    private void showList(List<AreaBean> list) {
        // A null result shows an empty list instead of throwing in the loop.
        mList = list == null ? new ArrayList<>() : list;
        List<String> names = new ArrayList<>();
        for (AreaBean areaBean : mList) {
            names.add(areaBean.name);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AreaBean areaBean = mList.get(position);
        if (!showCity) {
            // Remembered here because the city tap that follows must send both the province and
            // the city.
            regionBean = areaBean;
            LoadDialog.show(context);
            // Code 10 tags the reply so the handler shows it in city mode.
            JsonUtils.getRegion(context, userBean.token, "3", areaBean.id, 10, null, handler);
        } else {
            SelectAreaBean selectAreaBean = new SelectAreaBean();
            selectAreaBean.regionBean = regionBean;
            selectAreaBean.cityBean = areaBean;
            // Observers get a SelectAreaBean carrying regionBean and cityBean, and the screen
            // finishes right after.
            NoticeObserver.getInstance().notifyObservers("choose_place", selectAreaBean);
            finish();
        }
    }
}
