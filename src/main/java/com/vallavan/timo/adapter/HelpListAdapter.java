/*
 * Binds question-and-answer pairs into a RecyclerView. The list is fixed at construction, and a
 * null list is treated as empty. Each ViewHolder caches its two TextViews, so binding only sets
 * text.
 */
package com.vallavan.timo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallavan.timo.R;
import com.vallavan.timo.bean.HelpListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助列表适配器：每行一个问题和它的回答
 */
public class HelpListAdapter extends RecyclerView.Adapter<HelpListAdapter.MyViewHolder> {
    private LayoutInflater layoutInflater;
    private List<HelpListBean> mList = new ArrayList<>();

    public HelpListAdapter(Context context, List<HelpListBean> list) {
        layoutInflater = LayoutInflater.from(context);
        // A null list keeps the empty default, so getItemCount returns 0 rather than failing.
        if (list != null) {
            // The caller's list is held directly, not copied.
            mList = list;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.adapter_help_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each position shows the question and the answer from the same bean.
        holder.questionTv.setText(mList.get(position).question);
        holder.answerTv.setText(mList.get(position).answer);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView questionTv;
        private TextView answerTv;

        public MyViewHolder(View view) {
            super(view);
            questionTv = (TextView) view.findViewById(R.id.adapter_help_list_question_tv);
            answerTv = (TextView) view.findViewById(R.id.adapter_help_list_answer_tv);
        }
    }
}
