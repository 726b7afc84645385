/*
 * Shows the activity_personal layout under a title bar with the other_center_top background and a
 * back image; a left click finishes the activity, and right or center clicks do nothing.
 */
package net.obtavex.nobb.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import net.obtavex.nobb.R;
import net.obtavex.nobb.base.BaseTitleActivity;

public class PersonalActivity extends BaseTitleActivity {
    @Override
    protected void initView() {
        // initView sets up only the title bar; nothing in this class fills in the layout's
        // content.
        setTitleBackground(R.drawable.other_center_top);
        setLeftImage(R.drawable.back);
        setTitleClickcListener(new Title.TitleClickListener() {
            @Override
            public void onRightClick(ViewGroup containerRight, ImageButton ibRight, TextView tvRight) {

            }

            @Override
            public void onLeftClick(ViewGroup containerLeft, ImageButton ibLeft, TextView tvLeft) {
                finish();
            }

            @Override
            public void onCenterClick(TextView tvCenter) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
    }

}
