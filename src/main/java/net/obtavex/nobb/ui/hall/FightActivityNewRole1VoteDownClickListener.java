/*
 * Turns clicks into calls to FightActivityNew.role1VoteDownRequest, passing along the clicked view
 * so the activity can act on it.
 */
package net.obtavex.nobb.ui.hall;

import android.view.View;

final class FightActivityNewRole1VoteDownClickListener implements View.OnClickListener {
    private final FightActivityNew activity;

    private FightActivityNewRole1VoteDownClickListener(FightActivityNew activity) {
        this.activity = activity;
    }

    private static View.OnClickListener newInstance(FightActivityNew activity) {
        return new FightActivityNewRole1VoteDownClickListener(activity);
    }

    /**
     * Each call builds a separate listener. Several views can share one instance or each get their
     * own.
     */
    public static View.OnClickListener lambdaFactory$(FightActivityNew activity) {
        return new FightActivityNewRole1VoteDownClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.role1VoteDownRequest(view);
    }
}
