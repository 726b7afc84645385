/*
 * Runs one battle-room screen: a chat list with text, photo and emoji messages, two fighters'
 * avatars, names, vote counts and a vote bar, a round countdown, and a menu of four props that
 * each play an animation. A FightPresenter does the networking and pushes state back through the
 * IFightView methods at the bottom, while this activity only renders it and forwards user actions.
 * Two fields drive most of the rendering: currRole picks which side each role's widgets use, and
 * currRoomStatus gates prop use. onCreate reads data.id right after presenter.initData(), so the
 * battle data must already be set by then through setBattleInfo or initBattleData. Chat input is
 * switched off by mute while an animation plays and switched back on by cancelMute, unless beMute
 * has set isNeedMute.
 */
package net.obtavex.nobb.ui.hall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.quanenex.postil.core.utils.ChoosePhotoHelper;
import cn.quanenex.postil.option.net.PostListener;
import cn.quanenex.postil.option.utils.ScreenTools;

import com.bumptech.glide.Glide;
import com.hyphenate.EMMessageListener;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.umeng.analytics.MobclickAgent;
import com.xiaosu.pulllayout.PullLayout;
import com.xiaosu.pulllayout.base.BasePullLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obtavex.nobb.R;
import net.obtavex.nobb.adapter.ChatAdapter;
import net.obtavex.nobb.base.BaseApplication;
import net.obtavex.nobb.base.BaseTitleActivity;
import net.obtavex.nobb.common.View.CountDown;
import net.obtavex.nobb.common.View.SatelliteMenu;
import net.obtavex.nobb.common.View.SatelliteMenuItem;
import net.obtavex.nobb.common.View.VoteBar;
import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.entity.ChatBean;
import net.obtavex.nobb.net.AccountNetHelper;
import net.obtavex.nobb.presenter.FightPresenter;
import net.obtavex.nobb.ui.MyBattleActivity;
import net.obtavex.nobb.ui.OtherPersonalCenterActivity;
import net.obtavex.nobb.ui.Title;
import net.obtavex.nobb.utils.CircleTransform;
import net.obtavex.nobb.utils.DensityUtil;
import net.obtavex.nobb.utils.SPUtils;
import net.obtavex.nobb.utils.ToastUtil;

import onekeyshare.OnekeyShare;

public class FightActivityNew extends BaseTitleActivity implements IFightView, View.OnClickListener, CountDown.onCountDownOverListener {

    @Bind(R.id.back)
    ImageView back;

    /**
     * Its visibility is the whole open/closed state of the chat menu; isChatMenuOpen reads it
     * directly.
     */
    @Bind(R.id.fight_menu_layout)
    LinearLayout chatMenuLl;


    /**
     * Only pull-down is enabled (see initView); each pull loads an older page of chat history.
     */
    @Bind(R.id.pull)
    public PullLayout pull;

    /**
     * Hidden as soon as a history refresh starts.
     */
    @Bind(R.id.empty)
    RelativeLayout empty;

    /**
     * Shared by showStartAnim and showWaitAnim, so starting one frame animation replaces the
     * other.
     */
    @Bind(R.id.wait)
    public ImageView wait;

    //聊天消息
    @Bind(R.id.fightChatContentEt)
    public EditText chatContentEt;
    
    //表情列表
    @Bind(R.id.expressionSv)
    public HorizontalScrollView sv;

    /**
     * Has two jobs: it sends the typed text when the input is non-empty, and otherwise it toggles
     * the chat menu. Its icon is swapped on each text change to match.
     */
    @Bind(R.id.fightChatMoreIv)
    public ImageView sendIv;

    //照相
    @Bind(R.id.fightChatAddPhotoFromCameraIv)
    public ImageView addPhotoFromCamera;

    //相册
    @Bind(R.id.fightChatAddPhotoFromAlbumIv)
    public ImageView addPhotoFromAlbum;

    //表情
    @Bind(R.id.fightChatAddExpressionIV)
    public ImageView expression;

    //邀请好友
    @Bind(R.id.fight_inviti)
    ImageView fightInviti;

    //分享
    @Bind(R.id.fight_share)
    ImageView fightShare;


    @Bind(R.id.fightChatListXRv)
    public ListView messageListXRv;

    /**
     * Wraps mMessageDatas directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private ChatAdapter adapter;
    /**
     * Kept oldest-first: history pages are inserted at index 0 and new messages are appended. The
     * same list object is reused for the whole screen's life, because the adapter holds a
     * reference to it.
     */
    public List<ChatBean> mMessageDatas;

    @Bind(R.id.fightStartCountDownIv)
    public ImageView matchStartCountDownIv;

    @Bind(R.id.fightAvatarLeftIv)
    public ImageView avatarLeftIv;

    @Bind(R.id.fightAvatarRightIv)
    public ImageView avatarRightIv;

    @Bind(R.id.fighterNameLeftTv)
    public TextView fighterNameLeftTv;

    @Bind(R.id.fighterNameRightTv)
    public TextView fighterNameRightTv;

    /**
     * The vote-count, fighter-count, name and avatar widgets come in left/right pairs. The role
     * setters choose between them with currRole, so the current user's own role is shown on the
     * right.
     */
    @Bind(R.id.fightVoteCountLeftTv)
    public TextView voteCountLeftTv;

    @Bind(R.id.fightVoteCountRightTv)
    public TextView voteCountRightTv;

    @Bind(R.id.fighterCountLeftTv)
    public TextView fighterCountLeftTv;

    @Bind(R.id.fighterCountRightTv)
    public TextView fighterCountRightTv;

    /**
     * Holds two weights, and index 1 is treated as the current user's side by setVoteBar and the
     * vote up/down methods.
     */
    @Bind(R.id.voteBar)
    public VoteBar voteBar;

    @Bind(R.id.fightWaitForOpponentToJoinIv)
    public ImageView waitingForOpponentToJoinIv;

    /**
     * Calls back onOver when time runs out. The rocket prop shortens it through reducetenTime.
     */
    @Bind(R.id.fightTimeCD)
    public CountDown countDown;

    /**
     * Filled by initPro with four prop items whose ids 1 to 4 choose the animation in
     * eventOccured.
     */
    @Bind(R.id.fightPropMenu)
    public SatelliteMenu propMenu;

    /**
     * Created in onCreate after the views are bound. Every user action and every lifecycle notice
     * to the server goes through it.
     */
    private FightPresenter presenter;

    /**
     * Created in initView. onActivityResult passes camera, album and crop results back to it, and
     * its result listener turns the chosen image into an image message.
     */
    ChoosePhotoHelper helper;

    // 当前用户是1号还是2号
    private int currRole;

    //当前房间状态
    private int currRoomStatus;

    /**
     * Room info set by the presenter. data.id is a numeric string that is parsed to an int for
     * every server call.
     */
    private BattleData data;

    private EMMessageListener msgListener;

    // 是否被禁言
    boolean isNeedMute;

