/*
 * Feeds a ListView with VoiceIndexBean rows. The owning fragment hands each page to addList, which
 * either appends to or replaces the backing list and then triggers a redraw. getView binds one
 * bean to a row, which may be a recycled one. Each bind also sets a click listener that starts
 * PersonalDataActivity with that row's user_id, so the adapter needs a Context that can start
 * activities.
 */
package com.vallavan.timo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavan.timo.R;
import com.vallavan.timo.activity.PersonalDataActivity;
import com.vallavan.timo.bean.VoiceIndexBean;
import com.vallavan.timo.util.GlideUtils;
import com.vallavan.timo.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Voice tab rows: avatar, nickname, age, city, description and price per minute; a row opens
 * the member's profile.
 */
public class VoiceListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty, so getCount is 0 before the first addList.
     */
    private List<VoiceIndexBean> list = new ArrayList<>();

    public VoiceListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends when isLoadMore, otherwise replaces the rows; then redraws.
     */
    public void addList(List<VoiceIndexBean> list, boolean isLoadMore) {
        if (isLoadMore) {
            this.list.addAll(list);
        } else {
            // Keeps the caller's list object itself rather than a copy, so a later load-more
            // appends into that same list.
            this.list = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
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
        // A row is inflated without a parent only when no recycled row is offered. Every field
        // below is set on each call, so a reused row never keeps the previous member's avatar,
        // city or price.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_voice_list, null);
        }
        final VoiceIndexBean bean = list.get(position);
        ImageView avatarImg = (ImageView) convertView.findViewById(R.id.adapter_voice_list_avatar_img);
        if (TextUtil.isValidate(bean.avatar)) {
            GlideUtils.disPlayCircleImage(context.getApplicationContext(), bean.avatar, avatarImg);
        } else {
            avatarImg.setImageResource(R.drawable.default_img);
        }
        ((TextView) convertView.findViewById(R.id.adapter_voice_list_name_tv)).setText(bean.nickname);
        ((TextView) convertView.findViewById(R.id.adapter_voice_list_age_tv)).setText(bean.age);
        ((TextView) convertView.findViewById(R.id.adapter_voice_list_city_tv)).setText(
                bean.region != null && bean.region.city != null ? bean.region.city.name : "");
        ((TextView) convertView.findViewById(R.id.adapter_voice_list_description_tv)).setText(bean.description);
        ((TextView) convertView.findViewById(R.id.adapter_voice_list_price_tv)).setText(
                TextUtil.isValidate(bean.coin) ? bean.coin + context.getResources().getString(R.string.mask_money_per_minute) : "");
        // The online marker shows only when is_online is exactly "1"; null or any other value
        // hides it. The price text above is empty when coin fails TextUtil.isValidate; otherwise
        // it is the coin followed by the per-minute suffix.
        convertView.findViewById(R.id.adapter_voice_list_online_view).setVisibility(
                "1".equals(bean.is_online) ? View.VISIBLE : View.GONE);
        // The listener is replaced on each bind and captures this call's bean, so a recycled row
        // opens the member it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonalDataActivity.class);
                intent.putExtra("user_id", bean.user_id);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
