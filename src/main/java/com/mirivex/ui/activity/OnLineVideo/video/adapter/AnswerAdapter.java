/*
 * Shows a list of answer entries, each row rendered from item_video_answer with a title taken from
 * getName and the answer text below it. Every position reports itself as its own view type, so a
 * recycled row is only reused at the position it came from. Row views are cached in a ViewHolder
 * kept as the view tag.
 */
package com.mirivex.ui.activity.OnLineVideo.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirivex.R;
import com.mirivex.bean.response.VideoAnswerBean;

import java.util.List;

public class AnswerAdapter extends BaseAdapter {
    /**
     * Holds the caller's list by reference; rows read it each time they are bound.
     */
    List<VideoAnswerBean.DataBean> answers;
    LayoutInflater inflater;
    Context context;
    public AnswerAdapter(Context context, List<VideoAnswerBean.DataBean> answers) {
        this.answers=answers;
        this.context=context;
        inflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return answers.size();
    }

    @Override
    public Object getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // Position is the view type, so with three answers the types are 0, 1 and 2 and
        // getViewTypeCount returns 3. A type is valid only while it stays below that count.
        return  position;
    }

    @Override
    public int getViewTypeCount() {
        // a list view requires at least one view type
        return  Math.max(1, answers.size());
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates only when the list offers no recycled row, and stores the holder on the new
        // view for later reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_video_answer, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.answerView = (TextView) convertView.findViewById(R.id.tv_answer);
           convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both texts are read from the list on every bind, so a recycled row always shows the
        // current entry.
        holder.titleView.setText(answers.get(position).getName());
        holder.answerView.setText(answers.get(position).getAnswer());
        return convertView;
    }

    class ViewHolder {
        private TextView titleView;
        private TextView answerView;
    }

}
