/*
 * Lets the user pick one of twelve pictures and return that choice to the caller. Each icon has a
 * matching select marker, and which_current holds the 1-based choice. onCreate reads the starting
 * choice and the choice to refuse from the intent, can swap in another drawable set, and shows the
 * starting marker. onClick moves the marker when an icon is tapped. OK returns the choice with
 * result code 0 unless it equals which_other. Cancel, the title's left button and the back key all
 * return code 10 with an empty intent.
 */
package net.obtavex.nobb.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import net.obtavex.nobb.R;
import net.obtavex.nobb.base.BaseTitleActivity;
import net.obtavex.nobb.ui.Title;

public class ChooseStandpointImgActivity extends BaseTitleActivity {
    private static final String TAG = "ChooseHeadIconActivity";

    /**
     * Tappable pictures. In the icon array, position i holds icon number i+1.
     */
    @Bind(R.id.icon_1)
    ImageView icon1;
    @Bind(R.id.icon_2)
    ImageView icon2;
    @Bind(R.id.icon_3)
    ImageView icon3;
    @Bind(R.id.icon_4)
    ImageView icon4;
    @Bind(R.id.icon_5)
    ImageView icon5;
    @Bind(R.id.icon_6)
    ImageView icon6;
    @Bind(R.id.icon_7)
    ImageView icon7;
    @Bind(R.id.icon_8)
    ImageView icon8;
    @Bind(R.id.icon_9)
    ImageView icon9;
    @Bind(R.id.icon_10)
    ImageView icon10;
    @Bind(R.id.icon_11)
    ImageView icon11;
    @Bind(R.id.icon_12)
    ImageView icon12;

    @Bind(R.id.chooes_head_ok)
    TextView chooesHeadOk;
    @Bind(R.id.chooes_head_cancel)
    TextView chooesHeadCancel;

    /**
     * Marker images, one per icon. Only the marker for the current choice is meant to be visible.
     */
    @Bind(R.id.select_1)
    ImageView select1;
    @Bind(R.id.select_2)
    ImageView select2;
    @Bind(R.id.select_3)
    ImageView select3;
    @Bind(R.id.select_4)
    ImageView select4;
    @Bind(R.id.select_5)
    ImageView select5;
    @Bind(R.id.select_6)
    ImageView select6;
    @Bind(R.id.select_7)
    ImageView select7;
    @Bind(R.id.select_8)
    ImageView select8;
    @Bind(R.id.select_9)
    ImageView select9;
    @Bind(R.id.select_10)
    ImageView select10;
    @Bind(R.id.select_11)
    ImageView select11;
    @Bind(R.id.select_12)
    ImageView select12;

    /**
     * Used by onClick to hide markers by position, so index which_current-1 must be the marker for
     * which_current.
     */
    private ImageView[] selects;

    /**
     * Holds the same twelve markers in the same order. onCreate uses it once, to show the starting
     * marker.
     */
    private ImageView[] array;
    /**
     * Used only to swap each icon's drawable when the "add" extra is 1.
     */
    private ImageView[] icon;

    private  int which;
    /**
     * The choice that OK refuses. It defaults to 1, so if the caller omits it, picking icon 1 and
     * pressing OK shows the toast instead of returning.
     */
    private  int which_other;
    /**
     * The choice returned on OK, always between 1 and 12 once an icon has been tapped.
     */
    private  int which_current;

