/*
 * Shows how many of four props the user holds and links to the feedback screen. onCreate inflates
 * the layout, binds the views, and then initData fills each count label from SPUtils. The counts
 * are read only in onCreate, so returning from another screen does not refresh them. Tapping
 * whatDoYouWantLl opens FeedbackActivity through LaunchUtil. The title's back button finishes the
 * activity, and onResume and onPause report to MobclickAgent.
 */
package net.obtavex.nobb.ui.personal;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.obtavex.nobb.R;
import net.obtavex.nobb.base.BaseTitleActivity;
import net.obtavex.nobb.entity.PropData;
import net.obtavex.nobb.ui.Title;
import net.obtavex.nobb.utils.LaunchUtil;
import net.obtavex.nobb.utils.SPUtils;

public class MyPropActivity extends BaseTitleActivity {


    private static final String TAG = "MyPropActivity";
    @Bind(R.id.tomatoCountTv)
    TextView tomatoCountTv;
    @Bind(R.id.lightingCountTv)
    TextView lightingCountTv;
    @Bind(R.id.iceCountTv)
    TextView iceCountTv;
    @Bind(R.id.rocketCountTv)
    TextView rocketCountTv;
    @Bind(R.id.whatDoYouWantLl)
    LinearLayout whatDoYouWantLl;
    private List<PropData> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_prop);
        ButterKnife.bind(this);
        // Must come after bind, since initData writes into the bound TextViews.
        initData();
    }

    /**
     * Each label is the prefix "数量:" followed by the value SPUtils.get returns for a key, with "0"
     * passed as the fallback.
     */
    private void initData() {
        tomatoCountTv.setText("数量:"+SPUtils.get(this,"tomato","0"));
        // The keys differ from the view names: lightingCountTv reads "lightning" and rocketCountTv
        // reads "speed".
        lightingCountTv.setText("数量:"+SPUtils.get(this,"lightning","0"));
        iceCountTv.setText("数量:"+SPUtils.get(this,"ice","0"));
        rocketCountTv.setText("数量:"+SPUtils.get(this,"speed","0"));
    }


    @Override
    protected void initView() {
        setTitleBackground(R.drawable.myprop_top);
        setLeftImage(R.drawable.back);
        setTitleClickcListener(new Title.TitleClickListener() {
            @Override
            public void onRightClick(ViewGroup containerRight,
                                     ImageButton ibRight, TextView tvRight) {
            }

            @Override
            public void onLeftClick(ViewGroup containerLeft, ImageButton ibLeft,
                                    TextView tvLeft) {
                MyPropActivity.this.finish();
            }

            @Override
            public void onCenterClick(TextView tvCenter) {
            }
        });
    }

    @OnClick(R.id.whatDoYouWantLl)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.whatDoYouWantLl:
                // Opens the feedback screen without finishing this one, so back returns here.
                LaunchUtil.getInstance(getActivity()).launchFeedbackActivity();

                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
