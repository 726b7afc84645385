/*
 * Shows the hall screen: a pull-to-refresh list whose header rows hold the user's profile, a
 * banner carousel and a two-tab switcher, with the list filled from either an article list (tab 1)
 * or a battle history (tab 2). A tab click sets leftClick and indicatorStatus, then refreshList
 * empties both lists and getData(0) requests the first page, and the success callback hands the
 * chosen list to HallAdapter. The tab switcher exists twice: once as a list header and once as a
 * copy in the fragment layout. The scroll listener shows the copy when the header reaches the
 * status bar and restyles both from leftClick. Join and watch taps arriving over RxBus, and a room
 * id returned through onActivityResult, fetch room info and open a dialog or the watch screen;
 * FactionDialogOnClickListener then launches the fight screen for the chosen side unless that side
 * already has 50 or more fighters.
 */
package net.obtavex.nobb.ui.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.quanenex.postil.option.net.PostListener;
import cn.quanenex.postil.option.utils.MyToastUtil;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.yyydjk.library.BannerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obtavex.nobb.R;
import net.obtavex.nobb.adapter.HallAdapter;
import net.obtavex.nobb.base.BaseApplication;
import net.obtavex.nobb.base.BaseTitleFragment;
import net.obtavex.nobb.custom.StarView;
import net.obtavex.nobb.entity.ArticleData;
import net.obtavex.nobb.entity.BannerData;
import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.entity.UserData;
import net.obtavex.nobb.event.ItemHallJionEvent;
import net.obtavex.nobb.event.ItemHallWatchEvent;
import net.obtavex.nobb.net.BattleNetHelper;
import net.obtavex.nobb.ui.MainActivity;
import net.obtavex.nobb.ui.MyBattleActivity;
import net.obtavex.nobb.ui.Title;
import net.obtavex.nobb.ui.hall.SearchBattleActivity;
import net.obtavex.nobb.ui.hall.WatchActivity;
import net.obtavex.nobb.utils.DensityUtil;
import net.obtavex.nobb.utils.LaunchUtil;
import net.obtavex.nobb.utils.LogUtil;
import net.obtavex.nobb.utils.RxBus;
import net.obtavex.nobb.utils.SPUtils;
import net.obtavex.nobb.utils.ToastUtil;
import net.obtavex.nobb.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.functions.Action1;

public class HallFragment extends BaseTitleFragment {
    /**
     * FactionDialogOnClickListener dismisses through this field, so it refers to the dialog that
     * showJoinDialog or showFactionDialog opened most recently.
     */
    private Dialog dialog;
    /**
     * Compared with the result code, not the request code, in onActivityResult: a returning screen
     * that sets result 1 and supplies a data intent triggers the room lookup.
     */
    private static final int HALL_FRAGMENT_CODE = 1;
    @Bind(R.id.hallBattleListXRv)
    public XRecyclerView recyclerView;
    @Bind(R.id.baseTitle)
    Title baseTitle;
    @Bind(R.id.tv_topic)
    TextView tvTopic;
    /**
     * Created once in doCreateView with the first article list. Each successful load switches its
     * item type and hands it the current list through onDataChange.
     */
    private HallAdapter adapter;
    private View headerView;
    private TextView tvNick;
    private TextView tvScripe;
    private ImageView ivAvatar;
    private StarView starView;
    private View banner;
    private BannerLayout bannerLayout;
    /**
     * Replaced by the server list when getBanner succeeds. Its indexes line up with the URLs given
     * to bannerLayout, and the banner click handler relies on that.
     */
    private List<BannerData> bannerData;
    /**
     * Both lists are replaced by fresh empty lists in refreshList and grown by addAll on each
     * successful page, so a later battle page is appended to the earlier ones.
     */
    private List<BattleData> battleData;
    private List<ArticleData> articleData;


    private View indicatorLayout;  // indicator布局
    @Bind(R.id.indicator_left)
    View indicatorLeft;
    private View indicator_left;
    private View indicator_right;
    // 需要吸顶的ViewGroup
    @Bind(R.id.indicator)
    LinearLayout indicator;
    @Bind(R.id.hall_indicator_left)
    RelativeLayout hallIndicatorLeft;
    @Bind(R.id.indicator_right)
    View indicatorRight;
    @Bind(R.id.hall_indicator_right)
    RelativeLayout hallIndicatorRight;


