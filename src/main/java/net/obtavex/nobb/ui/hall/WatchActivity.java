/*
 * Runs the spectator screen of a two-sided fight room. Views are bound by ButterKnife, and a
 * WatchPresenter created in onCreate loads the room and pushes results back through the IWatchView
 * callbacks: names, counts, avatars, vote bar, chat messages and danmaku. Role 1 setters write to
 * the right-hand views and role 2 setters to the left-hand ones. onCreate mutes all input, has the
 * presenter fill in the battle data and then joins the room with flag 1; onDestroy leaves with
 * flag 0. Danmaku are added at runtime onto a view prepared with an empty parser, and
 * pull-to-refresh prepends older chat history.
 */
package net.obtavex.nobb.ui.hall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.quanenex.postil.option.net.PostListener;

import com.bumptech.glide.Glide;
import com.hyphenate.EMMessageListener;
import com.umeng.analytics.MobclickAgent;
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
import java.util.Random;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.util.IOUtils;

import net.obtavex.nobb.R;
import net.obtavex.nobb.adapter.ChatAdapter;
import net.obtavex.nobb.base.BaseTitleActivity;
import net.obtavex.nobb.common.View.CountDown;
import net.obtavex.nobb.common.View.VoteBar;
import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.entity.ChatBean;
import net.obtavex.nobb.presenter.FightPresenter;
import net.obtavex.nobb.presenter.WatchPresenter;
import net.obtavex.nobb.ui.MyBattleActivity;
import net.obtavex.nobb.ui.OtherPersonalCenterActivity;
import net.obtavex.nobb.ui.Title;
import net.obtavex.nobb.utils.CircleTransform;
import net.obtavex.nobb.utils.DensityUtil;
import net.obtavex.nobb.utils.ToastUtil;

public class WatchActivity extends BaseTitleActivity implements IWatchView, View.OnClickListener, CountDown.onCountDownOverListener {
    /**
     * Only FightPresenter.STATUS_STARTED counts as a running fight; see setCurrRoomStatus and
     * isFightStart.
     */
    private int currRoomStatus;//是否战斗开始1为战斗中
    /**
     * Passed to joinOrExit, to the invite screen and to the vote bar.
     */
    private int currRole;//当前角色
    /**
     * Set through setBattleInfo or initBattleData. onCreate, onDestroy and the invite button all
     * read data.id, so it must be non-null before any of them runs.
     */
    private BattleData data;

    @Bind(R.id.fightSupportLeftIv)
    public ImageView supportLeft;
    @Bind(R.id.fightSupportRightTv)
    public ImageView supportRight;
    @Bind(R.id.fightAvatarLeftIv)
    public ImageView avatarLeftIv;
    @Bind(R.id.fightAvatarRightIv)
    public ImageView avatarRightIv;
    @Bind(R.id.fighterCountLeftTv)
    public TextView fighterCountLeftTv;
    @Bind(R.id.fighterCountRightTv)
    public TextView fighterCountRightTv;
    @Bind(R.id.fightVoteCountLeftTv)
    public TextView voteCountLeftTv;
    @Bind(R.id.fightVoteCountRightTv)
    public TextView voteCountRightTv;
    @Bind(R.id.fighterNameLeftTv)
    public TextView fighterNameLeftTv;
    @Bind(R.id.fighterNameRightTv)
    public TextView fighterNameRightTv;
    @Bind(R.id.fightChatListXRv)
    public ListView messageListXRv;
    @Bind(R.id.fightTimeCD)
    public CountDown countDown;
    @Bind(R.id.fightChatMoreIv)
    public ImageView sendIv;
    @Bind(R.id.voteBar)
    public VoteBar voteBar;
    @Bind(R.id.fightChatContentEt)
    public EditText chatContentEt;

    @Bind(R.id.danmaku_layout)
    public RelativeLayout danmukuLayout;
    @Bind(R.id.danmaku)
    IDanmakuView mDanmukuView;
    /**
     * The context's danmaku factory also builds every runtime danmaku in addDanmu.
     */
    private BaseDanmakuParser mParser;
    private DanmakuContext mContext;
    @Bind(R.id.fight_switch)
    public ImageView danmuSwitch;
    /**
     * Starts false so that the showDanmuku call in onCreate really switches the overlay on. The
     * prepared callback reads it to decide whether to show the view.
     */
    private boolean isDanmukuShow=false;


