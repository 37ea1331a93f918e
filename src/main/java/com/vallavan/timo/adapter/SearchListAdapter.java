/*
 * Binds search results to list rows, one SearchListBean per row, and caches a Holder in each row's
 * tag. Callers replace or append data with addList and insert at the top with addHeadList; neither
 * of these calls notifyDataSetChanged, so changes show only once that is called. Flags arrive as
 * strings such as "1" or "0" and decide which badges are visible. The body type label is looked up
 * in the shared config, and the city comes from the item or from BaseActivity.city. Tapping a row
 * opens PersonalDataActivity with that user's id.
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
import com.vallavan.timo.activity.BaseActivity;
import com.vallavan.timo.activity.PersonalDataActivity;
import com.vallavan.timo.app.App;
import com.vallavan.timo.bean.SearchListBean;
import com.vallavan.timo.bean.SelectConfigBean;
import com.vallavan.timo.util.FormatUtil;
import com.vallavan.timo.util.GlideUtils;
import com.vallavan.timo.util.TextUtil;
import com.vallavan.timo.util.TimeRender;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面搜索列表适配器
 */

public class SearchListAdapter extends BaseAdapter{

    private LayoutInflater inflater = null;
    private Context context = null;
    /**
     * 数据集合
     */
    private List<SearchListBean> list = new ArrayList<SearchListBean>();

    public SearchListAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * With isLoadMore true the items go after the current ones; with false they replace the whole
     * list.
     */
    public void addList(List<SearchListBean> list , boolean isLoadMore){
    	if(isLoadMore){
    		this.list.addAll(list);
    	}else{
    		this.list = list;
    	}
    }
    
