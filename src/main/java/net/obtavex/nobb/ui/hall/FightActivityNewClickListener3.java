package net.obtavex.nobb.ui.hall;

import android.view.View;

/**
 * Forwards clicks to alertRole1Comtrol, spelled as the activity declares it; renaming that method
 * means changing this call too.
 */
final class FightActivityNewClickListener3 implements View.OnClickListener {
    private final FightActivityNew activity;

    private FightActivityNewClickListener3(FightActivityNew activity) {
        this.activity = activity;
    }

    private static View.OnClickListener newInstance(FightActivityNew activity) {
        return new FightActivityNewClickListener3(activity);
    }

    public static View.OnClickListener lambdaFactory$(FightActivityNew activity) {
        return new FightActivityNewClickListener3(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.alertRole1Comtrol(view);
    }
}
