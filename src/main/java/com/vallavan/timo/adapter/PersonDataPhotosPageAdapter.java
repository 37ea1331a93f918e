/*
 * Pages a list of photos in a ViewPager, showing a photo when it is public or when the current
 * user's is_vip is "1", and otherwise showing a private panel with a request button. Pages removed
 * in destroyItem are queued and reused by instantiateItem, each carrying its ViewHolder in the
 * view tag. Tapping the request button shows a loading dialog and asks JsonUtils.myUserInfo for
 * the viewer's own profile with code 22. The handler takes that reply, stores the refreshed user,
 * and then either redraws every page if the user is now a VIP or opens the upgrade screen. Because
 * getItemPosition returns POSITION_NONE, that redraw rebuilds every page, so private photos
 * appear.
 */
package com.vallavan.timo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.vallavan.timo.R;
import com.vallavan.timo.activity.BaseActivity;
import com.vallavan.timo.activity.UpgradeMemberHintsActivity;
import com.vallavan.timo.bean.UserBean;
import com.vallavan.timo.bean.ViewPhotosListBean;
import com.vallavan.timo.util.GlideUtils;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.util.UserInfoUtil;
import com.vallavan.timo.view.LoadDialog;

import java.util.LinkedList;
import java.util.List;

public class PersonDataPhotosPageAdapter extends PagerAdapter{
    private Context mContext;
    private List<ViewPhotosListBean> pageList;
    /**
     * Destroyed page views waiting for reuse, taken from the front by instantiateItem; it grows by
     * one for each destroyed page not yet reused.
     */
    private LinkedList<View> mViews;
    /**
     * Optional; while null, no bitmap size is reported.
     */
    private OnFetchImageSizeListener onFetchImageSizeListener;

    public PersonDataPhotosPageAdapter(List<ViewPhotosListBean> pageList, Context context) {
        this.pageList = pageList;
        mContext = context;
        mViews = new LinkedList<View>();
    }

    @Override
    public int getCount() {
        return pageList.size();
    }

    public void setOnFetchImageSizeListener(OnFetchImageSizeListener onFetchImageSizeListener) {
        this.onFetchImageSizeListener = onFetchImageSizeListener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page is keyed by its root view, which is what instantiateItem returns.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Queued with its ViewHolder still in the tag, so reuse needs no new findViewById calls.
        mViews.add(view);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as stale, so notifyDataSetChanged destroys and re-creates all pages
        // instead of keeping the current ones.
        return POSITION_NONE;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
    	// Wraps the position into the list's range, e.g. with 3 photos position 7 gives 1; if the
    	// remainder is negative, adding the size moves it into range, e.g. -1 becomes 2.
    	int pos = position % pageList.size();
        if (pos < 0) {
            pos += pageList.size();
        }
		View itemView ;
		ViewHolder viewHolder;
		// A new view is inflated only when no destroyed view is waiting.
		if (mViews.size() == 0) {
            itemView = View.inflate(mContext, R.layout.adapter_person_data_photos, null);
            viewHolder = new ViewHolder(itemView);
            itemView.setTag(viewHolder);
        }else{
        	itemView = mViews.removeFirst();
        	viewHolder = (ViewHolder) itemView.getTag();
        }
        if(pageList != null && pageList.size() > 0){
            if(pageList.get(pos).is_public){
                viewHolder.privateLl.setVisibility(View.GONE);
                viewHolder.photoImg.setVisibility(View.VISIBLE);
                displayImage(pageList.get(pos).photo, viewHolder.photoImg);
            }else {
                if(BaseActivity.userBean.user.is_vip != null && BaseActivity.userBean.user.is_vip.equals("1")){
                    viewHolder.privateLl.setVisibility(View.GONE);
                    viewHolder.photoImg.setVisibility(View.VISIBLE);
                    displayImage(pageList.get(pos).photo, viewHolder.photoImg);
                }else {
                    viewHolder.privateLl.setVisibility(View.VISIBLE);
                    viewHolder.photoImg.setVisibility(View.GONE);
                    // Clearing the tag makes any load still running for this reused view drop its
                    // bitmap in displayImage.
                    viewHolder.photoImg.setTag(null);
                }
            }
            // Set on every page whatever its photo, since the request fetches the viewer's own
            // profile rather than anything about this photo.
            viewHolder.requestViewTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoadDialog.show(mContext);
                    // 22 is the code that handleMessage expects in msg.what for this reply.
                    JsonUtils.myUserInfo(mContext, BaseActivity.userBean.token, 22, null, handler);
                }
            });
        }
		container.addView(itemView);
		return itemView;
    }

    /**
     * The listener gets the pixel size of each bitmap before the bitmap is set on its view, once
     * per page that finishes loading. The view's tag holds the url it shows now, so a load that a
     * reused page no longer wants is dropped.
     */
    private void displayImage(final String url, final ImageView view) {
        view.setTag(url);
        GlideUtils.displayBitmap(mContext.getApplicationContext(), url, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The tag is compared by reference, so a tag set to null or to another url string
                // makes this bitmap be dropped.
                if (view.getTag() != url) {
                    return;
                }
                if(onFetchImageSizeListener != null){
                    onFetchImageSizeListener.onFetchImageSize(resource.getWidth(), resource.getHeight());
                }
                view.setImageBitmap(resource);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the activity is finishing are ignored; mContext must be an
            // Activity for this cast.
            if(((Activity)mContext).isFinishing()){
                return;
            }
            LoadDialog.dismiss(mContext);
            // The reply array holds the payload at [0], a status at [1] where "1" means success,
            // and the text to show on failure at [2].
            Object[] objects = (Object[]) msg.obj;
            String networkTag = (String) objects[1];
            if (networkTag.equals("1")) {
                if(msg.what == 22){
                    List<UserBean.User> listCount = (List<UserBean.User>) objects[0];
                    if (listCount != null && listCount.size() > 0){
                        BaseActivity.userBean.user = listCount.get(0);
                        // The new user is saved and then read back, so BaseActivity.userBean
                        // becomes the stored copy.
                        UserInfoUtil.saveUserBean(mContext, BaseActivity.userBean);
                        BaseActivity.userBean = UserInfoUtil.getUserBean(mContext);
                        if(BaseActivity.userBean.user.is_vip != null && BaseActivity.userBean.user.is_vip.equals("1")){
                            // With POSITION_NONE every page is rebuilt, and private photos now
                            // take the VIP branch.
                            notifyDataSetChanged();
                        }else {
                            // The refreshed user is still not a VIP, so the upgrade screen is
                            // opened instead.
                            Intent intent = new Intent(mContext, UpgradeMemberHintsActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                }
            } else {
                ToastUtil.showToast(mContext, (String) objects[2], 0);
            }
        }
    };

    public interface OnFetchImageSizeListener{
        void onFetchImageSize(int width, int height);
    }

    class ViewHolder {
        private ImageView photoImg;
        private LinearLayout privateLl;
        private TextView requestViewTv;

        public ViewHolder(View view) {
            photoImg = (ImageView) view.findViewById(R.id.adapter_view_photos_img);
            privateLl = (LinearLayout) view.findViewById(R.id.adapter_view_photos_private_ll);
            requestViewTv = (TextView) view.findViewById(R.id.adapter_view_photos_request_view_tv);
        }
    }
    
}