    /**
     * Alternate drawables in icon order. The loop in onCreate pairs entry i with icon[i], so the
     * array needs at least twelve entries.
     */
    private int[] headResourceIdArray = new int[]{
            R.drawable.add_1,R.drawable.add_2,R.drawable.add_3,R.drawable.add_4,R.drawable.add_5,R.drawable.add_6,
            R.drawable.add_7,R.drawable.add_8,R.drawable.add_9,R.drawable.add_10,R.drawable.add_11,R.drawable.add_12,};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_head_icon);

        // Must run before the arrays are built. Otherwise they would capture null fields.
        ButterKnife.bind(this);

        selects = new ImageView[]{select1,select2,select3,select4,select5,select6,
                select7,select8,select9,select10,select11,select12};

        array = new ImageView[]{select1, select2, select3, select4, select5, select6
                , select7, select8, select9, select10, select11, select12};
        icon = new ImageView[]{icon1, icon2, icon3, icon4, icon5, icon6
                , icon7, icon8, icon9, icon10, icon11, icon12};
        // The starting choice, defaulting to 1 when the caller passes none.
        which = getIntent().getIntExtra("which", 1);
        which_other = getIntent().getIntExtra("which_other",1);
        // A value of zero or below makes which_current start at 1.
        if (which>0){
            which_current=which;
        }else {
            which_current=1;
        }
        // Any failure while swapping drawables is printed and ignored, and the icons keep their
        // layout images.
        try {
            //add 为 1 时换成另一套图标
            if (getIntent().getIntExtra("add",0)==1){
                for (int i=0;i<icon.length;i++){
                     icon[i].setImageResource(headResourceIdArray[i]);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Needs which between 1 and 12. For example, which=3 shows array[2], which is select3.
        array[which - 1].setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.icon_1, R.id.icon_2, R.id.icon_3, R.id.icon_4, R.id.icon_5, R.id.icon_6, R.id.icon_7, R.id.icon_8, R.id.icon_9
            , R.id.icon_10, R.id.icon_11, R.id.icon_12, R.id.chooes_head_ok,R.id.chooes_head_cancel})
    public void onClick(View view) {
        // OK and cancel keep the current indicator (which_current is 1-based); an icon hides all.
        for (int i=0;i<selects.length;i++){
           // Example: with which_current=4, tapping OK skips i=3 and hides the other markers, so
           // select4 stays visible. Tapping icon 7 hides all twelve, and the switch then shows
           // select7.
           if (i!=which_current-1 || (view!=chooesHeadOk && view!=chooesHeadCancel))
            selects[i].setVisibility(View.GONE);
        }
        // Each icon case shows its own marker and records its 1-based number.
        switch (view.getId()) {
            case R.id.icon_1:
                select1.setVisibility(View.VISIBLE);
                which_current = 1;
                break;
            case R.id.icon_2:
                select2.setVisibility(View.VISIBLE);
                which_current = 2;
                break;
            case R.id.icon_3:
                select3.setVisibility(View.VISIBLE);
                which_current = 3;
                break;
            case R.id.icon_4:
                select4.setVisibility(View.VISIBLE);
                which_current = 4;
                break;
            case R.id.icon_5:
                select5.setVisibility(View.VISIBLE);
                which_current = 5;
                break;
            case R.id.icon_6:
                select6.setVisibility(View.VISIBLE);
                which_current = 6;
                break;
            case R.id.icon_7:
                select7.setVisibility(View.VISIBLE);
                which_current = 7;
                break;
            case R.id.icon_8:
                select8.setVisibility(View.VISIBLE);
                which_current = 8;
                break;
            case R.id.icon_9:
                select9.setVisibility(View.VISIBLE);
                which_current = 9;
                break;
            case R.id.icon_10:
                select10.setVisibility(View.VISIBLE);
                which_current = 10;
                break;
            case R.id.icon_11:
                select11.setVisibility(View.VISIBLE);
                which_current = 11;
                break;
            case R.id.icon_12:
                select12.setVisibility(View.VISIBLE);
                which_current = 12;
                break;
            // OK closes the screen only if updateHead accepts the choice.
            case R.id.chooes_head_ok:
                updateHead();
                break;
            case R.id.chooes_head_cancel:
                // Code 10 carries no extra, so the caller keeps its previous picture.
                setResult(10,new Intent());
                finish();
                break;
        }
    }


    @Override
    protected void initView() {
        // The left title button acts as cancel and returns code 10, like the cancel view and the
        // back key.
        setLeftImage(R.drawable.back_left);
        setTitleBackground(R.drawable.choosehead_top);
        setTitleClickcListener(new Title.TitleClickListener() {
            @Override
            public void onRightClick(ViewGroup containerRight, ImageButton ibRight, TextView tvRight) {

            }

            @Override
            public void onLeftClick(ViewGroup containerLeft, ImageButton ibLeft, TextView tvLeft) {
                setResult(10,new Intent());
                finish();
            }

            @Override
            public void onCenterClick(TextView tvCenter) {
            }
        });
    }

    private void updateHead() {
        // Example: which_other=2. With which_current=2 a toast appears and the screen stays open.
        // With which_current=5 the caller gets code 0 and "which"=5.
        if (which_other!=which_current){
            setResult(0, new Intent().putExtra("which",which_current));
            finish();
        }else {
            showToastOnCenter("啊哦，头像不能一样哦~");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 捕捉返回事件按钮
        // Acts only on the first back event. The repeat count stays at 0 for the first press, so a
        // held key does not call finish again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(10,new Intent());
            finish();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics library's onResume is called here and its onPause in the activity's
        // onPause, so it can time how long the screen is shown.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
