/*
 * Turns clicks into calls to FightActivityNew.role1VoteUpRequest, passing along the clicked view
 * so the activity can act on it.
 */
package net.obtavex.nobb.ui.hall;

import android.view.View;

final class FightActivityNewRole1VoteUpClickListener implements View.OnClickListener {
    private final FightActivityNew activity;

    private FightActivityNewRole1VoteUpClickListener(FightActivityNew activity) {
        this.activity = activity;
    }

    private static View.OnClickListener newInstance(FightActivityNew activity) {
        return new FightActivityNewRole1VoteUpClickListener(activity);
    }

    /**
     * Each call builds a separate listener that holds the given activity for as long as a view
     * keeps it.
     */
    public static View.OnClickListener lambdaFactory$(FightActivityNew activity) {
        return new FightActivityNewRole1VoteUpClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.role1VoteUpRequest(view);
    }
}