    /**
     * The order matters: views must be bound before initPro fills propMenu, and mMessageDatas and
     * the presenter must exist before the presenter loads data and the join notice reads data.id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fight);
        ButterKnife.bind(this);
        initPro();

        // Chat input starts disabled with a waiting hint. It stays disabled until cancelMute or
        // cancelBeMute turns it back on.
        mute("战斗准备中");

        // Without this, onOver would never run when the countdown ends.
        countDown.setListener(this);

        mMessageDatas = new ArrayList<>();
        presenter = new FightPresenter(this, this);
        presenter.initData();
        // 通知服务器进来了   1进   0出
        presenter.joinOrExit(currRole, Integer.parseInt(data.id), 1);
        


        // Same send-or-toggle rule as the listener that onTextChanged installs. This one covers
        // clicks made before any text has changed.
        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty input wins, so the menu can't be toggled while text is typed.
                if (chatContentEt.getText().length() != 0) {
                    presenter.sendTextMessage(chatContentEt.getText().toString());
                } else {
                    if (isChatMenuOpen()) {
                        hideChatMenu();
                    } else {
                        showChatMenu();
                    }
                }
            }
        });
        // Element order must match exs: button i sends the file named exs[i], for example ex_5
        // sends ex_5.png.
        expressions = new ImageView[]{ex_1,ex_2,ex_3,ex_4,ex_5,ex_6,ex_7,ex_8,ex_9,ex_10,ex_11,ex_12,ex_13,ex_14,ex_15,ex_16,ex_17,ex_18,ex_19,ex_20,ex_21,ex_22,ex_23,ex_24};
        for (int i = 0;i<expressions.length;i++){
            // The anonymous listener needs an effectively final copy of the loop index to capture.
            final int j = i;
            expressions[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expression images are read from the bcc folder on external storage. The path
                    // is built here and the file is not checked before sending.
                    presenter.sendImageMessage(Environment.getExternalStorageDirectory().getPath()+"/bcc/"+exs[j]+".png");
                    // The panel closes after each pick, so sending several expressions means
                    // reopening it each time.
                    hideExpression();
                    MobclickAgent.onEvent(FightActivityNew.this,"expression");
                }
            });
        }
        title = new Title(getActivity());
    }

    /**
     * Base info is reloaded on every resume, not just on the first, so it is refreshed after
     * returning from the invite or profile screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadBaseInfo();
    }

    /**
     * Mirrors the join notice in onCreate with flag 0 (leave), using the same role and room id.
     * Every path that finishes this activity ends up here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.joinOrExit(currRole, Integer.parseInt(data.id), 0);
    }

    /**
     * Each prop item gets an id (4 lightning, 3 rock, 2 ice, 1 tomato), an icon and its stored
     * count. Counts are saved as strings and parsed here; a missing key falls back to "0", and a
     * non-numeric value would throw NumberFormatException.
     */
    public void initPro(){
        List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();
        items.add(new SatelliteMenuItem(4, R.drawable.lightning,Integer.parseInt((String) SPUtils.get(this,"lightning",  "0"))));
        // The rock prop's count lives under the key "speed"; useProp writes to the same key.
        items.add(new SatelliteMenuItem(3, R.drawable.rock,Integer.parseInt((String) SPUtils.get(this,"speed",  "0"))));
        items.add(new SatelliteMenuItem(2, R.drawable.ice,Integer.parseInt((String) SPUtils.get(this,"ice",  "0"))));
        items.add(new SatelliteMenuItem(1, R.drawable.tomato ,Integer.parseInt((String) SPUtils.get(this,"tomato",  "0"))));
        propMenu.setEnabled(true);
        propMenu.addItems(items);

        // The menu first calls down with the pressed item's count labels, then eventOccured with
        // its id. The anonymous class keeps what down captured in its fields so eventOccured can
        // use it.
        propMenu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {
            int num;
            TextView countView,cloneCountView;
            @Override
            public void down(TextView view,TextView cloneView) {
                // Works out the count to show after use, for example a label showing "3" gives num
                // = 2. It is only written back if the fight has started.
                num = Integer.parseInt(view.getText().toString())-1;
                countView = view;
                cloneCountView = cloneView;
            }

            @Override
            public void eventOccured(int id) {
                // Closes the soft keyboard so it does not cover the prop animations.
                InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                try {
                    // Props work only while the room is started. Otherwise a toast is shown and
                    // the labels keep their old count.
                    if (currRoomStatus == FightPresenter.STATUS_STARTED) {
                        countView.setText(num+"");
                        cloneCountView.setText(num+"");
                        // Each case plays the animation locally, reports the use to the server
                        // through useProp, and passes the same id to presenter.sendAnimation.
                        switch (id) {
                            case 1:
                                // true makes the tomato fly from the right edge toward the left,
                                // that is, toward the opponent's side.
                                tomatoLeft(true);
                                useProp(1);
                                presenter.sendAnimation(1);
                                MobclickAgent.onEvent(FightActivityNew.this,"Tomato");
                                break;
                            case 2:

                                icebergLeft(false);
                                useProp(2);
                                presenter.sendAnimation(2);
                                MobclickAgent.onEvent(FightActivityNew.this,"fit");
                                break;
                            case 3:
                                rockLeft();
                                useProp(3);
                                presenter.sendAnimation(3);
                                // On top of its animation, the rocket cuts time off the shared
                                // countdown.
                                countDown.reducetenTime();
                                MobclickAgent.onEvent(FightActivityNew.this,"rocket");
                                break;
                            case 4:
                                lightningLeft();
                                useProp(4);
                                presenter.sendAnimation(4);
                                MobclickAgent.onEvent(FightActivityNew.this,"lighting");
                                break;
                            default:
                                break;
                        }
                    } else {
                        showToastOnCenter("比赛未开始时不能使用道具");
                    }
                }catch (Exception e) {
                    // Any exception from a prop press is printed and swallowed, so the menu stays
                    // usable.
                    e.printStackTrace();
                }
            }
        });
        // Fires while a prop is still cooling down. The toast shows only during a started fight,
        // so presses before the start make no message here.
        propMenu.setItemCDListener(new SatelliteMenu.ItemCDListener() {
            @Override
            public void onItemClickCD() {
                if (currRoomStatus == FightPresenter.STATUS_STARTED){
                    ToastUtil.showShort(FightActivityNew.this,"道具cd中...");
                }
            }
        });
    }
    /**
     * Filled in onCreate from the ex_1..ex_24 fields. It is parallel to exs, and the index links a
     * button to its image name.
     */
    public ImageView[] expressions;

    /**
     * Each of the twenty-four expression buttons is listed by hand so that it can be placed in the
     * expressions array in order.
     */
    @Bind(R.id.ex_1)
    public ImageView ex_1;
    @Bind(R.id.ex_2)
    public ImageView ex_2;
    @Bind(R.id.ex_3)
    public ImageView ex_3;
    @Bind(R.id.ex_4)
    public ImageView ex_4;
    @Bind(R.id.ex_5)
    public ImageView ex_5;
    @Bind(R.id.ex_6)
    public ImageView ex_6;
    @Bind(R.id.ex_7)
    public ImageView ex_7;
    @Bind(R.id.ex_8)
    public ImageView ex_8;
    @Bind(R.id.ex_9)
    public ImageView ex_9;
    @Bind(R.id.ex_10)
    public ImageView ex_10;
    @Bind(R.id.ex_11)
    public ImageView ex_11;
    @Bind(R.id.ex_12)
    public ImageView ex_12;
    @Bind(R.id.ex_13)
    public ImageView ex_13;
    @Bind(R.id.ex_14)
    public ImageView ex_14;
    @Bind(R.id.ex_15)
    public ImageView ex_15;
    @Bind(R.id.ex_16)
    public ImageView ex_16;
    @Bind(R.id.ex_17)
    public ImageView ex_17;
    @Bind(R.id.ex_18)
    public ImageView ex_18;
    @Bind(R.id.ex_19)
    public ImageView ex_19;
    @Bind(R.id.ex_20)
    public ImageView ex_20;
    @Bind(R.id.ex_21)
    public ImageView ex_21;
    @Bind(R.id.ex_22)
    public ImageView ex_22;
    @Bind(R.id.ex_23)
    public ImageView ex_23;
    @Bind(R.id.ex_24)
    public ImageView ex_24;

    /**
     * Reads the room id from the launching Intent's "data" extra rather than from the data field,
     * while the title comes from data.name. The share address is a fixed prefix followed by that
     * room id.
     */
    private void showShare() {
        String id = ((BattleData) getIntent().getSerializableExtra("data")).id;
        String share_url = "http://203.0.113.10:8090/WebShare/RoomFighting/index/roomid/" + id +"/";
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(data.name);
        oks.setTitleUrl(share_url);
        oks.setText("请看我的精彩\"撕逼\"!");//分享文本
        // Must be the same path that savePicture writes and that the share button checks, or the
        // share would have no image.
        oks.setImagePath(Environment.getExternalStorageDirectory().getPath() + "/sharelogo.jpg");
        oks.setSite("憋吵吵");

        // The same address is used for the title link, the content link and the site link.
        oks.setUrl(share_url);
        oks.setSiteUrl(share_url);

        // 启动分享GUI
        oks.show(this);
    }
    /**
     * Writes the bitmap as a JPEG at quality 100 to sharelogo.jpg on external storage, overwriting
     * any existing file. An IOException is printed and the share goes on without a fresh image.
     */
    public void savePicture(Bitmap bitmap){
        String picturePath = Environment.getExternalStorageDirectory().getPath() + "/sharelogo.jpg";
        File mMyCaptureFile = new File(picturePath);
        FileOutputStream bos = null;
        try {
            bos = new FileOutputStream(mMyCaptureFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the title-bar buttons, the chat list, pull-to-refresh, the input watcher and the photo
     * helper. The adapter built here wraps the same mMessageDatas list that onCreate created.
     */
    @Override
    protected void initView() {
        // Back arrow, system back and the dialog's leave button all go through the exit dialog, so
        // leaving always needs a confirmation.
        back.setOnClickListener(v -> showExitDialog());
        // The invite screen gets the room id as a string and the current role as an int.
        fightInviti.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(),InviteFriendActivity.class);
            intent.putExtra("roomid",data.id);
            intent.putExtra("roleid",currRole);
            startActivity(intent);
        });

        // The logo is only written when sharelogo.jpg is missing, so an existing file is reused as
        // it is. Without mounted storage no share starts.
        fightShare.setOnClickListener(v -> {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory().getPath();
                path += "/sharelogo.jpg";
                if(!new File(path).exists()) {
                    savePicture(BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
                }
                showShare();
            } else {
                showToastOnCenter("SD卡不可用");
            }
        });
        adapter = new ChatAdapter(this, mMessageDatas);
        // The adapter reports a row position, which is mapped back to that message's sender
        // account to open their profile.
        adapter.setListenter(position -> {
            Intent intent = new Intent(getActivity(),OtherPersonalCenterActivity.class);
            intent.putExtra("gaccount",mMessageDatas.get(position).uaccount);
            startActivity(intent);
        });
        messageListXRv.setAdapter(adapter);
        // On any touch-down in the list, the keyboard, chat menu and expression panel close.
        // Returning false lets the list still scroll and handle clicks.
        messageListXRv.setOnTouchListener((v, event) -> {
            if (event.getAction()==MotionEvent.ACTION_DOWN) {
                hideSoftInput();
                hideChatMenu();
                hideExpression();
            }
            return false;
        });
        // 只允许下拉刷新
        pull.setPullUpEnable(false);
        // A refresh loads older history. The empty placeholder is hidden right away rather than
        // after the load finishes.
        pull.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                loadMessageHistory();
                empty.setVisibility(View.GONE);
            }
            // Left empty because pull-up is disabled above.
            @Override
            public void onLoad() {
            }
        });


        // 键盘事件

        chatContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The icon follows the text length: send for any text, add for empty. For example,
            // typing "a" shows send, and deleting it shows add again.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    sendIv.setImageResource(R.drawable.send);
                } else {
                    sendIv.setImageResource(R.drawable.fight_add);
                }
                // Installs a new send-or-toggle listener on each text change, replacing the one
                // set in onCreate with the same behaviour.
                sendIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (s.length() != 0) {
                            presenter.sendTextMessage(chatContentEt.getText().toString());
                        } else {
                            if (isChatMenuOpen()) {
                                hideChatMenu();
                            } else {
                                showChatMenu();
                            }
                        }
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The helper's result is a Uri. getRealFilePath turns it into a file path for
        // sendImageMessage, and that path may be null for schemes it does not handle.
        helper = new ChoosePhotoHelper(getActivity());
        helper.setPhotoChooseResultListener(new ChoosePhotoHelper.OnPhotoChooseResultListener() {
            @Override
            public void onPhotoChooseResult(Uri imageUri) {
                presenter.sendImageMessage(getRealFilePath(getActivity(),imageUri));
            }
        });
    }

    /**
     * System back goes through the same confirmation dialog as the back arrow instead of closing
     * right away.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Uses the decor view's window token, so it works whichever view currently has focus.
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    //显示退出dialog
    public void showExitDialog() {
        // Inflated without a parent because it becomes the dialog window's content below.
        RelativeLayout layout_dialog = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_exit,null);
        Dialog dialog = new AlertDialog.Builder(this).create();
        // Show comes first: the window content and size are set afterwards, so the custom layout
        // replaces what the AlertDialog installs when shown.
        dialog.show();
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp= dialog.getWindow().getAttributes();
        // The width is the display width minus 60dp in pixels. For example, if dp2px gives 180 for
        // 60dp on a 1080-pixel-wide display, the dialog is 900 pixels wide.
        lp.width = display.getWidth() - DensityUtil.dp2px(this,60);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(layout_dialog);
         // Close and stay both just dismiss, leaving the user in the room.
         ImageView close = (ImageView) layout_dialog.findViewById(R.id.exit_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView stay = (TextView) layout_dialog.findViewById(R.id.exit_stay);
        stay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
         // Leave dismisses first, then finishes the activity; finishing leads to onDestroy sending
         // the leave notice to the server.
         TextView leave = (TextView) layout_dialog.findViewById(R.id.exit_leave);
        leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }
 
    
    //请求获取图片的identity码
    private static final int PICTURE = 58880;
    /**
     * Request codes for album, camera and crop results, matched only by these values in
     * onActivityResult.
     */
    private static final int CAMERA = 58881;
    private static final int IMAGECROP = 58882;
    /**
     * Results other than RESULT_OK are ignored. Album and camera results go to the helper even
     * with null data; a crop result is passed on only when it carries data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {   // 此处的 RESULT_OK 是系统自定义得一个常量
            // 判断请求码
            switch (requestCode) {
                case PICTURE:
                    helper.handCropImage(data);
                    break;
                case CAMERA://相机
                    helper.handCropImage(data);
                    break;
                case IMAGECROP://裁剪图片
                    if (data != null) {
                        helper.handCropImage(data);
                    }
                    break;
            }
        }
    }
    public static String getRealFilePath( final Context context, final Uri uri ) {
        if ( null == uri ) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if ( scheme == null )
            data = uri.getPath();
        else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
            data = uri.getPath();
        } else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
            Cursor cursor = context.getContentResolver().query( uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null );
            if ( null != cursor ) {
                if ( cursor.moveToFirst() ) {
                    int index = cursor.getColumnIndex( MediaStore.Images.ImageColumns.DATA );
                    if ( index > -1 ) {
                        data = cursor.getString( index );
                    }
                }
                // The cursor is closed whether or not a row or column was found.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Judges from the menu view's visibility, so it matches what the user sees.
     */
    public boolean isChatMenuOpen(){
        return chatMenuLl.getVisibility() == View.VISIBLE;
    }

    /**
     * Same for the expression panel, which onClick uses to toggle it.
     */
    public boolean isExpressionOpen(){
        return sv.getVisibility() == View.VISIBLE;
    }


    private boolean isChatMenuOpen = false;
    private boolean isExpressionOpen = false;

    /**
     * These hold the pref key and stored count from the latest useProp call. The success callback
     * reads them when it arrives, so it writes back for the prop that was used most recently.
     */
    String type = "";
    int count = 0;

    /**
     * Reads the stored count for the prop, sends the use request with account, room, role and prop
     * id, and lowers the stored count by one only when the server reports success.
     */
    private void useProp(int id){
        Map<String,Object> param = new HashMap<>();
        switch (id){
            case 1:
                type = "tomato";
                // A parse of a missing key falls back to "0", so the count would be 0 and a
                // success would store "-1".
                count = Integer.parseInt((String) SPUtils.get(this,"tomato",  "0"));
                break;
            case 2:
                type = "ice";
                count = Integer.parseInt((String) SPUtils.get(this,"ice",  "0"));
                break;
            case 3:
                type = "speed";
                count = Integer.parseInt((String) SPUtils.get(this,"speed",  "0"));
                break;
            case 4:
                type = "lightning";
                count = Integer.parseInt((String) SPUtils.get(this,"lightning",  "0"));
                break;
        }
        // The account comes from the application's login data, so a user must be logged in before
        // a prop can be used.
        param.put("uaccount", ((BaseApplication)getActivity().getApplication()).getLoginData().account);
        param.put("roomid", Integer.parseInt(data.id));
        param.put("roleid", currRole);
        param.put("pid",id);
        AccountNetHelper.getInstance().useProp(param, new PostListener<Integer>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Integer integer) {

                // Stores the count as a string, for example "3" becomes "2", matching the string
                // format that initPro and useProp parse.
                SPUtils.put(getActivity(),type,""+(count - 1));
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // On failure the stored count is left as it was, and the toast shows the error
                // number and message on two lines.
                showToastOnCenter("使用道具失败:"+errorNo+"\n"+strMsg);
            }
        });
    }

    /**
     * Base names of the expression image files, parallel to the expressions array. Index j sends
     * exs[j] + ".png".
     */
    public String[] exs = {"ex_1","ex_2","ex_3","ex_4","ex_5","ex_6","ex_7","ex_8","ex_9","ex_10","ex_11","ex_12","ex_13","ex_14","ex_15","ex_16","ex_17","ex_18","ex_19","ex_20","ex_21","ex_22","ex_23","ex_24"};

    /**
     * Unlike the other props, the lightning hint's end starts the strike itself, through open.
     */
    public void lightningLeft(){
        open(R.drawable.hint_lightning_in);
    }

    /**
     * Plays the same hint entrance as tipOpen, then starts lightningIn one second after the hint
     * settles. Input is muted at the start and the mute is lifted in that delayed step, although
     * lightningIn mutes again at once.
     */
    private void open(int rid){
        mute("");
        ImageView open = (ImageView) findViewById(R.id.fightAnimTipIv);
        open.setImageResource(rid);
        // x is the left edge that centres the hint. For example, a 1080-pixel screen and a
        // 400-pixel hint give (1080-400)/2 = 340.
        x = (ScreenTools.getInstance(getActivity()).getScreenWidth() - getLocation(open)[2])/2;
        open.setX(0);
        AnimatorSet animatorSet = new AnimatorSet();
        // The hint slides in with an overshoot. With the same numbers X goes 0, then
        // (270-200)/4+100 = 117, then 17 by integer division. Y rises from 200dp to 100 pixels
        // past its vertical centre and settles there, while alpha goes from 0 to 1.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(open,"translationX",0,(ScreenTools.getInstance(getActivity()).getScreenWidth()/4 - getLocation(open)[2]/2)/4 + 100,(ScreenTools.getInstance(getActivity()).getScreenWidth()/4 - getLocation(open)[2]/2)/4),
                ObjectAnimator.ofFloat(open, "translationY", DensityUtil.dp2px(getActivity(),200), (ScreenTools.getInstance(getActivity()).getScreenHeight() - getLocation(open)[3])/2 + 100, (ScreenTools.getInstance(getActivity()).getScreenHeight() - getLocation(open)[3])/2),
                ObjectAnimator.ofFloat(open,"alpha",0,1));
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                open.setVisibility(View.VISIBLE);
                x = (ScreenTools.getInstance(getActivity()).getScreenWidth() - getLocation(open)[2])/2;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                int[] i = getLocation(open);
                alphaOut(open,1000,1000,null);
                // Once the slide ends, the hint jumps to the centred x and fades out after one
                // second.
                open.setX(x);
                // The Handler is created on the UI thread, so the delayed step runs there and can
                // touch views.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lightningIn();
                        cancelMute();
                    }
                },1000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setDuration(300).start();
    }
    
    /**
     * Centred left edge shared by open and tipOpen. tipDown keeps the hint at this X because it
     * never sets X itself.
     */
    int x;
    
