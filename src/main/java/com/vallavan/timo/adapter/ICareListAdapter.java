/*
 * Binds favourite users into RecyclerView rows that show avatar, nickname, age and city. Each row
 * opens PersonalDataActivity for that user's id. refreshList changes the backing list but
 * announces nothing, so the rows update only when the owner notifies the view.
 */
package com.vallavan.timo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavan.timo.R;
import com.vallavan.timo.activity.PersonalDataActivity;
import com.vallavan.timo.bean.FavouriteBean;
import com.vallavan.timo.util.GlideUtils;
import com.vallavan.timo.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏页（看过我、关注我、我关注的）两列网格适配器，点击进入用户详情
 */
public class ICareListAdapter extends RecyclerView.Adapter<ICareListAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<FavouriteBean> mList = new ArrayList<>();

    public ICareListAdapter(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * isLoad 为 true 时追加到末尾，否则替换整个列表；调用方负责 notifyDataSetChanged
     */
    public void refreshList(List<FavouriteBean> list, boolean isLoad) {
        // For example, 20 rows plus a page of 20 gives 40, while isLoad false with the same page
        // leaves 20.
        if (isLoad) {
            mList.addAll(list);
        } else {
            // This is a copy, so the caller's list and this one do not change together.
            mList = new ArrayList<>(list);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.adapter_i_care_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final FavouriteBean bean = mList.get(position);
        // Rows are recycled, so both branches set an image; skipping the default would leave
        // another user's avatar in place.
        if (TextUtil.isValidate(bean.avatar)) {
            GlideUtils.disPlayImageAsBitMap(mContext.getApplicationContext(), bean.avatar, holder.headImg);
        } else {
            holder.headImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_img));
        }
        // For the same reason every text view is set on each bind, using empty text when a value
        // is missing.
        holder.nameTv.setText(TextUtil.isValidate(bean.nickname) ? bean.nickname : "");
        holder.ageTv.setText(TextUtil.isValidate(bean.age) ? bean.age : "");
        // region, city and name may each be null, so all three are checked before use.
        if (bean.region != null && bean.region.city != null && bean.region.city.name != null) {
            holder.cityTv.setText(bean.region.city.name);
        } else {
            holder.cityTv.setText("");
        }
        // A new listener on each bind captures this row's bean and replaces the one left by the
        // row's previous user.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalDataActivity.class);
                // The user's id goes under the "user_id" extra that PersonalDataActivity is
                // started with.
                intent.putExtra("user_id", bean.id);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView headImg;
        private TextView nameTv;
        private TextView ageTv;
        private TextView cityTv;

        public MyViewHolder(View view) {
            super(view);
            headImg = (ImageView) view.findViewById(R.id.adapter_i_care_list_head_img);
            nameTv = (TextView) view.findViewById(R.id.adapter_i_care_list_name_tv);
            ageTv = (TextView) view.findViewById(R.id.adapter_i_care_list_age_tv);
            cityTv = (TextView) view.findViewById(R.id.adapter_i_care_list_city_tv);
        }
    }
}