    private TextView tv_topic;
    private TextView tv_challege;
    private View indicator_left_gray;
    private View indicator_right_gray;
    @Bind(R.id.tv_challege)
    TextView tvChallege;
    /**
     * Recomputed on every scroll. It is true while the header tab switcher's top is at or above
     * the status bar height, which is also when the pinned copy is shown. getData reads it to
     * decide where a first page scrolls to.
     */
    private boolean isTop;
    /**
     * getData reads this at send time to pick the request and again in each reply; loadNextPage
     * pages only in state 2.
     */
    private int indicatorStatus = 1;// 1题库、2战报
    /**
     * Created in initView and released in onDestroy, which reads it without a null check, so
     * initView must have run before the fragment is destroyed.
     */
    private Subscription subscription;
    /**
     * Set before a request is sent and cleared in every success and failure callback. A getData
     * call made while it is set is dropped, not queued; a reply for a tab no longer picked asks
     * for the picked tab's first page instead.
     */
    private boolean isLoading = false; // 标记数据是否正在更新
    public static final int SHARE_FLAG = 1;

    //12个头像ID数组
    private int[] headPicIdArray = {
            R.drawable.icon_1,
            R.drawable.icon_2,
            R.drawable.icon_3,
            R.drawable.icon_4,
            R.drawable.icon_5,
            R.drawable.icon_6,
            R.drawable.icon_7,
            R.drawable.icon_8,
            R.drawable.icon_9,
            R.drawable.icon_10,
            R.drawable.icon_11,
            R.drawable.icon_12};

