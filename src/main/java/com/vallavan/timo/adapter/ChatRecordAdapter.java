/*
 * Backs a ListView with chat records and also serves as the pager's cursor. MessageActivity
 * appends pages through addList and asks getLastId where the next page starts. getView rebuilds
 * each row from the record's nested content and user. When parts are missing it falls back to the
 * default image and empty text. A row gets a click that opens MessageActivity for the sender only
 * when openConversation is set.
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
import com.vallavan.timo.activity.MessageActivity;
import com.vallavan.timo.bean.ChatRecordBean;
import com.vallavan.timo.util.GlideUtils;
import com.vallavan.timo.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat record rows: the sender's portrait and name from the record's content, then the text.
 * With openConversation a row opens MessageActivity with the sender's id (the messages tab).
 */
public class ChatRecordAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Fixed at construction; MessageActivity passes false, so its own rows never open another
     * conversation.
     */
    private boolean openConversation;
    private List<ChatRecordBean> list = new ArrayList<>();

    public ChatRecordAdapter(Context context, boolean openConversation) {
        this.context = context;
        this.openConversation = openConversation;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends when isLoadMore, otherwise replaces the rows; then redraws.
     */
    public void addList(List<ChatRecordBean> list, boolean isLoadMore) {
        if (isLoadMore) {
            // Appended records keep server order, so the last row stays the newest one and
            // getLastId follows it.
            this.list.addAll(list);
        } else {
            // The caller's list is kept as it is, not copied.
            this.list = list;
        }
        notifyDataSetChanged();
    }

    /**
     * The id of the last record shown, or "0" when there is none; the next page follows it.
     */
    public String getLastId() {
        // For example, after records with ids 5, 6 and 7 it returns "7".
        return list.isEmpty() ? "0" : list.get(list.size() - 1).id;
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
        // Only the row view is reused; each child view is looked up again on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_chat_record, null);
        }
        final ChatRecordBean bean = list.get(position);
        ImageView portraitImg = (ImageView) convertView.findViewById(R.id.adapter_chat_record_portrait_img);
        TextView nameTv = (TextView) convertView.findViewById(R.id.adapter_chat_record_name_tv);
        TextView contentTv = (TextView) convertView.findViewById(R.id.adapter_chat_record_content_tv);
        // content may be null; then the name and text are empty and the default image is shown.
        ChatRecordBean.User user = bean.content != null ? bean.content.user : null;
        if (user != null && TextUtil.isValidate(user.portrait)) {
            GlideUtils.disPlayCircleImage(context.getApplicationContext(), user.portrait, portraitImg);
        } else {
            portraitImg.setImageResource(R.drawable.default_img);
        }
        nameTv.setText(user != null ? user.name : "");
        contentTv.setText(bean.content != null ? bean.content.content : "");
        // In the mode without openConversation no row ever gets a listener, so recycled views
        // carry none.
        if (openConversation) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the sender's id under the "user_id" extra that MessageActivity reads.
                    context.startActivity(new Intent(context, MessageActivity.class).putExtra("user_id", bean.from_user_id));
                }
            });
        }
        return convertView;
    }
}
