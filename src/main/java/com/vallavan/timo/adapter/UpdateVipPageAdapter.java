/*
 * Pages the VIP upgrade slides in a ViewPager, each showing the title and the drawable of one
 * UpdateVipBean. Destroyed pages are queued and reused by instantiateItem, each carrying its
 * ViewHolder in the view tag. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged
 * rebuilds every slide.
 */
package com.vallavan.timo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavan.timo.R;
import com.vallavan.timo.bean.UpdateVipBean;

import java.util.LinkedList;
import java.util.List;

// 升级会员自定义PageAdapter
public class UpdateVipPageAdapter extends PagerAdapter{
    private Context mContext;
    private List<UpdateVipBean> pageList;
    /**
     * Destroyed slide views waiting to be reused, taken from the front first.
     */
    private LinkedList<View> mViews;

    public UpdateVipPageAdapter(List<UpdateVipBean> pageList, Context context) {
        this.pageList = pageList;
        mContext = context;
        mViews = new LinkedList<View>();
    }

    @Override
    public int getCount() {
        return pageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mViews.add(view);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every slide as stale so a data change re-creates all of them.
        return POSITION_NONE;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
    	// Wraps the position into range, e.g. with 4 slides position 5 gives 1, and -1 gives 3
    	// after the size is added.
    	int pos = position % pageList.size();
        if (pos < 0) {
            pos += pageList.size();
        }
		View itemView ;
		ViewHolder viewHolder;
		// A new view is inflated only when no destroyed view is waiting.
		if (mViews.size() == 0) {
            itemView = View.inflate(mContext, R.layout.adapter_update_vip, null);
            viewHolder = new ViewHolder(itemView);
            itemView.setTag(viewHolder);
        }else{
        	itemView = mViews.removeFirst();
        	viewHolder = (ViewHolder) itemView.getTag();
        }
        if(pageList != null && pageList.size() > 0){
        	viewHolder.titleTv.setText(pageList.get(pos).title);
            // The bean's drawable is set as given; the layout does not load it from a resource id.
            viewHolder.vipImg.setImageDrawable(pageList.get(pos).drawable);
        }
		container.addView(itemView);
		return itemView;
    }
    
    class ViewHolder {
        private ImageView vipImg;
        private TextView titleTv;

        public ViewHolder(View view) {
            vipImg = (ImageView) view.findViewById(R.id.adapter_update_vip_img);
            titleTv = (TextView)view.findViewById(R.id.adapter_update_vip_title_tv);
        }
    }
    
}
