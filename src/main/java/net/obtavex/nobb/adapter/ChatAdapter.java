/*
 * Feeds a list-based chat view, placing each message on the left or right by its faction and
 * filling the row according to its type code. getView inflates a fresh row every time, picks the
 * layout through getItemViewType, then shows or hides the time bar, text, name, avatar and picture
 * for that type. setData and addData change the list and then post a refresh to the UI thread
 * through onDataChange, which needs the context to be an Activity. Avatar taps go to an optional
 * listener, but only for messages sent by another account.
 */
package net.obtavex.nobb.adapter;

import android.app.Activity;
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

import com.bumptech.glide.Glide;

import java.util.List;

import net.obtavex.nobb.R;
import net.obtavex.nobb.base.BaseApplication;
import net.obtavex.nobb.entity.ChatBean;
import net.obtavex.nobb.utils.LoadGravatar;

/**
 * 聊天适配器
 */

public class ChatAdapter extends BaseAdapter {

    /**
     * List shared with the caller and changed in place by addData.
     */
    private List<ChatBean> mData;
    private Context mContext;
    private onItemClickListener listener;

    public ChatAdapter(Context context, List<ChatBean> data) {
        mData = data;
        mContext = context;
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

    /**
     * 阵营为1时返回0（左侧布局），否则返回1（右侧布局）
     */
    @Override
    public int getItemViewType(int position) {
        return mData.get(position).faction == 1 ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (getItemViewType(position) == 0) {
            // convertView is never reused, so each call inflates a new row from XML and the
            // lookups below always hit fresh views.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_left, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_right, parent, false);
        }
        TextView itemChatTime = (TextView) view.findViewById(R.id.item_chat_time);
        ImageView itemChatGravatar = (ImageView) view.findViewById(R.id.item_chat_gravatar);
        TextView itemChatName = (TextView) view.findViewById(R.id.item_chat_name);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.item_chat_message_frame);
        TextView itemChatMessage = (TextView) view.findViewById(R.id.item_chat_message);
        RelativeLayout itemChatMessageLayout = (RelativeLayout) view.findViewById(R.id.item_chat_message_layout);
        ImageView itemImg = (ImageView) view.findViewById(R.id.item_chat_img);

        itemChatGravatar.setTag(position);
        switch (mData.get(position).type) {
            // Type 3 is a notice row: only the time bar shows, white text on black, carrying
            // addName.
            case 3:
                itemChatTime.setBackgroundColor(Color.parseColor("#000000"));
                itemChatTime.setTextColor(Color.parseColor("#ffffff"));
                itemChatTime.setText(mData.get(position).addName);
                itemChatTime.setVisibility(View.VISIBLE);
                itemChatMessageLayout.setVisibility(View.GONE);
                break;
            // Type 4 is a text message with sender name, an avatar resource chosen by LoadGravatar
            // from touxiangpic, and the message body.
            case 4:
                itemChatName.setText(mData.get(position).uname);
                itemChatMessage.setText(mData.get(position).msg);
                itemChatGravatar.setImageResource(LoadGravatar.getId(mData.get(position).touxiangpic));
                itemChatTime.setVisibility(View.GONE);
                itemChatMessageLayout.setVisibility(View.VISIBLE);
                break;
            // Type 5 is a picture message: the text body is hidden and the picture loads from
            // messageUrl; unlike type 7 it leaves itemImg's visibility to the layout.
            case 5:
                itemChatName.setText(mData.get(position).uname);
                itemChatTime.setVisibility(View.GONE);
                itemChatMessage.setVisibility(View.GONE);
                itemChatMessageLayout.setVisibility(View.VISIBLE);
                itemChatGravatar.setImageResource(LoadGravatar.getId(mData.get(position).touxiangpic));
                Glide.with(mContext).load(mData.get(position).messageUrl).into(itemImg);
                break;
            // Type 6 is a notice like type 3 but shows msg rather than addName.
            case 6:
                itemChatTime.setBackgroundColor(Color.parseColor("#000000"));
                itemChatTime.setTextColor(Color.parseColor("#ffffff"));
                itemChatTime.setText(mData.get(position).msg);
                itemChatTime.setVisibility(View.VISIBLE);
                itemChatMessageLayout.setVisibility(View.GONE);
                break;
            case 7:
                itemChatName.setText(mData.get(position).uname);
                itemChatTime.setVisibility(View.GONE);
                itemChatMessage.setVisibility(View.GONE);
                itemChatMessageLayout.setVisibility(View.VISIBLE);
                itemChatGravatar.setImageResource(LoadGravatar.getId(mData.get(position).touxiangpic));
                itemImg.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mData.get(position).messageUrl).into(itemImg);
                break;
            // Other type codes skip all setup, so the row shows the inflated layout as is.
            default:
                break;
        }

        itemChatGravatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Taps are ignored with no listener, and also when the message's account
                    // equals the logged-in account, so users cannot open their own avatar;
                    // uaccount must not be null.
                    if (!mData.get(position).uaccount.equals(((BaseApplication) mContext.getApplicationContext()).getLoginData().account)) {
                        listener.onGravatarClick(position);
                    }
                }
            }
        });

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position makes no row selectable or clickable as a list item;
        // only the avatar listener reacts to taps.
        return false;
    }

    public void setListenter(onItemClickListener listenter) {
        listener = listenter;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void setData(List<ChatBean> data) {
        mData = data;
        onDataChange();
    }

    /**
     * Casts the context to Activity to post the refresh onto the UI thread, so it runs there
     * whatever thread called setData or addData; a non-Activity context throws ClassCastException.
     */
    public void onDataChange() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });

    }

    public void addData(ChatBean data) {
        // Appends to the shared list right away, on the calling thread; the view refreshes only
        // when the posted notify runs.
        mData.add(data);
        onDataChange();
    }

    public interface onItemClickListener {
        void onGravatarClick(int index);
    }
}