    /**
     * Reads roomid from the returned intent, using -1 when it is absent, and asks the server for
     * that room while a progress dialog is up. Success opens showJoinDialog. Either outcome closes
     * the progress dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == HALL_FRAGMENT_CODE && data != null) {
            Map<String, Object> param = new HashMap<>();
            param.put("roomid", data.getIntExtra("roomid", -1));
            Utils.showProgressDialog(getActivity());
            BattleNetHelper.getInstance().getBattleInfo(param, new PostListener<BattleData>() {
                @Override
                public void onSuccess(BattleData battleData) {  //获取房间信息返回成功！！！
                    Utils.closeProgressDialog();
                    showJoinDialog(battleData);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {  //获取房间信息失败！！！
                    Utils.closeProgressDialog();
                    // The failure toast puts the message, the error number and the server text on
                    // separate lines.
                    MyToastUtil.getInstance().showToastOnCenter(getActivity(), "获取房间信息失败\n" + errorNo + "\n" + strMsg);
                }

                @Override
                public void onStart() {

                }
            });


        }
    }

    //显示阵营选择对话框
    private void showJoinDialog(BattleData data) {
        // Sizes the dialog to the display width less dp2px(70) and a height of dp2px(195). For
        // example, if dp2px(70) gives 210 on a display 1080 pixels wide, the dialog is 870 pixels
        // wide.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_create_room, null);
        dialog = new AlertDialog.Builder(getActivity()).create();
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a view set earlier. The new size is applied to the
        // window once it is showing.
        dialog.show();
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth() - DensityUtil.dp2px(getActivity(), 70);   //设置宽度
        lp.height = DensityUtil.dp2px(getActivity(), 195);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(layout);

        TextView leftName = (TextView) layout.findViewById(R.id.dialogFactionRoleNameLeftTv);
        TextView rightNamen = (TextView) layout.findViewById(R.id.dialogFactionRoleNameRightTv);
        ImageView close = (ImageView) layout.findViewById(R.id.dialogFactionCloseIv);
        LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.layout_hall_fight);

        // The close button and both side names share FactionDialogOnClickListener, which dismisses
        // through the dialog field that was just assigned.
        close.setOnClickListener(new FactionDialogOnClickListener(data));
        leftName.setOnClickListener(new FactionDialogOnClickListener(data));
        rightNamen.setOnClickListener(new FactionDialogOnClickListener(data));

        // Tapping the fight area sends an invite for this room as jionrole 1, with the logged-in
        // account and name. data.id must be numeric for parseInt. The reply only shows a toast,
        // and the dialog stays open.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> param = new HashMap<>();
                param.put("uaccount", ((BaseApplication) getActivity().getApplication()).getLoginData().account);
                param.put("roomid", Integer.parseInt(data.id));
                param.put("uname", ((BaseApplication) getActivity().getApplication()).getLoginData().uname);
                param.put("jionrole", 1);
                param.put("room_name", data.name);
                BattleNetHelper.getInstance().invite(param, new PostListener<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        Utils.closeProgressDialog();
                        ToastUtil.showShort(getActivity(), "小伙伴们正在路上~");
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        Utils.closeProgressDialog();
                        ToastUtil.showShort(getActivity(), "网络君狗带了~");
                    }

                    @Override
                    public void onStart() {
                    }
                });
            }
        });
        leftName.setText(data.role1);
        rightNamen.setText(data.role2);
    }

    /**
     * Sets up the title bar: the left button opens search, the right button reloads from the top,
     * and the centre opens the user's battles. It then subscribes to RxBus for list item taps and
     * stores the subscription for onDestroy.
     */
    @Override
    protected void initView() {
        setTitleBackground(R.drawable.title);
        setLeftImage(R.drawable.start_search_icon);
        title.setRightImageButtonImage(R.drawable.refresh);
        setTitleVisiable(false);
        setTitleClickcListener(new Title.TitleClickListener() {
            @Override
            public void onRightClick(ViewGroup containerRight, ImageButton ibRight, TextView tvRight) {
                // Right-button refresh: jump to the first row and put the list into its refreshing
                // state.
                Utils.showProgressDialog(getActivity());
                recyclerView.scrollToPosition(0);
                recyclerView.setRefreshing(true);
                MobclickAgent.onEvent(getActivity(), "battleRefres");
            }

            @Override
            public void onLeftClick(ViewGroup containerLeft, ImageButton ibLeft, TextView tvLeft) {
                Intent intent = new Intent(getActivity(), SearchBattleActivity.class);
                getActivity().startActivity(intent);
                MobclickAgent.onEvent(getActivity(), "battleSearch");
            }

            @Override
            public void onCenterClick(TextView tvCenter) {
                startActivity(new Intent(getActivity(), MyBattleActivity.class));
            }
        });
        // Each join or watch tap on a list item arrives as an event carrying its BattleData. Join
        // passes type 0 (side-choice dialog) and watch passes type 1 (watch screen) to
        // getBattleInfo; other event types are ignored.
        subscription = RxBus.getDefault()
                .toObservable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof ItemHallJionEvent) {
                            getBattleInfo(((BattleData) ((ItemHallJionEvent) event).getData()).id, 0);
                        } else if (event instanceof ItemHallWatchEvent) {
                            getBattleInfo(((BattleData) ((ItemHallWatchEvent) event).getData()).id, 1);
                        }
                    }
                });
    }


    public HallFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored; the fragment gets an empty argument bundle.
     */
    public static HallFragment newInstance(String param1, String param2) {
        HallFragment fragment = new HallFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    /**
     * After the base setup, requests page 0 of the selected tab through refreshList; articles are
     * selected at first, since indicatorStatus starts at 1.
     */
    @Override
    protected void initDatas() {
        super.initDatas();
        refreshList();
    }

    /**
     * The scroll listener reads this to restyle both tab switcher copies. The four tab click
     * handlers keep it in step with indicatorStatus: true goes with 1, false with 2.
     */
    private boolean leftClick = true;//当前为true时，题库选中为true，否则，战报选中为true

    /**
     * Binds the layout fields first, because initHeaderInfo inflates against recyclerView and
     * setHeaderIndicatorListener uses the bound tab views. It then creates the lists and the
     * adapter and builds the three header rows, adding them in the order profile, banner, tab
     * switcher. initIndicator has to run before setRecyclerViewListener, whose scroll callback
     * reads the header copy's views.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_hall, container, false);
        ButterKnife.bind(this, root);
        initRecyclerView();
        bannerData = new ArrayList<>();
        battleData = new ArrayList<>();
        articleData = new ArrayList<>();
        adapter = new HallAdapter((ArrayList) articleData, getActivity(), true);
        recyclerView.setAdapter(adapter);
        initHeaderInfo(inflater);
        initBanner(inflater);
        initIndicator(inflater);
        setHeaderIndicatorListener();
        recyclerView.addHeaderView(headerView);
        recyclerView.addHeaderView(banner);
        recyclerView.addHeaderView(indicatorLayout);

        // Banner images are requested on their own, apart from the list request.
        getBanner();
        setRecyclerViewListener();
        return root;
    }

    /**
     * Pull-to-refresh calls refreshList and load-more calls loadNextPage. The setRefreshing(true)
     * call puts the list straight into its refreshing state when the view is built.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void setRecyclerViewListener() {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }

            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        recyclerView.setRefreshing(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The header tab switcher counts as having reached the top when its on-screen
                // visible rectangle starts at or above the status bar height. For example, with a
                // 72-pixel status bar, a top of 72 shows the pinned copy and a top of 73 hides it.
                Rect rect = new Rect();
                indicatorLayout.getGlobalVisibleRect(rect);
                if (rect.top <= DensityUtil.getStatusBarHeight(getContext())) {
                    indicator.setVisibility(View.VISIBLE);
                    isTop=true;
                } else{
                    indicator.setVisibility(View.GONE);
                    isTop=false;
                }

                // Both copies are restyled from leftClick on every scroll event. A tab picked on
                // one copy, whose handler styles only that copy, therefore shows on the other
                // after the next scroll. The selected tab's text is #F4D545 and the other's is
                // #000000. Only the header copy has gray views, and the one shown belongs to the
                // unselected tab.
                if(leftClick){
                    tvTopic.setTextColor(Color.parseColor("#F4D545"));
                    tvChallege.setTextColor(Color.parseColor("#000000"));
                    indicatorLeft.setVisibility(View.VISIBLE);
                    indicatorRight.setVisibility(View.GONE);
                    tv_topic.setTextColor(Color.parseColor("#F4D545"));
                    tv_challege.setTextColor(Color.parseColor("#000000"));
                    indicator_left.setVisibility(View.VISIBLE);
                    indicator_right.setVisibility(View.GONE);
                    indicator_right_gray.setVisibility(View.VISIBLE);
                    indicator_left_gray.setVisibility(View.GONE);
                }else {
                    tvChallege.setTextColor(Color.parseColor("#F4D545"));
                    tvTopic.setTextColor(Color.parseColor("#000000"));
                    indicatorRight.setVisibility(View.VISIBLE);
                    indicatorLeft.setVisibility(View.GONE);
                    tv_challege.setTextColor(Color.parseColor("#F4D545"));
                    tv_topic.setTextColor(Color.parseColor("#000000"));
                    indicator_right.setVisibility(View.VISIBLE);
                    indicator_left.setVisibility(View.GONE);
                    indicator_right_gray.setVisibility(View.GONE);
                    indicator_left_gray.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // 初始化一些基本设置
    private void initRecyclerView() {
        // Vertical linear list with pull-to-refresh on and load-more off. The two progress style
        // numbers are passed to XRecyclerView unchanged.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(25);
        recyclerView.setLoadingMoreProgressStyle(4);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setArrowImageView(R.drawable.loading_arrow);

    }

    //初始化Banner布局
    private void initBanner(LayoutInflater inflater) {
        // The banner header is inflated without a parent, and clicks are routed by slot index.
        banner = inflater.inflate(R.layout.layout_banner, null);
        //绑定控件
        bannerLayout = (BannerLayout) banner.findViewById(R.id.banner);
        bannerLayout.setOnBannerItemClickListener(i -> {
            // Index 2 always opens feedback, whatever the server sent for that slot. Any other
            // index opens the slot's href in a web screen when its linktype is "1", and otherwise
            // only logs an analytics event. Those lookups index bannerData, which is filled by a
            // successful getBanner.
            if (i == 2) {
                LaunchUtil.getInstance(getActivity()).launchFeedbackActivity();
                MobclickAgent.onEvent(getActivity(), "banner3");
            } else if (bannerData.get(i).linktype.equals("1")) {
                LaunchUtil.getInstance(getActivity()).launchWebActivityForResult(bannerData.get(i).href);
                MobclickAgent.onEvent(getActivity(), "banner2");
            } else {
                MobclickAgent.onEvent(getActivity(), "banner1");
            }
        });
    }

    //初始化个人信息布局
    private void initHeaderInfo(LayoutInflater inflater) {
        // Inflated against recyclerView without attaching, so its layout params suit the list. It
        // fills the nick and the win, loss and draw counts from the cached user info.
        headerView = inflater.inflate(R.layout.layout_hall_header, recyclerView, false);
        tvNick = (TextView) headerView.findViewById(R.id.tv_nick);
        tvScripe = (TextView) headerView.findViewById(R.id.tv_scripe);
        ivAvatar = (ImageView) headerView.findViewById(R.id.iv_avatar);
        starView = (StarView) headerView.findViewById(R.id.star_view);
        UserData data = ((BaseApplication) getActivity().getApplication()).getUserInfo();
        tvNick.setText(data.uname);
        tvScripe.setText(data.canzhanwincount + "胜  " + data.canzhanfailcount + "败  " + data.canzhandraw + "平");
        // The avatar number is read from touxiangpic starting at its third character. A number n
        // above 0 picks headPicIdArray[n - 1], so 1 to 12 map to icon_1 to icon_12; for example, 5
        // gives icon_5. Zero or less picks icon_1.
        if (Integer.parseInt(data.touxiangpic.toString().substring(2)) > 0) {
            ivAvatar.setImageResource(headPicIdArray[Integer.parseInt(data.touxiangpic.toString().substring(2)) - 1]);
        } else {
            ivAvatar.setImageResource(headPicIdArray[0]);
        }
        // ulevel must be numeric; it is parsed and passed to the star view as its current choice.
        starView.setCurrentChoose(Integer.parseInt(data.ulevel));
        // Tapping the avatar has the host act as if its personal tab was clicked, so the host must
        // be a MainActivity.
        ivAvatar.setOnClickListener(v -> {
            MainActivity activity = ((MainActivity) getActivity());
            activity.onClick(activity.mainPersonalLayout);

        });
    }

    //初始化indicator布局
    private void initIndicator(LayoutInflater inflater) {
        // Inflates the header copy of the tab switcher and keeps its views in the underscore
        // fields for the scroll listener.
        indicatorLayout = inflater.inflate(R.layout.layout_hall_indicator, null);
        RelativeLayout rl_indicator_left = (RelativeLayout) indicatorLayout.findViewById(R.id.hall_indicator_left);
        RelativeLayout rl_indicator_right = (RelativeLayout) indicatorLayout.findViewById(R.id.hall_indicator_right);
        tv_topic = (TextView) indicatorLayout.findViewById(R.id.tv_topic);
        tv_challege = (TextView) indicatorLayout.findViewById(R.id.tv_challege);
        indicator_left = indicatorLayout.findViewById(R.id.indicator_left);
        indicator_right = indicatorLayout.findViewById(R.id.indicator_right);
        indicator_left_gray = indicatorLayout.findViewById(R.id.indicator_left_gray);
        indicator_right_gray = indicatorLayout.findViewById(R.id.indicator_right_gray);
        // Left tab selects articles. indicatorStatus is set before refreshList so that getData
        // sends the article request; the styling here touches only the header copy.
        rl_indicator_left.setOnClickListener(v -> {
            leftClick = true;
            tv_topic.setTextColor(Color.parseColor("#F4D545"));
            tv_challege.setTextColor(Color.parseColor("#000000"));
            indicator_left.setVisibility(View.VISIBLE);
            indicator_right.setVisibility(View.GONE);
            indicator_left_gray.setVisibility(View.GONE);
            indicator_right_gray.setVisibility(View.VISIBLE);
            Utils.showProgressDialog(getActivity());
            indicatorStatus = 1;
            refreshList();
        });
        // Right tab selects battle history (indicatorStatus 2) and reloads from page 0, in the
        // same order as the left tab.
        rl_indicator_right.setOnClickListener(v -> {
            leftClick = false;
            tv_challege.setTextColor(Color.parseColor("#F4D545"));
            tv_topic.setTextColor(Color.parseColor("#000000"));
            indicator_right.setVisibility(View.VISIBLE);
            indicator_left.setVisibility(View.GONE);
            indicator_right_gray.setVisibility(View.GONE);
            indicator_left_gray.setVisibility(View.VISIBLE);
            Utils.showProgressDialog(getActivity());
            indicatorStatus = 2;
            refreshList();
        });
    }

    //初始化headerIndicator布局
    private void setHeaderIndicatorListener() {
        // Click handlers for the pinned copy bound from the fragment layout. They switch tabs
        // exactly as the header copy's handlers do, but restyle only the pinned views, which have
        // no gray views.
        hallIndicatorLeft.setOnClickListener(v -> {
            leftClick = true;
            tvTopic.setTextColor(Color.parseColor("#F4D545"));
            tvChallege.setTextColor(Color.parseColor("#000000"));
            indicatorLeft.setVisibility(View.VISIBLE);
            indicatorRight.setVisibility(View.GONE);
            Utils.showProgressDialog(getActivity());
            indicatorStatus = 1;
            refreshList();
        });
        hallIndicatorRight.setOnClickListener(v -> {
            leftClick = false;
            tvChallege.setTextColor(Color.parseColor("#F4D545"));
            tvTopic.setTextColor(Color.parseColor("#000000"));
            indicatorRight.setVisibility(View.VISIBLE);
            indicatorLeft.setVisibility(View.GONE);
            Utils.showProgressDialog(getActivity());
            indicatorStatus = 2;
            refreshList();
        });
    }

    /**
     * Requests type 1 banners. On success, each item's pic is prefixed with URL.IMG_FRONT in list
     * order and the list is kept so that click indexes match. On failure, it ends the list's
     * refresh and load-more animations and shows a network error toast.
     */
    public void getBanner() {
        Map<String, Object> param = new HashMap<>();
        param.put("type", 1);
        BattleNetHelper.getInstance().getBanner(param, new PostListener<List<BannerData>>() {
            @Override
            public void onSuccess(List<BannerData> bannerUrlDatas) {
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < bannerUrlDatas.size(); i++) {
                    urls.add(net.obtavex.nobb.base.URL.IMG_FRONT + bannerUrlDatas.get(i).pic);
                }
                bannerLayout.setViewUrls(urls);
                bannerData = bannerUrlDatas;
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                if (recyclerView == null) return; // the view is gone (unbound in onDestroyView)
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                MyToastUtil.getInstance().showToastOnCenter(getActivity(), "网络错误");
            }

            @Override
            public void onStart() {
            }
        });
    }

    //加载更多数据
    protected void loadNextPage() {
        // Only the battle tab pages, passing the last loaded battle's id to getData; for example,
        // if the last loaded battle has id 33, this calls getData(33). At least one battle must be
        // loaded, since the last element is read.
        if (indicatorStatus == 2) {
            getData(Integer.parseInt(battleData.get(battleData.size() - 1).id));
        }
    }

    //刷新数据
    protected void refreshList() {

        // New empty lists replace the old ones before page 0 is requested, so the success
        // callback's addAll starts from nothing. The adapter keeps showing its previous list until
        // that callback hands it the new one.
        battleData = new ArrayList<>();
        articleData = new ArrayList<>();
        getData(0);
    }

    // 获取网络数据
    protected void getData(int id) {
        // id is 0 for a first page (from refreshList, or from a redirect after a tab change) and
        // the last battle's id when paging from loadNextPage. The p and tid values are fixed.
        if (!isLoading) {
            isLoading = true;
            Map<String, Object> param = new HashMap<>();
            param.put("id", id);
            param.put("p", 8);
            param.put("tid", 99999);
            // Articles are requested in state 1 and battle history in state 2, chosen when the
            // request is sent.
            if (indicatorStatus == 1) {
                BattleNetHelper.getInstance().getArticleList(param, new PostListener<List<ArticleData>>() {
                    @Override
                    public void onSuccess(List<ArticleData> articleDatas) {
                        // Not shown once the view is gone (unbound in onDestroyView) or the other
                        // tab was picked meanwhile; that tab's dropped first page is asked for now.
                        if (recyclerView == null || indicatorStatus != 1) {
                            isLoading = false;
                            if (recyclerView != null) getData(0);
                            return;
                        }
                        // The adapter is switched to article items before it is given the list.
                        adapter.setCurrentItem(HallAdapter.ITEM_ARTICLE);
                        articleData.addAll(articleDatas);
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                        adapter.onDataChange((ArrayList) articleData);
                        // Only a first page resets the scroll: to position 3 when the tabs were
                        // pinned at the last scroll, otherwise to the top. Appended pages keep the
                        // current position.
                        if (id == 0) {
                            if (isTop){
                                recyclerView.scrollToPosition(3);
                            }else {
                                recyclerView.scrollTo(0,0);
                            }

                        }
                        Utils.closeProgressDialog();
                        isLoading = false;
                        LogUtil.d("getArticleList onSuccess");
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        // On failure, both list animations and the progress dialog are ended and a
                        // toast is shown; the adapter keeps the items it already had.
                        if (recyclerView == null) { // the view is gone (unbound in onDestroyView)
                            isLoading = false;
                            return;
                        }
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                        Utils.closeProgressDialog();
                        MyToastUtil.getInstance().showToastOnCenter(getActivity(), "网络错误");
                        isLoading = false;
                    }

                    @Override
                    public void onStart() {
                        LogUtil.d("getArticleList onStart");
                        isLoading = true;
                    }
                });
            } else if (indicatorStatus == 2) {
                // Battle history also sends flag 1, istest 0 and the account saved in SPUtils
                // under "account", or an empty string when none is saved.
                param.put("flag", 1);
                param.put("istest", 0);
                param.put("uaccount", (String) SPUtils.get(getActivity(), "account", ""));
                BattleNetHelper.getInstance().getBattleHistory(param, new PostListener<List<BattleData>>() {
                    @Override
                    public void onSuccess(List<BattleData> battleDatas) {
                        // As for the articles: not shown once the view is gone or the tab changed.
                        if (recyclerView == null || indicatorStatus != 2) {
                            isLoading = false;
                            if (recyclerView != null) getData(0);
                            return;
                        }
                        // Same flow as the article reply, but with room items and battleData.
                        adapter.setCurrentItem(HallAdapter.ITEM_ROOM);
                        battleData.addAll(battleDatas);
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                        adapter.onDataChange((ArrayList) battleData);
                        if (id == 0) {
                            if (isTop){
                                recyclerView.scrollToPosition(3);
                            }else {
                                recyclerView.scrollTo(0,0);
                            }

                        }
                        Utils.closeProgressDialog();
                        LogUtil.d("getArticleList onSuccess");
                        isLoading = false;
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        if (recyclerView == null) {
                            isLoading = false;
                            return;
                        }
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                        MyToastUtil.getInstance().showToastOnCenter(getActivity(), "网络错误");
                        Utils.closeProgressDialog();
                        isLoading = false;
                    }

                    @Override
                    public void onStart() {
                        LogUtil.d("getBattleHistory onStart");
                        isLoading = true;
                    }
                });
            }
        }

    }

    // 根据战斗ID获取配置指定数据信息
    public void getBattleInfo(String id, int type) {
        // Fetches a room by its id, which must parse as an int, while a progress dialog is up.
        // Room status "2" shows the ended-battle message and redraws the list. Otherwise type 0
        // opens the side-choice dialog and any other type opens WatchActivity with the room and
        // role 0.
        Map<String, Object> param = new HashMap<>();
        param.put("roomid", Integer.parseInt(id));

        Utils.showProgressDialog(getContext());
        BattleNetHelper.getInstance().getBattleInfo(param, new PostListener<BattleData>() {
            @Override
            public void onSuccess(BattleData data) {  //获取房间信息返回成功！！！
                Utils.closeProgressDialog();
                if (data.roomfightstatus.equals("2")) {
                    showRefuseDialog("你来晚了,战斗已经结束了。赶快去参加下一场吧！");
                    adapter.notifyDataSetChanged();
                } else {
                    if (type == 0) {
                        showFactionDialog(data);  //显示上阵兵将选择页面
                    } else {
                        Intent intent = new Intent(getActivity(), WatchActivity.class);
                        intent.putExtra("data", data);
                        intent.putExtra("role", 0);
                        // Started from the activity with request code -1. Android returns no
                        // result for a negative request code, so this screen never reaches
                        // onActivityResult.
                        getActivity().startActivityForResult(intent, -1);
                    }
                }


            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {  //获取房间信息失败！！！
                Utils.closeProgressDialog();
                MyToastUtil.getInstance().showToastOnCenter(getActivity(), "获取房间信息失败");
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Shows a message dialog with the given text, sized to the display width less dp2px(94), whose
     * close button dismisses it. This dialog is local and is not stored in the dialog field, so
     * FactionDialogOnClickListener never dismisses it.
     */
    public void showRefuseDialog(String text) {
        RelativeLayout layout_dialog = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_refuse_join, null);
        TextView refuseTv = (TextView) layout_dialog.findViewById(R.id.refuse_text);
        refuseTv.setText(text);
        Dialog refuseDialog = new AlertDialog.Builder(getActivity()).create();
        refuseDialog.show();
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = refuseDialog.getWindow().getAttributes();
        lp.width = display.getWidth() - DensityUtil.dp2px(getActivity(), 94);   //设置宽度
        refuseDialog.getWindow().setAttributes(lp);
        refuseDialog.getWindow().setContentView(layout_dialog);
        ImageView close = (ImageView) layout_dialog.findViewById(R.id.refuse_dialog_close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuseDialog.dismiss();
            }
        });

    }

    //显示阵营选择对话框
    public void showFactionDialog(BattleData data) {
        // Built like showJoinDialog, but without a fixed height and with each side's current
        // fighter count. Tapping a side name goes through FactionDialogOnClickListener.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_faction, null);
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth() - DensityUtil.dp2px(getActivity(), 70);   //设置宽度
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(layout);

        TextView leftName = (TextView) layout.findViewById(R.id.dialogFactionRoleNameLeftTv);
        TextView rightNamen = (TextView) layout.findViewById(R.id.dialogFactionRoleNameRightTv);
        TextView leftNum = (TextView) layout.findViewById(R.id.dialogFactionRoleFighterCountLeftTv);
        TextView rightNum = (TextView) layout.findViewById(R.id.dialogFactionRoleFighterCountRightTv);
        ImageView close = (ImageView) layout.findViewById(R.id.dialogFactionCloseIv);

        close.setOnClickListener(new FactionDialogOnClickListener(data));
        leftName.setOnClickListener(new FactionDialogOnClickListener(data));
        rightNamen.setOnClickListener(new FactionDialogOnClickListener(data));
        leftName.setText(data.role1);
        rightNamen.setText(data.role2);
        // The counts are shown as received; the 50-fighter limit is checked only when a side is
        // tapped.
        leftNum.setText("(已加入" + data.role1count + "人)");
        rightNum.setText("(已加入" + data.role2count + "人)");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * Refreshes the profile header from a posted UserData on the main thread. It uses the same
     * avatar rule as initHeaderInfo (1 to 12 pick icon_n, zero or less picks icon_1) and sets the
     * avatar's click listener again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserData data) {
        tvNick.setText(data.uname);
        tvScripe.setText(data.canzhanwincount + "胜  " + data.canzhanfailcount + "败  " + data.canzhandraw + "平");
        if (Integer.parseInt(data.touxiangpic.toString().substring(2)) > 0) {
            ivAvatar.setImageResource(headPicIdArray[Integer.parseInt(data.touxiangpic.toString().substring(2)) - 1]);
        } else {
            ivAvatar.setImageResource(headPicIdArray[0]);
        }
        starView.setCurrentChoose(Integer.parseInt(data.ulevel));

        ivAvatar.setOnClickListener(v -> {
            MainActivity activity = ((MainActivity) getActivity());
            activity.onClick(activity.mainPersonalLayout);
        });
    }

    /**
     * ButterKnife.unbind nulls the bound fields, recyclerView among them; the network callbacks
     * check that field before touching the list.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * One instance is made per clickable view, each holding the room, and the clicked view's id
     * decides the action.
     */
    private class FactionDialogOnClickListener implements View.OnClickListener {
        private BattleData data;

        public FactionDialogOnClickListener(BattleData data) {
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialogFactionCloseIv://关闭对话框
                    dialog.dismiss();
                    break;
                case R.id.dialogFactionRoleNameLeftTv:
                    dialog.dismiss();
                    // A side counts as full at 50 or more fighters: a count of "50" shows the
                    // refuse dialog, while "49" opens the fight screen for side 1. The dialog is
                    // dismissed first either way, and the count must be numeric.
                    if (Integer.parseInt(data.role1count) >= 50) {
                        showRefuseDialog("这个房间里战斗人员已满~ \n不如换房再战！");
                    } else {
                        LaunchUtil.getInstance(getActivity()).launchFightActivity(1, data);
                        MobclickAgent.onEvent(getActivity(), "JoinBattle");
                    }
                    break;
                case R.id.dialogFactionRoleNameRightTv:
                    dialog.dismiss();
                    if (Integer.parseInt(data.role2count) >= 50) {
                        showRefuseDialog("这个房间里战斗人员已满~ \n不如换房再战！");
                    } else {
                        // Side 2 follows the same rule; the two sides log different analytics
                        // events.
                        LaunchUtil.getInstance(getActivity()).launchFightActivity(2, data);
                        MobclickAgent.onEvent(getActivity(), "matchBattle");
                    }
                    break;
            }
        }
    }
}
