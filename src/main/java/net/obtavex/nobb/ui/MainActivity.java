/*
 * Hosts the main screen: a frame that switches between hall, history and personal-center
 * fragments, with a bottom bar whose icons animate and play a sound on each switch. onCreate binds
 * views, registers the push alias, creates the fragments and adds the hall one, and loads the
 * sounds. It then handles the launch intent, checks the promo status and fetches a banner. Push
 * extras either open a battle invite dialog or start ArticleActivity; only an intent without
 * extras checks for a new version. The promo result and the saved registerNow flag decide which
 * gift dialogs appear, and the first banner image is downloaded to external storage under a name
 * remembered in SPUtils.
 */
package net.obtavex.nobb.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.quanenex.postil.core.FinalHttp;
import cn.quanenex.postil.core.http.AjaxCallBack;
import cn.quanenex.postil.option.net.PostListener;
import cn.quanenex.postil.option.utils.MyToastUtil;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.selrivo.ileiqie.nobb.ArticleActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.obtavex.nobb.R;
import net.obtavex.nobb.base.BaseApplication;
import net.obtavex.nobb.entity.ArticleData;
import net.obtavex.nobb.entity.BannerData;
import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.entity.NewVersionBean;
import net.obtavex.nobb.net.BattleNetHelper;
import net.obtavex.nobb.net.HXLoginModel;
import net.obtavex.nobb.ui.fragment.HallFragment;
import net.obtavex.nobb.ui.fragment.HistoryFragment;
import net.obtavex.nobb.ui.fragment.PersonalCenterFragment;
import net.obtavex.nobb.utils.CheckNet;
import net.obtavex.nobb.utils.DensityUtil;
import net.obtavex.nobb.utils.LaunchUtil;
import net.obtavex.nobb.utils.LogUtil;
import net.obtavex.nobb.utils.SPUtils;
import net.obtavex.nobb.utils.SystemBarTintManager;
import net.obtavex.nobb.utils.Utils;
import net.obtavex.nobb.utils.VersionUtil;

import org.json.JSONObject;

public class MainActivity extends FragmentActivity {

    /**
     * Filled by the generated ViewBinder during ButterKnife.bind(this) and nulled by its unbind;
     * they are null until onCreate reaches that call.
     */
    @Bind(R.id.main_framelayout)
    FrameLayout mainFramelayout;
    @Bind(R.id.main_history_img)
    ImageView mainHistoryImg;
    @Bind(R.id.main_history_layout)
    LinearLayout mainHistoryLayout;
    @Bind(R.id.main_hall_img)
    ImageView mainHallImg;
    @Bind(R.id.main_hall_layout)
    LinearLayout mainHallLayout;
    @Bind(R.id.main_personal_img)
    ImageView mainPersonalImg;
    @Bind(R.id.main_personal_layout)
    public LinearLayout mainPersonalLayout;

    /**
     * The fragment shown in main_framelayout. It is null only until initView adds the hall
     * fragment. onClick hides it before showing another, and onActivityResult forwards to it.
     */
    private Fragment currentFragment;
    /**
     * Created once in initView and reused, so switching tabs keeps each fragment instance; isAdded
     * decides whether onClick shows it or adds it.
     */
    private HistoryFragment historyFragment;
    private HallFragment hallFragment;
    private PersonalCenterFragment personalCenterFragment;

    /**
     * Holds the frame animation last started on a tab icon; animHall and animPersonal each replace
     * it.
     */
    private AnimationDrawable animationDrawable;

    /**
     * Created in onCreate with room for three streams, played by the anim methods and released in
     * onDestroy.
     */
    private SoundPool soundPool;
    /**
     * Sample IDs returned by SoundPool.load and passed to play.
     */
    private int hallSoundID;
    private int historySoundID;
    private int personalSoundID;

    /**
     * Set by the first back press and reset 2000 ms later; a second press while it is true lets
     * super.onBackPressed finish the activity.
     */
    boolean isNeedClose = false;


    /**
     * Assigned this activity in onCreate; checkVersion's callback reads it to get the app version.
     * Being static, it refers to the most recently created MainActivity.
     */
    public static Activity context;
    /**
     * The invite dialog shown last. Each FactionDialogOnClickListener keeps the one it was made
     * for, so a newer invite dialog does not take over the older one's buttons.
     */
    private Dialog dialog;
    /** The gift dialog, kept so that a second registerNow check does not stack another. */
    private AlertDialog dalibaoDialog;

