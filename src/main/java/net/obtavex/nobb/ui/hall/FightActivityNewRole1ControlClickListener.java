/*
 * Wraps a FightActivityNew as a View.OnClickListener, so a click on any view it is set on calls
 * the activity's alertRole1Comtrol with that view.
 */
package net.obtavex.nobb.ui.hall;

import android.view.View;

final class FightActivityNewRole1ControlClickListener implements View.OnClickListener {
    private final FightActivityNew activity;

    private FightActivityNewRole1ControlClickListener(FightActivityNew activity) {
        this.activity = activity;
    }

    private static View.OnClickListener newInstance(FightActivityNew activity) {
        return new FightActivityNewRole1ControlClickListener(activity);
    }

    /**
     * Returns a new listener on each call. The activity stays referenced for as long as a view
     * keeps the listener.
     */
    public static View.OnClickListener lambdaFactory$(FightActivityNew activity) {
        return new FightActivityNewRole1ControlClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.alertRole1Comtrol(view);
    }
}
