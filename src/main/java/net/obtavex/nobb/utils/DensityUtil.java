/*
 * Converts dp to pixels and reads the status bar height.
 */
package net.obtavex.nobb.utils;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 rounds rather than truncates: 3 dp at density 1.5 gives 5 px, not 4.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
