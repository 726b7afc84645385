/*
 * Shows a list in a RecyclerView where every row uses the same holder kind, chosen by currentItem
 * rather than by the item itself. getItemViewType returns currentItem for each position, and
 * onCreateViewHolder maps it to an article holder, a room holder, or an empty holder for any other
 * value. onBindViewHolder passes the raw list element to that holder's bindData.
 */
package net.obtavex.nobb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.obtavex.nobb.base.BaseHolder;
import net.obtavex.nobb.ui.viewholder.EmptyHolder;
import net.obtavex.nobb.ui.viewholder.HallArticleHolder;
import net.obtavex.nobb.ui.viewholder.HallRoomHolder;

public class HallAdapter extends RecyclerView.Adapter<BaseHolder> {
    public static final int ITEM_ARTICLE = 1;
    public static final int ITEM_ROOM = 2;
    /**
     * Raw list; its elements must match what the current holder's bindData expects, and that
     * depends on currentItem.
     */
    private ArrayList data;
    /**
     * Defaults to articles; a new value applies only to holders created after the adapter is
     * notified, for example through onDataChange.
     */
    private int currentItem = ITEM_ARTICLE;
    private boolean visible;
    /**
     * visible and typeName are only passed on to HallArticleHolder; typeName stays null when the
     * three-argument constructor is used.
     */
    private String typeName;
    public HallAdapter(ArrayList originalList, Context context,boolean visible) {
        this.data = originalList;
        this.visible = visible;
    }
    public HallAdapter(ArrayList originalList, Context context,boolean visible, String typeName) {
        this.data = originalList;
        this.visible = visible;
        this.typeName = typeName;
    }


    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    public void onDataChange(ArrayList originalList) {
        this.data = originalList;
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder;
        // The view type equals currentItem for every row, so all visible rows get the same holder
        // class at a time.
        switch (viewType) {
            case ITEM_ARTICLE:
                holder = new HallArticleHolder(parent.getContext(), parent,visible,typeName);
                break;
            case ITEM_ROOM:
                holder = new HallRoomHolder(parent.getContext(), parent);
                break;
            default:
                holder = new EmptyHolder(parent.getContext(), parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // No cast here: each holder takes the element as Object in bindData and interprets it
        // itself.
        holder.bindData(data.get(position));
    }


    @Override
    public int getItemViewType(int position) {
        return currentItem;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

}
