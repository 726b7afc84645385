// Stand-in for jcodecraeer's XRecyclerView: a RecyclerView with a pull-to-refresh header row, added header
// views above the adapter's rows and a load-more footer that fires when the last row scrolls into view.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH = 100000, TYPE_FOOTER = 100001, TYPE_HEADER = 100002;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final List<View> headers = new ArrayList<>();
    private final LinearLayout refreshHeader, footer;
    private final ImageView arrow;
    private final ProgressBar refreshProgress;
    private final int headerHeight;
    private LoadingListener listener;
    private WrapAdapter wrap;
    private boolean pullRefreshEnabled = true, loadingMoreEnabled = true, refreshing, loadingMore;
    private float lastY, pull;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
        refreshHeader = row(context);
        arrow = new ImageView(context);
        refreshHeader.addView(arrow);
        refreshProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        refreshHeader.addView(refreshProgress);
        footer = row(context);
        // The footer here is only a spinner. The library's load-more footer also shows a text
        // label and has a separate no-more-data state.
        footer.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        showHeader(0);
        footer.setVisibility(GONE);
    }

    private LinearLayout row(Context context) {
        LinearLayout l = new LinearLayout(context);
        l.setGravity(Gravity.CENTER);
        l.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return l;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        if (loadingMoreEnabled == enabled) return;
        loadingMoreEnabled = enabled;
        if (!enabled) loadMoreComplete();
        if (wrap != null) wrap.notifyDataSetChanged();
    }

    /** Picks one of the real library's spinner animations; one plain spinner is used here. */
    public void setRefreshProgressStyle(int style) {
    }

    /** Picks one of the real library's spinner animations; one plain spinner is used here. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
        arrow.setImageResource(resId);
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (wrap != null) wrap.notifyDataSetChanged();
    }

    /** Shows the refresh header and asks the listener to refresh. */
    public void setRefreshing(boolean refresh) {
        if (!refresh) {
            refreshComplete();
            return;
        }
        if (!pullRefreshEnabled) return;
        refreshing = true;
        showHeader(-1);
        if (listener != null) listener.onRefresh();
    }

    public void refreshComplete() {
        refreshing = false;
        showHeader(0);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        footer.setVisibility(GONE);
    }

    /** height 0 hides the header, -1 shows the spinner, anything else the arrow at that pull height. */
    private void showHeader(int height) {
        refreshHeader.setVisibility(height == 0 ? GONE : VISIBLE);
        arrow.setVisibility(height > 0 ? VISIBLE : GONE);
        refreshProgress.setVisibility(height < 0 ? VISIBLE : GONE);
        refreshHeader.getLayoutParams().height = height < 0 ? headerHeight : Math.max(height, 0);
        refreshHeader.requestLayout();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrap != null) wrap.inner.unregisterAdapterDataObserver(wrap.forward);
        wrap = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrap);
    }

    private boolean atTop() {
        View box = (View) refreshHeader.getParent();
        return box != null && box.getParent() == this && box.getTop() >= 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = e.getRawY();
            pull = 0;
        }
        return super.onInterceptTouchEvent(e);
    }

    /** A downward drag with the first row at the top pulls the header out; letting go far enough refreshes. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (pullRefreshEnabled && !refreshing && listener != null) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    float dy = e.getRawY() - lastY;
                    lastY = e.getRawY();
                    if (atTop() && (pull > 0 || dy > 0)) {
                        pull = Math.max(0, pull + dy / 2);
                        showHeader((int) pull);
                        if (pull > 0) return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (pull > 0) {
                        boolean go = pull >= headerHeight && e.getActionMasked() == MotionEvent.ACTION_UP;
                        pull = 0;
                        if (go) setRefreshing(true);
                        else showHeader(0);
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) checkLoadMore();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) checkLoadMore();
    }

    private void checkLoadMore() {
        if (listener == null || wrap == null || !loadingMoreEnabled || loadingMore || refreshing
                || wrap.inner.getItemCount() == 0 || !(getLayoutManager() instanceof LinearLayoutManager)) return;
        if (((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() < wrap.getItemCount() - 2) return;
        loadingMore = true;
        footer.setVisibility(VISIBLE);
        listener.onLoadMore();
    }

    /** Rows: refresh header, added headers, the inner adapter's rows (at their data index), load-more footer. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;
        final AdapterDataObserver forward = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + offset(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + offset(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + offset(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + offset(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        };

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(forward);
        }

        int offset() {
            return 1 + headers.size();
        }

        @Override
        public int getItemCount() {
            return offset() + inner.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH;
            if (position < offset()) return TYPE_HEADER + position - 1;
            int i = position - offset();
            return i < inner.getItemCount() ? inner.getItemViewType(i) : TYPE_FOOTER;
        }

        private View fixedView(int type) {
            return type == TYPE_REFRESH ? refreshHeader : type == TYPE_FOOTER ? footer : headers.get(type - TYPE_HEADER);
        }

        private boolean fixed(int type) {
            return type == TYPE_REFRESH || type == TYPE_FOOTER || type >= TYPE_HEADER && type - TYPE_HEADER < headers.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (!fixed(viewType)) return inner.onCreateViewHolder(parent, viewType);
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(box) {
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (!fixed(type)) {
                inner.onBindViewHolder(holder, position - offset());
                return;
            }
            // A fixed view lives in whichever holder shows it now.
            View v = fixedView(type);
            FrameLayout box = (FrameLayout) holder.itemView;
            if (v.getParent() == box) return;
            if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
            box.removeAllViews();
            if (v.getLayoutParams() == null)
                v.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            box.addView(v);
        }
    }
}
