/*
 * Shows an introduction as a swipeable pager of three full-screen pictures. The last picture
 * carries an enter button image that opens the login screen and closes this one. onCreate stores
 * "isFirst" as false in SPUtils, builds the page views, and then passes them to
 * GuideViewPagerAdapter. Analytics sessions are reported to MobclickAgent on resume and pause.
 */
package net.obtavex.nobb.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.obtavex.nobb.R;
import net.obtavex.nobb.adapter.GuideViewPagerAdapter;
import net.obtavex.nobb.base.BaseActivity;
import net.obtavex.nobb.utils.DensityUtil;
import net.obtavex.nobb.utils.LaunchUtil;
import net.obtavex.nobb.utils.SPUtils;

public class GuideActivity extends BaseActivity {
    private static final String TAG = "GuideActivity";
    /**
     * Pictures in swipe order. initGuideView adds the button at index 2, so the button lands on
     * the last page only while this array has exactly three entries.
     */
    private static final int[] GUIDE_PIC = new int[]{R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};
    @Bind(R.id.guide_viewpager)
    ViewPager guideViewpager;
    private List<View> views;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        // The flag is stored before any page is built, so it is already false even if the user
        // leaves without pressing the button.
        SPUtils.put(this, "isFirst", false);
        initGuideView();
        // initGuideView has to run first; otherwise views is still null when it reaches the
        // adapter.
        guideViewpager.setAdapter(new GuideViewPagerAdapter(views));
    }

    private void initGuideView() {

        views = new ArrayList<>();
        for (int i = 0; i < GUIDE_PIC.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(GUIDE_PIC[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The third picture is wrapped in a FrameLayout so that the button image can be
            // layered over it.
            if (i == 2) {
                FrameLayout viewgroup = new FrameLayout(this);
                ImageView btn_iv = new ImageView(this);
                btn_iv.setImageResource(R.drawable.enter_main);
                btn_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LaunchUtil.getInstance(GuideActivity.this.getActivity()).launchLoginActivity();
                        // Because the guide finishes right after it launches login, Back from the
                        // login screen does not come back here.
                        GuideActivity.this.finish();
                    }
                });
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                // dp2px turns the 40 dp bottom margin into the pixel value that LayoutParams
                // expects.
                lp.setMargins(0, 0, 0, DensityUtil.dp2px(this, 40));
                viewgroup.addView(imageView);
                viewgroup.addView(btn_iv, lp);
                views.add(viewgroup);
            } else {
                views.add(imageView);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each onResume is paired with onPause below, so MobclickAgent sees where every session
        // starts and ends.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
