/*
 * Lists the users the current user has blocked, in a RecyclerView, and lets each one be unblocked.
 * refreshList replaces the data and redraws every row. Unblocking calls
 * RongIMClient.removeFromBlacklist; on success the user is dropped from the local list. When the
 * list becomes empty, the hosting ShieldedMembersActivity is asked to refreshBlackList, so
 * mContext must be that activity. On failure a toast is shown and the list stays as it was.
 */
package com.vallavan.timo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallavan.timo.R;
import com.vallavan.timo.activity.ShieldedMembersActivity;
import com.vallavan.timo.bean.UserBean;
import com.vallavan.timo.util.GlideUtils;
import com.vallavan.timo.util.TextUtil;
import com.vallavan.timo.util.TimeRender;
import com.vallavan.timo.util.ToastUtil;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

public class ShieldedMembersAdapter extends RecyclerView.Adapter<ShieldedMembersAdapter.MyViewHodler> {
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Starts empty so counts work before refreshList; after that it is the caller's list object,
     * which onSuccess removes items from.
     */
    private List<UserBean.User> mList = new ArrayList<>();

    public ShieldedMembersAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Replaces all data and redraws every row.
     */
    public void refreshList(List<UserBean.User> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent gives correct layout params, while false leaves adding the view to
        // the RecyclerView.
        View view = layoutInflater.inflate(R.layout.adapter_shielded_members, parent, false);
        return new MyViewHodler(view);
    }

    @Override
    public void onBindViewHolder(MyViewHodler hodler, final int position) {
        // Each text is set on every path so a recycled holder shows nothing from its previous
        // user.
        if(TextUtil.isValidate(mList.get(position).nickname)){
            hodler.nameTv.setText(mList.get(position).nickname);
        }else {
            hodler.nameTv.setText("");
        }

        // Age and city are joined with "·", e.g. an age of 25 gives "25·" followed by the city
        // name; when one part is missing, the other is shown alone.
        if(TextUtil.isValidate(mList.get(position).birthday) && mList.get(position).region != null && mList.get(position).region.city.name != null){
            hodler.ageAndPlaceTv.setText(TimeRender.getAge(mList.get(position).birthday) +"·"+mList.get(position).region.city.name);
        }else if(TextUtil.isValidate(mList.get(position).birthday)){
            hodler.ageAndPlaceTv.setText(String.valueOf(TimeRender.getAge(mList.get(position).birthday)));
        }else if(mList.get(position).region != null && mList.get(position).region.city.name != null){
            hodler.ageAndPlaceTv.setText(mList.get(position).region.city.name);
        }else{
            hodler.ageAndPlaceTv.setText("");
        }

        if(TextUtil.isValidate(mList.get(position).signature)){
            hodler.signatureTv.setText(mList.get(position).signature);
        }else {
            hodler.signatureTv.setText("");
        }
        if(TextUtil.isValidate(mList.get(position).avatar)){
            GlideUtils.disPlayCircleImage(mContext.getApplicationContext(), mList.get(position).avatar, hodler.headImg);
        }else {
            hodler.headImg.setImageDrawable(mContext.getApplicationContext().getResources().getDrawable(R.drawable.default_img));
        }

        // The row's user is taken at bind time and removed by identity, so a second tap or another
        // row's callback before the rebind cannot remove the wrong user.
        final UserBean.User user = mList.get(position);
        hodler.cancellationOfShieldingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIMClient.getInstance().removeFromBlacklist(user.id, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        mList.remove(user);
                        // Redraws all rows, so positions captured in other rows' listeners match
                        // the shortened list again.
                        notifyDataSetChanged();
                        // An empty list makes the activity reload the blacklist.
                        if (mList.size() == 0) {
                            ((ShieldedMembersActivity) mContext).refreshBlackList();
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // On error, the row stays in the list and can be tapped again.
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.cancellation_of_shielding_fail), Toast.LENGTH_SHORT);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mList.size() > 0) {
            return mList.size();
        } else {
            return 0;
        }
    }

    class MyViewHodler extends RecyclerView.ViewHolder {
        private ImageView headImg;
        private TextView nameTv;
        private TextView ageAndPlaceTv;
        private TextView signatureTv;
        private TextView cancellationOfShieldingTv;

        public MyViewHodler(View view) {
            super(view);
            headImg = (ImageView) view.findViewById(R.id.adapter_shielded_members_head_img);
            nameTv = (TextView) view.findViewById(R.id.adapter_shielded_members_name_tv);
            ageAndPlaceTv = (TextView) view.findViewById(R.id.adapter_shielded_members_age_and_place_tv);
            signatureTv = (TextView) view.findViewById(R.id.adapter_shielded_members_signature_tv);
            cancellationOfShieldingTv = (TextView) view.findViewById(R.id.adapter_shielded_members_cancellation_of_shielding_tv);
        }
    }
}
