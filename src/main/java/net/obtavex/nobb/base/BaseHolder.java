package net.obtavex.nobb.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates the holder's layout into parent and binds its @Bind fields. getContext() is the context
 * passed in (the Activity).
 */
public abstract class BaseHolder extends RecyclerView.ViewHolder {

    private Context context;

    public BaseHolder(Context context, ViewGroup parent, int layoutResId) {
        super(LayoutInflater.from(context).inflate(layoutResId, parent, false));
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public Context getContext() {
        return context;
    }

    public abstract void bindData(Object data);
}