    /**
     * Reads the window attributes, sets or clears only FLAG_TRANSLUCENT_STATUS, and writes them
     * back so the other flags are kept.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void setSystemBarTint() {


        // The translucent flag is only applied on KitKat and later, which matches the @TargetApi
        // on setTranslucentStatus; tinting below is enabled on every version.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);

        //Set a transparent color for the status bar
        tintManager.setStatusBarTintResource(R.color.transparent);
    }

    /**
     * A new intent delivered to this running instance goes through the same push handling as the
     * launch intent in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isPush(intent);
    }

    /**
     * Assigns the new dialog to the dialog field before the listeners are created, because each
     * FactionDialogOnClickListener copies that field when it is constructed.
     */
    private void showJoinInviteDialog(BattleData data, String push_title) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_hero, null);
        dialog = new AlertDialog.Builder(this).create();
        // An AlertDialog builds its own layout the first time it is shown, so the width and custom
        // content are applied after show; set earlier, the content would be replaced.
        dialog.show();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width is the display width minus 20 dp. For example, on a 1080 px display where 20 dp is
        // 60 px, the dialog is 1020 px wide.
        lp.width = display.getWidth() - DensityUtil.dp2px(this, 20);   //设置宽度
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(layout);


        TextView leftName = (TextView) layout.findViewById(R.id.dialogFactionRoleNameLeftTv);
        TextView rightNamen = (TextView) layout.findViewById(R.id.dialogFactionRoleNameRightTv);
        TextView heroTv = (TextView) layout.findViewById(R.id.hero_tv);
        ImageView close = (ImageView) layout.findViewById(R.id.dialogFactionCloseIv);
        // Three separate listeners, each holding this battle's data and the dialog that was just
        // created.
        close.setOnClickListener(new FactionDialogOnClickListener(data));
        leftName.setOnClickListener(new FactionDialogOnClickListener(data));
        rightNamen.setOnClickListener(new FactionDialogOnClickListener(data));


        // When the title equals one fixed push title, the battle's name becomes the heading; any
        // other title is shown as it is. Both branches fill in the two role names the same way.
        if (push_title.equals("你关注的话题开战了")) {
            heroTv.setText(data.name);
            leftName.setText(data.role1);
            rightNamen.setText(data.role2);
        } else {
            heroTv.setText(push_title);
            leftName.setText(data.role1);
            rightNamen.setText(data.role2);
        }
    }

    /**
     * Shows the invite dialog only when the battle fetch succeeds; failure and start callbacks do
     * nothing, so an unknown room shows no dialog.
     */
    public void getRoomInfo(int roomid, String push_title) {

        Map<String, Object> param = new HashMap<>();
        param.put("roomid", roomid);
        BattleNetHelper.getInstance().getBattleInfo(param, new PostListener<BattleData>() {
            @Override
            public void onSuccess(BattleData data) {
                showJoinInviteDialog(data, push_title);


            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

            }

            @Override
            public void onStart() {

            }
        });

    }

    private void isPush(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {

            // Extras without mtype are treated as a room invite, and roomid must be a numeric
            // string for parseInt.
            if (!bundle.containsKey("mtype")) {
                getRoomInfo(Integer.parseInt(bundle.getString("roomid")), bundle.getString("push_title"));
            } else {
                // Only mtype "5" is acted on; any other value does nothing.
                if (bundle.getString("mtype").equals("5")) {

                    try {
                        String strdata = bundle.getString("articleData");
                        JSONObject jo = new JSONObject(strdata);
                        jo.remove("mtype");
                        // The article is parsed from the original strdata string. A null result
                        // still starts ArticleActivity without the data extra, and any exception
                        // in the block is caught, so invalid JSON opens nothing.
                        ArticleData data = JSON.parseObject(strdata, ArticleData.class);
                        Intent articleIntent = new Intent(this, ArticleActivity.class);
                        if (data != null)
                            articleIntent.putExtra("data", data);
                        startActivity(articleIntent);
                    } catch (Exception e) {

                    }
                }
            }
        } else {
            // Runs only for an intent with no extras at all, so a launch from a push does not
            // check for updates.
            checkVersion();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set first so checkVersion's callback, triggered later from isPush, can read it.
        MainActivity.context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Window features and the soft-input mode are set before super.onCreate and
        // setContentView, since requestWindowFeature must come before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Must follow setContentView because every bound view is required; initImg, the anim
        // methods and onClick all use these fields.
        ButterKnife.bind(this);

        // The same registerNow check runs again in isChristmasFirst's failure callback; the gift
        // dialog shows from whichever comes first while it is not showing yet.
        if (SPUtils.get(this, "registerNow", "no").toString().equals("yes")) {
            // showDalibaoDialog does nothing if a gift dialog is already showing, so this call and
            // the one in isChristmasFirst produce at most one visible dialog at a time.
            showDalibaoDialog();
        }
        init();
        initView();

        /**
         * 初始化音效
         */

        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        // The IDs are kept for the anim methods; the pool itself is created after initView and
        // before the launch intent is handled.
        hallSoundID = soundPool.load(this, R.raw.hall, 1);
        historySoundID = soundPool.load(this, R.raw.history, 1);
        personalSoundID = soundPool.load(this, R.raw.personal, 1);

        isPush(getIntent());

        isChristmasFirst();

        getSplashPic();

    }


    private void checkVersion() {
        Map<String, Object> param = new HashMap<>();
        param.put("type", "1");
        BattleNetHelper.getInstance().getVersionCode(param, new PostListener<NewVersionBean>() {
            @Override
            public void onSuccess(NewVersionBean newVersionBean) {
                // Shows the update dialog and records the bean and flag in BaseApplication
                // whenever vs is not equal to what VersionUtil.getAppVersionCode returns; on
                // failure it only logs.
                if (!newVersionBean.vs.equals(VersionUtil.getAppVersionCode(context))) {
                    showUpdateDialog(newVersionBean);
                    BaseApplication.newVersion = newVersionBean;
                    BaseApplication.hasNewVersion = true;
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                LogUtil.e("错误信息:" + strMsg + ",返回码：" + errorNo);
            }

            @Override
            public void onStart() {

            }
        });
    }

    private void showUpdateDialog(NewVersionBean newVersionBean) {

        final Dialog dialog = new Dialog(MainActivity.this,R.style.DialogTheme);
        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_update_new,null);
        TextView version =  (TextView)view.findViewById(R.id.tv_version);
        TextView message  = (TextView)view.findViewById(R.id.tv_message);
        RelativeLayout rl_close = (RelativeLayout)view.findViewById(R.id.rl_close);
        TextView update = (TextView)view.findViewById(R.id.tv_update);

        message.setText(newVersionBean.ms);
        version.setText(newVersionBean.vs);

        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(view);

        // Close only dismisses, and the flag already set in BaseApplication stays set.
        rl_close.setOnClickListener((v)->{
            dialog.dismiss();
        });

        update.setOnClickListener((v)->{
            dialog.dismiss();
            // Only a Wi-Fi connection downloads at once; any other result asks first through
            // showWifiTIpDialog.
            if (CheckNet.WIFI_CONNECTION == CheckNet.checkNet(this)) {
                Utils.updateVersion(this);

            } else {   //非WIfI条件下需要用户再次确认

                showWifiTIpDialog();
            }
        });

        dialog.show();
        Window window = dialog.getWindow();
        Display display = getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog is shown first, then its width is set to 85% of the display width, so a 1080
        // px display gives (int)(1080 * 0.85) = 918 px.
        params.width = (int)(display.getWidth()*0.85);
        window.setAttributes(params);

    }


    /**
     * Confirmation for updating over a connection that is not Wi-Fi. The left button only
     * dismisses; the right button dismisses and runs the same Utils.updateVersion used on Wi-Fi.
     */
    private void showWifiTIpDialog() {
        final Dialog dialog = new Dialog(MainActivity.this,R.style.DialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_wifi,null);
        TextView leftButton = (TextView)view.findViewById(R.id.left_button);
        TextView rightButton = (TextView)view.findViewById(R.id.right_button);

        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        leftButton.setOnClickListener(v->{
            dialog.dismiss();
        });

        rightButton.setOnClickListener(v->{
            dialog.dismiss();
            Utils.updateVersion(this);
        });
        dialog.show();
    }


    private void showDalibaoDialog() {
        // Returns while an earlier gift dialog is still showing, so the onCreate check and the
        // isChristmasFirst failure callback cannot stack two.
        if (dalibaoDialog != null && dalibaoDialog.isShowing()) return;
        // Stored in the field so the guard above sees it on the next call.
        final AlertDialog dialog = dalibaoDialog = new AlertDialog.Builder(this).create();
        dialog.show();
        // Touching outside does not dismiss it; the close icon is the path that also resets
        // registerNow.
        dialog.setCanceledOnTouchOutside(false);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Same sizing as the red-packet and second promo dialogs: display width minus 50 dp, with
        // content set after show.
        lp.width = display.getWidth() - DensityUtil.dp2px(this,50);

        Window window = dialog.getWindow();
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_gift);

        ImageView close_iv = (ImageView) window.findViewById(R.id.dalibao_close);

        close_iv.setOnClickListener((v) -> {
            // Saving "no" stops the gift dialog from appearing on later launches.
            SPUtils.put(MainActivity.this, "registerNow", "no");
            dialog.dismiss();
        });
    }


    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to whichever fragment is current, whichever component started
        // the request.
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The hall animation plays on gaining focus only while currentFragment is still null.
        if (hasFocus) {
            if (getCurrentFragment() == null) {
                animHall();
            }
        }
    }

    private void init() {
        //Object: 如果你不想设置tag，null即可
        JPushInterface.setAliasAndTags(getApplicationContext(), SPUtils.get(this, "account", "").toString(), null, (code, alias, tags) -> {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("MainActivity", logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("MainActivity", logs);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("MainActivity", logs);
                    break;

            }
        });
    }


    private void initView() {
        // The three fragments are created once here; onClick reuses these instances.
        historyFragment = new HistoryFragment();
        hallFragment = new HallFragment();
        personalCenterFragment = new PersonalCenterFragment();

        HXLoginModel hxLoginModel = new HXLoginModel(this);
        // The saved account is read with "account" as its default value.
        hxLoginModel.Login((String) SPUtils.get(this, "account", "account"), "HX_PASSWORD_PLACEHOLDER");

        /**
         * 加载启动fragment
         */

        if (getCurrentFragment() == null) {
            // Adds the hall fragment only when none is current, which makes it the first screen
            // and ensures onClick always has a fragment to hide.
            getSupportFragmentManager().beginTransaction().add(R.id.main_framelayout, hallFragment).commit();
            setCurrentFragment(hallFragment);
        }


    }


    @Override
    public void onBackPressed() {
        if (!isNeedClose) {
            MyToastUtil.getInstance().showToastOnCenter(this, "再按一次关闭");
            // The runnable resets the flag 2000 ms after the first press. Presses at 0 ms and 1500
            // ms exit; presses at 0 ms and 2500 ms just show the toast twice.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isNeedClose = false;
                }
            }, 2000);
            isNeedClose = true;
        } else {
            super.onBackPressed();
        }


    }

    @OnClick({R.id.main_history_layout, R.id.main_hall_layout, R.id.main_personal_layout})
    public void onClick(View view) {

        // Hides the current fragment first, then resets all icons and handles the chosen tab.
        // Tapping the tab already shown hides it and shows it again in a separate transaction.
        getSupportFragmentManager().beginTransaction().hide(getCurrentFragment()).commit();

        initImg();
        switch (view.getId()) {
            case R.id.main_history_layout:
                animHistory();
                // isAdded picks show for a fragment added on an earlier visit and add for the
                // first visit.
                if (historyFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().show(historyFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().add(R.id.main_framelayout, historyFragment).commit();
                }
                setCurrentFragment(historyFragment);
                // Analytics events are logged for the history and personal tabs; the hall tab logs
                // none.
                MobclickAgent.onEvent(MainActivity.this, "history");
                break;
            case R.id.main_hall_layout:
                animHall();
                // Checked before setCurrentFragment, so it catches a repeat tap on the hall tab;
                // it only adds a toast, and the show below still runs.
                if (getCurrentFragment() == hallFragment) {
                    MyToastUtil.getInstance().showToastOnCenter(this, "你已经在这里了~");
                }
                if (hallFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().show(hallFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().add(R.id.main_framelayout, hallFragment).commit();
                }
                setCurrentFragment(hallFragment);
                break;
            case R.id.main_personal_layout:
                animPersonal();
                if (personalCenterFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().show(personalCenterFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().add(R.id.main_framelayout, personalCenterFragment).commit();
                }
                setCurrentFragment(personalCenterFragment);
                MobclickAgent.onEvent(this, "selfCentent");

                break;
        }


    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(Fragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    /**
     * 初始化主页底栏图标
     */

    private void initImg() {
        // Puts all three icons back to their normal drawables so that only the one animated next
        // looks selected.
        mainHistoryImg.setImageResource(R.drawable.history_normal);
        mainHallImg.setImageResource(R.drawable.hall_normal);
        mainPersonalImg.setImageResource(R.drawable.personal_normal);
    }

    /**
     * 大厅按钮动画
     */

    private void animHall() {
        mainHallImg.setImageResource(R.drawable.hall_anim);
        // The cast needs hall_anim to be an animation-list drawable; setOneShot(true) plays it
        // once and stops on the last frame.
        animationDrawable = (AnimationDrawable) mainHallImg.getDrawable();
        animationDrawable.setOneShot(true);
        // The sound that follows is played with both volumes 1, priority 1, loop 1 and rate 1;
        // loop 1 means one repeat, so the clip plays twice.
        animationDrawable.start();
        /**
         * 播放音效
         */
        soundPool.play(hallSoundID, 1, 1, 1, 1, 1);
    }

    /**
     * 个人中心按钮动画
     */

    private void animPersonal() {

        mainPersonalImg.setImageResource(R.drawable.personal_anim);
        // Same one-shot frame animation and twice-played sound as the hall tab, using
        // personal_anim and personalSoundID.
        animationDrawable = (AnimationDrawable) mainPersonalImg.getDrawable();
        animationDrawable.setOneShot(true);
        animationDrawable.start();

        /**
         * 播放音效
         */

        soundPool.play(personalSoundID, 1, 1, 1, 1, 1);

    }

    /**
     * 聊天记录按钮动画
     */

    private void animHistory() {

        // The history tab uses a tween animation on a fixed pressed drawable instead of a frame
        // animation; the icon stays history_press until initImg resets it.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.history_anim);
        mainHistoryImg.setImageResource(R.drawable.history_press);
        mainHistoryImg.startAnimation(animation);
        /**
         * 播放音效
         */
        soundPool.play(historySoundID, 1, 1, 1, 1, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking is paired: onResume and onPause each report this activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release, the IDs loaded in onCreate can no longer be played.
        soundPool.release();
    }

    /**
     * 判断是否是该用户第一次参与活动，若是则弹出红包弹窗；反之看是否刚进行过注册，然后弹出注册弹窗
     */

    public void isChristmasFirst() {

        // The request reads the account from BaseApplication's login data, so a login is needed
        // before this runs. Success opens the red-packet dialog; any failure callback falls back
        // to the registerNow gift dialog.
        Map<String, Object> param = new HashMap<>();
        param.put("uaccount", ((BaseApplication) getApplication()).getLoginData().account);
        param.put("aiflag", "hongbao2017");
        BattleNetHelper.getInstance().isChristmasFirst(param, new PostListener<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                showRedPacketDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) { //不是第一次参与活动
                if (SPUtils.get(MainActivity.this, "registerNow", "no").toString().equals("yes")) {
                    showDalibaoDialog();
                }


            }

            @Override
            public void onStart() {

            }
        });
    }

    private void showChristmasDialog() {

        // Called only from the red-packet dialog's open button; its close icon uses the
        // dalibao_close id inside dialog_christmas, and touching outside does not dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();


        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth() - DensityUtil.dp2px(this,50);

        Window window = dialog.getWindow();
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_christmas);


        ImageView close_iv = (ImageView) window.findViewById(R.id.dalibao_close);
        close_iv.setOnClickListener((v) -> {
            dialog.dismiss();
        });


    }

    /**
     * 展示第一张红包弹窗
     */
    private void showRedPacketDialog() {
        // First step of a two-dialog sequence: open dismisses this dialog and shows
        // showChristmasDialog, while close ends the sequence.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();


        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth() - DensityUtil.dp2px(this,50);

        Window window = dialog.getWindow();
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_redpackete);

        // close dialog
        ImageView close_iv = (ImageView) window.findViewById(R.id.dialog_red_packet_close);
        close_iv.setOnClickListener((v) -> {
            dialog.dismiss();
        });

        ImageView open_iv = (ImageView) window.findViewById(R.id.dialog_red_packet_btn);

        open_iv.setOnClickListener((v) -> {
            dialog.dismiss();
            showChristmasDialog();
        });
    }


    /**
     * Each branch closes the dialog that was shown when the listener was made. A join launches
     * the fight screen only while that side has fewer than 50 members. role1count and role2count
     * must parse as int.
     */
    private class FactionDialogOnClickListener implements View.OnClickListener {
        private BattleData data;
        /**
         * Field initialisers run when the listener is constructed, which is why
         * showJoinInviteDialog assigns the outer field before it creates the listeners.
         */
        private Dialog dialog = MainActivity.this.dialog;

        public FactionDialogOnClickListener(BattleData data) {
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialogFactionCloseIv: //关闭dialog
                    dialog.dismiss();
                    break;
                case R.id.dialogFactionRoleNameLeftTv://角色1加入战队
                    dialog.dismiss();
                    // The dialog is dismissed before the count check, so a full side (50 or more,
                    // for example role1count "50") just closes without launching; the 1 or 2
                    // passed to launchFightActivity marks the chosen side.
                    if (Integer.parseInt(data.role1count) < 50) {

                        LaunchUtil.getInstance(MainActivity.this).launchFightActivity(1, data);
                    }
                    break;
                case R.id.dialogFactionRoleNameRightTv: //角色2加入战队
                    dialog.dismiss();
                    if (Integer.parseInt(data.role2count) < 50) {

                        LaunchUtil.getInstance(MainActivity.this).launchFightActivity(2, data);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取闪屏图
     */

    public void getSplashPic() {

        // Sends type 2 to the banner endpoint. Only the first entry's pic is used, prefixed with
        // URL.IMG_FRONT; a null or empty list does nothing, and any exception is caught.
        Map<String, Object> param = new HashMap<>();
        param.put("type", 2);
        BattleNetHelper.getInstance().getBanner(param, new PostListener<List<BannerData>>() {
            @Override
            public void onSuccess(List<BannerData> bannerUrlDatas) {
                try {
                    if (bannerUrlDatas != null && bannerUrlDatas.size() > 0) {

                        String url = net.obtavex.nobb.base.URL.IMG_FRONT + bannerUrlDatas.get(0).pic;
                        saveSplashPic(url);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /***
     * 从下载地址中得到文件名
     */
    public String getFileName(String downloadUrl) {
        // Takes the text after the last slash, so ".../img/a.jpg" gives "a.jpg". With no slash,
        // lastIndexOf returns -1 and the whole string is used. A URL ending in a slash, or with
        // only blanks after it, gets a random UUID name ending in .jpg.
        String filename = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
        if (filename == null || "".equals(filename.trim())) {// 如果获取不到文件名称
            filename = UUID.randomUUID() + ".jpg";// 默认取一个文件名
        }
        return filename;
    }

    private void saveSplashPic(String url) {


        // The target path is external storage followed by /bcc/photo/ and the derived file name.
        final File file = new File(android.os.Environment.getExternalStorageDirectory() + "/bcc/photo/" + getFileName(url));
        String oldName = (String) SPUtils.get(getApplicationContext(), "key_splash_name", "");
        // Compares only the file name saved after the last successful download, so a changed image
        // published under the same name is not fetched again.
        if (file.getName().equals(oldName)) { //说明图片名相同，不需要重新下载图片，减少流量消耗
            return;
        }
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.download(url, file.getAbsolutePath(), new AjaxCallBack<File>() {

            @Override
            public void onSuccess(File file) {
                super.onSuccess(file);
                try {
                    // The name is stored only after a completed download and is cleared on
                    // failure, so a failed attempt is retried on the next launch.
                    SPUtils.put(getApplicationContext(), "key_splash_name", file.getName());
                    LogUtil.d("path - " + file.getAbsolutePath());
                } catch (Exception e) {
                }
            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                try {
                    SPUtils.put(getApplicationContext(), "key_splash_name", "");
                    LogUtil.d("saveSplashPic () - onFailure  errorNo = " + errorNo + "  strMsg = " + strMsg);
                } catch (Exception e) {
                }
            }

            @Override
            public void onLoading(long count, long current) {
                super.onLoading(count, current);
                LogUtil.d("saveSplashPic () - onLoading  " + count + " _ " + current);
            }

            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("saveSplashPic () - onStart");
            }

        });
    }


}
