/*
 * Fills the about screen by formatting a string resource with the installed versionName for the
 * version line. The title bar gets a centre title, a back icon and a left-button handler that
 * closes the screen.
 */
package net.obtavex.nobb.ui.personal;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import net.obtavex.nobb.R;
import net.obtavex.nobb.base.BaseTitleActivity;
import net.obtavex.nobb.ui.Title;
import net.obtavex.nobb.utils.VersionUtil;

/**
 * Shows the app name and the installed version.
 */
public class AboutusActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById below. If the package lookup fails,
        // VersionUtil gives an empty string, so the line shows the format with an empty version.
        setContentView(R.layout.activity_aboutus);
        ((TextView) findViewById(R.id.aboutusVersionTv)).setText(
                getString(R.string.aboutus_version, VersionUtil.getAppVersionCode(this)));
    }

    @Override
    protected void initView() {
        title.setCenterTitle(getString(R.string.aboutus_title));
        setLeftImage(R.drawable.back);
        setTitleClickcListener(new Title.TitleClickListener() {
            @Override
            public void onLeftClick(ViewGroup containerLeft, ImageButton ibLeft, TextView tvLeft) {
                finish();
            }

            @Override
            public void onCenterClick(TextView tvCenter) {
            }

            @Override
            public void onRightClick(ViewGroup containerRight, ImageButton ibRight, TextView tvRight) {
            }
        });
    }
}