    public void addHeadList(List<SearchListBean> list){
    	// Inserts the new items at the top in their given order, so every existing row moves down
    	// by the new list's size.
    	this.list.addAll(0, list);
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
        // The id is only the position, so it changes for existing rows after addHeadList.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder h = null;
        // A recycled row keeps its earlier state, so each field below has to be set on every path.
        if(convertView == null){
            h = new Holder();
            convertView = inflater.inflate(R.layout.adapter_search_list, null);
            initView(convertView , h);
            convertView.setTag(h);
        }else{
            h = (Holder)convertView.getTag();
        }
        // Written as "1".equals so that a null flag counts as not set rather than throwing.
        if("1".equals(list.get(position).is_recommend_vip)){
            h.tvRecommend.setVisibility(View.VISIBLE);
        }else{
            h.tvRecommend.setVisibility(View.GONE);
        }
        if("1".equals(list.get(position).is_vip)){
            h.ivVip.setVisibility(View.VISIBLE);
        }else{
            h.ivVip.setVisibility(View.GONE);
        }

        // Only "1" counts as authenticated; null, empty or any other value shows the unauthorized
        // text.
        if(TextUtil.isValidate(list.get(position).authentication) && list.get(position).authentication.equals("1")){
            h.tvAuth.setText(context.getResources().getString(R.string.authenticated));
        }else{
            h.tvAuth.setText(context.getResources().getString(R.string.unauthorized));
        }

        if(TextUtil.isValidate(list.get(position).nickname)){
            h.tvName.setText(list.get(position).nickname);
        }else{
            h.tvName.setText("");
        }
        if(TextUtil.isValidate(list.get(position).age)){
            h.tvAge.setText(list.get(position).age);
        }else{
            h.tvAge.setText("");
        }
        String sex = list.get(position).sex;
        // Cleared first, so a recycled row shows no icon for an empty or unknown sex.
        h.ivSex.setImageDrawable(null);
        if(TextUtil.isValidate(sex)){
            if(sex.equals("1")){
                h.ivSex.setImageResource(R.drawable.ic_other_man);
            }else if(sex.equals("2")){
                h.ivSex.setImageResource(R.drawable.ic_other_woman);
            }
        }
        // Real users show their own region's city. Other users are shown with the viewer's city
        // from BaseActivity.city, and with no text if that is not valid.
        if(list.get(position).is_real_user != null && list.get(position).is_real_user.equals("1")){
            if(list.get(position).region != null && list.get(position).region.city != null && list.get(position).region.city.name != null){
                h.tvCity.setText(list.get(position).region.city.name);
            }else if(list.get(position).region != null && list.get(position).region.city != null && list.get(position).region.city.name != null){
                h.tvCity.setText(list.get(position).region.city.name);
            }else{
                h.tvCity.setText("");
            }
        }else{
            if(TextUtil.isValidate(BaseActivity.city)){
                if(TextUtil.isValidate(list.get(position).age)){
                    if(BaseActivity.city.endsWith(context.getResources().getString(R.string.city_name))){
                        // Trims one trailing character when the city ends with the city_name
                        // string, otherwise shows the city as it is.
                        h.tvCity.setText(BaseActivity.city.substring(0, BaseActivity.city.length() - 1));
                    }else{
                        h.tvCity.setText(BaseActivity.city);
                    }
                }else{
                    if(BaseActivity.city.endsWith(context.getResources().getString(R.string.city_name))){
                        h.tvCity.setText(BaseActivity.city.substring(0, BaseActivity.city.length() - 1));
                    }else{
                        h.tvCity.setText(BaseActivity.city);
                    }
                }
            }else{
                h.tvCity.setText("");
            }
        }
        if(TextUtil.isValidate(list.get(position).signature)){
            h.tvIntro.setVisibility(View.VISIBLE);
            h.tvIntro.setText(list.get(position).signature);
        }else{
            h.tvIntro.setVisibility(View.GONE);
        }
        if(TextUtil.isValidate(list.get(position).avatar)) {
            GlideUtils.disPlayImageAsBitMap(context.getApplicationContext(), list.get(position).avatar, h.ivAvatar);
        }else{
            h.ivAvatar.setImageDrawable(context.getResources().getDrawable(R.drawable.default_img));
        }
        // Any value other than null or "0" counts as online.
        if(list.get(position).is_online != null && !list.get(position).is_online.equals("0")){
            h.vOnline.setVisibility(View.VISIBLE);
        }else{
            h.vOnline.setVisibility(View.GONE);
        }
        // tvTime shows the distance, or the active time when there is no distance.
        if(TextUtil.isValidate(list.get(position).distance)){
                // Distance comes first; active_at is used only when distance is not valid.
                h.tvTime.setText(FormatUtil.getKmFromM(context , list.get(position).distance));
        }else if(TextUtil.isValidate(list.get(position).active_at)){
            h.tvTime.setText(TimeRender.getTimeFormatText(list.get(position).active_at));
        }else{
            h.tvTime.setText("");
        }
        //进入用户详情
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context , PersonalDataActivity.class);
                intent.putExtra("user_id", list.get(position).id);
                // 判断进入用户详情是否需要是Vip权限
                intent.putExtra("is_need_vip", false);
                context.startActivity(intent);
            }
        });
        // Appending "" turns the number into a String, so the CharSequence overload of setText is
        // used rather than the one that takes a resource id.
        h.tvImg.setText(list.get(position).photo_num + "");


        // body_type is matched against BaseActivity.configBean. "0", an empty value, a config not
        // loaded yet or a value with no match hides the label.
        String weight = list.get(position).body_type;
        SelectConfigBean selectConfigBean = BaseActivity.configBean;
        if(TextUtil.isValidate(weight) && !"0".equals(weight) && selectConfigBean != null) {
            // Hidden first and shown only when a config value matches; if more than one entry
            // matches, the text of the last match is shown.
            h.tvWeight.setVisibility(View.GONE);
            List<SelectConfigBean.ValueBean> weightList = selectConfigBean.body_type;
            // 身材
            for (SelectConfigBean.ValueBean weightBean : weightList) {
                if(weight.equals(weightBean.value)) {
                    h.tvWeight.setVisibility(View.VISIBLE);
                    h.tvWeight.setText(weightBean.text);
                }
            }
        }else{
            h.tvWeight.setVisibility(View.GONE);
        }
        // While the app is auditing, the authentication label is hidden.
        if (App.getInstance().isAuditing()){
            h.tvAuth.setVisibility(View.GONE);
        }


        return convertView;
    }


    /**
     * Looks up every child view once per inflated row, so that recycled rows reuse them from the
     * Holder.
     */
    private void initView(View convertView , Holder h){
        h.tvRecommend = (TextView)convertView.findViewById(R.id.tv_recommend);
        h.tvName = (TextView)convertView.findViewById(R.id.tv_uname);
        h.tvAge = (TextView)convertView.findViewById(R.id.tv_age);
        h.ivSex = (ImageView)convertView.findViewById(R.id.iv_sex);
        h.tvCity = (TextView)convertView.findViewById(R.id.tv_city);
        h.tvIntro = (TextView)convertView.findViewById(R.id.tv_intro);
        h.ivAvatar = (ImageView)convertView.findViewById(R.id.iv_avatar);
        h.vOnline = convertView.findViewById(R.id.v_online);
        h.tvTime = (TextView)convertView.findViewById(R.id.tv_time);
        h.ivVip = (ImageView)convertView.findViewById(R.id.iv_vip);
        h.tvAuth = (TextView)convertView.findViewById(R.id.tv_auth);
        h.tvImg = (TextView) convertView.findViewById(R.id.tv_img);
        h.tvWeight = (TextView) convertView.findViewById(R.id.tv_weight);
    }

    class Holder{
        /**
         * 推荐
         */
        private TextView tvRecommend = null;
        /**
         * vip
         */
        private ImageView ivVip = null;
        /**
         * 认证
         */
        private TextView tvAuth = null;
        /**
         * 姓名
         */
        private TextView tvName = null;
        /**
         * 年龄
         */
        private TextView tvAge = null;
        /**
         * 性别
         */
        private ImageView ivSex = null;
        /**
         * 城市
         */
        private TextView tvCity = null;
        /**
         * 自我介绍
         */
        private TextView tvIntro = null;
        /**
         * 用户头像
         */
        private ImageView ivAvatar = null;
        /**
         * 是否在线
         */
        private View vOnline = null;
        /**
         * 距离/活跃时间
         */
        private TextView tvTime = null;
        // 图片数量
        private TextView tvImg;
        // 身材
        private TextView tvWeight;
    }
}
