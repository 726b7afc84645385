/*
 * Shows a chat history in a RecyclerView, one ChatBean per row. getItemViewType returns the
 * message's faction, so faction 0 inflates the left-side layout and any other value the right-side
 * layout. onBindViewHolder stores the position in the avatar's tag, then picks a display by
 * message type: a notice shown in the time view (type 3), a text message (type 4), or an image
 * message loaded with Glide (type 7). Avatar clicks read the tag back and pass the position to the
 * listener if one is set.
 */
package net.obtavex.nobb.adapter;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import net.obtavex.nobb.R;
import net.obtavex.nobb.entity.ChatBean;
import net.obtavex.nobb.utils.LoadGravatar;

public class HistoryDetailAdapter extends RecyclerView.Adapter<HistoryDetailAdapter.ViewHolder>{
    private List<ChatBean> mData;
    private Context mContext;
    /**
     * May stay null; the avatar click handler checks it before calling.
     */
    private onItemClickListener listener;

    public HistoryDetailAdapter(List<ChatBean> chatList, Context context){
        mData = chatList;
        mContext = context;
    }

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public HistoryDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // faction 0 is shown on the left side
        if(viewType==0){
            view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_left,parent,false);
        }else{
            view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_right,parent,false);
        }
        ViewHolder vh=new ViewHolder(view);
        // Registered once per holder; the position comes from the tag set in onBindViewHolder, so
        // it follows the holder through recycling.
        vh.itemChatGravatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGravatarClick((int) v.getTag());
                }
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(HistoryDetailAdapter.ViewHolder holder, int position) {
        holder.itemChatGravatar.setTag(position);
        // Each case sets the visibility of the time view, message layout, text and image
        // explicitly, because a recycled holder keeps whatever the previous row left visible. Any
        // other type changes only the tag.
        switch (mData.get(position).type){
            // Type 3 turns the time view into a notice bar with white text on black, shows addName
            // in it, and hides the message bubble.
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
                holder.itemChatMessage.setVisibility(View.VISIBLE);
                holder.itemChatImg.setVisibility(View.GONE);
                // LoadGravatar.getId turns touxiangpic into a drawable resource id for the avatar.
                holder.itemChatGravatar.setImageResource(LoadGravatar.getId(mData.get(position).touxiangpic));
                holder.itemChatTime.setVisibility(View.GONE);
                holder.itemChatMessageLayout.setVisibility(View.VISIBLE);
                break;
            case 7:
                holder.itemChatName.setText(mData.get(position).uname);
                holder.itemChatTime.setVisibility(View.GONE);
                holder.itemChatMessage.setVisibility(View.GONE);
                holder.itemChatMessageLayout.setVisibility(View.VISIBLE);
                holder.itemChatImg.setVisibility(View.VISIBLE);
                holder.itemChatGravatar.setImageResource(LoadGravatar.getId(mData.get(position).touxiangpic));
                // Glide loads messageUrl into the image view; the text view was hidden above, so
                // only the image shows.
                Glide.with(mContext).load(mData.get(position).messageUrl).into(holder.itemChatImg);
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself, so an item's id changes whenever rows shift.
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // faction doubles as the view type, and onCreateViewHolder treats only 0 specially;
        // faction 1 and faction 2 both get item_chat_right.
        return mData.get(position).faction;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * ButterKnife.bind fills these fields from whichever of the left or right layouts was
     * inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_chat_time)
        TextView itemChatTime;
        @Bind(R.id.item_chat_gravatar)
        ImageView itemChatGravatar;
        @Bind(R.id.item_chat_name)
        TextView itemChatName;
        @Bind(R.id.item_chat_message)
        TextView itemChatMessage;
        @Bind(R.id.item_chat_img)
        ImageView itemChatImg;
        @Bind(R.id.item_chat_message_frame)
        LinearLayout itemChatMessageFrame;
        @Bind(R.id.item_chat_message_layout)
        RelativeLayout itemChatMessageLayout;

        ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface onItemClickListener {
        void onGravatarClick(int position);
    }


}
