/*
 * Backs a list of option texts taken from SelectConfigBean values. Each row view and its Holder
 * are reused through the view tag, so the TextView is found only once per inflated row.
 */
package com.vallavan.timo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallavan.timo.R;
import com.vallavan.timo.bean.SelectConfigBean;

import java.util.List;

/**
 * 选项弹框列表适配器：每行显示一个选项的文字
 */
public class ChooseSelectListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<SelectConfigBean.ValueBean> list;

    public ChooseSelectListAdapter(Context context, List<SelectConfigBean.ValueBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder h;
        if (convertView == null) {
            h = new Holder();
            // Inflating against parent with attachToRoot false keeps the row's layout parameters
            // without adding the row to the list.
            convertView = inflater.inflate(R.layout.adapter_choose_select_list, parent, false);
            h.textTv = (TextView) convertView.findViewById(R.id.adapter_choose_select_list_tv);
            convertView.setTag(h);
        } else {
            // Recycled rows carry the Holder that was stored in their tag above.
            h = (Holder) convertView.getTag();
        }
        h.textTv.setText(list.get(position).text);
        return convertView;
    }

    /**
     * Holds the single TextView of a row.
     */
    class Holder {
        private TextView textTv;
    }
}
