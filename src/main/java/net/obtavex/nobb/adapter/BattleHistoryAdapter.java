/*
 * Shows a list of battle records, each row with a title, two sides with names and avatars, a
 * category image, a status badge and a verdict line. Images load through Glide, remote ones from
 * picUrl joined with the record's picture path. onCreateViewHolder wires one click handler per
 * row, and onBindViewHolder stores the row position in the root view's tag so that handler can
 * report which record was tapped. The record list is replaced wholesale through onDateChange.
 */
package net.obtavex.nobb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import net.obtavex.nobb.R;
import net.obtavex.nobb.entity.BattleData;

public class BattleHistoryAdapter extends RecyclerView.Adapter<BattleHistoryAdapter.ViewHolder> {
    /**
     * Prefix for every remote picture path in the records.
     */
    public static final String picUrl = net.obtavex.nobb.base.URL.IMG_FRONT;
    private List<BattleData> data;
    private Context mContext;
    /**
     * Set through setOnItemClickListen; it receives the position of the tapped row.
     */
    private onItemClickListen listen;

    public interface onItemClickListen {
        void onClick(int index);
    }

    public void setOnItemClickListen(onItemClickListen listenter) {
        listen = listenter;
    }

    public BattleHistoryAdapter(List<BattleData> chatRoomList, Context context) {
        data = chatRoomList;
        mContext = context;
    }

    public void onDateChange(List<BattleData> newData){
        data = newData;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false));
        vh.itemHistoryRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The tag holds the position written in onBindViewHolder; a null listener or
                    // missing tag lands in the catch, which only prints a stack trace.
                    listen.onClick((int) v.getTag());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemPeopleLeft.setText(data.get(position).role1);
        holder.itemPeopleRight.setText(data.get(position).role2);
        holder.itemTitle.setText(data.get(position).name);
        Glide.with(mContext).load(picUrl + data.get(position).role1_pic).into(holder.itemGravatarLeft);
        Glide.with(mContext).load(picUrl + data.get(position).role2_pic).into(holder.itemGravatarRight);
        Glide.with(mContext).load(picUrl + data.get(position).type_pic).into(holder.itemType);
        // Both vote counts arrive as strings and must parse as decimal integers, otherwise
        // parseInt throws. With "12" against "7" the first side is named as the majority choice;
        // equal counts give the undecided text.
        int role1votecount = Integer.parseInt(data.get(position).role1votecount);
        int role2votecount = Integer.parseInt(data.get(position).role2votecount);
        if (role1votecount > role2votecount) {
            holder.itemResult.setText("多数帅比美比们认为是\"" + data.get(position).role1 + "\"");
        } else if (role1votecount < role2votecount) {
            holder.itemResult.setText("多数帅比美比们认为是\"" + data.get(position).role2 + "\"");
        } else {
            holder.itemResult.setText("帅比美比们很难抉择");
        }

        // Read back by the click handler to report this row's index.
        holder.itemHistoryRoot.setTag(position);
        // Status codes "0" to "3" pick the ready, fighting, over and countdown badges; any other
        // value leaves the badge image as it was, and a null status throws.
        if (data.get(position).roomfightstatus.equals("0")) {
            Glide.with(mContext).load(R.drawable.item_status_ready).into(holder.itemStatus);
        } else if (data.get(position).roomfightstatus.equals("1")) {
            Glide.with(mContext).load(R.drawable.item_status_fight).into(holder.itemStatus);
        } else if (data.get(position).roomfightstatus.equals("2")) {
            Glide.with(mContext).load(R.drawable.item_status_over).into(holder.itemStatus);
        } else if (data.get(position).roomfightstatus.equals("3")) {
            Glide.with(mContext).load(R.drawable.item_status_countdown).into(holder.itemStatus);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.itemHistoryTypeIv)
        ImageView itemType;
        @Bind(R.id.itemHistoryStatusIv)
        ImageView itemStatus;
        @Bind(R.id.itemHistoryTitleTv)
        TextView itemTitle;
        @Bind(R.id.itemHistoryAvatarLeftIv)
        ImageView itemGravatarLeft;

        @Bind(R.id.itemHistoryAvatarLeftFrameIv)
        ImageView itemGravatarLeftFrame;

        @Bind(R.id.itemHistoryRoleLeftNameTv)
        TextView itemPeopleLeft;

        @Bind(R.id.itemHistoryAvatarRightIv)
        ImageView itemGravatarRight;

        @Bind(R.id.itemHistoryAvatarRightFrameIv)
        ImageView itemGravatarRightFrame;

        @Bind(R.id.itemHistoryroleRightNameTv)
        TextView itemPeopleRight;

        @Bind(R.id.itemHistoryResultTv)
        TextView itemResult;

        @Bind(R.id.item_history_root)
        RelativeLayout itemHistoryRoot;

        ViewHolder(View view) {
            super(view);
            // Fills the @Bind fields from the inflated row; the root view must be bound here
            // before onCreateViewHolder sets its click listener.
            ButterKnife.bind(this, view);
        }
    }
}
