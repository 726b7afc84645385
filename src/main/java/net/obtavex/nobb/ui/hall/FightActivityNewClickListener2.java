package net.obtavex.nobb.ui.hall;

import android.view.View;

/**
 * Forwards every click to role1VoteDownRequest with the clicked view; nothing here debounces, so
 * each tap makes its own call.
 */
final class FightActivityNewClickListener2 implements View.OnClickListener {
    private final FightActivityNew activity;

    private FightActivityNewClickListener2(FightActivityNew activity) {
        this.activity = activity;
    }

    private static View.OnClickListener newInstance(FightActivityNew activity) {
        return new FightActivityNewClickListener2(activity);
    }

    public static View.OnClickListener lambdaFactory$(FightActivityNew activity) {
        return new FightActivityNewClickListener2(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.role1VoteDownRequest(view);
    }
}
