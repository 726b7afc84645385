/*
 * Shows a stored chat history, choosing a left or right bubble layout for each message by its
 * faction and filling the layout according to the message type. getView inflates a new row on
 * every call, so each row starts from the layout defaults and only the views a type needs are
 * changed. Avatar taps are reported through an optional onItemClickListener together with the
 * row's position, which is carried in the avatar's tag.
 */
package net.obtavex.nobb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import net.obtavex.nobb.R;
import net.obtavex.nobb.entity.ChatBean;
import net.obtavex.nobb.utils.LoadGravatar;

public class NHistoryDetailAdapter extends BaseAdapter {

    private List<ChatBean> mData;
    private Context mContext;
    private onItemClickListener listener;

    /**
     * Receives the list position of the message whose avatar was tapped.
     */
    public interface onItemClickListener {
        void onGravatarClick(int position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ChatBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public NHistoryDetailAdapter(List<ChatBean> chatList, Context context) {
        this.mData = chatList;
        this.mContext = context;
    }

    /**
     * The item's faction is returned directly as its view type. getView treats 0 as the left
     * layout and every other value as the right one.
     */
    public int getItemViewType(int position) {
        return mData.get(position).faction;
    }

    /**
     * Can be set after rows exist, because the click handler reads this field at tap time and
     * ignores a null listener.
     */
    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (getItemViewType(position) == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_left, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_right, parent, false);
        }
        TextView itemChatTime = (TextView) view.findViewById(R.id.item_chat_time);
        ImageView itemChatGravatar = (ImageView) view.findViewById(R.id.item_chat_gravatar);
        TextView itemChatName = (TextView) view.findViewById(R.id.item_chat_name);
        TextView itemChatMessage = (TextView) view.findViewById(R.id.item_chat_message);
        ImageView itemChatImg = (ImageView) view.findViewById(R.id.item_chat_img);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.item_chat_message_frame);
        RelativeLayout itemChatMessageLayout = (RelativeLayout) view.findViewById(R.id.item_chat_message_layout);
        ButterKnife.bind(view);
        // The click handler reads the position back from this tag, and the (int) cast unboxes the
        // stored Integer.
        itemChatGravatar.setTag(position);

        // Type 3 turns the time bar into a black band with white text showing addName and hides
        // the message block. Type 4 is a text message with name, text and avatar. Type 7 is a
        // picture message loaded from messageUrl, with the text hidden. Any other type leaves the
        // row exactly as inflated.
        switch (mData.get(position).type) {
            case 3:
                itemChatTime.setBackgroundColor(Color.parseColor("#000000"));
                itemChatTime.setTextColor(Color.parseColor("#ffffff"));
                itemChatTime.setText(mData.get(position).addName);
                itemChatTime.setVisibility(View.VISIBLE);
                itemChatMessageLayout.setVisibility(View.GONE);
                break;
            case 4:
                itemChatName.setText(mData.get(position).uname);
                itemChatMessage.setText(mData.get(position).msg);
                // setImageResource takes the int that LoadGravatar.getId returns for touxiangpic
                // as a drawable resource id.
                itemChatGravatar.setImageResource(LoadGravatar.getId(mData.get(position).touxiangpic));
                itemChatTime.setVisibility(View.GONE);
                itemChatMessageLayout.setVisibility(View.VISIBLE);
                break;
            case 7:
                itemChatName.setText(mData.get(position).uname);
                itemChatTime.setVisibility(View.GONE);
                itemChatMessage.setVisibility(View.GONE);
                itemChatMessageLayout.setVisibility(View.VISIBLE);
                itemChatImg.setVisibility(View.VISIBLE);
                itemChatGravatar.setImageResource(LoadGravatar.getId(mData.get(position).touxiangpic));
                Glide.with(mContext).load(mData.get(position).messageUrl).into(itemChatImg);
                break;
            default:
                break;
        }


        itemChatGravatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGravatarClick((int) v.getTag());
                }
            }
        });
        return view;
    }
}
