/*
 * Forwards each touch event on a view to FightActivityNew.closeFunction and returns that method's
 * result, so the activity alone decides how the event is handled.
 */
package net.obtavex.nobb.ui.hall;

import android.view.MotionEvent;
import android.view.View;

final class FightActivityNewTouchListener implements View.OnTouchListener {
    private final FightActivityNew activity;

    private FightActivityNewTouchListener(FightActivityNew activity) {
        this.activity = activity;
    }

    private static View.OnTouchListener newInstance(FightActivityNew activity) {
        return new FightActivityNewTouchListener(activity);
    }

    public static View.OnTouchListener lambdaFactory$(FightActivityNew activity) {
        return new FightActivityNewTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return this.activity.closeFunction(view, event);
    }
}
