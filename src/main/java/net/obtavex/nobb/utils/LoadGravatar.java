package net.obtavex.nobb.utils;

import net.obtavex.nobb.R;

/**
 * Head icon code "1-N" (N = 1..12) to its bundled drawable; icon_1 for anything else.
 */
public class LoadGravatar {

    private static final int[] ICONS = {R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3, R.drawable.icon_4,
            R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7, R.drawable.icon_8, R.drawable.icon_9,
            R.drawable.icon_10, R.drawable.icon_11, R.drawable.icon_12};

    public static int getId(String touxiangpic) {
        try {
            int n = Integer.parseInt(touxiangpic.substring(2));
            if (n >= 1 && n <= ICONS.length) {
                return ICONS[n - 1];
            }
        } catch (RuntimeException e) {
            // null, "null" or not "1-N": default icon
        }
        return ICONS[0];
    }
}
