/*
 * The constructor adds two hidden views to the decor view, sized from the system's
 * status_bar_height and navigation_bar_height dimensions. The enable setters only toggle their
 * visibility, and only the status bar view gets a background, through setStatusBarTintResource.
 */
package net.obtavex.nobb.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the areas behind a translucent status bar and navigation bar: a view of the bar's height
 * is laid over the top (and bottom) of the window's decor view.
 */
public class SystemBarTintManager {

    private final View statusBarTintView;
    private final View navBarTintView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        statusBarTintView = addTintView(activity, decor, "status_bar_height", Gravity.TOP);
        navBarTintView = addTintView(activity, decor, "navigation_bar_height", Gravity.BOTTOM);
    }

    /**
     * When the platform has no such dimension, the id is 0 and the view gets height 0, so enabling
     * it shows nothing.
     */
    private static View addTintView(Context context, ViewGroup decor, String dimen, int gravity) {
        Resources res = context.getResources();
        int id = res.getIdentifier(dimen, "dimen", "android");
        // FrameLayout params with a gravity pin the view to the top or bottom, which relies on the
        // decor view laying out its children as a FrameLayout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, id > 0 ? res.getDimensionPixelSize(id) : 0, gravity);
        View view = new View(context);
        view.setVisibility(View.GONE);
        decor.addView(view, params);
        return view;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        navBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        statusBarTintView.setBackgroundResource(res);
    }
}
