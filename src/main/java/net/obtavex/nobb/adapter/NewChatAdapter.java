/*
 * Feeds a RecyclerView with live chat messages, picking a left or right bubble layout from each
 * message's faction and filling it by message type. The data list is held by reference: addData
 * appends to it and setData swaps it. Both post their work to the UI thread and then refresh the
 * whole list through onDataChange. Avatar taps are reported with the bound position.
 * onBindViewHolder stores that position in the avatar's tag, and the click handler, created once
 * per holder, reads it back.
 */
package net.obtavex.nobb.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.obtavex.nobb.R;
import net.obtavex.nobb.entity.ChatBean;
import net.obtavex.nobb.utils.LoadGravatar;

public class NewChatAdapter extends RecyclerView.Adapter<NewChatAdapter.ViewHolder> {

    private List<ChatBean> mData;
    private Context mContext;
    private onItemClickListener listener;

    public interface onItemClickListener {
        void onGravatarClick(int position);
    }


    /**
     * Caches a bubble's child views once per inflated row. itemImg is the picture slot that image
     * messages fill.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImg;
        TextView itemChatTime;
        ImageView itemChatGravatar;
        TextView itemChatName;
        LinearLayout itemChatMessageFrame;
        TextView itemChatMessage;
        RelativeLayout itemChatMessageLayout;

        ViewHolder(View view) {
            super(view);
            itemChatTime = (TextView) view.findViewById(R.id.item_chat_time);
            itemChatGravatar = (ImageView) view.findViewById(R.id.item_chat_gravatar);
            itemChatName = (TextView) view.findViewById(R.id.item_chat_name);
            itemChatMessageFrame = (LinearLayout) view.findViewById(R.id.item_chat_message_frame);
            itemChatMessage = (TextView) view.findViewById(R.id.item_chat_message);
            itemChatMessageLayout = (RelativeLayout) view.findViewById(R.id.item_chat_message_layout);
            itemImg = (ImageView) view.findViewById(R.id.item_chat_img);
        }
    }

    public NewChatAdapter(Context context, List<ChatBean> data) {
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        ViewHolder holder;
        // viewType 0 inflates the left bubble layout; any other value inflates the right one.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_left, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_right, parent, false);
        }
        holder = new ViewHolder(view);
        // The listener is looked up at tap time, so setListenter can be called after holders are
        // built. The position comes from the tag set on each bind.
        holder.itemChatGravatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onGravatarClick((Integer) v.getTag());
            }
        });
        // A holder marked non-recyclable is kept out of RecyclerView's shared pool. Its views,
        // including visibility set in onBindViewHolder, are therefore not handed on to a different
        // message.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The tag is refreshed on every bind, so the click handler made in onCreateViewHolder
        // reports the position currently shown.
        holder.itemChatGravatar.setTag(position);
        // Types 3 and 6 both show the time bar as a black band with white text and hide the
        // message block; 3 shows addName and 6 shows msg. Type 4 is a text message. Types 5 and 7
        // are picture messages loaded from messageUrl: 5 leaves itemImg's visibility as the layout
        // sets it, while 7 makes it visible. Other types change nothing.
        switch (mData.get(position).type) {
            case 3:
                holder.itemChatTime.setBackgroundColor(Color.parseColor("#000000"));
                holder.itemChatTime.setTextColor(Color.parseColor("#ffffff"));
                holder.itemChatTime.setText(mData.get(position).addName);
                holder.itemChatTime.setVisibility(View.VISIBLE);
                holder.itemChatMessageLayout.setVisibility(View.GONE);
                break;
            case 4:
                holder.itemChatName.setText(mData.get(position).uname);
                holder.itemChatMessage.setText(mData.get(position).msg);
                holder.itemChatGravatar.setImageResource(LoadGravatar.getId(mData.get(position).touxiangpic));
                holder.itemChatTime.setVisibility(View.GONE);
                holder.itemChatMessageLayout.setVisibility(View.VISIBLE);
                break;
            case 5:
                holder.itemChatName.setText(mData.get(position).uname);
                holder.itemChatTime.setVisibility(View.GONE);
                holder.itemChatMessage.setVisibility(View.GONE);
                holder.itemChatMessageLayout.setVisibility(View.VISIBLE);
                holder.itemChatGravatar.setImageResource(LoadGravatar.getId(mData.get(position).touxiangpic));
                Glide.with(mContext).load(mData.get(position).messageUrl).into(holder.itemImg);
                break;
            case 6:
                holder.itemChatTime.setBackgroundColor(Color.parseColor("#000000"));
                holder.itemChatTime.setTextColor(Color.parseColor("#ffffff"));
                holder.itemChatTime.setText(mData.get(position).msg);
                holder.itemChatTime.setVisibility(View.VISIBLE);
                holder.itemChatMessageLayout.setVisibility(View.GONE);
                break;
            case 7:
                holder.itemChatName.setText(mData.get(position).uname);
                holder.itemChatTime.setVisibility(View.GONE);
                holder.itemChatMessage.setVisibility(View.GONE);
                holder.itemChatMessageLayout.setVisibility(View.VISIBLE);
                holder.itemChatGravatar.setImageResource(LoadGravatar.getId(mData.get(position).touxiangpic));
                holder.itemImg.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mData.get(position).messageUrl).into(holder.itemImg);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Faction 1 maps to view type 0, the left layout, and every other faction, such as 0 or 2,
        // maps to 1, the right layout. This is the reverse of NHistoryDetailAdapter, where faction
        // 0 is the left layout.
        return mData.get(position).faction == 1 ? 0 : 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Replaces the list reference, so later addData calls append to the caller's new list. The
     * swap is made on the UI thread, so it may be called from another thread.
     */
    public void setData(final List<ChatBean> data) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mData = data;
                // The code here already runs on the UI thread, so the runOnUiThread inside
                // onDataChange calls notifyDataSetChanged at once instead of queuing it.
                onDataChange();
            }
        });
    }

    /**
     * The notification is posted to the UI thread. mContext must be an Activity, or the cast
     * throws ClassCastException.
     */
    public void onDataChange() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Appends to the list shared with whoever supplied it, then redraws everything rather than
     * inserting one item. The append is made on the UI thread, so it may be called from another
     * thread.
     */
    public void addData(final ChatBean data) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mData.add(data);
                onDataChange();
            }
        });
    }

    /**
     * Replaces any earlier listener. Passing null stops avatar taps from being reported, since the
     * click handler skips a null listener.
     */
    public void setListenter(onItemClickListener listenter) {
        this.listener = listenter;
    }
}
