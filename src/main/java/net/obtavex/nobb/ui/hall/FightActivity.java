/*
 * Runs one battle room screen: two fighters with their pictures and counts, a chat list fed by a
 * Hyphenate chat room, audience votes, props that play full-screen animations, and a danmaku layer
 * for role 0. onCreate binds the views, reads the BattleData and role from the Intent, and wires
 * the chat input. setView then picks the waiting or started state and sends the join and start
 * messages, and initHX joins the chat room and registers the message listener. Each incoming
 * message passes through resolveMessage, which builds a ChatBean and may also start the battle,
 * refresh votes, play a prop animation or add a danmaku. mChatData backs the list adapter,
 * currstatus gates props and chat input, toupiao holds this user's vote, and currRole decides
 * which fighter is drawn on the left.
 */
package net.obtavex.nobb.ui.hall;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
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
import cn.quanenex.postil.option.task.ZTask;
import cn.quanenex.postil.option.task.ZThreadManager;
import cn.quanenex.postil.option.utils.MyToastUtil;
import cn.quanenex.postil.option.utils.ScreenTools;

import com.bumptech.glide.Glide;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.xiaosu.pulllayout.PullLayout;
import com.xiaosu.pulllayout.base.BasePullLayout;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.util.IOUtils;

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
import net.obtavex.nobb.entity.JoinRoomData;
import net.obtavex.nobb.entity.ToupiaoData;
import net.obtavex.nobb.net.AccountNetHelper;
import net.obtavex.nobb.net.BattleNetHelper;
import net.obtavex.nobb.presenter.FightPresenter;
import net.obtavex.nobb.ui.MyBattleActivity;
import net.obtavex.nobb.ui.Title;
import net.obtavex.nobb.utils.CircleTransform;
import net.obtavex.nobb.utils.DensityUtil;
import net.obtavex.nobb.utils.LogUtil;
import net.obtavex.nobb.utils.SPUtils;

/**
 * Listens for the countdown's end through onOver, and handles the ButterKnife-bound buttons in
 * onClick. All view work is done on the UI thread; the chat-room listener parses on a worker
 * thread and posts its UI changes back.
 */
public class FightActivity extends BaseTitleActivity implements CountDown.onCountDownOverListener, View.OnClickListener {


    /**
     * Values of currstatus. It starts at STATUS_WAIT, and showStartAnim or a started room status
     * in onCreate moves it to STATUS_STARTED. Props are refused unless it is STATUS_STARTED, and
     * onOver sets STATUS_OVER just before leaving.
     */
    public static final int STATUS_STARTED = 1;
    public static final int STATUS_WAIT = 2;
    public static final int STATUS_OVER = 3;
    /**
     * Set to null once released, on leaving through the dialog or in onDestroy, so every later use
     * checks for null first.
     */
    @Bind(R.id.danmaku)
    /** 弹幕模块 **/
    IDanmakuView mDanmakuView;
    @Bind(R.id.fightChatListXRv)
    public ListView messageListXRv;

    /**
     * Set only by initDanMaku, which runs only for role 0; for other roles it and mContext stay
     * null.
     */
    private BaseDanmakuParser mParser;
    private DanmakuContext mContext;
    @Bind(R.id.pull)
    /** pull layout **/
    public PullLayout pull;
    private ChatAdapter adapter;

    @Bind(R.id.wait)
    public ImageView wait;
    @Bind(R.id.ex_1)
    public ImageView ex_1;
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
    @Bind(R.id.ex_2)
    public ImageView ex_2;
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
    @Bind(R.id.fight_switch)
    /** 弹幕开关 **/
    public ImageView dmkSwitch;
    @Bind(R.id.danmaku_layout)
    public LinearLayout danmakuLayout;
    @Bind(R.id.fightWaitForOpponentToJoinIv)
    /** 等待队友 **/
    public ImageView waitingForOpponentToJoinIv;

    /**
     * Tracks the danmaku switch. It starts false, so the first click on the switch turns the layer
     * on.
     */
    private boolean isOn;
    @Bind(R.id.fightAvatarLeftIv)
    public ImageView avatarLeftIv;
    @Bind(R.id.fightAvatarRightIv)
    public ImageView avatarRightIv;
    @Bind(R.id.fighterNameLeftTv)
    public TextView fighterNameLeftTv;
    @Bind(R.id.fighterNameRightTv)
    public TextView fighterNameRightTv;
    @Bind(R.id.fighterCountLeftTv)
    public TextView fighterCountLeftTv;
    @Bind(R.id.fighterCountRightTv)
    public TextView fighterCountRightTv;
    @Bind(R.id.fightVoteCountLeftTv)
    /** 投票数量 **/
    public TextView voteCountLeftTv;
    @Bind(R.id.fightVoteCountRightTv)
    /** 投票数量 **/
    public TextView voteCountRightTv;
    @Bind(R.id.fightSupportLeftIv)
    /** 观众选边站 左 **/
    public ImageView supportLeft;
    @Bind(R.id.fightSupportRightTv)
    /** 观众选边站 右 **/
    public ImageView supportRight;
    @Bind(R.id.fightStartCountDownIv)
    /** 准备比赛 倒计时出现 **/
    public ImageView matchStartCountDownIv;
    /**
     * Battle read from the Intent in onCreate; nearly every method reads its id, roomid_hx, role
     * names and counts, so it must be set before setView and initHX run.
     */
    private BattleData data;
    /**
     * Role taken from the Intent, 1 when absent. Role 2 puts role 1's fighter on the left and role
     * 2's on the right; any other value puts role 2 on the left. Role 0 also gets the danmaku
     * layer and support buttons, and no prop menu.
     */
    private int currRole = 1;
    /**
     * True when the battle has a begin time; every fetch of the battle info refreshes it.
     */
    private boolean isBegin = false;
    @Bind(R.id.fightTimeCD)
    /** 倒计时 **/
    public CountDown countDown;
    @Bind(R.id.fightPropMenu)
    /** 道具 **/
    public SatelliteMenu propMenu;
    @Bind(R.id.fightChatContentEt)
    /** 聊天输入框 **/
    public EditText chatContentEt;
    @Bind(R.id.fightChatMoreIv)
    /** 更多 **/
    public ImageView sendIv;
// 添加菜单布局
    @Bind(R.id.fight_menu_layout)
    LinearLayout chatMenuLl;
    @Bind(R.id.fightChatAddPhotoFromAlbumIv)
    public ImageView addPhotoFromAlbum;
    @Bind(R.id.fightChatAddPhotoFromCameraIv)
    public ImageView addPhotoFromCamera;
    @Bind(R.id.fightChatAddExpressionIV)
    public ImageView expression;
    /**
     * Filled in onCreate in the same order as exs, so the button at index j sends the picture
     * named exs[j].
     */
    public ImageView[] expressions;
    @Bind(R.id.expressionSv)
    public HorizontalScrollView sv;
    /**
     * Whether the expression strip is shown; toggled by its button and reset when an expression is
     * sent.
     */
    boolean isExpressionOn = false;

    /**
     * Whether the add menu (album, camera, expressions) is open; flipped by the send button while
     * the input is empty.
     */
    public boolean isAddOpen = false;


    /**
     * Created and registered only after the chat room is joined, and removed in onDestroy.
     */
    private EMMessageListener msgListener;
    /**
     * Rows shown by the chat list, oldest first. Any change must be followed by
     * notifyDataSetChanged on the UI thread; history is inserted at the front and new messages are
     * appended.
     */
    private List<ChatBean> mChatData;

    public EMMessage message;

    /**
     * Request codes handled in onActivityResult, where each one passes the result to the photo
     * helper.
     */
    private static final int PICTURE = 58880;
    private static final int CAMERA = 58881;
    private static final int IMAGECROP = 58882;
    ChoosePhotoHelper helper;
    /**
     * Created while the activity is constructed on the main thread, so it runs there. The
     * listener's worker thread sends it one message per incoming message, and each refreshes the
     * list and scrolls to the end.
     */
    Handler handler = new Handler() {
        // The message content is not read; any message just triggers a refresh.
        public void handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
            messageListXRv.smoothScrollToPosition(mChatData.size());
        }

