// Stand-in for xiaosu's BasePullLayout: a FrameLayout around one scrolling view (a ListView here). Dragging
// down at its top (or up at its bottom) pulls the content aside; letting go far enough calls the listener
// and keeps a spinner shown until finishPull().
package com.xiaosu.pulllayout.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class BasePullLayout extends FrameLayout {

    public interface OnPullCallBackListener {
        void onRefresh();

        void onLoad();
    }

    private final ProgressBar top, bottom;
    private final int slop, distance;
    private OnPullCallBackListener listener;
    private boolean pullUpEnable = true, busy;
    private float downY;
    private int direction;

    public BasePullLayout(Context context) {
        this(context, null);
    }

    public BasePullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        distance = (int) (50 * getResources().getDisplayMetrics().density);
        top = spinner(context, Gravity.TOP);
        bottom = spinner(context, Gravity.BOTTOM);
    }

    private ProgressBar spinner(Context context, int gravity) {
        ProgressBar p = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        p.setVisibility(INVISIBLE);
        addView(p, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_HORIZONTAL));
        return p;
    }

    public void setOnPullListener(OnPullCallBackListener listener) {
        this.listener = listener;
    }

    public void setPullUpEnable(boolean enable) {
        pullUpEnable = enable;
    }

    /** Ends a refresh or load: the content slides back and the spinner goes. */
    public void finishPull() {
        busy = false;
        direction = 0;
        move(0);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++)
            if (getChildAt(i) != top && getChildAt(i) != bottom) return getChildAt(i);
        return null;
    }

    private void move(float offset) {
        View c = content();
        if (c != null) c.setTranslationY(offset);
        top.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        bottom.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View c = content();
        if (busy || listener == null || c == null) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            direction = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if (dy > slop && !c.canScrollVertically(-1)) direction = 1;
            else if (dy < -slop && pullUpEnable && !c.canScrollVertically(1)) direction = -1;
        }
        return direction != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (busy || listener == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (direction == 0 && (dy > slop && !content().canScrollVertically(-1))) direction = 1;
                if (direction == 0 && (dy < -slop && pullUpEnable && !content().canScrollVertically(1))) direction = -1;
                move(direction > 0 ? Math.max(0, dy / 2) : direction < 0 ? Math.min(0, dy / 2) : 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float pulled = Math.abs(ev.getY() - downY) / 2;
                if (direction != 0 && pulled >= distance && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    busy = true;
                    move(direction * distance);
                    if (direction > 0) listener.onRefresh();
                    else listener.onLoad();
                } else {
                    finishPull();
                }
                return true;
        }
        return true;
    }
}
