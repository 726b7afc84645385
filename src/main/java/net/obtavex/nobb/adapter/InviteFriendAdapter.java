/*
 * Binds each UserListData to the platform activity_list_item row, setting its icon and text1
 * views, and forwards taps and long presses to one optional listener. The list is only referenced,
 * so changes the caller makes appear after a notify call.
 */
package net.obtavex.nobb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.obtavex.nobb.entity.UserListData;
import net.obtavex.nobb.utils.LoadGravatar;

/**
 * Friends to invite: head icon and nickname per row. It shows the caller's list itself, so the
 * caller changes that list and calls notifyDataSetChanged. Clicks report the layout position.
 */
public class InviteFriendAdapter extends RecyclerView.Adapter<InviteFriendAdapter.ViewHolder> {

    private Context mContext;
    private List<UserListData> list;
    /**
     * Read at click time, not when a holder is built, so setting or clearing it later affects rows
     * already on screen.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public InviteFriendAdapter(Context context, List<UserListData> list) {
        this.mContext = context;
        this.list = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext)
                .inflate(android.R.layout.activity_list_item, parent, false));
        // Listeners are attached once per holder; getLayoutPosition gives the row the holder shows
        // now, so a recycled holder reports its current position.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickLitener != null) {
                mOnItemClickLitener.onItemClick(v, holder.getLayoutPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mOnItemClickLitener != null) {
                mOnItemClickLitener.onItemLongClick(v, holder.getLayoutPosition());
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserListData data = list.get(position);
        // touxiangpic goes through String.valueOf before LoadGravatar.getId, whose result is used
        // as a drawable resource id.
        holder.icon.setImageResource(LoadGravatar.getId(String.valueOf(data.touxiangpic)));
        holder.name.setText(data.uname);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        ViewHolder(View view) {
            super(view);
            // activity_list_item provides android.R.id.icon and text1, looked up once here rather
            // than on each bind.
            icon = (ImageView) view.findViewById(android.R.id.icon);
            name = (TextView) view.findViewById(android.R.id.text1);
        }
    }
}
