/*
 * Feeds a RecyclerView from a list of BattleData. Every row uses a SearchRoomHolder, whatever the
 * view type, and each row is bound by passing the item at its position to the holder's bindData.
 * onDataChange swaps in a new list reference and redraws all rows.
 */
package net.obtavex.nobb.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.obtavex.nobb.base.BaseHolder;
import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.ui.viewholder.SearchRoomHolder;

public class SearchRoomAdapter extends RecyclerView.Adapter<BaseHolder> {
    private List<BattleData> list;

    private final static int ITEM_ROOM = 1;

    /**
     * Keeps a reference to the given list, so later changes to that list show after the next
     * notify call.
     */
    public SearchRoomAdapter(ArrayList<BattleData> model) {
        list = model;
    }


    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchRoomHolder(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        holder.bindData(list.get(position));
    }


    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an id follows a slot rather than a particular room.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void onDataChange(List<BattleData> summaryModels) {
        // Replaces the whole list and rebinds every row, with no per-item change events.
        this.list = summaryModels;
        notifyDataSetChanged();
    }
}
