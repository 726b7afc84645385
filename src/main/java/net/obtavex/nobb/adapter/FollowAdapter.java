/*
 * Shows followed battle rooms in a RecyclerView, one row per FollowData. getItemViewType picks the
 * finished-room layout when roomfightstatus is "2" and the normal layout otherwise;
 * onCreateViewHolder inflates that layout and attaches join and watch click handlers once per
 * holder. onBindViewHolder fills names, avatars, and the type and status images, and stores the
 * row position in each button's tag. The click handlers read that tag back and report the position
 * to the registered OnBattleButtonClickListener. Callers swap in a whole new list through
 * onDataChange.
 */
package net.obtavex.nobb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import net.obtavex.nobb.R;
import net.obtavex.nobb.entity.FollowData;

public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder compares only against
     * OVER_ITEM, so any other value gets the normal layout.
     */
    private static final int OVER_ITEM = 1;
    private static final int UN_OVER_ITEM = 2;
    private List<FollowData> data;
    private OnBattleButtonClickListener listener;
    private Context mContext;
    /**
     * Prefix joined with each image field in onBindViewHolder, e.g. picUrl + role1_pic, to form
     * the address Glide loads.
     */
    public static final String picUrl = net.obtavex.nobb.base.URL.IMG_FRONT;

    public FollowAdapter(List<FollowData> chatRoomList, Context context) {
        this.data = chatRoomList;
        this.mContext = context;
    }

    /**
     * Replaces the list reference rather than copying its items, then redraws every row.
     */
    public void onDataChange(List<FollowData> chatRoomList) {
        this.data = chatRoomList;
        notifyDataSetChanged();
    }

    /**
     * The click handlers call listener directly, so it must be set before any join or watch button
     * can be clicked.
     */
    public void setOnBattleButtonClickListener(OnBattleButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public FollowAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == OVER_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_over, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow, parent, false);
        }

        ViewHolder vh = new ViewHolder(view);
        // The handler is created once per holder and reads the position from the view's tag at
        // click time, so a recycled holder reports the row it is currently bound to.
        vh.itemJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the Integer stored in onBindViewHolder; the cast unboxes it.
                listener.onJoinClick((int) v.getTag());
            }
        });
        vh.itemWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWatchClick((int) v.getTag());
            }
        });

        return vh;
    }

    @Override
    public void onBindViewHolder(FollowAdapter.ViewHolder holder, int position) {
        // Each field read here must be non-null for every row; roomfightstatus in particular is
        // called with equals, so a null value would throw.
        holder.itemPeopleLeft.setText(data.get(position).role1);
        holder.itemPeopleRight.setText(data.get(position).role2);
        holder.itemTitle.setText(data.get(position).name);
        Glide.with(mContext).load(picUrl + data.get(position).role1_pic).into(holder.itemGravatarLeft);
        Glide.with(mContext).load(picUrl + data.get(position).role2_pic).into(holder.itemGravatarRight);
        Glide.with(mContext).load(picUrl + data.get(position).type_pic).into(holder.itemType);
        // Codes "0" through "3" each choose a status image; any other value leaves whatever image
        // the recycled view last showed.
        if (data.get(position).roomfightstatus.equals("0")) {
            Glide.with(mContext).load(R.drawable.item_status_ready).into(holder.itemStatus);
        } else if (data.get(position).roomfightstatus.equals("1")) {
            Glide.with(mContext).load(R.drawable.item_status_fight).into(holder.itemStatus);
        } else if (data.get(position).roomfightstatus.equals("2")) {
            Glide.with(mContext).load(R.drawable.item_status_over).into(holder.itemStatus);
            // Vote counts arrive as strings, and parseInt throws NumberFormatException on
            // non-numeric text. For example, "5" against "3" picks the role1 text, and equal
            // counts pick the third text.
            int role1votecount = Integer.parseInt(data.get(position).role1votecount);
            int role2votecount = Integer.parseInt(data.get(position).role2votecount);
            if (role1votecount > role2votecount) {
                holder.itemResult.setText("多数帅比美比们认为是\"" + data.get(position).role1 + "\"");
            } else if (role1votecount < role2votecount) {
                holder.itemResult.setText("帅多数比美比们认为是\"" + data.get(position).role2 + "\"");
            } else {
                holder.itemResult.setText("帅比美比们很难抉择");
            }
        } else if (data.get(position).roomfightstatus.equals("3")) {
            Glide.with(mContext).load(R.drawable.item_status_countdown).into(holder.itemStatus);
        }
        // Tags are rewritten on every bind so that clicks follow the current position after
        // recycling.
        holder.itemJoin.setTag(position);
        holder.itemWatch.setTag(position);
        // Clickability and the button images are reset on every bind, so a recycled holder starts
        // from the default join and watch images.
        holder.itemJoin.setClickable(true);
        holder.itemWatch.setClickable(true);
        holder.itemJoin.setImageResource(R.drawable.item_join);
        holder.itemWatch.setImageResource(R.drawable.item_watch);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with the "2" branch in onBindViewHolder: only finished rooms get
        // item_follow_over, the rows whose result text is filled in.
        if (data.get(position).roomfightstatus.equals("2")) {
            return OVER_ITEM;
        } else {
            return UN_OVER_ITEM;
        }
    }

    /**
     * Holds one row's views; the same field set serves both layouts, so both layouts must contain
     * every bound id.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.itemHallTypeIv)
        ImageView itemType;

        @Bind(R.id.itemHallStatusIv)
        ImageView itemStatus;

        @Bind(R.id.itemHallTitleTv)
        TextView itemTitle;

        @Bind(R.id.itemHallAvatarLeftIv)
        ImageView itemGravatarLeft;

        @Bind(R.id.itemHallNameLeftTv)
        TextView itemPeopleLeft;

        @Bind(R.id.itemHallAvatarRightIv)
        ImageView itemGravatarRight;

        @Bind(R.id.itemHallNameRightTv)
        TextView itemPeopleRight;

        @Bind(R.id.itemHallJoinIv)
        ImageView itemJoin;

        @Bind(R.id.itemHallMatchIv)
        ImageView itemWatch;

        @Bind(R.id.itemHistoryResultTv)
        TextView itemResult;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the adapter position of the row whose join or watch button was clicked.
     */
    public interface OnBattleButtonClickListener {
        void onJoinClick(int position);

        void onWatchClick(int position);

    }

}
