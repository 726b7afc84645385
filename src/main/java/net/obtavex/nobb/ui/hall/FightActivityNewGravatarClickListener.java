/*
 * Adapts FightActivityNew to ChatAdapter's item click callback. lambdaFactory$ wraps an activity,
 * and each avatar tap passes its list position unchanged to the activity's openRankPop.
 */
package net.obtavex.nobb.ui.hall;

import net.obtavex.nobb.adapter.ChatAdapter;

final class FightActivityNewGravatarClickListener implements ChatAdapter.onItemClickListener {
    private final FightActivityNew activity;

    private FightActivityNewGravatarClickListener(FightActivityNew activity) {
        this.activity = activity;
    }

    private static ChatAdapter.onItemClickListener newInstance(FightActivityNew activity) {
        return new FightActivityNewGravatarClickListener(activity);
    }

    public static ChatAdapter.onItemClickListener lambdaFactory$(FightActivityNew activity) {
        return new FightActivityNewGravatarClickListener(activity);
    }

    @Override
    public void onGravatarClick(int position) {
        this.activity.openRankPop(position);
    }
}
