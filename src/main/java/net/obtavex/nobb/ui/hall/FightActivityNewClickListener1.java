package net.obtavex.nobb.ui.hall;

import android.view.View;

/**
 * Forwards every click to role1VoteUpRequest with the clicked view, and holds a final reference to
 * the activity for as long as it lives.
 */
final class FightActivityNewClickListener1 implements View.OnClickListener {
    private final FightActivityNew activity;

    private FightActivityNewClickListener1(FightActivityNew activity) {
        this.activity = activity;
    }

    private static View.OnClickListener newInstance(FightActivityNew activity) {
        return new FightActivityNewClickListener1(activity);
    }

    public static View.OnClickListener lambdaFactory$(FightActivityNew activity) {
        return new FightActivityNewClickListener1(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.role1VoteUpRequest(view);
    }
}