    /**
     * Backing list shared with ChatAdapter. It is only mutated in place after onCreate, so the
     * adapter sees each change once notifyDataSetChanged is called.
     */
    public List<ChatBean> mMessageDatas;
    private ChatAdapter adapter;

    private WatchPresenter presenter;
    private EMMessageListener msgListener;

    @Bind(R.id.pull)
    public PullLayout pull;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch);
        // Fills all @Bind fields, so no view may be touched before this line.
        ButterKnife.bind(this);
        // Chat, send and both vote buttons stay disabled until setCurrRoomStatus reports
        // STATUS_STARTED.
        mute("战斗准备中");
        // The activity is told through onOver when the countdown ends.
        countDown.setListener(this);
        mMessageDatas = new ArrayList<>();
        presenter = new WatchPresenter(this, this);
        presenter.initData();
        // initData must have delivered the battle data by now, because data.id is read here. Flag
        // 1 joins the room, and onDestroy sends 0 to leave it.
        presenter.joinOrExit(currRole, parseInt(data.id), 1);
        // The overlay is prepared first; then showDanmuku turns it on, since isDanmukuShow starts
        // false.
        initDanmuku();
        showDanmuku();
        supportLeft.setVisibility(View.VISIBLE);
        supportRight.setVisibility(View.VISIBLE);

        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blank check uses the trimmed text, but the untrimmed text is what gets sent.
                // Whitespace-only input only shows a toast.
                if (chatContentEt.getText().toString().trim().length()!=0) {
                    presenter.sendDanmu(chatContentEt.getText().toString());
                    MobclickAgent.onEvent(WatchActivity.this, "DanMuSend");
                }
                else showToastOnCenter("不能发送空白消息");

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Room info is reloaded each time the screen returns to the foreground, not only after
        // creation.
        presenter.loadBaseInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the room with flag 0, the counterpart of the join in onCreate.
        presenter.joinOrExit(currRole, parseInt(data.id), 0);
        // Releasing and nulling the view also makes the icon-loading threads in
        // mCacheStufferAdapter skip their invalidate call.
        if (mDanmukuView != null) {
            mDanmukuView.release();
            mDanmukuView = null;
        }
    }

    @Override
    protected void initView() {
        setTitleBackground(R.drawable.tittle_fight);
        setLeftImage(R.drawable.back);
        setRightImage(R.drawable.fight_more);

        setTitleClickcListener(new Title.TitleClickListener() {
            @Override
            public void onRightClick(ViewGroup containerRight, ImageButton ibRight, TextView tvRight) {
                // Opens the invite screen for this room, passing the room id and the current role.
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

        adapter = new ChatAdapter(this, mMessageDatas);
        // Tapping an avatar in the chat list opens that sender's profile by account.
        adapter.setListenter(new ChatAdapter.onItemClickListener() {
            @Override
            public void onGravatarClick(int position) {
                Intent intent = new Intent(getActivity(), OtherPersonalCenterActivity.class);
                intent.putExtra("gaccount", mMessageDatas.get(position).uaccount);
                startActivity(intent);
            }
        });
        messageListXRv.setAdapter(adapter);
        // Only pull-down is active. It loads older history through loadMessageHistory, and onLoad
        // stays empty.
        pull.setPullUpEnable(false);
        pull.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                loadMessageHistory();
            }

            @Override
            public void onLoad() {
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it goes through the same confirmation dialog as
        // the title's left button.
        showExitDialog();
    }

    public void showExitDialog() {

        final RelativeLayout layout_dialog = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_exit, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window is sized and given content. Its width is the
        // screen width less 60 dp, converted to pixels by DensityUtil.
        dialog.show();

        WindowManager windowManager = this.getWindowManager();//获取WindowManager
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();//获取对话框窗体属性
        lp.width = display.getWidth() - DensityUtil.dp2px(this, 60);   //设置宽度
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

        // Close and stay only dismiss the dialog. Leave also finishes the activity, which in turn
        // sends the exit call in onDestroy.
        TextView leave = (TextView) layout_dialog.findViewById(R.id.exit_leave);
        leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

    }

    @Override
    public void setBattleInfo(BattleData data) {
        // Stores the room data that onCreate, onDestroy and the invite button read.
        this.data = data;
    }

    @Override
    public void showDanmuku() {
        // The flag makes repeated calls do nothing; hideDanmuku is the inverse.
        if (!isDanmukuShow) {
            danmukuLayout.setVisibility(View.VISIBLE);
            danmuSwitch.setImageResource(R.drawable.switch_on);
            isDanmukuShow = true;
        }
    }

    @Override
    public void initDanmuku() {
        // Limits right-to-left scrolling danmaku to 15 lines and turns on overlap prevention for
        // scrolling and top-fixed types.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 15);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        // 初始化弹幕上下文
        mContext = DanmakuContext.create()
                .setDanmakuStyle(2, 3)
                .setDuplicateMergingEnabled(false)// 不合并重复弹幕
                .setScrollSpeedFactor(1.2f)// 弹幕滚动速度因子
                .setScaleTextSize(1.2f)// 弹幕文字缩放
                .setCacheStuffer(new SpannedCacheStuffer(),
                        mCacheStufferAdapter)// 图文混排
                .setMaximumLines(maxLinesPair)// 最大行数
                .preventOverlapping(overlappingEnablePair);// 防止弹幕重叠

        // If the view was not bound, nothing is prepared, and addDanmu then adds nothing because
        // it checks the view too.
        if (mDanmukuView != null) {
            // 空解析器,弹幕在运行时添加
            mParser = new BaseDanmakuParser() {
                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
            // 回调函数
            mDanmukuView.setCallback(new DrawHandler.Callback() {

                @Override
                public void prepared() {
                    // Playback starts once preparation ends, but the view is only shown if the
                    // overlay is switched on at that moment.
                    if (isDanmukuShow)mDanmukuView.show();
                    mDanmukuView.start();
                }

                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void danmakuShown(BaseDanmaku danma) {
                    Log.d("DFM", "danmakuShown(): text=" + danma.text);
                }
            });
            // With the empty parser, playback begins with no danmaku; every item comes from
            // addDanmu.
            mDanmukuView.prepare(mParser, mContext);
            mDanmukuView.enableDanmakuDrawingCache(true);
        }
    }

    @Override
    public void hideDanmuku() {
        if (isDanmukuShow) {
            // Only the container is hidden; the danmaku view itself is not paused or released.
            danmukuLayout.setVisibility(View.GONE);
            isDanmukuShow = false;
            danmuSwitch.setImageResource(R.drawable.switch_off);
        }
    }

    @Override
    public void addDanmu(String content) {
        // The array holds fourteen colours, but the index below is nextInt(13) % 14, which stays
        // in 0 to 12.
        int[] colors={0xff004eff,0xff000000,0xff040404,0xff00b308,0xffaa05ff,0xff24b3f6,0xff0b0b0b,0xfff71646,0xff111111,0xfff08d00,0xff060606,0xff0e0e0e,0xff121212,0xff1c1c1c};
        Random random=new Random() ;
        BaseDanmaku danma = null;
        // If the factory returns null, the text is dropped, just as it is when the view has
        // already been released.
        danma = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danma != null && mDanmukuView != null) {
            danma.text = content;
            danma.padding = 10;
            danma.priority = 0;  // 可能会被各种过滤器过滤并隐藏不显示
            danma.isLive = false;
            // Scheduled 1200 ms after the view's current time, so it enters shortly after being
            // added.
            danma.time = mDanmukuView.getCurrentTime() + 1200;
            // nextInt(50) % 10 gives 0 to 9, so sizes run from 30 to 39; for example, 47 % 10 = 7
            // gives 37.
            danma.textSize = (random.nextInt(50) % (10)) + 30;
            danma.textColor=colors[(random.nextInt(13)%14)];
            mDanmukuView.addDanmaku(danma);
        }
    }


    /**
     * Acts only on danmaku whose text is already Spanned. A background thread fetches an icon once
     * and caches it in mDrawable, so later danmaku reuse it without another download.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

        private Drawable mDrawable;

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
            if (danmaku.text instanceof Spanned) { // 根据你的条件检查是否需要需要更新弹幕
                new Thread() {

                    @Override
                    public void run() {
                        String url = "http://www.bilibili.com/favicon.ico";
                        InputStream inputStream = null;
                        // A cached drawable skips the download. A failed download only prints a
                        // stack trace and leaves drawable null, so that danmaku keeps its text.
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
                            // The image is sized to 100 by 100 pixels. The text is then replaced
                            // with the image plus a label, and the view is asked to redraw just
                            // that danmaku.
                            drawable.setBounds(0, 0, 100, 100);
                            SpannableStringBuilder spannable = createSpannable(drawable);
                            danmaku.text = spannable;
                            if (mDanmukuView != null) {
                                mDanmukuView.invalidateDanmaku(danmaku, false);
                            }
                        }
                    }
                }.start();
            }
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
        }
    };

    private SpannableStringBuilder createSpannable(Drawable drawable) {
        // The six placeholder characters are covered by the ImageSpan so the image draws in their
        // place. The label is appended after them, and a background colour span then covers the
        // whole result.
        String text = "bitmap";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        ImageSpan span = new ImageSpan(drawable);
        spannableStringBuilder.setSpan(span, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("图文混排");
        spannableStringBuilder.setSpan(new BackgroundColorSpan(Color.parseColor("#8A2233B1")), 0,
                spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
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

    @Override
    public void addMessage(ChatBean data) {
        // Appending goes through messageChanged, which refreshes the adapter and scrolls toward
        // the end.
        mMessageDatas.add(data);
        messageChanged();
    }

    @Override
    public void scrollTo(int position) {
        messageListXRv.smoothScrollToPosition(position);
    }

    @Override
    public void messageChanged() {
        adapter.notifyDataSetChanged();
        // The size is one past the last index and is used to scroll toward the newest entry.
        scrollTo(mMessageDatas.size());
    }

    @Override
    public void setData(List<ChatBean> datas) {
        // Contents are replaced in place so the adapter keeps holding the same list.
        mMessageDatas.clear();
        mMessageDatas.addAll(datas);
        messageChanged();
    }

    @Override
    public void setRole1Head(String url) {
        try {
            // Role 1's avatar goes to the right-hand image, cropped by CircleTransform. Exceptions
            // thrown while starting the load are only printed.
            Glide.with(getActivity()).load(url).transform(new CircleTransform(getActivity())).into(avatarRightIv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setRole2Head(String url) {
        try {
            // Role 2's avatar goes to the left-hand image, with the same handling as role 1.
            Glide.with(getActivity()).load(url).transform(new CircleTransform(getActivity())).into(avatarLeftIv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setVoteBar(int role2Count, int role1Count, boolean isNeedDelay) {
        // The bar gets the current role before its weights change. The role 2 count is the first
        // argument in both the delayed and the immediate path.
        voteBar.setCurrRole(currRole);
        if (isNeedDelay) {
            // Posted 1000 ms later on a Handler bound to the calling thread's Looper. Both counts
            // are captured at call time.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    voteBar.setWeight(role2Count, role1Count);
                }
            }, 1000);
        } else voteBar.setWeight(role2Count, role1Count);
    }

    @Override
    public void role1VoteDown() {

    }

    @Override
    public void role1VoteUp() {

    }

    @Override
    public void role2VoteDown() {

    }

    @Override
    public void role2VoteUp() {

    }

    @Override
    public void initCountDown(String begintime, String seconds) {
        countDown.setBegintime(begintime, seconds);
    }

    @Override
    public void setRole1Count(int count) {
        // Role 1's vote count is shown on the right with a vote suffix; role 2's count goes to the
        // left.
        voteCountRightTv.setText(count + "票");
    }

    @Override
    public void setRole2Count(int count) {
        voteCountLeftTv.setText(count + "票");
    }

    @Override
    public void setRole1Name(String name) {
        fighterNameRightTv.setText(name);
    }

    @Override
    public void setRole2Name(String name) {
        fighterNameLeftTv.setText(name);
    }

    @Override
    public void setRole1FighterCount(int count) {
        fighterCountRightTv.setText("参战人次:" + count);
    }

    @Override
    public void setRole2FighterCount(int count) {
        fighterCountLeftTv.setText("参战人次:" + count);
    }

    @Override
    public void addBtnToSendBtn() {

    }

    @Override
    public void SendBtnToAddBtn() {

    }

    @Override
    public void initBattleData(BattleData battleData) {
        data = battleData;
    }

    @Override
    public void setCurrRoomStatus(int status) {
        this.currRoomStatus = status;
        // Only STATUS_STARTED unmutes. Any other status leaves the controls as they are, so an
        // earlier unmute is not undone.
        if (currRoomStatus == FightPresenter.STATUS_STARTED) cancelMute();
    }

    @Override
    public void setCurrRole(int roleid) {
        this.currRole = 0;
    }

    @Override
    public boolean isFightStart() {
        return currRoomStatus == FightPresenter.STATUS_STARTED;
    }

    @Override
    public void finishThis(String reason) {
        // Shows the failure reason in a short toast and closes the screen, which also sends the
        // exit call in onDestroy.
        ToastUtil.showShort(this, "环信加入房间失败\n" + reason);
        finish();
    }

    @Override
    public void loadMessageHistory() {
        final String lastTimestamp;
        // Older history is inserted at the front, so index 0 holds the earliest message shown. The
        // "0" marker for an empty list makes onSuccess scroll to the bottom after a first load.
        if (mMessageDatas.size() > 0) {
            lastTimestamp = mMessageDatas.get(0).timestamp;
        } else {
            lastTimestamp = "0";
        }

        presenter.loadMessageHistory(new PostListener<List<ChatBean>>() {
            @Override
            public void onSuccess(List<ChatBean> chatBeans) {
                // The batch is reversed before it is inserted, so it goes in as one block at the
                // front.
                Collections.reverse(chatBeans);
                // Index of the message that was first before the insert.
                int position = chatBeans.size();
                // With 3 messages shown and 5 loaded, the new ones take indices 0 to 4 and the
                // earlier first message moves to 5, which is the scroll target.
                mMessageDatas.addAll(0, chatBeans);
                adapter.notifyDataSetChanged();
                messageListXRv.smoothScrollToPosition(position);
                // The pull indicator is finished on both success and failure.
                pull.finishPull();
                // A first load into an empty list then scrolls to the end instead.
                if (lastTimestamp.equals("0"))
                    messageListXRv.smoothScrollToPosition(mMessageDatas.size());
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                pull.finishPull();
            }
        });
    }


    @OnClick({R.id.fightSupportLeftIv, R.id.fightSupportRightTv, R.id.fight_switch})
    @Override
    public void onClick(View v) {
        // Left support votes for role 2 and right support for role 1. The chosen button is
        // disabled and greyed while the other is re-enabled, so a viewer can switch sides but
        // cannot vote for the same side twice in a row.
        switch (v.getId()) {
            case R.id.fightSupportLeftIv:
                presenter.sendToupiao(2);
                supportLeft.setEnabled(false);
                supportLeft.setImageResource(R.drawable.support_gray);
                supportRight.setEnabled(true);
                supportRight.setImageResource(R.drawable.support_blue);
                break;
            case R.id.fightSupportRightTv:
                presenter.sendToupiao(1);
                supportRight.setEnabled(false);
                supportRight.setImageResource(R.drawable.support_gray);
                supportLeft.setEnabled(true);
                supportLeft.setImageResource(R.drawable.support_red);
                break;

            case R.id.fight_switch:
                // The switch toggles the overlay; each branch also updates the switch image.
                if (isDanmukuShow)hideDanmuku();
                else showDanmuku();
                break;
        }
    }

    @Override
    public void onOver() {
        // When the countdown ends, the timer is stopped and the status is set to over, which does
        // not unmute. The viewer is then sent to MyBattleActivity and this screen closes.
        countDown.stop();
        setCurrRoomStatus(FightPresenter.STATUS_OVER);
        startActivity(new Intent(getActivity(), MyBattleActivity.class));
        finish();
    }

    @Override
    public void mute(String hint) {
        // Disables the chat input, the send button and both vote buttons, and shows the given
        // hint. onCreate calls it with a waiting hint.
        chatContentEt.setHint(hint);
        chatContentEt.setEnabled(false);
        supportLeft.setEnabled(false);
        supportRight.setEnabled(false);
        sendIv.setEnabled(false);

    }

    @Override
    public void cancelMute() {
        // Re-enables every control, including a vote button that an earlier vote had disabled.
        chatContentEt.setEnabled(true);
        chatContentEt.setHint("发送弹幕");
        supportLeft.setEnabled(true);
        supportRight.setEnabled(true);
        sendIv.setEnabled(true);


    }

}