        ;
    };

    /**
     * Centered X of the hint picture, computed when a hint slides in and applied when it ends, so
     * the hint fades out from the middle of the screen.
     */
    int x;
    /**
     * Makes sendJoinMessage send the join notice at most once per activity.
     */
    boolean isSendJoin = false;

    /**
     * Hook from the base title activity; here it only sets up the title bar.
     */
    @Override
    protected void initView() {
        initTitle();
    }

    /**
     * The order of steps matters. Views must be bound before the expression array is built or
     * listeners are set. data must be read from the Intent before setView and initHX. initList
     * must run before setView, because setView calls sendJoinMessage, which calls addMessage, and
     * that needs the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fight_new);
        ButterKnife.bind(this);
        // Chat stays disabled until the battle starts; a room status of "1" below,
        // sendStartMessage or showStartAnim enables it again.
        chatContentEt.setEnabled(false);
        sendIv.setEnabled(false);
        expressions = new ImageView[]{ex_1, ex_2, ex_3, ex_4, ex_5, ex_6, ex_7, ex_8, ex_9, ex_10, ex_11, ex_12, ex_13,
                ex_14, ex_15, ex_16, ex_17, ex_18, ex_19, ex_20, ex_21, ex_22, ex_23, ex_24};
        mChatData = new ArrayList<>();
        // First behaviour of the add/send button: it only toggles the add menu. The text watcher
        // replaces this listener on the first change to the input.
        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chatMenuLl.setVisibility(isAddOpen ? View.GONE : View.VISIBLE);
                isAddOpen = !isAddOpen;
            }
        });
        helper = new ChoosePhotoHelper(getActivity());
        // Called with the picture the helper returns. It sends the file as an image message to the
        // chat room, carrying the same attributes as a text chat message, and adds it to the list
        // at once.
        helper.setPhotoChooseResultListener(new ChoosePhotoHelper.OnPhotoChooseResultListener() {
            @Override
            public void onPhotoChooseResult(Uri uri) {
                // getRealFilePath returns null for a Uri it cannot resolve to a file path, so the
                // message is built from a null path in that case.
                EMMessage message = EMMessage.createImageSendMessage(getRealFilePath(getActivity(), uri), false, data.roomid_hx);
                message.setAttribute("type", FightPresenter.MESSAGE_TYPE_CHAT);
                message.setAttribute("name", SPUtils.get(getActivity(), "uname", "null").toString());
                message.setAttribute("headPic", ((BaseApplication) getApplication()).getUserInfo().touxiangpic.toString());
                message.setAttribute("account", ((BaseApplication) getApplication()).getLoginData().account);
                message.setAttribute("chat", true);
                message.setAttribute("roomid", data.id);
                message.setAttribute("roleid", currRole);
                message.setChatType(EMMessage.ChatType.ChatRoom);
                EMClient.getInstance().chatManager().sendMessage(message);
                ((EMImageMessageBody) message.getBody()).setRemoteUrl("//");
                // The remote URL was set to "//" just above; resolveMessage sees that marker and
                // shows the local file path, because the upload has not finished yet.
                ChatBean cb = resolveMessage(message);
                mChatData.add(cb);
                addMessage(mChatData);
            }
        });
        // j is a final copy of i, so each listener keeps its own index and does not share the loop
        // variable.
        for (int i = 0; i < expressions.length; i++) {
            final int j = i;
            expressions[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picture path is built from the index, e.g. j = 0 gives
                    // "//sdcard/bcc/ex_1.png".
                    EMMessage message = EMMessage.createImageSendMessage("//sdcard/bcc/" + exs[j] + ".png", false, data.roomid_hx);
                    message.setAttribute("type", FightPresenter.MESSAGE_TYPE_CHAT);
                    message.setAttribute("name", SPUtils.get(getActivity(), "uname", "null").toString());
                    message.setAttribute("headPic", ((BaseApplication) getApplication()).getUserInfo().touxiangpic.toString());
                    message.setAttribute("account", ((BaseApplication) getApplication()).getLoginData().account);
                    message.setAttribute("chat", true);
                    message.setAttribute("roomid", data.id);
                    message.setAttribute("roleid", currRole);
                    message.setChatType(EMMessage.ChatType.ChatRoom);
                    EMClient.getInstance().chatManager().sendMessage(message);
                    ((EMImageMessageBody) message.getBody()).setRemoteUrl("//");
                    // Same "//" marker as for album photos: the row shows the local path. After
                    // sending, the strip closes.
                    ChatBean cb = resolveMessage(message);
                    mChatData.add(cb);
                    addMessage(mChatData);
                    sv.setVisibility(View.GONE);
                    isExpressionOn = false;
                }
            });
        }
        // The Intent must carry a BattleData under "data"; the next line reads its roomfightstatus
        // without a null check.
        data = (BattleData) getIntent().getSerializableExtra("data");
        // A status of "1" means the battle is already running, so input is enabled and currstatus
        // is set, which later turns sendStartMessage into a no-op.
        if (data.roomfightstatus.equals("1")) {
            currstatus = STATUS_STARTED;
            chatContentEt.setEnabled(true);
            sendIv.setEnabled(true);
        }
        currRole = getIntent().getIntExtra("role", 1);
        // The Intent's copy of the battle decides isBegin first; getBattleInfo then fetches fresh
        // data and starts the countdown if a begin time is found.
        isBegin = data.begintime != null;
        getBattleInfo(Integer.parseInt(data.id));
        chatContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int i, int i1, int i2) {
                if (s.length() != 0) {
                    sendIv.setImageResource(R.drawable.send);
                } else {
                    sendIv.setImageResource(R.drawable.fight_add);
                }
                sendIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (s.length() != 0) {
                            if (currRole == 0)
                                sendDanmu(chatContentEt.getText().toString());
                            // Reads the input again rather than the captured s, so it sends
                            // whatever the field holds at click time.
                            sendTextMessage(chatContentEt.getText().toString());
                        } else {
                            chatMenuLl.setVisibility(isAddOpen ? View.GONE : View.VISIBLE);
                            isAddOpen = !isAddOpen;
                        }
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Menu, list and screen state are set up before initHX, so the adapter exists when history
        // and live messages arrive.
        initMenu();
        initList();
        setView();
        initHX();
    }

    /**
     * Only successful results are handled. All three codes pass the result Intent to the helper;
     * for the crop result a null Intent is skipped, while the album and camera cases pass it even
     * when it is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PICTURE:
                    helper.handCropImage(data);
                    break;
                case CAMERA:
                    helper.handCropImage(data);
                    break;
                case IMAGECROP:
                    if (data != null) {
                        helper.handCropImage(data);
                    }
                    break;
            }
        }

    }

    public static String getRealFilePath(Context c, Uri uri) {
        String path = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null)
                path = uri.getPath();
            else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                path = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = c.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            path = cursor.getString(index);
                        }
                    }
                    // The cursor is closed whether or not a row was found.
                    cursor.close();
                }
            }
        }
        return path;
    }

    /**
     * ButterKnife routes clicks from these six views here; the add/send button and the expression
     * buttons have their own listeners set in onCreate.
     */
    @OnClick({R.id.fight_switch, R.id.fightChatAddPhotoFromAlbumIv, R.id.fightChatAddPhotoFromCameraIv, R.id.fightChatAddExpressionIV, R.id.fightSupportLeftIv, R.id.fightSupportRightTv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fight_switch:
                // The switch image is changed before the danmaku call, so it flips even when the
                // danmaku view is not prepared and DanmakuHide returns early.
                if (isOn) {//开关已打开
                    dmkSwitch.setImageResource(R.drawable.switch_off);
                    DanmakuHide();
                    isOn = false;
                } else {//开关已关闭
                    dmkSwitch.setImageResource(R.drawable.switch_on);
                    DanmakuShow();
                    isOn = true;
                }
                break;
            case R.id.fightChatAddPhotoFromAlbumIv:
                helper.sendChooseFromPhotoAlbumIntent();
                break;
            case R.id.fightChatAddPhotoFromCameraIv:
                helper.sendChooseFromCameraIntent(false);
                break;
            case R.id.fightChatAddExpressionIV:
                // Opening or closing the expression strip always closes the add menu, so only one
                // of the two panels is shown at a time.
                chatMenuLl.setVisibility(View.GONE);
                sv.setVisibility(isExpressionOn ? View.GONE : View.VISIBLE);
                isExpressionOn = !isExpressionOn;
                break;
            // The left button votes for role 2. sendToupiao sets toupiao to 2 before the images
            // are redrawn, so left turns gray and right blue, and the left button is disabled
            // until the right one is pressed.
            case R.id.fightSupportLeftIv:
                supportRight.setEnabled(true);
                supportRight.setClickable(true);
                sendToupiao(2);
                supportLeft.setImageResource(toupiao == 2 ? R.drawable.support_gray : R.drawable.support_red);
                supportRight.setImageResource(toupiao == 1 ? R.drawable.support_gray : R.drawable.support_blue);
                supportLeft.setEnabled(false);
                break;
            // Mirror of the left case: a vote for role 1 makes toupiao 1, so right turns gray and
            // left red, and only the right button is disabled.
            case R.id.fightSupportRightTv:
                supportLeft.setEnabled(true);
                supportLeft.setClickable(true);
                sendToupiao(1);
                supportLeft.setImageResource(toupiao == 2 ? R.drawable.support_gray : R.drawable.support_red);
                supportRight.setImageResource(toupiao == 1 ? R.drawable.support_gray : R.drawable.support_blue);
                supportRight.setEnabled(false);
                break;
        }
    }

    /**
     * Role 0 means no new vote: nothing is sent and only the counts are reloaded. For 1 or 2 it
     * broadcasts a vote message to the room, records the new vote in toupiao and then posts it to
     * the server through updateToupiao.
     */
    private void sendToupiao(final int role) {
        if (role != 0) {
            EMMessage message = EMMessage.createTxtSendMessage("0", data.roomid_hx);//role表示投票给谁了 若为0则未投票
            message.setAttribute("type", FightPresenter.MESSAGE_TYPE_VOTE);
            message.setAttribute("isSupport", role + "");
            // toupiao still holds the earlier vote here, because it is updated only after sending,
            // so WhetherCast tells receivers whether this user had already voted and for whom.
            message.setAttribute("WhetherCast", toupiao);
            message.setAttribute("chat", false);
            message.setAttribute("roleid", currRole);
            message.setAttribute("roomid", data.id);
            message.setChatType(EMMessage.ChatType.ChatRoom);
            EMClient.getInstance().chatManager().sendMessage(message);
            toupiao = role;
        }
        updateToupiao(role);

    }

    /**
     * Posts the vote for a non-zero role, and its answer gives the counts. Only a peer's vote (role
     * 0) re-reads them from the battle info: read at the same time, they could land after the vote's.
     */
    private void updateToupiao(int role) {
        // Posts this user's vote for the given role; the reply carries both totals.
        if (role != 0) {
            Map<String, Object> param = new HashMap<>();
            param.put("uaccount", ((BaseApplication) getActivity().getApplication()).getLoginData().account);
            param.put("roomid", parseInt(data.id));
            param.put("roleid", role);
            BattleNetHelper.getInstance().toupiao(param, new PostListener<ToupiaoData>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(ToupiaoData data) {
                    // Counts follow the fighter layout of setView: role 2 sees role 1 on the left;
                    // everyone else sees role 2 on the left.
                    voteCountLeftTv.setText((currRole == 2 ? data.role1dp : data.role2dp) + "票");
                    voteCountRightTv.setText((currRole == 2 ? data.role2dp : data.role1dp) + "票");
                    // With no votes at all the bar is split 1:1 rather than given zero weights.
                    if (parseInt(data.role2dp) == 0 && parseInt(data.role1dp) == 0) {
                        voteBar.setWeight(1, 1);
                    } else {
                        // For every role but 2 the weights come out as role 2 then role 1, e.g.
                        // role1dp 3 and role2dp 1 give setWeight(1, 3), with the larger share on
                        // the right.
                        votecountL = parseInt(data.role1dp);
                        votecountR = parseInt(data.role2dp);
                        if (currRole != 0)
                            voteBar.setWeight(currRole == 2 ? votecountL : votecountR, currRole == 2 ? votecountR : votecountL);
                        else
                            voteBar.setWeight(votecountR, votecountL);
                    }
                }

                @Override
                public void onFailure(Throwable error, int errorNo, String strMsg) {
                    showToastOnCenter("投票失败:" + strMsg);
                }
            });
            return;
        }
        // Refresh path for role 0: reads the latest counts from the battle info, with no vote
        // posted.
        Map<String, Object> param = new HashMap<>();
        param.put("roomid", parseInt(data.id));
        BattleNetHelper.getInstance().getBattleInfo(param, new PostListener<BattleData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BattleData battleDatas) {
                voteCountLeftTv.setText((currRole == 2 ? battleDatas.role1votecount : battleDatas.role2votecount) + "票");
                voteCountRightTv.setText((currRole == 2 ? battleDatas.role2votecount : battleDatas.role1votecount) + "票");
                if (parseInt(battleDatas.role2votecount) == 0 && parseInt(battleDatas.role1votecount) == 0) {
                    voteBar.setWeight(1, 1);
                } else {
                    votecountL = parseInt(battleDatas.role1votecount);
                    votecountR = parseInt(battleDatas.role2votecount);
                    if (currRole != 0)
                        voteBar.setWeight(currRole == 2 ? votecountL : votecountR, currRole == 2 ? votecountR : votecountL);
                    else
                        voteBar.setWeight(votecountR, votecountL);
                }
            }

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                showToastOnCenter("更新投票信息:" + strMsg);
                // On failure isBegin falls back to the Intent's copy of the battle.
                isBegin = data.begintime != null;
            }
        });
    }

    /**
     * Prop kind and stock read by the latest useProp call, kept for its success callback to write
     * back.
     */
    int count = 0;
    String type = "";

    /**
     * Reloads the battle and, if it has a begin time, starts the countdown from that time and the
     * room's duration, with this activity as the listener. If the request fails, the Intent's copy
     * is used the same way. It is called again on each start, so the countdown is reset from fresh
     * data.
     */
    public void getBattleInfo(int id) {
        Map<String, Object> param = new HashMap<>();
        param.put("roomid", id);
        BattleNetHelper.getInstance().getBattleInfo(param, new PostListener<BattleData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BattleData datas) {
                isBegin = datas.begintime != null;
                if (isBegin) {
                    countDown.setBegintime(datas.begintime, datas.roomzhantime);
                    countDown.setListener(FightActivity.this);
                }
            }

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                showToastOnCenter("取得时间失败:" + strMsg);
                isBegin = data.begintime != null;
                if (isBegin) {
                    countDown.setBegintime(data.begintime, data.roomzhantime);
                    countDown.setListener(FightActivity.this);
                }
            }
        });
    }

    /**
     * Back does not leave directly; the exit dialog decides.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }


    /**
     * Shows a custom exit dialog. The window is sized and given its layout after show(); its width
     * is the screen width minus 60dp, e.g. 1080px at density 3 gives 1080 - 180 = 900px. Close and
     * stay only dismiss it; leave releases the danmaku view and finishes the activity.
     */
    public void showExitDialog() {
        final RelativeLayout layout_dialog = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_exit, null);
        final Dialog dialog = new android.app.AlertDialog.Builder(this).create();
        dialog.show();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth() - DensityUtil.dp2px(this, 60);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(layout_dialog);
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
        TextView leave = (TextView) layout_dialog.findViewById(R.id.exit_leave);
        leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The danmaku view is released before finish and set to null, so onDestroy skips
                // releasing it a second time.
                if (mDanmakuView != null) {
                    // dont forget release!
                    mDanmakuView.release();
                    mDanmakuView = null;
                }
                finish();
            }
        });
    }

    /**
     * Blank text is ignored. It broadcasts the text as a danmaku message to the room, clears the
     * input at once, then posts it to the server; this device shows the danmaku only after the
     * server accepts it.
     */
    private void sendDanmu(final String content) {
        if (!content.trim().equals("")) {

            EMMessage message = EMMessage.createTxtSendMessage(content, data.roomid_hx);
            message.setAttribute("type", FightPresenter.MESSAGE_TYPE_DANMU);
            message.setAttribute("barrage", content);
            message.setAttribute("roomid", data.id);
            message.setChatType(EMMessage.ChatType.ChatRoom);
            EMClient.getInstance().chatManager().sendMessage(message);
            chatContentEt.setText("");
            Map<String, Object> param = new HashMap<>();
            param.put("uaccount", ((BaseApplication) getActivity().getApplication()).getLoginData().account);
            param.put("roomid", parseInt(data.id));
            param.put("content", content);
            BattleNetHelper.getInstance().sendDanmu(param, new PostListener<Integer>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Integer data) {
                    showToastOnCenter("发送成功");
                    addDanmaku(content);
                }

                @Override
                public void onFailure(Throwable error, int errorNo, String strMsg) {
                    showToastOnCenter("发送失败:" + strMsg);
                }
            });
        }
    }

    /**
     * Blank or whitespace-only text is ignored. The message is kept in the message field, sent to
     * the room, echoed into the list through resolveMessage, and the input is cleared.
     */
    private void sendTextMessage(String content) {
        if (!TextUtils.isEmpty(content.trim())) {
            message = EMMessage.createTxtSendMessage(content, data.roomid_hx);
            message.setAttribute("type", FightPresenter.MESSAGE_TYPE_CHAT);
            message.setAttribute("name", SPUtils.get(getActivity(), "uname", "null").toString());
            message.setAttribute("headPic", ((BaseApplication) getApplication()).getUserInfo().touxiangpic.toString());
            message.setAttribute("account", ((BaseApplication) getApplication()).getLoginData().account);
            message.setAttribute("chat", true);
            message.setAttribute("roomid", data.id);
            message.setAttribute("roleid", currRole);
            message.setChatType(EMMessage.ChatType.ChatRoom);
            EMClient.getInstance().chatManager().sendMessage(message);
            mChatData.add(resolveMessage(message));
            addMessage(mChatData);
            chatContentEt.setText("");
        }
    }

    /**
     * Builds danmaku text with a picture: the six characters of "bitmap" are covered by an
     * ImageSpan of the drawable, a label is appended, and one background color span covers the
     * whole text.
     */
    private SpannableStringBuilder createSpannable(Drawable drawable) {
        String text = "bitmap";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        ImageSpan span = new ImageSpan(drawable);
        spannableStringBuilder.setSpan(span, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("图文混排");
        BackgroundColorSpan backgroundColorSpanB = new BackgroundColorSpan(Color.parseColor("#8A2233B1"));
        spannableStringBuilder.setSpan(backgroundColorSpanB, 0, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Called by the danmaku cache when it prepares an item. Only items whose text is already
     * Spanned are changed; addDanmaku sets plain String text, so its items pass through unchanged.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

        // Cached icon shared by all items: the first successful load fills it, and later items
        // reuse it without going to the network.
        private Drawable mDrawable;

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
            if (danmaku.text instanceof Spanned) { // 根据你的条件检查是否需要需要更新弹幕
                // FIXME 这里只是简单启个线程来加载远程url图片，请使用你自己的异步线程池，最好加上你的缓存池
                new Thread() {

                    @Override
                    public void run() {
                        String url = "http://www.bilibili.com/favicon.ico";
                        InputStream inputStream = null;
                        // Any failure to load leaves drawable null, so the item keeps its old text
                        // and the next item tries the load again.
                        Drawable drawable = mDrawable;
                        if (drawable == null) {
                            try {
                                URLConnection urlConnection = new URL(url).openConnection();
                                inputStream = urlConnection.getInputStream();
                                drawable = BitmapDrawable.createFromStream(inputStream, "bitmap");
                                mDrawable = drawable;
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                IOUtils.closeQuietly(inputStream);
                            }
                        }
                        if (drawable != null) {
                            // Bounds must be set before the span is built, or the ImageSpan has no
                            // size; here it is 100 by 100 px.
                            drawable.setBounds(0, 0, 100, 100);
                            SpannableStringBuilder spannable = createSpannable(drawable);
                            danmaku.text = spannable;
                            // Checked on the worker thread, because the view may be released and
                            // set to null while the load runs.
                            if (mDanmakuView != null) {
                                mDanmakuView.invalidateDanmaku(danmaku, false);
                            }
                            return;
                        }
                    }
                }.start();
            }
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {

        }
    };

    /**
     * Sets up the danmaku layer for role 0: scrolling items are limited to 8 lines, overlap is
     * prevented for scrolling and top items, and the SpannedCacheStuffer with the proxy above
     * draws them. The view is prepared with an empty parser, so only danmaku added at run time are
     * shown.
     */
    private void initDanMaku() {
        // 设置最大行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 8); // 滚动弹幕最大显示8行
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        mContext = DanmakuContext.create();
        mContext.setDanmakuStyle(2, 3).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2f).setScaleTextSize(1.2f)
                .setCacheStuffer(new SpannedCacheStuffer(), mCacheStufferAdapter) // 图文混排使用SpannedCacheStuffer
                .setMaximumLines(maxLinesPair).preventOverlapping(overlappingEnablePair);
        if (mDanmakuView != null) {
            // Returns an empty set, so the layer starts with no preloaded items.
            mParser = new BaseDanmakuParser() {

                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };

            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {
                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                    Log.d("DFM", "danmakuShown(): text=" + danmaku.text);
                }

                // Once prepared, playback always starts, but show() runs only if isShowDanmaku is
                // true; that private flag is never set to true in this class, so the layer becomes
                // visible through DanmakuShow.
                @Override
                public void prepared() {
                    if (isShowDanmaku)
                        mDanmakuView.show();
                    mDanmakuView.start();
                }
            });

            mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                @Override
                public void onDanmakuClick(BaseDanmaku latest) {
                    Log.d("DFM", "onDanmakuClick text:" + latest.text);
                }

                @Override
                public void onDanmakuClick(IDanmakus danmkus) {
                    Log.d("DFM", "onDanmakuClick danmakus size:" + danmkus.size());
                }
            });
            // Preparing is what later leads to the prepared callback above, so the callback must
            // be set first.
            mDanmakuView.prepare(mParser, mContext);
            mDanmakuView.enableDanmakuDrawingCache(true);
        }
    }

    /**
     * Read only in the prepared callback.
     */
    private boolean isShowDanmaku = false;


    /**
     * Refreshes the list and scrolls to one past the last index, which brings the newest row into
     * view.
     */
    private void addMessage(final List<ChatBean> bean) {
        adapter.notifyDataSetChanged();
        messageListXRv.smoothScrollToPosition(bean.size());
    }

    /**
     * Left and right weights follow the fighter layout: role 2 sees role 1 on the left.
     */
    @Bind(R.id.voteBar)
    public VoteBar voteBar;

    /**
     * Last known vote totals of role 1 and role 2, refreshed by every vote update.
     */
    private int votecountL;
    private int votecountR;

    /**
     * Fills the fighter names, counts, votes and pictures, then sets up the role-specific parts
     * and the room state. For currRole 2 role 1 is drawn on the left; for 0 or 1 role 2 is.
     */
    private void setView() {
        fighterNameLeftTv.setText(currRole != 2 ? data.role2 : data.role1);
        fighterNameRightTv.setText(currRole != 2 ? data.role1 : data.role2);
        fighterCountLeftTv.setText("参战人次:" + (currRole == 2 ? data.role1_leijicount : data.role2_leijicount));
        fighterCountRightTv.setText("参战人次:" + (currRole == 2 ? data.role2_leijicount : data.role1_leijicount));
        voteCountLeftTv.setText((currRole == 2 ? data.role1votecount + "票" : data.role2votecount + "票"));
        voteCountRightTv.setText((currRole == 2 ? data.role2votecount + "票" : data.role1votecount + "票"));
        Glide.with(this).load(net.obtavex.nobb.base.URL.IMG_FRONT + (currRole != 2 ? data.role2_pic : data.role1_pic)).transform(new CircleTransform(this)).into(avatarLeftIv);
        Glide.with(this).load(net.obtavex.nobb.base.URL.IMG_FRONT + (currRole != 2 ? data.role1_pic : data.role2_pic)).transform(new CircleTransform(this)).into(avatarRightIv);
        // Props are offered to every role but 0; role 0 gets the danmaku switch and the support
        // buttons instead.
        propMenu.setVisibility(currRole != 0 ? View.VISIBLE : View.GONE);
        if (currRole == 0) {
            initDanMaku();
            showSwitch();
            showSupport();
        }
        // The join notice goes out first, so others see it before any start message.
        sendJoinMessage();
        // Statuses "0" and "3" show the looping wait animation. For "1" onCreate has already set
        // STATUS_STARTED, so the sendStartMessage call here returns at its guard.
        if (data.roomfightstatus.equals("0") || data.roomfightstatus.equals("3")) {
            showWaitStartAnim();
        } else {
            if (data.roomfightstatus.equals("1")) {
                sendStartMessage();
            }
        }
        // If the opposite role already has people in the room, the battle is started from this
        // side, for the others and here. That is role2count for role 1 and role1count for
        // everyone else, spectators included.
        if (currRole == 1 ? !data.role2count.equals("0") : !data.role1count.equals("0")) {
            sendStartMessage();
            // The start animation is skipped when the room was already running, so it plays only
            // on the switch from waiting to started.
            if (currstatus != STATUS_STARTED) showStartAnim();
        }
        // The bar weights are applied one second after setup rather than at once; with no votes
        // the split is 1:1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (parseInt(data.role1votecount) == 0 && parseInt(data.role2votecount) == 0) {
                    voteBar.setWeight(1, 1);
                } else {
                    votecountL = parseInt(data.role1votecount);
                    votecountR = parseInt(data.role2votecount);
                    // Same mapping as the labels: role 2 with role1 = 3 and role2 = 1 gives
                    // setWeight(3, 1); any other role gives setWeight(1, 3).
                    voteBar.setWeight(currRole == 2 ? parseInt(data.role1votecount) : parseInt(data.role2votecount), currRole == 2 ? parseInt(data.role2votecount) : parseInt(data.role1votecount));
                }
            }
        }, 1000);
        // Tells the server this user joined; the reply restores an earlier vote through
        // setSupport.
        joinOrExit(1);
    }

    public int currstatus = STATUS_WAIT;

    /**
     * The countdown's end marks the battle over and leaves for the user's battle list, closing
     * this screen.
     */
    @Override
    public void onOver() {
        currstatus = STATUS_OVER;
        startActivity(new Intent(getActivity(), MyBattleActivity.class));
        finish();
    }

    /**
     * Sends the join notice once per activity. Its "time" attribute holds the send time in
     * milliseconds; receivers use it to skip old messages of some types. It is also echoed into
     * this device's list through resolveMessage, where the matching name keeps it from starting
     * the battle here.
     */
    public void sendJoinMessage() {
        if (!isSendJoin) {
            EMMessage joinMessage = EMMessage.createTxtSendMessage("123", data.roomid_hx);
            joinMessage.setAttribute("roomid", data.roomid_hx);
            joinMessage.setAttribute("chat", false);
            joinMessage.setAttribute("time", System.currentTimeMillis() + "");
            joinMessage.setAttribute("name", SPUtils.get(getActivity(), "uname", "").toString());
            joinMessage.setAttribute("joinRoom", SPUtils.get(getActivity(), "uname", "").toString() + "加入了房间");
            joinMessage.setAttribute("isCome", true);
            joinMessage.setAttribute("isLeftTeam", true);
            joinMessage.setAttribute("type", FightPresenter.MESSAGE_TYPE_JOIN_ROOM);
            joinMessage.setChatType(EMMessage.ChatType.ChatRoom);
            EMClient.getInstance().chatManager().sendMessage(joinMessage);
            mChatData.add(resolveMessage(joinMessage));
            addMessage(mChatData);
            isSendJoin = true;
        }
    }

    /**
     * Runs only before the battle counts as started: it enables chat input, reloads battle info
     * and broadcasts a start message. It does not change currstatus; showStartAnim does that, so
     * until then each call sends another start message.
     */
    public void sendStartMessage() {
        if (currstatus != STATUS_STARTED) {
            chatContentEt.setEnabled(true);
            sendIv.setEnabled(true);
            getBattleInfo(parseInt(data.id));
            EMMessage startMessage = EMMessage.createTxtSendMessage("123", data.roomid_hx);
            startMessage.setAttribute("roomid", data.roomid_hx);
            startMessage.setAttribute("chat", false);
            startMessage.setAttribute("battleState", "start");
            startMessage.setAttribute("type", FightPresenter.MESSAGE_TYPE_STATUS_START);
            startMessage.setChatType(EMMessage.ChatType.ChatRoom);
            EMClient.getInstance().chatManager().sendMessage(startMessage);
        }
    }

    /**
     * Marks the battle started, enables chat input, and replaces the wait animation with the
     * looping start animation, hidden again after 3 s. It then reloads battle info so the
     * countdown starts from the server's begin time.
     */
    private void showStartAnim() {
        currstatus = STATUS_STARTED;
        chatContentEt.setEnabled(true);
        sendIv.setEnabled(true);
        wait.setImageResource(R.drawable.start_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) wait.getDrawable();
        animationDrawable.setOneShot(false);
        animationDrawable.start();
        wait.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                wait.setVisibility(View.GONE);
            }
        }, 3 * 1000);
        getBattleInfo(parseInt(data.id));
    }


    /**
     * The wait animation loops and stays visible until showStartAnim swaps the picture and hides
     * the view.
     */
    private void showWaitStartAnim() {
        currstatus = STATUS_WAIT;
        wait.setImageResource(R.drawable.wait_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) wait.getDrawable();
        animationDrawable.setOneShot(false);
        animationDrawable.start();
        wait.setVisibility(View.VISIBLE);
    }

    /**
     * The right title button opens the invite screen with the room and role; the left one shows
     * the same exit dialog as back.
     */
    private void initTitle() {
        setTitleBackground(R.drawable.tittle_fight);
        setLeftImage(R.drawable.back);
        setRightImage(R.drawable.fight_more);
        setTitleClickcListener(new Title.TitleClickListener() {
            @Override
            public void onRightClick(ViewGroup containerRight, ImageButton ibRight, TextView tvRight) {
                Intent intent = new Intent(getActivity(), InviteFriendActivity.class);
                intent.putExtra("roomid", data.id);
                intent.putExtra("roleid", currRole);
                startActivity(intent);
            }

            @Override
            public void onLeftClick(ViewGroup containerLeft, ImageButton ibLeft, TextView tvLeft) {
                showExitDialog();
            }

            @Override
            public void onCenterClick(TextView tvCenter) {

            }
        });
    }

    /**
     * Called on the UI thread once the chat room is joined, so messages are handled only after a
     * successful join.
     */
    protected void onConversationInit() {
        msgListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(final List<EMMessage> messages) {
                // Parsing runs on a new thread. resolveMessage passes its UI work to the UI thread
                // itself, and the rows are added to the list there.
                new Thread() {
                    @Override
                    public void run() {
                        for (int i = 0; i < messages.size(); i++) {
                            try {
                                // Types 3 and 6 must carry a "time" attribute. A message older
                                // than 1000 ms is dropped before resolveMessage runs, so none of
                                // its side effects fire either; e.g. sent 1500 ms ago gives 1500 >
                                // 1000 and is skipped. Rows of type 5 are not listed.
                                if (messages.get(i).getIntAttribute("type") == 3 || messages.get(i).getIntAttribute("type") == 6) {
                                    String msgTimeText = messages.get(i).getStringAttribute("time");
                                    long currTime = System.currentTimeMillis();
                                    long msgTime = Long.parseLong(msgTimeText);
                                    if (currTime - msgTime <= 1000) {
                                        ChatBean chatBean = resolveMessage(messages.get(i));
                                        if (chatBean.type != 5)
                                            runOnUiThread(() -> mChatData.add(chatBean));
                                    }
                                } else {
                                    // Every other message goes through resolveMessage, so its side
                                    // effects run even when the row is not listed. Null, danmaku,
                                    // start and vote rows are kept out of the list.
                                    ChatBean chatBean = resolveMessage(messages.get(i));
                                    // 弹幕消息解析后为null
                                    if (chatBean != null && chatBean.type != FightPresenter.MESSAGE_TYPE_DANMU && chatBean.type != FightPresenter.MESSAGE_TYPE_STATUS_START && chatBean.type != FightPresenter.MESSAGE_TYPE_VOTE)
                                        runOnUiThread(() -> mChatData.add(chatBean));
                                }
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                            }
                            // Runs after each message, even when parsing threw. The add was posted
                            // to the main queue before this refresh message, so the row is already
                            // in the list when the refresh runs.
                            handler.obtainMessage(1).sendToTarget();
                        }
                    }
                }.start();
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                LogUtil.d("收到透传消息" + messages.size());
            }

            @Override
            public void onMessageReadAckReceived(List<EMMessage> messages) {
                LogUtil.d("收到已读回执" + messages.size());
            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> message) {
                LogUtil.d("收到已送达回执" + message.size());
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {

            }
        };
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    /**
     * Marks earlier messages as read, with any exception only logged, and loads the first page of
     * history. It then joins the chat room; the listener is registered on the UI thread only after
     * the join succeeds, and a failed join is only logged.
     */
    private void initHX() {
        try {
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(data.roomid_hx);
            conversation.markAllMessagesAsRead();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoadHistory();
        EMClient.getInstance().chatroomManager().joinChatRoom(data.roomid_hx, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom emChatRoom) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onConversationInit();
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                LogUtil.d("join room failure : " + i + s);
            }
        });
    }

    /**
     * Pull-down loads older history; pull-up is disabled. The adapter is built on mChatData, so
     * every later change to that list must be followed by notifyDataSetChanged.
     */
    public void initList() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        pull.setPullUpEnable(false);
        pull.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                LoadHistory();
            }

            @Override
            public void onLoad() {
            }
        });
        adapter = new ChatAdapter(this, mChatData);
        adapter.setListenter(new ChatAdapter.onItemClickListener() {
            @Override
            public void onGravatarClick(int position) {

            }
        });
        messageListXRv.setAdapter(adapter);
    }

    /**
     * Item ids 4 to 1 are lightning, rock, ice and tomato. Each item's count is the stock stored
     * in SPUtils as a string, with "speed" used for the rock; a missing key reads as 0.
     */
    private void initMenu() {
        List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();
        items.add(new SatelliteMenuItem(4, R.drawable.lightning, Integer.parseInt((String) SPUtils.get(this, "lightning", "0"))));
        items.add(new SatelliteMenuItem(3, R.drawable.rock, Integer.parseInt((String) SPUtils.get(this, "speed", "0"))));
        items.add(new SatelliteMenuItem(2, R.drawable.ice, Integer.parseInt((String) SPUtils.get(this, "ice", "0"))));
        items.add(new SatelliteMenuItem(1, R.drawable.tomato, Integer.parseInt((String) SPUtils.get(this, "tomato", "0"))));
        propMenu.setEnabled(true);
        propMenu.addItems(items);
        propMenu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {

            // Hides the keyboard first. Props work only once the battle counts as started;
            // otherwise a toast is shown. Each prop plays its animation here, posts the use to the
            // server and broadcasts it to the room; the rock also cuts time from the countdown.
            // Any exception is only logged.
            @Override
            public void eventOccured(int id) {
                ((InputMethodManager) FightActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                try {
                    if (currstatus == STATUS_STARTED) {
                        switch (id) {
                            case 1:
                                tomatoLeft(true);
                                useProp(1);
                                sendAnimation(1);
                                break;
                            case 2:
                                icebergLeft(false);
                                useProp(2);
                                sendAnimation(2);
                                break;
                            case 3:
                                rockLeft();
                                useProp(3);
                                sendAnimation(3);
                                countDown.reducetenTime();
                                break;
                            case 4:
                                lightningLeft();
                                useProp(4);
                                sendAnimation(4);
                                break;
                        }
                    } else {
                        showToastOnCenter("比赛未开始时不能使用道具");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public boolean isNeedShowAnimation = false;

    /**
     * Broadcasts a prop use. The "animation" attribute is the menu id minus one, e.g. tomato (1)
     * sends 0, which resolveMessage compares with the prop constants. The local echo carries this
     * user's name, so resolveMessage adds only the chat line and does not play the animation a
     * second time.
     */
    private void sendAnimation(final int id) {
        isNeedShowAnimation = true;
        EMMessage message = EMMessage.createTxtSendMessage("使用了动画", data.roomid_hx);
        message.setAttribute("time", System.currentTimeMillis() + "");
        message.setAttribute("type", FightPresenter.MESSAGE_TYPE_PROP);
        message.setAttribute("isNeedShowAnimation", true);
        message.setAttribute("animation", id - 1);
        message.setAttribute("isSelf", "101");
        message.setAttribute("name", SPUtils.get(getActivity(), "uname", "null").toString());
        message.setAttribute("chat", false);
        message.setAttribute("joinRoom", " ");
        message.setAttribute("roomid", data.id);
        message.setAttribute("roleid", currRole);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().sendMessage(message);
        mChatData.add(resolveMessage(message));
        addMessage(mChatData);
    }

    /**
     * Reads the current stock of the chosen prop and posts its use; on success the stock is
     * written back one lower, e.g. "3" becomes "2". Nothing here checks for a stock above zero, so
     * a stock of 0 is written back as -1.
     */
    private void useProp(int id) {
        Map<String, Object> param = new HashMap<>();
        switch (id) {
            case 1:
                type = "tomato";
                count = Integer.parseInt((String) SPUtils.get(this, "tomato", "0"));
                break;
            case 2:
                type = "ice";
                count = Integer.parseInt((String) SPUtils.get(this, "ice", "0"));
                break;
            case 3:
                type = "speed";
                count = Integer.parseInt((String) SPUtils.get(this, "speed", "0"));
                break;
            case 4:
                type = "lightning";
                count = Integer.parseInt((String) SPUtils.get(this, "lightning", "0"));
                break;
        }
        param.put("uaccount", ((BaseApplication) getActivity().getApplication()).getLoginData().account);
        param.put("roomid", Integer.parseInt(data.id));
        param.put("roleid", currRole);
        param.put("pid", id);
        AccountNetHelper.getInstance().useProp(param, new PostListener<Integer>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Integer integer) {
                SPUtils.put(getActivity(), type, (count - 1) + "");
            }

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                showToastOnCenter("使用道具失败:" + errorNo + "\n" + strMsg);
            }
        });

    }

    /**
     * Shows the lightning hint; when it ends, open starts the strike itself.
     */
    private void lightningLeft() {
        open(R.drawable.hint_lightning_in);
    }

    /**
     * Same entrance as tipOpen, plus the lightning strike one second after the hint lands. The
     * hint slides right and down past its target by 100 px and settles back. E.g. a 1080 px screen
     * and a 200 px wide hint give (270 - 100) / 4 = 42, so X goes 0, 142, 42. Y ends at (screen
     * height - hint height) / 2.
     */
    private void open(final int resId) {
        final ImageView hintImageView = (ImageView) findViewById(R.id.fightAnimTipIv);
        hintImageView.setImageResource(resId);
        x = (ScreenTools.getInstance(getActivity()).getScreenWidth() - getLocation(hintImageView)[2]) / 2;
        hintImageView.setX(0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(hintImageView, "translationX", 0, (ScreenTools.getInstance(getActivity()).getScreenWidth() / 4 - getLocation(hintImageView)[2] / 2) / 4 + 100, (ScreenTools.getInstance(getActivity()).getScreenWidth() / 4 - getLocation(hintImageView)[2] / 2) / 4),
                ObjectAnimator.ofFloat(hintImageView, "translationY", DensityUtil.dp2px(getActivity(), 200), (ScreenTools.getInstance(getActivity()).getScreenHeight()
                        - getLocation(hintImageView)[3]) / 2 + 100, (ScreenTools.getInstance(getActivity()).getScreenHeight() - getLocation(hintImageView)[3]) / 2),
                ObjectAnimator.ofFloat(hintImageView, "alpha", 0, 1));
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                hintImageView.setVisibility(View.VISIBLE);
                x = (ScreenTools.getInstance(getActivity()).getScreenWidth() - getLocation(hintImageView)[2]) / 2;

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                int locX = getLocation(hintImageView)[0];
                alphaOut(hintImageView, 1000, 1000, null);
                // The hint jumps to the centered X saved at the start while it fades out over one
                // second.
                hintImageView.setX(x);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lightningIn();
                    }
                }, 1000);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.setDuration(300).start();
    }

    /**
     * Slides the bolt from the right edge to a quarter of the screen width and down to mid-height
     * over 500 ms, fading in a dark background. It then flashes by switching its picture and
     * finally fades it out and parks it off the right edge for next time.
     */
    private void lightningIn() {
        final ImageView lightning = (ImageView) findViewById(R.id.lightningIv);
        final ImageView bg = (ImageView) findViewById(R.id.blackTranslutionBgIv);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(lightning, "translationX", ScreenTools.getInstance(getActivity()).getScreenWidth() - getLocation(lightning)[2],
                ScreenTools.getInstance(getActivity()).getScreenWidth() / 4 - getLocation(lightning)[2]), ObjectAnimator.ofFloat(lightning, "translationY", 0,
                ScreenTools.getInstance(getActivity()).getScreenHeight() / 2 - getLocation(lightning)[3] / 2));
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                lightning.setVisibility(View.VISIBLE);
                bg.setVisibility(View.VISIBLE);
                alphaIn(lightning, 0, 10, new lightningListener());
                alphaIn(bg, 0, 10, new lightningListener());
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Scaling from 1 to 1 changes nothing visible; the animator only serves as an 80
                // ms timer. With 15 repeats it runs 16 times and swaps the picture on each of the
                // 15 repeats.
                ObjectAnimator thunder = ObjectAnimator.ofFloat(lightning, "scaleX", 1f, 1f, 1f).setDuration(80);
                thunder.setRepeatCount(15);
                thunder.addListener(new Animator.AnimatorListener() {
                    int currImg = R.drawable.lightning_white;

                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        alphaOut(lightning, 2000, 1000, new lightningListener());
                        alphaOut(bg, 0, 50, new lightningListener());
                        // After the fade the bolt is moved back to the top right, off screen, so
                        // the next strike starts from there.
                        lightning.setY(0);
                        lightning.setX(ScreenTools.getInstance(getActivity()).getScreenWidth());
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                        if (currImg == R.drawable.lightning_white)
                            currImg = R.drawable.lightning_yellow;
                        else
                            currImg = R.drawable.lightning_white;
                        lightning.setBackgroundResource(currImg);
                    }
                });
                thunder.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.setDuration(500).start();
    }

    /**
     * Shows the speed hint, then after 800 ms pulses the gas and the rocket together, each 11
     * times at 50 ms. When the rocket's pulse ends, fireRocket launches it.
     */
    private void rockLeft() {
        tipOpen(R.drawable.hint_speed_in);
        final ImageView rocket = (ImageView) findViewById(R.id.fightRocketIv);
        final ImageView gas = (ImageView) findViewById(R.id.fightRocketGasIv);
        ObjectAnimator animator = ObjectAnimator.ofFloat(gas, "scaleX", 1.0f, 0.8f, 1.0f).setDuration(50);
        animator.setRepeatCount(10);
        animator.setStartDelay(800);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                gas.setVisibility(View.VISIBLE);
                alphaIn(gas, 0, 10, null);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
        createRocketShapeAnim(rocket, gas, 800).start();
    }

    /**
     * Makes the rocket visible as its pulse starts; when the pulse ends it hands the rocket and
     * gas to fireRocket with a 350 ms delay.
     */
    private ObjectAnimator createRocketShapeAnim(final View rocket, final View gas, int delay) {
        ObjectAnimator shape = ObjectAnimator.ofFloat(rocket, "scaleX", 1.0f, 0.8f, 1.0f).setDuration(50);
        shape.setRepeatCount(10);
        shape.setStartDelay(delay);
        shape.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                rocket.setVisibility(View.VISIBLE);
                alphaIn(rocket, 0, 10, null);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                fireRocket(rocket, gas, 350);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        return shape;
    }

    private void fireRocket(final View rocket, final View gas, int delay) {
        // Y before launch, put back after the flight so the next launch starts from the same spot.
        final float y = rocket.getY();
        // Flies the rocket up by one screen height over 800 ms with an accelerating curve; the gas
        // fades out at launch.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rocket, "translationY", 0, -ScreenTools.getInstance(getActivity()).getScreenHeight());
        animator.setInterpolator(new AccelerateInterpolator(2));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                alphaOut(gas, 0, 0, null);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                alphaOut(rocket, 0, 0, null);
                rocket.setY(y);
                tipDown(R.drawable.hint_speed_out);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setStartDelay(delay);
        animator.setDuration(800).start();
    }

    /**
     * Shows the ice hint, then after one second raises three ice pictures from the bottom,
     * staggered by 0, 300 and 600 ms. The set's 500 ms duration applies to each. They fade out two
     * seconds after the last one lands, and the end hint drops in.
     */
    private void icebergLeft(boolean isLeft) {
        tipOpen(R.drawable.hint_ice_in);
        final ImageView ice1;
        final ImageView ice2;
        final ImageView ice3;
        ice1 = (ImageView) findViewById(R.id.iceImg1LeftIv);
        ice2 = (ImageView) findViewById(R.id.iceImg2LeftIv);
        ice3 = (ImageView) findViewById(R.id.iceImg3LeftIv);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(createIceAnim(ice1, 0), createIceAnim(ice2, 300), createIceAnim(ice3, 600));
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                alphaOut(ice1, 2000, 200, null);
                alphaOut(ice2, 2000, 200, null);
                alphaOut(ice3, 2000, 200, null);
                tipDown(R.drawable.hint_ice_out);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.setStartDelay(1000);
        set.setDuration(500).start();
    }

    /**
     * Besides animating translationY from screen height to 0, the update listener pins X to 0 and
     * writes each value as the view's absolute Y.
     */
    private ObjectAnimator createIceAnim(final View v, int delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY", ScreenTools.getInstance(getActivity()).getScreenHeight(), 0);
        animator.setInterpolator(new AccelerateInterpolator(2));
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float y = (Float) valueAnimator.getAnimatedValue();
                v.setX(0);
                v.setY(y);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                v.setVisibility(View.VISIBLE);
                alphaIn(v, 0, 10, null);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        return animator;
    }

    //番茄落下动画用的视图
    private ImageView tomato1, tomato2, tomato3, tomato4, tomato5, tomato6, tomato7, tomato8, tomato9;

    /**
     * Shows the tomato hint, then throws the main tomato; its landing starts tomatoDown.
     */
    private void tomatoLeft(boolean isLeft) {
        tipOpen(R.drawable.hint_tomato);
        throwTomato(isLeft);
    }

    /**
     * isLeft false aligns all nine tomato views to the parent's right edge before animating.
     */
    private void tomatoDown(boolean isLeft) {
        tomato1 = (ImageView) findViewById(R.id.tomatoImg1LeftIv);
        tomato2 = (ImageView) findViewById(R.id.tomatoImg2LeftIv);
        tomato3 = (ImageView) findViewById(R.id.tomatoImg3LeftIv);
        tomato4 = (ImageView) findViewById(R.id.tomatoImg4LeftIv);
        tomato5 = (ImageView) findViewById(R.id.tomatoImg5LeftIv);
        tomato6 = (ImageView) findViewById(R.id.tomatoImg6LeftIv);
        tomato7 = (ImageView) findViewById(R.id.tomatoImg7LeftIv);
        tomato8 = (ImageView) findViewById(R.id.tomatoImg8LeftIv);
        tomato9 = (ImageView) findViewById(R.id.tomatoImg9LeftIv);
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

        AnimatorSet set = new AnimatorSet();
        // Five tomatoes fall, staggered from 300 to 1100 ms; the other four (1, 2, 4 and 9) only
        // fade in and out where they sit.
        set.playTogether(createTomatoDownAnim(tomato5, 300), createTomatoDownAnim(tomato3, 500), createTomatoDownAnim(tomato6, 600), createTomatoDownAnim(tomato7, 1000), createTomatoDownAnim(tomato8, 1100));
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                tomato5.setVisibility(View.VISIBLE);
                tomato3.setVisibility(View.VISIBLE);
                tomato6.setVisibility(View.VISIBLE);
                tomato7.setVisibility(View.VISIBLE);
                tomato8.setVisibility(View.VISIBLE);
                tomato9.setVisibility(View.VISIBLE);
                tomato1.setVisibility(View.VISIBLE);
                tomato2.setVisibility(View.VISIBLE);
                tomato4.setVisibility(View.VISIBLE);
                alphaIn(tomato1, 0, 200, null);
                alphaIn(tomato2, 0, 200, null);
                alphaIn(tomato4, 0, 200, null);
                alphaIn(tomato9, 0, 200, null);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                alphaOut(tomato1, 0, 1000, null);
                alphaOut(tomato2, 0, 1000, null);
                alphaOut(tomato4, 0, 1000, null);
                alphaOut(tomato9, 0, 1000, null);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.setDuration(800).start();
    }

    /**
     * Drops the view from its place to the screen height minus 180dp with an accelerating curve,
     * fading it in at the start and out at the end.
     */
    private ObjectAnimator createTomatoDownAnim(final View v, int delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY", 0, ScreenTools.getInstance(getActivity()).getScreenHeight()
                - DensityUtil.dp2px(this, 180));
        animator.setInterpolator(new AccelerateInterpolator(2));
        animator.setStartDelay(delay);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                alphaIn(v, 0, 500, null);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                alphaOut(v, 0, 500, null);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        return animator;
    }

    /**
     * 番茄飞出效果动画
     *
     * @param isLeft true 从右向左丢番茄  false 从左向右丢番茄
     */
    private void throwTomato(final boolean isLeft) {
        // The update listener, not the "accelerate" property, moves the tomato: the animated int
        // is used as X and Y is derived from it along a parabola.
        final ImageView tomatoMain;
        tomatoMain = (ImageView) findViewById(R.id.tomatoImgLeftIv);
        ObjectAnimator animatorY;
        if (!isLeft) {
            animatorY = ObjectAnimator.ofInt(tomatoMain, "accelerate", 0, ScreenTools.getInstance(getActivity()).getScreenWidth() - DensityUtil.dp2px(this, 21));
        } else {
            animatorY = ObjectAnimator.ofInt(tomatoMain, "accelerate", ScreenTools.getInstance(getActivity()).getScreenWidth(), DensityUtil.dp2px(this, 21));
        }
        animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int t = (Integer) valueAnimator.getAnimatedValue();
                int p = 350;//抛物运动中 修改此值来改变运动轨迹的形状
                int ox, oy, x, y;
                x = t;
                if (!isLeft) {//以屏幕右上角附近的点为原点
                    ox = ScreenTools.getInstance(getActivity()).getScreenWidth() - DensityUtil.dp2px(FightActivity.this, 21);
                    oy = DensityUtil.dp2px(FightActivity.this, 70);
                } else {//以屏幕左上角的位置(DensityUtil.dp2px(this, 21),DensityUtil.dp2px(this, 70))的坐标为原点
                    ox = DensityUtil.dp2px(FightActivity.this, 21);//step1:将坐标点转换为对应的坐标系
                    oy = DensityUtil.dp2px(FightActivity.this, 70);//step1:将坐标点转换为对应的坐标系
                }
                // y = (x - ox)² / (2p) + oy. E.g. ox = 63, oy = 210 (21dp and 70dp at density 3)
                // and x = 563 give 250000 / 700 = 357, so y = 567; a larger p gives a flatter
                // curve.
                y = (int) ((((float) (x - ox)) * (x - ox)) / 2 / p + oy);//step2:算出对应抛物线方程式的坐标系中对应的y值
                tomatoMain.setX(x);//step3:通过x,y赋值改变位置
                tomatoMain.setY(y);
            }
        });
        animatorY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                alphaIn(tomatoMain, 0, 100, null);
                tomatoMain.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                alphaOut(tomatoMain, 0, 1000, null);
                tomatoDown(isLeft);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorY.setInterpolator(new LinearInterpolator());
        // Spins the tomato to 5000 degrees over the same 700 ms as the throw, both after a
        // one-second delay.
        ObjectAnimator rotaion = ObjectAnimator.ofFloat(tomatoMain, "rotation", 5000);
        rotaion.setInterpolator(new LinearInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorY, rotaion);
        animatorSet.setStartDelay(1000);
        animatorSet.setDuration(700).start();

    }

    /**
     * 获取控件在屏幕上的位置和宽高
     *
     * @param v
     * @return {x,y,宽,高}
     */
    public int[] getLocation(View v) {
        // Returns the view's position on screen and its natural size. It measures with UNSPECIFIED
        // specs, so width and height are what the view wants, not what the layout gave it, and it
        // calls measure on the view to get them.
        int[] loc = new int[4];
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        loc[0] = location[0];
        loc[1] = location[1];
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        loc[2] = v.getMeasuredWidth();
        loc[3] = v.getMeasuredHeight();
        return loc;
    }


    /**
     * Slides a hint picture in from the left, overshooting by 100 px and settling near the middle
     * of the screen, then fades it out from the centered X after one second.
     */
    private void tipOpen(final int resId) {
        final ImageView hintImageView = (ImageView) findViewById(R.id.fightAnimTipIv);
        hintImageView.setImageResource(resId);
        x = (ScreenTools.getInstance(getActivity()).getScreenWidth() - getLocation(hintImageView)[2]) / 2;
        hintImageView.setX(0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(hintImageView, "translationX", 0, (ScreenTools.getInstance(getActivity()).getScreenWidth() / 4 - getLocation(hintImageView)[2] / 2) / 4 + 100, (ScreenTools.getInstance(getActivity()).getScreenWidth() / 4 - getLocation(hintImageView)[2] / 2) / 4),
                ObjectAnimator.ofFloat(hintImageView, "translationY", DensityUtil.dp2px(getActivity(), 200), (ScreenTools.getInstance(getActivity()).getScreenHeight()
                        - getLocation(hintImageView)[3]) / 2 + 100, (ScreenTools.getInstance(getActivity()).getScreenHeight() - getLocation(hintImageView)[3]) / 2),
                ObjectAnimator.ofFloat(hintImageView, "alpha", 0, 1));
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                hintImageView.setVisibility(View.VISIBLE);
                x = (ScreenTools.getInstance(getActivity()).getScreenWidth() - getLocation(hintImageView)[2]) / 2;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                int locX = getLocation(hintImageView)[0];
                alphaOut(hintImageView, 1000, 1000, null);
                hintImageView.setX(x);

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.setDuration(300).start();
    }

    /**
     * Drops a hint from the top to a third of the screen height with a 100 px overshoot, e.g. for
     * a 1920 px screen Y goes 0, 740, 640, then fades it out after one second.
     */
    private void tipDown(final int resId) {
        final ImageView hintImageView = (ImageView) findViewById(R.id.fightAnimTipIv);
        hintImageView.setImageResource(resId);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(hintImageView, "translationY", 0, ScreenTools.getInstance(getActivity()).getScreenHeight() / 3 + 100, ScreenTools.getInstance(getActivity()).getScreenHeight() / 3),
                ObjectAnimator.ofFloat(hintImageView, "alpha", 0, 1));
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                hintImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                alphaOut(hintImageView, 1000, 1000, null);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.setDuration(600).start();
    }

    /**
     * Fades the view to fully transparent after the delay; the listener is attached only when it
     * is not null.
     */
    private void alphaOut(View v, int delay, int duration, Animator.AnimatorListener listener) {
        ViewPropertyAnimator anim = ViewPropertyAnimator.animate(v).alphaBy(1).alpha(0)
                .setDuration(duration).setStartDelay(delay);
        if (listener != null) anim.setListener(listener);
        anim.start();
    }

    /**
     * Fades the view to fully opaque after the delay; the listener is attached only when it is not
     * null.
     */
    private void alphaIn(View v, int delay, int duration, Animator.AnimatorListener listener) {
        ViewPropertyAnimator anim = ViewPropertyAnimator.animate(v).alphaBy(0).alpha(1)
                .setDuration(duration).setStartDelay(delay);
        if (listener != null)
            anim.setListener(listener);
        anim.start();
    }

    /**
     * Picture names for the expression buttons, in the same order as the expressions array.
     */
    public String[] exs = new String[]{"ex_1", "ex_2", "ex_3", "ex_4", "ex_5", "ex_6", "ex_7", "ex_8", "ex_9", "ex_10",
            "ex_11", "ex_12", "ex_13", "ex_14", "ex_15", "ex_16", "ex_17", "ex_18", "ex_19", "ex_20", "ex_21", "ex_22",
            "ex_23", "ex_24"};

    /**
     * Loads the page before the oldest row held. The cursor is the timestamp of the first row, or
     * "0" when the list is empty, which the first load from initHX uses. The rows are reversed,
     * put in front of the current ones, and the list scrolls to the row that was first before.
     */
    public void LoadHistory() {
        String timestamp;
        if (mChatData.size() > 0) {
            timestamp = mChatData.get(0).timestamp;
        } else {
            timestamp = "0";
        }
        Map<String, Object> param = new HashMap<>();
        param.put("roomid", Integer.parseInt(data.id));
        param.put("timestamp", timestamp);
        param.put("orderby", 1);
        final String startTimestamp = timestamp;
        BattleNetHelper.getInstance().getHistoryMessage(param, new PostListener<List<ChatBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<ChatBean> chatBeans) {
                Collections.reverse(chatBeans);
                // Index of the row that was first before the insert.
                int position = chatBeans.size();

                // Prepending shifts every existing row down by the page size, which is why that
                // size is the target position.
                mChatData.addAll(0, chatBeans);
                adapter.notifyDataSetChanged();
                messageListXRv.smoothScrollToPosition(position);
                pull.finishPull();
                // On the very first load the list jumps on to the newest row instead.
                if (startTimestamp.equals("0"))
                    messageListXRv.smoothScrollToPosition(mChatData.size());
            }

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                // Error 300 is not shown as a toast; every failure still ends the pull.
                if (errorNo != 300)
                    MyToastUtil.getInstance().showToastOnCenter(getActivity(), "加载历史消息失败\n" + errorNo + "\n" + strMsg);
                pull.finishPull();
            }
        });

    }

    /**
     * All callbacks are empty, so passing it changes nothing; it fills the listener argument in
     * the lightning fades.
     */
    private class lightningListener implements Animator.AnimatorListener {
        private int id;

        @Override
        public void onAnimationStart(Animator animator) {

        }


        @Override
        public void onAnimationEnd(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    /**
     * Leaves the chat room, removes the listener, tells the server this user left and releases the
     * danmaku view unless the exit dialog already did.
     */
    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatroomManager().leaveChatRoom(data.roomid_hx);
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        joinOrExit(0);
        if (mDanmakuView != null) {
            // dont forget release!
            mDanmakuView.release();
            mDanmakuView = null;
        }
        super.onDestroy();
    }

    /**
     * Resumes the danmaku view only if it was prepared and then paused by onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
    }


    /**
     * The layout is shown even when the view is not prepared yet; the layer itself is shown only
     * once it is.
     */
    public void DanmakuShow() {
        danmakuLayout.setVisibility(View.VISIBLE);
        if (mDanmakuView == null || !mDanmakuView.isPrepared())
            return;
        mDanmakuView.show();
    }

    /**
     * If the view is not prepared, nothing is hidden and the layout stays visible.
     */
    public void DanmakuHide() {
        if (mDanmakuView == null || !mDanmakuView.isPrepared()) {
            return;
        } else {//隐藏弹幕
            mDanmakuView.hide();
            danmakuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shown only for role 0 by setView.
     */
    public void showSwitch() {
        dmkSwitch.setVisibility(View.VISIBLE);
    }

    public void hideSwitch() {
        dmkSwitch.setVisibility(View.GONE);
    }

    /**
     * Shown only for role 0 by setView.
     */
    public void showSupport() {
        supportLeft.setVisibility(View.VISIBLE);
        supportRight.setVisibility(View.VISIBLE);
    }

    public void addDanmaku(String message) {
        addDanmaku(message, false);
    }

    /**
     * Needs mContext, which only initDanMaku sets for role 0; both callers run only for role 0.
     * The item starts 1200 ms after the view's current time, so it enters shortly after being
     * added.
     */
    public void addDanmaku(String message, boolean islive) {
        LogUtil.d("addDanmaku");
        int[] colors = new int[]{-16756993, -16777216, -16514044, -16731384, -5634561, -14371850, -16053493, -584122, -15658735, -1012480, -16382458, -15856114, -15592942, -14935012};
        Random random = new Random();
        BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        danmaku.text = message;
        danmaku.padding = 10;
        danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示
        danmaku.isLive = islive;
        danmaku.time = mDanmakuView.getCurrentTime() + 1200;
        // nextInt(50) % 10 gives 0 to 9, so the size is 30 to 39, e.g. 47 gives 7 and a size of
        // 37.
        danmaku.textSize = random.nextInt(50) % 10 + (30);//随机大小
        // nextInt(13) gives 0 to 12, and % 14 leaves that unchanged, so one of the first 13 colors
        // is used.
        danmaku.textColor = colors[random.nextInt(13) % 14];//随机颜色
        mDanmakuView.addDanmaku(danmaku);
    }

    /**
     * Only "1" and "2" change the buttons: the side voted for (right for 1, left for 2) turns gray
     * and unclickable, as after a click. Any other value, such as "0" for no vote, leaves them as
     * they are.
     */
    public void setSupport(String toupiaoto_rid) {
        // Called with the vote the server returns on joining, so the buttons show an earlier vote
        // again.
        if (toupiaoto_rid.equals("2")) {
            supportLeft.setImageResource(R.drawable.support_gray);
            supportLeft.setClickable(false);
            supportRight.setImageResource(R.drawable.support_blue);
            supportRight.setClickable(true);
        } else if (toupiaoto_rid.equals("1")) {
            supportLeft.setImageResource(R.drawable.support_red);
            supportLeft.setClickable(true);
            supportRight.setImageResource(R.drawable.support_gray);
            supportRight.setClickable(false);
        }

    }

    /**
     * Pauses the danmaku view only if it is prepared; onResume resumes it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    //joinorexit只有1和0两个值 1代表加入，  0代表退出
    public void joinOrExit( int joinorexit) {
        // Posts a join (1) or exit (0) for this user, room and role. On success the first entry's
        // toupiaoto_rid restores toupiao and the support buttons; an empty list or a value that is
        // not a number is caught and only logged.
        Map<String, Object> param = new HashMap<>();
        param.put("uaccount", ((BaseApplication) getActivity().getApplication()).getLoginData().account);
        param.put("roomid", parseInt(data.id));
        param.put("roleid", currRole);
        param.put("je_type", joinorexit);
        BattleNetHelper.getInstance().joinOrExitBattle(param, new PostListener<List<JoinRoomData>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<JoinRoomData> battleDatas) {
                try {
                    toupiao = parseInt(battleDatas.get(0).toupiaoto_rid);

                    setSupport("" + toupiao);
                    // Redraws both images from toupiao: 2 gives gray left and blue right, 1 gives
                    // red left and gray right, 0 gives red and blue.
                    supportLeft.setImageResource(toupiao == 2 ? R.drawable.support_gray : R.drawable.support_red);
                    supportRight.setImageResource(toupiao == 1 ? R.drawable.support_gray : R.drawable.support_blue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
            }
        });
    }

    /**
     * This user's vote: 0 none, 1 for role 1 (right button), 2 for role 2 (left button).
     */
    public int toupiao = 0;


//**********************************************聊天 信息处理**********************************************************

    private ChatBean resolveMessage(EMMessage message) {
        // Turns a chat-room message into a list row and also runs the message's side effects. It
        // is called on the listener's worker thread as well as the UI thread, so every UI change
        // inside is posted through runOnUiThread. It returns null for danmaku messages, so callers
        // must check before listing.
        ChatBean chatBean = new ChatBean();
        // A message without "type" gets -1 and falls to the default case.
        chatBean.type = message.getIntAttribute("type", -1);
        int type = message.getIntAttribute("type", -1);
        if (message.getType() == EMMessage.Type.TXT) {
            EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
            chatBean.msg = txtBody.getMessage();
        } else if (message.getType() == EMMessage.Type.IMAGE) {
            EMImageMessageBody imageBody = (EMImageMessageBody) message.getBody();
            chatBean.messageUrl = imageBody.getRemoteUrl();
            // The "//" marker set when sending means this device's own picture is not uploaded
            // yet, so the local path is shown.
            if (imageBody.getRemoteUrl().equals("//")) {
                chatBean.messageUrl = imageBody.getLocalUrl();
            }
            // Picture rows always get type 7, while the switch below still uses the original type
            // attribute.
            chatBean.type = 7;
        }
        chatBean.addName = message.getStringAttribute("joinRoom", "");
        chatBean.uname = message.getStringAttribute("name", "erro_null");
        chatBean.touxiangpic = message.getStringAttribute("headPic", "1-1");
        // time is when this device parsed the row; timestamp is the message's own time, which
        // LoadHistory uses as its cursor.
        chatBean.time = System.currentTimeMillis();
        chatBean.timestamp = message.getMsgTime() + "";
        chatBean.uaccount = message.getStringAttribute("account", "null");
        switch (type) {
            case FightPresenter.MESSAGE_TYPE_STATUS_START://1这种情况下应该为比赛开始
                // Starts only if the Intent's copy of the room was waiting ("0" or "3"); both
                // steps are posted to the UI thread.
                if (data.roomfightstatus.equals("0") || data.roomfightstatus.equals("3")) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showStartAnim();
                            sendStartMessage();
                        }
                    });
                }
                break;
            case FightPresenter.MESSAGE_TYPE_VOTE://2投票 (投票用的)
                LogUtil.d("recive isSupport" + message.toString());
                try {
                    // A peer's vote: role 0 only reloads the totals, so the bar follows everyone's
                    // votes.
                    sendToupiao(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case FightPresenter.MESSAGE_TYPE_JOIN_ROOM://系统信息(进入退出的)

                chatBean.faction = 2;
                try {
                    // A join from another name starts the battle here if it has not started; this
                    // user's own join echo has the same name and is skipped.
                    if (!message.getStringAttribute("name").equals(SPUtils.get(getActivity(), "uname", "null").toString())) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (currstatus != STATUS_STARTED) {
                                    showStartAnim();
                                    sendStartMessage();
                                    getBattleInfo(Integer.parseInt(data.id));
                                }
                            }
                        });
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                break;
            case FightPresenter.MESSAGE_TYPE_CHAT://聊天消息
                // Faction is 1 for role 1 senders and 2 for others, then swapped when this user is
                // role 1. E.g. role 1 seeing a role 1 message gives 2; role 2 seeing it gives 1.
                if (message.getIntAttribute("roleid", 1) == 1)
                    chatBean.faction = 1;
                else chatBean.faction = 2;
                if (currRole == 1) {
                    if (chatBean.faction == 1) {
                        chatBean.faction = 2;
                    } else {
                        chatBean.faction = 1;
                    }
                }
                break;
            case FightPresenter.MESSAGE_TYPE_DANMU://弹幕
                LogUtil.d("recive addDanmaku" + message.getStringAttribute("barrage", "erro_null"));

                // Danmaku are shown only to role 0, on the UI thread, and never get a list row.
                if (currRole == 0) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addDanmaku(message.getStringAttribute("barrage", "erro_null"));
                        }
                    });
                }
                return null;
            case FightPresenter.MESSAGE_TYPE_PROP://使用道具
                try {
                    chatBean.faction = 1;
                    String animation = "";

                    // A message without an "animation" int throws here, and the catch below leaves
                    // the row without its text.
                    int id = message.getIntAttribute("animation");
                    try {
                        isNeedShowAnimation = message.getBooleanAttribute("isNeedShowAnimation");
                    } catch (HyphenateException e) {
                        isNeedShowAnimation = false;
                        e.printStackTrace();
                    }
                    switch (id) {
                        case FightPresenter.PROP_TOMATO:
                            animation = "番茄";
                            if (!message.getStringAttribute("name").equals(SPUtils.get(getActivity(), "uname", "null").toString()) && isNeedShowAnimation) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // isLeft is true when the thrower has this user's
                                            // role, which decides the throw direction.
                                            tomatoLeft(message.getIntAttribute("roleid") == currRole);
                                        } catch (HyphenateException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                            break;
                        case FightPresenter.PROP_ICE:
                            animation = "冰冻术";
                            if (!message.getStringAttribute("name").equals(SPUtils.get(getActivity(), "uname", "null").toString()) && isNeedShowAnimation) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            icebergLeft(message.getIntAttribute("roleid") == currRole);
                                            // Ice from the other role disables chat input for 10
                                            // s.
                                            if (message.getIntAttribute("roleid") != currRole)
                                                disableTen();
                                        } catch (HyphenateException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                            break;
                        case FightPresenter.PROP_SPEED:
                            animation = "超加速";
                            if (!message.getStringAttribute("name").equals(SPUtils.get(getActivity(), "uname", "null").toString()) && isNeedShowAnimation) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The speed prop also cuts the countdown on every
                                        // receiving device, as it does on the sender's.
                                        rockLeft();
                                        countDown.reducetenTime();
                                    }
                                });
                            }
                            break;
                        case FightPresenter.PROP_LIGHT:
                            animation = "闪电";
                            if (!message.getStringAttribute("name").equals(SPUtils.get(getActivity(), "uname", "null").toString()) && isNeedShowAnimation) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        lightningLeft();
                                    }
                                });
                            }
                            break;
                    }
                    // Row text is the sender's name plus the prop name, e.g. "name使用了番茄".
                    chatBean.msg = message.getStringAttribute("name") + "使用了" + animation;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                chatBean.faction = 1;
                break;

        }
        LogUtil.d(chatBean.toString());
        return chatBean;
    }

    /**
     * Disables chat input, then re-enables it on the UI thread after a 10 s sleep on a pooled
     * thread. Each call waits its own 10 s, so a second ice within that window is still ended by
     * the first call's timer.
     */
    public void disableTen() {
        chatContentEt.setEnabled(false);
        sendIv.setEnabled(false);
        ZThreadManager.getLongPool().execute(new ZTask() {
            @Override
            public void excute() {
                try {
                    Thread.sleep(10 * 1000);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chatContentEt.setEnabled(true);
                            sendIv.setEnabled(true);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