//闪电出现
    private void lightningIn(){
        // Muting again keeps input disabled for the whole strike, because open lifts its own mute
        // just before calling this.
        mute("");
        ImageView bangImageView = (ImageView) findViewById(R.id.lightningIv);
        ImageView bg = (ImageView) findViewById(R.id.blackTranslutionBgIv);
        AnimatorSet animatorSet = new AnimatorSet();
        // The bolt slides from the right edge to the left and down to the vertical centre. For
        // example, a 1080-pixel screen and a 200-pixel bolt give X 880 to 70 and Y 0 to half the
        // screen minus half the bolt.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(bangImageView,
                        "translationX",
                        ScreenTools.getInstance(getActivity()).getScreenWidth() - getLocation(bangImageView)[2],
                        ScreenTools.getInstance(getActivity()).getScreenWidth()/4 - getLocation(bangImageView)[2]),
                ObjectAnimator.ofFloat(bangImageView,
                        "translationY", 0,ScreenTools.getInstance(getActivity()).getScreenHeight()/2 - getLocation(bangImageView)[3]/2)
        );
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Bolt and dark backdrop appear almost at once, fading in over 10ms.
                bangImageView.setVisibility(View.VISIBLE);
                bg.setVisibility(View.VISIBLE);
                alphaIn(bangImageView,0,10,new lightningListener());
                alphaIn(bg,0,10,new lightningListener());
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Scaling from 1 to 1 changes nothing; the animator only serves as a timer. Repeat
                // count 15 gives 16 plays of 80ms, about 1.3 seconds in all.
                ObjectAnimator thunder= ObjectAnimator.ofFloat(bangImageView, "scaleX", 1.0f,1.0f,1f).setDuration(80);
                thunder.setRepeatCount(15);
                thunder.addListener(new Animator.AnimatorListener() {
                    // Each repeat swaps between the white and yellow backgrounds, so the bolt
                    // flashes 15 times.
                    int currImg = R.drawable.lightning_white;
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The backdrop clears in 50ms, while the bolt waits two seconds and then
                        // fades over one second.
                        alphaOut(bangImageView,2000,1000,new lightningListener());
                        alphaOut(bg,0,50,new lightningListener());
                        // The bolt is parked at the top-right edge, where the next strike's slide
                        // begins. Input is then allowed again.
                        bangImageView.setY(0);
                        bangImageView.setX(ScreenTools.getInstance(getActivity()).getScreenWidth());
                        cancelMute();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        if (currImg == R.drawable.lightning_white) {
                            currImg = R.drawable.lightning_yellow;
                        } else {
                            currImg = R.drawable.lightning_white;
                        }
                        bangImageView.setBackgroundResource(currImg);
                    }
                });
                thunder.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The 500ms duration applies to both the X and Y slides of the bolt.
        animatorSet.setDuration(500).start();
    }

    /**
     * Timeline: the hint enters, then after 800ms the gas and the rocket each flicker for 11 plays
     * of 50ms, about 550ms. When the rocket's flicker ends, fireRocket launches it after another
     * 350ms.
     */
    public void rockLeft() {
        mute("");
        tipOpen(R.drawable.hint_speed_in);

        // ----------------------rocket---------------------
        final ImageView rocketImageView = (ImageView) findViewById(R.id.fightRocketIv);


        // ----------------------rocket-gas---------------------
        final ImageView rocketGasImageView = (ImageView) findViewById(R.id.fightRocketGasIv);

        // A flicker made by scaling the width down to 0.8 and back. setRepeatCount(10) means 11
        // runs.
        ObjectAnimator gasShape= ObjectAnimator.ofFloat(rocketGasImageView, "scaleX", 1.0f,0.8f,1.0f).setDuration(50);
        gasShape.setRepeatCount(10);
        gasShape.setStartDelay(800);

        gasShape.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                rocketGasImageView.setVisibility(View.VISIBLE);
                alphaIn(rocketGasImageView,0,10,null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The gas and rocket animators start separately but with the same delay, so they flicker
        // at the same time.
        gasShape.start();
        createRocketShapeAnim(rocketImageView,rocketGasImageView,800).start();
    }

    /**
     * Returns an animator that has not been started; the caller must call start(). When it ends,
     * it fires the rocket, carrying the gas view along so the launch can hide it.
     */
    private ObjectAnimator createRocketShapeAnim(View rocket,View gas,int delay){
        ObjectAnimator shape= ObjectAnimator.ofFloat(rocket, "scaleX", 1.0f,0.8f,1.0f).setDuration(50);
        shape.setRepeatCount(10);
        shape.setStartDelay(delay);
        shape.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                rocket.setVisibility(View.VISIBLE);
                alphaIn(rocket,0,10,null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                fireRocket(rocket,gas,350);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return shape;
    }

    /**
     * Saves the rocket's Y first, flies it one screen height upward with an accelerating curve
     * over 800ms, then fades it, restores that Y, shows the speed-out hint and lifts the mute.
     */
    private void fireRocket(View rocket, View gas,int delay) {
        float y = rocket.getY();
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(rocket,
                        "translationY", 0,-ScreenTools.getInstance(getActivity()).getScreenHeight());
        animator.setInterpolator(new AccelerateInterpolator(2));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // A zero-length fade removes the gas as soon as the launch begins.
                alphaOut(gas, 0, 0, null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                alphaOut(rocket, 0, 0, null);
                // Putting back the saved Y lets the next launch start from the same spot.
                rocket.setY(y);
                tipDown(R.drawable.hint_speed_out);
                cancelMute();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setStartDelay(delay);
        animator.setDuration(800);
        animator.start();
    }


    /**
     * Assigned each time tomatoDown runs; they are not set before the first tomato throw.
     */
    private ImageView tomato1,tomato2,tomato3,tomato4,tomato5,tomato6,tomato7,tomato8,tomato9;
    
    /**
     * After a one-second delay for the hint, three ice images rise one after another, starting at
     * 0, 300 and 600ms. The set's 500ms duration is applied to each one. When all are done, they
     * stay for two seconds and fade over 200ms.
     */
    public void icebergLeft(boolean isLeft) {
        mute("");
        tipOpen(R.drawable.hint_ice_in);
        final ImageView iceImg1 = (ImageView) findViewById(R.id.iceImg1LeftIv);
        final ImageView iceImg2 = (ImageView) findViewById(R.id.iceImg2LeftIv);
        final ImageView iceImg3 = (ImageView) findViewById(R.id.iceImg3LeftIv);
        
        AnimatorSet set = new AnimatorSet();
        set.playTogether(createIceAnim(iceImg1,0),
                createIceAnim(iceImg2,300),createIceAnim(iceImg3,600));
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                alphaOut(iceImg1, 2000, 200, null);
                alphaOut(iceImg2, 2000, 200, null);
                alphaOut(iceImg3, 2000, 200, null);
                tipDown(R.drawable.hint_ice_out);
                cancelMute();
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.setStartDelay(1000);
        set.setDuration(500).start();
    }

    /**
     * Returns an animator that has not been started. It moves the view from one screen height
     * below to the top.
     */
    private ObjectAnimator createIceAnim(View imageView,int delay){
        ObjectAnimator objectAnimator = ObjectAnimator
                .ofFloat(imageView,
                        "translationY", ScreenTools.getInstance(getActivity()).getScreenHeight(), 0);
        objectAnimator.setInterpolator(new AccelerateInterpolator(2));
        objectAnimator.setStartDelay(delay);
        // The update listener sets absolute X 0 and Y from the animated value, so the view is
        // placed at the screen's left edge whatever its layout position was.
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float y = (float) valueAnimator.getAnimatedValue();
                imageView.setX(0);
                imageView.setY(y);
            }
        });
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                imageView.setVisibility(View.VISIBLE);
                alphaIn(imageView,0,10,null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return objectAnimator;
    }

    /**
     * Mutes input, shows the tomato hint, and throws. The throw's own start delay lets the hint
     * appear first.
     */
    public void tomatoLeft(final boolean isLeft){
        mute("");
        tipOpen(R.drawable.hint_tomato);
        throwTomato(isLeft);
    }

    /**
     * Runs when the thrown tomato lands. Nine splatter views are found; five of them fall, and the
     * other four only fade in and out.
     */
    private void tomatoDown(boolean isLeft){
        tomato1 = (ImageView) findViewById(R.id.tomatoImg1LeftIv);
        tomato2 = (ImageView) findViewById(R.id.tomatoImg2LeftIv);
        tomato3 = (ImageView) findViewById(R.id.tomatoImg3LeftIv);
        tomato4 = (ImageView) findViewById(R.id.tomatoImg4LeftIv);
        tomato5 = (ImageView) findViewById(R.id.tomatoImg5LeftIv);
        tomato6 = (ImageView) findViewById(R.id.tomatoImg6LeftIv);
        tomato7 = (ImageView) findViewById(R.id.tomatoImg7LeftIv);
        tomato8 = (ImageView) findViewById(R.id.tomatoImg8LeftIv);
        tomato9 = (ImageView) findViewById(R.id.tomatoImg9LeftIv);
        
        // For a throw to the right, every splatter view gets a right-align rule. With true, the
        // rules already in their layout params are kept.
        if (!isLeft) {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) tomato1.getLayoutParams();
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) tomato2.getLayoutParams();
            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) tomato3.getLayoutParams();
            RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) tomato4.getLayoutParams();
            RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) tomato5.getLayoutParams();
            RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) tomato6.getLayoutParams();
            RelativeLayout.LayoutParams params7 = (RelativeLayout.LayoutParams) tomato7.getLayoutParams();
            RelativeLayout.LayoutParams params8 = (RelativeLayout.LayoutParams) tomato8.getLayoutParams();
            RelativeLayout.LayoutParams params9 = (RelativeLayout.LayoutParams) tomato9.getLayoutParams();
            params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params8.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tomato1.setLayoutParams(params1);
            tomato2.setLayoutParams(params2);
            tomato3.setLayoutParams(params3);
            tomato4.setLayoutParams(params4);
            tomato5.setLayoutParams(params5);
            tomato6.setLayoutParams(params6);
            tomato7.setLayoutParams(params7);
            tomato8.setLayoutParams(params8);
            tomato9.setLayoutParams(params9);
        }

        // The falls start at 300, 500, 600, 1000 and 1100ms with the set's 800ms each, so the last
        // one lands around 1900ms.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                createTomatoDownAnim(tomato5,300),
                createTomatoDownAnim(tomato3,500),
                createTomatoDownAnim(tomato6,600),
                createTomatoDownAnim(tomato7,1000),
                createTomatoDownAnim(tomato8,1100));
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                tomato5.setVisibility(View.VISIBLE);
                tomato3.setVisibility(View.VISIBLE);
                tomato6.setVisibility(View.VISIBLE);
                tomato7.setVisibility(View.VISIBLE);
                tomato8.setVisibility(View.VISIBLE);
                tomato9.setVisibility(View.VISIBLE);
                tomato1.setVisibility(View.VISIBLE);
                tomato2.setVisibility(View.VISIBLE);
                tomato4.setVisibility(View.VISIBLE);
                alphaIn(tomato1,0,200,null);
                alphaIn(tomato2,0,200,null);
                alphaIn(tomato4,0,200,null);
                alphaIn(tomato9,0,200,null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The four views that do not fall fade out over one second once every falling one
                // has landed.
                alphaOut(tomato1,0,1000,null);
                alphaOut(tomato2,0,1000,null);
                alphaOut(tomato4,0,1000,null);
                alphaOut(tomato9,0,1000,null);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.setDuration(800).start();
    }

    /**
     * Returns an animator that has not been started. It drops the view from its layout spot to
     * 180dp above the screen bottom, with a 500ms fade in and a 500ms fade out.
     */
    private ObjectAnimator createTomatoDownAnim(View v,int delay){
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(v,
                        "translationY", 0, ScreenTools.getInstance(getActivity()).getScreenHeight() - DensityUtil.dp2px(this,180));
        animator.setInterpolator(new AccelerateInterpolator(2));
        animator.setStartDelay(delay);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                alphaIn(v,0,500,null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                alphaOut(v,0,500,null);
                // Each falling tomato lifts the mute when it lands, so input comes back with the
                // first landing at about 1100ms.
                cancelMute();
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return animator;
    }

    /**
     * The animated int is used as the tomato's X. The update listener places it on a parabola
     * whose lowest point is (ox, oy), 21dp from one edge and 70dp from the top.
     */
    private void throwTomato(boolean isLeft){
        final ImageView tomatoMain = (ImageView) findViewById(R.id.tomatoImgLeftIv);
        ObjectAnimator animatorY;
        // false throws from the left edge to the right side, and true from the right edge toward
        // the left.
        if (!isLeft){
            animatorY = ObjectAnimator
                    .ofInt(tomatoMain, "accelerate", 0,
                            ScreenTools.getInstance(getActivity()).getScreenWidth()-DensityUtil.dp2px(this,21));
        }else {
            animatorY = ObjectAnimator
                    .ofInt(tomatoMain, "accelerate", ScreenTools.getInstance(getActivity()).getScreenWidth(),DensityUtil.dp2px(this,21));
        }
        animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int t = (int) valueAnimator.getAnimatedValue();
                int x = t;
                int p = 350;
                int ox,oy;
                if (!isLeft) {
                    ox = ScreenTools.getInstance(getActivity()).getScreenWidth()-DensityUtil.dp2px(FightActivityNew.this,21);
                    oy = DensityUtil.dp2px(FightActivityNew.this,70);
                } else {
                    ox = DensityUtil.dp2px(FightActivityNew.this,21);
                    oy = DensityUtil.dp2px(FightActivityNew.this,70);
                }
                // 抛物线轨迹
                int y = (int) ((float) (x-ox)*(x-ox)/2/p + oy);
                tomatoMain.setX(x);
                tomatoMain .setY(y);
            }
        });
        animatorY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                alphaIn(tomatoMain,0,100,null);
                tomatoMain.setVisibility(View.VISIBLE);

            }
            @Override
            public void onAnimationEnd(Animator animation) {
                alphaOut(tomatoMain,0,1000,null);
                // The splatter starts as soon as the thrown tomato reaches the end of its path.
                tomatoDown(isLeft);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorY.setInterpolator(new LinearInterpolator());

        // Spins to 5000 degrees in the 700ms flight, almost 14 turns.
        ObjectAnimator rotaion = ObjectAnimator
                .ofFloat(tomatoMain,
                        "rotation", 5000);
        rotaion.setInterpolator(new LinearInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                animatorY,
                rotaion);
        // The one-second delay lets the tomato hint finish entering before the throw.
        animatorSet.setStartDelay(1000);
        animatorSet.setDuration(700).start();
    }

    /**
     * Returns screen X, screen Y, width and height in that order. The size comes from measuring
     * with UNSPECIFIED, so it is the view's natural size, not its laid-out size, and callers use
     * elements 2 and 3.
     */
    public int[] getLocation(View v) {
        int[] loc = new int[4];
        int location[] = new int[2];
        v.getLocationOnScreen(location);//获取在屏幕上的绝对坐标
        loc[0] = location[0];
        loc[1] = location[1];
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        loc[2] = v.getMeasuredWidth();
        loc[3] = v.getMeasuredHeight();
        return loc;
    }

    /**
     * Hint entrance used before each prop animation: the image slides and fades in over 300ms,
     * jumps to the centred x, and fades out one second later over one second.
     */
    private void tipOpen(int rid){
        final ImageView hint = (ImageView) findViewById(R.id.fightAnimTipIv);
        hint.setImageResource(rid);
        x = (ScreenTools.getInstance(getActivity()).getScreenWidth() - getLocation(hint)[2])/2;
        hint.setX(0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(hint,"translationX",0,(ScreenTools.getInstance(getActivity()).getScreenWidth()/4 - getLocation(hint)[2]/2)/4 + 100,(ScreenTools.getInstance(getActivity()).getScreenWidth()/4 - getLocation(hint)[2]/2)/4),
                ObjectAnimator.ofFloat(hint, "translationY", DensityUtil.dp2px(getActivity(),200), (ScreenTools.getInstance(getActivity()).getScreenHeight() - getLocation(hint)[3])/2 + 100, (ScreenTools.getInstance(getActivity()).getScreenHeight() - getLocation(hint)[3])/2),
                ObjectAnimator.ofFloat(hint,"alpha",0,1)
        );
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                hint.setVisibility(View.VISIBLE);
                x = (ScreenTools.getInstance(getActivity()).getScreenWidth() - getLocation(hint)[2])/2;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                int[] i = getLocation(hint);
                alphaOut(hint,1000,1000,null);
                hint.setX(x);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setDuration(300).start();
    }


    /**
     * Drops the closing hint from Y 0 to a third of the screen height, with a 100-pixel overshoot,
     * over 600ms, then fades it after one second. X stays wherever tipOpen left it.
     */
    private void tipDown(int rid){
        final ImageView hint = (ImageView) findViewById(R.id.fightAnimTipIv);
        hint.setImageResource(rid);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(hint, "translationY", 0, ScreenTools.getInstance(getActivity()).getScreenHeight()/3 + 100, ScreenTools.getInstance(getActivity()).getScreenHeight()/3),
                ObjectAnimator.ofFloat(hint,"alpha",0,1)
        );
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                hint.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                alphaOut(hint,1000,1000,null);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.setDuration(600).start();
    }

    /**
     * Fades the view to alpha 0 after the given delay and over the given time, attaching a
     * listener only when one is given.
     */
    private void alphaOut(View v, int delay, int duration,  Animator.AnimatorListener listener) {
        ViewPropertyAnimator anim = ViewPropertyAnimator.animate(v).alphaBy(1).alpha(0).setDuration(duration)
                .setStartDelay(delay);
        if (listener != null) {
            anim.setListener(listener);
        }
        anim.start();
    }
    /**
     * Fades the view to full alpha, with the same delay, time and listener handling as alphaOut.
     */
    private void alphaIn(View v, int delay, int duration, Animator.AnimatorListener listener) {
        ViewPropertyAnimator anim = ViewPropertyAnimator.animate(v).alphaBy(0).alpha(1).setDuration(duration)
                .setStartDelay(delay);
        if (listener != null) {
            anim.setListener(listener);
        }
        anim.start();
    }

    // 闪电回调
    private class lightningListener implements Animator.AnimatorListener {
        private int id;
        
        @Override
        public void onAnimationStart(Animator animation) {
            
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Must be set before the role setters run, because each of them picks the left or right widget
     * from it.
     */
    @Override
    public void setCurrRole(int role) {
        currRole = role;
    }

    /**
     * Replaces the whole room record; later data.id reads use the new value.
     */
    @Override
    public void setBattleInfo(BattleData data) {
        this.data = data;
    }

    @Override
    public String getChatContent() {
        return chatContentEt.getText().toString();
    }

    @Override
    public void setChatContent(String content) {
        chatContentEt.setText(content);
    }

    @Override
    public void clearChatContent() {
        chatContentEt.setText("");
    }

    /**
     * The keyboard is hidden first so the menu and the keyboard are not both open.
     */
    @Override
    public void showChatMenu() {
        hideSoftInput();
        chatMenuLl.setVisibility(View.VISIBLE);
    }

    /**
     * Closing the menu also closes the expression panel that belongs to it.
     */
    @Override
    public void hideChatMenu() {
        hideSoftInput();
        chatMenuLl.setVisibility(View.GONE);
        hideExpression();
    }

    /**
     * hideChatMenu hides the panel too, so the panel is shown only after that call returns.
     */
    @Override
    public void showExpression() {
        hideChatMenu();
        sv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideExpression() {
        hideSoftInput();
        sv.setVisibility(View.GONE);
    }

    /**
     * Appends at the end, the newest position, then refreshes and scrolls.
     */
    @Override
    public void addMessage(ChatBean data) {
        mMessageDatas.add(data);
        messageChanged();
    }

    @Override
    public void scrollTo(int position) {
        messageListXRv.smoothScrollToPosition(position);
    }

    /**
     * Scrolls to the list size, one past the last index, to bring the newest message into view.
     */
    @Override
    public void messageChanged() {
        adapter.notifyDataSetChanged();
        scrollTo(mMessageDatas.size());
    }

    /**
     * Changes the contents in place instead of replacing the list, so the adapter keeps working on
     * the same object.
     */
    @Override
    public void setData(List<ChatBean> datas) {
        mMessageDatas.clear();
        mMessageDatas.addAll(datas);
        messageChanged();
    }

    /**
     * With currRole 1, role 1's avatar goes to the right, the user's own side; otherwise to the
     * left. Load errors are printed and the old image stays.
     */
    @Override
    public void setRole1Head(String url) {
        try {
            Glide.with(getActivity()).load(url)
                    .transform(new CircleTransform(getActivity()))
                    .into(currRole == 1 ? avatarRightIv : avatarLeftIv);
        } catch (Exception ge){
            ge.printStackTrace();
        }
    }

    @Override
    public void setRole2Head(String url) {
        try {
            // Mirror of setRole1Head: role 2 goes to the right unless the user is role 1.
            Glide.with(getActivity()).load(url)
                    .transform(new CircleTransform(getActivity()))
                    .into(currRole == 1 ? avatarLeftIv : avatarRightIv);
        } catch (Exception ge){
            ge.printStackTrace();
        }
    }


    @Override
    public void setRole1Name(String name) {
        (currRole == 1 ? fighterNameRightTv : fighterNameLeftTv).setText(name);
    }

    @Override
    public void setRole2Name(String name) {
        (currRole == 1 ? fighterNameLeftTv : fighterNameRightTv).setText(name);
    }

    @Override
    public void setVoteBar(int role2Count, int role1Count, boolean isNeedDelay) {
        // The presenter passes role 2's count first and role 1's second, so the second weight
        // (index 1 of getVote, as the vote methods expect) is always the current user's own role
        // value: role1Count for role 1, role2Count for role 2. The delayed form waits one second.
        voteBar.setCurrRole(currRole);
        if (isNeedDelay) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    voteBar.setWeight(currRole == 1 ? role2Count : role1Count,currRole == 1 ? role1Count : role2Count);
                }
            },1000);
        } else {
            // For example, currRole 2 with role2Count 7 and role1Count 5 calls setWeight(5, 7),
            // putting the user's 7 at index 1.
            voteBar.setWeight(currRole == 1 ? role2Count : role1Count,currRole == 1 ? role1Count : role2Count);
        }

    }

    /**
     * Index 1 is the user's own side, so role 1's weight is at index 1 only when currRole is 1.
     * For example, {4, 6} with currRole 1 becomes {4, 5}. No lower limit is applied.
     */
    @Override
    public void role1VoteDown() {
        float[] f = voteBar.getVote();
        f[currRole == 1 ? 1 : 0]--;
        voteBar.setWeight(f[0], f[1]);
    }

    @Override
    public void role1VoteUp() {
        float[] f = voteBar.getVote();
        f[currRole == 1 ? 1 : 0]++;
        voteBar.setWeight(f[0], f[1]);
    }

    /**
     * Same rule for role 2: its weight is at index 1 only when the user is role 2.
     */
    @Override
    public void role2VoteDown() {
        float[] f = voteBar.getVote();
        f[currRole == 2 ? 1 : 0]--;
        voteBar.setWeight(f[0], f[1]);
    }

    @Override
    public void role2VoteUp() {
        float[] f = voteBar.getVote();
        f[currRole == 2 ? 1 : 0]++;
        voteBar.setWeight(f[0], f[1]);
    }

    /**
     * Both values are strings here and are passed to the countdown unparsed.
     */
    @Override
    public void initCountDown(String begintime, String seconds) {
        countDown.setBegintime(begintime, seconds);
    }

    /**
     * Counts are shown with a vote suffix, on the right when the counted role is the user's own.
     */
    @Override
    public void setRole1Count(int count) {
        (currRole == 1 ? voteCountRightTv : voteCountLeftTv).setText(count + "票");
    }

    @Override
    public void setRole2Count(int count) {
        (currRole == 1 ? voteCountLeftTv : voteCountRightTv).setText(count + "票");
    }

    /**
     * Same side rule, shown with a fighter-count label.
     */
    @Override
    public void setRole1FighterCount(int count) {
        (currRole == 1 ? fighterCountRightTv : fighterCountLeftTv).setText("参战人次:" + count);
    }

    @Override
    public void setRole2FighterCount(int count) {
        (currRole == 1 ? fighterCountLeftTv : fighterCountRightTv).setText("参战人次:" + count);
    }

    /**
     * Called by the presenter to set the icon directly; the text watcher also keeps it in step
     * with the input.
     */
    @Override
    public void addBtnToSendBtn() {
        sendIv.setImageResource(R.drawable.send);
    }

    @Override
    public void SendBtnToAddBtn() {
        sendIv.setImageResource(R.drawable.fight_add);
    }

    /**
     * A short mute used during animations. It leaves isNeedMute alone, so cancelMute can undo it.
     */
    @Override
    public void mute(String hint) {
        chatContentEt.setHint(hint);
        chatContentEt.setEnabled(false);
        sendIv.setEnabled(false);
    }

    @Override
    public void cancelMute() {
        // Skipped while a server mute is active, so the end of an animation can't lift a beMute.
        if(!isNeedMute) {
            chatContentEt.setEnabled(true);
            chatContentEt.setHint("");
            sendIv.setEnabled(true);
        }
    }

    @Override
    public void beMute(String hint) {
        isNeedMute = true;
        chatContentEt.setHint(hint);
        chatContentEt.setEnabled(false);
        sendIv.setEnabled(false);
    }

    /**
     * Turns input back on straight away, even if a prop animation has muted it in the meantime.
     */
    @Override
    public void cancelBeMute() {
        chatContentEt.setEnabled(true);
        chatContentEt.setHint("");
        sendIv.setEnabled(true);
        isNeedMute = false;
    }

    /**
     * Same effect as setBattleInfo.
     */
    @Override
    public void initBattleData(BattleData battleData) {
        data = battleData;
    }

    /**
     * Prop use and isFightStart compare this value with FightPresenter.STATUS_STARTED.
     */
    @Override
    public void setCurrRoomStatus(int status) {
        currRoomStatus = status;
    }

    @Override
    @OnClick({R.id.fightChatAddExpressionIV, R.id.fightChatAddPhotoFromCameraIv, R.id.fightChatAddPhotoFromAlbumIv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fightChatAddPhotoFromAlbumIv:
                helper.sendChooseFromPhotoAlbumIntent();
                break;
            case R.id.fightChatAddPhotoFromCameraIv:
                //跳转到相机获取图片
                helper.sendChooseFromCameraIntent(false);
                break;
            case R.id.fightChatAddExpressionIV:
                if (isExpressionOpen()) {
                    hideExpression();
                } else {
                    showExpression();
                }
                break;
        }
    }

    /**
     * Stops the countdown, marks the room over so props are refused, opens the battle list and
     * finishes, which sends the leave notice from onDestroy.
     */
    @Override
    public void onOver() {
        countDown.stop();
        setCurrRoomStatus(FightPresenter.STATUS_OVER);
        startActivity(new Intent(getActivity(),MyBattleActivity.class));
        finish();
    }

    @Override
    public boolean isFightStart() {
        return currRoomStatus == FightPresenter.STATUS_STARTED;
    }

    /**
     * Loops the start frames and hides the view after three seconds.
     */
    @Override
    public void showStartAnim() {
        wait.setImageResource(R.drawable.start_anim);
        AnimationDrawable ad= (AnimationDrawable) wait.getDrawable();
        ad.setOneShot(false);
        ad.start();
        wait.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                wait.setVisibility(View.GONE);
            }
        },3000);
    }

    /**
     * The waiting frames loop with no timeout and stay until showStartAnim replaces them and hides
     * the view.
     */
    @Override
    public void showWaitAnim() {
        wait.setImageResource(R.drawable.wait_anim);
        AnimationDrawable ad= (AnimationDrawable) wait.getDrawable();
        ad.setOneShot(false);
        ad.start();
        wait.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishThis() {
        finish();
    }

    /**
     * Asks the presenter for a page of history for this room and inserts it at the top of the
     * list. index 0 holds the oldest loaded message, and its timestamp decides the empty-list case
     * below.
     */
    @Override
    public void loadMessageHistory() {
        if (mMessageDatas == null) {
            mMessageDatas = new ArrayList<>();
        }
        String timestamp = null;
        if (mMessageDatas.size() > 0) {
            timestamp = mMessageDatas.get(0).timestamp;
        } else {
            timestamp = "0";
        }
        // startTimestamp is "0" only when the list was empty at request time. In that case the
        // view scrolls to the bottom after insertion.
        String startTimestamp = timestamp;
        presenter.loadMessageHistory(Integer.parseInt(data.id), new PostListener<List<ChatBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<ChatBean> chatBeans) {
                // The batch is reversed before it is inserted at index 0.
                Collections.reverse(chatBeans);
                // Counted before the insert. For example, a 20-message page scrolls to position
                // 20, the first message that was already shown.
                int position = chatBeans.size();
                mMessageDatas.addAll(0, chatBeans);
                adapter.notifyDataSetChanged();
                messageListXRv.smoothScrollToPosition(position);
                pull.finishPull();
                if (startTimestamp.equals("0")) {
                    messageListXRv.smoothScrollToPosition(mMessageDatas.size());
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // On failure only the pull indicator is stopped; the list is left as it was.
                pull.finishPull();
            }
        });
    }

}
