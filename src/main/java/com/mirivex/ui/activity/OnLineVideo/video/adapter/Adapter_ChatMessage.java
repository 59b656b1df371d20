/*
 * Feeds a ListView of chat messages and picks one of two row layouts for each message based on its
 * isMeSend flag. The received layout is used for 0 and the sent layout for other values.
 * getItemViewType and getViewTypeCount declare the two row kinds, so a recycled row is only handed
 * back to a row of the same kind. getView inflates the matching layout once, caches its child
 * views in a ViewHolder stored as the view tag, and refills text and avatars on every call.
 * Timestamps arrive as millisecond strings and are rendered by formatTime.
 */
package com.mirivex.ui.activity.OnLineVideo.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.manager.GlideCircleTransform;
import com.mirivex.R;
import com.mirivex.bean.request.ChatMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Adapter_ChatMessage extends BaseAdapter {

    /**
     * The constructor stores the caller's list, and every adapter method reads from it at call
     * time.
     */
    List<ChatMessage> messages;
    Context context;
    LayoutInflater inflater;
    public Adapter_ChatMessage(Context context, List<ChatMessage> messages) {
        this.messages=messages;
        this.context=context;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so an item's id changes when items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Sent messages (isMeSend 1) are type 0 and everything else is type 1. Both values stay
        // within the count of 2 that getViewTypeCount reports.
        if(messages.get(position).getIsMeSend()==1){
            return 0;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage message=messages.get(position);
        String content = message.getContent();
        // Long.parseLong throws NumberFormatException for a null or non-numeric time, so binding
        // this row fails on such input.
        String sendTime = formatTime(message.getTime());
        int isMeSend = message.getIsMeSend();
        message.getIsRead();
        ViewHolder holder = null;
        // Only a fresh row inflates a layout; a recycled convertView already carries a holder for
        // the same view type.
        if (convertView == null) {
            holder = new ViewHolder();
            // The received layout fills displayNameView and receiveAvatarView, while the sent
            // layout fills readStatusView and sendAvatarView. Holder fields not found for a layout
            // stay null.
            if (isMeSend == 0) {
                convertView = inflater.inflate(R.layout.item_chat_receive_text, parent, false);
                holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                holder.sendTimeView = (TextView) convertView.findViewById(R.id.tv_sendtime);
                holder.displayNameView = (TextView) convertView.findViewById(R.id.tv_display_name);
                holder.receiveAvatarView = (ImageView) convertView.findViewById(R.id.iv_avater_receive);
            } else {
                convertView = inflater.inflate(R.layout.item_chat_send_text, parent, false);
                holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                holder.sendTimeView = (TextView) convertView.findViewById(R.id.tv_sendtime);
                holder.readStatusView = (TextView) convertView.findViewById(R.id.tv_isRead);
                holder.sendAvatarView = (ImageView) convertView.findViewById(R.id.jmui_avatar_iv);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This binding runs for both new and recycled rows, so each value set here overwrites what
        // the row's previous message left behind.
        holder.sendTimeView.setText(sendTime);
        holder.contentView.setVisibility(View.VISIBLE);
        holder.contentView.setText(content);
        if (isMeSend == 1) {
            // The user's own avatar URL is read from the shared preference "UserImage", with an
            // empty-string default, and is cropped to a circle.
            Glide.with(context).load((String) SPUtils.get(context, "UserImage", ""))
                    .transform(new GlideCircleTransform(context))
                    .dontAnimate().into(holder.sendAvatarView);
        } else {
            // The other party's avatar comes from the message itself, and the display name is made
            // visible and filled with its username.
            holder.displayNameView.setVisibility(View.VISIBLE);
            Glide.with(context).load(message.getAvatar())
                    .transform(new GlideCircleTransform(context))
                    .dontAnimate().into(holder.receiveAvatarView);
            holder.displayNameView.setText(message.getUsername());
        }

        return convertView;
    }
    /**
     * Treats the string as epoch milliseconds in the device's default time zone; for example,
     * "60000" formats as 1970-01-01 00:01:00 when that zone is UTC.
     */
    private String formatTime(String time) {

        long timeMillis = Long.parseLong(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(timeMillis));
    }

    /**
     * Caches the findViewById results so a recycled row is rebound without searching its view tree
     * again.
     */
    class ViewHolder {
        private TextView contentView;
        private TextView sendTimeView;
        private TextView readStatusView;
        private TextView displayNameView;
        ImageView sendAvatarView;
        ImageView receiveAvatarView;
    }
}
