/*
 * Shows the user's followed battle rooms in a pull-to-refresh list filtered by one of four tabs,
 * and lets a row be joined or watched. Tapping a tab resets every tab's look, highlights the
 * tapped one, stores its flag in indicatorStatus and reloads from the first page. Pulls and
 * load-mores go through refreshList and loadNextPage into getData, which posts the flag, the id
 * cursor and the stored account and appends the page it gets back. Join and watch taps go to
 * getBattleInfo, which fetches the room and then refuses an ended one, opens the faction dialog or
 * launches the fight screen. followData is shared by the adapter, the paging cursor and the row
 * taps.
 */
package com.selrivo.ileiqie.nobb;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.quanenex.postil.option.net.PostListener;
import cn.quanenex.postil.option.utils.MyToastUtil;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obtavex.nobb.adapter.FollowAdapter;
import net.obtavex.nobb.base.BaseTitleActivity;
import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.entity.FollowData;
import net.obtavex.nobb.net.BattleNetHelper;
import net.obtavex.nobb.ui.Title;
import net.obtavex.nobb.utils.DensityUtil;
import net.obtavex.nobb.utils.LaunchUtil;
import net.obtavex.nobb.utils.SPUtils;
import net.obtavex.nobb.utils.Utils;

/**
 * Relies on BaseTitleActivity for the title-bar setters used in initView; the five bound views are
 * filled by ButterKnife.bind in onCreate and cleared by the binder's unbind.
 */
public class MyFollowActivity extends BaseTitleActivity {

    @Bind(R.id.my_follow_list)
    XRecyclerView myFollowList;
    @Bind(R.id.my_follow_fight)
    TextView myFollowFight;
    @Bind(R.id.my_follow_notstart)
    TextView myFollowNotstart;
    @Bind(R.id.my_follow_over)
    TextView myFollowOver;
    @Bind(R.id.my_follow_all)
    TextView myFollowAll;
    private List<FollowData> followData;
    private FollowAdapter adapter;
    /**
     * Sent as flag in getData. The fight tab sets 1, not-started 0, over 2 and all 4, so starting
     * at 1 makes the first load use the fight tab's flag.
     */
    private int indicatorStatus = 1;
    /**
     * Holds the faction dialog shown last; FactionDialogOnClickListener dismisses through this
     * field, and each showFactionDialog call replaces it.
     */
    private Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_follow);
        // Binding must follow setContentView, since the binder looks the views up in the content
        // just set; code that touches myFollowList or the tabs needs this done first.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setTitleBackground(R.drawable.my_follow_top);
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

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myFollowList.setLayoutManager(layoutManager);
        myFollowList.setRefreshProgressStyle(25);
        myFollowList.setLoadingMoreProgressStyle(4);
        myFollowList.setPullRefreshEnabled(true);
        myFollowList.setArrowImageView(R.drawable.loading_arrow);
        followData = new ArrayList<>();
        // The adapter starts with the same list object as followData; refreshList later swaps in a
        // new list and hands it over with onDataChange.
        adapter = new FollowAdapter(followData, MyFollowActivity.this);
        adapter.setOnBattleButtonClickListener(new FollowAdapter.OnBattleButtonClickListener() {
            @Override
            public void onJoinClick(int position) {
                // The row's id is parsed as the room id and type 0 marks a join. position is kept
                // so that an ended room's row can be removed. A non-numeric id throws
                // NumberFormatException.
                getBattleInfo(Integer.parseInt(followData.get(position).id), 0, position);
            }

            @Override
            public void onWatchClick(int position) {
                // Type 1 marks a watch; unless the room has ended, getBattleInfo launches the
                // fight screen with 0 for it.
                getBattleInfo(Integer.parseInt(followData.get(position).id), 1, position);
            }
        });
        myFollowList.setAdapter(adapter);

        myFollowList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }

            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        // The loading listener is set first so that a refresh started here goes through
        // refreshList. The progress dialog shown next is closed by getData's success or failure
        // callback.
        myFollowList.setRefreshing(true);
        Utils.showProgressDialog(getActivity());
    }

    /**
     * The paging cursor is the id of the last loaded item; with no item in followData it asks for
     * the first page.
     */
    private void loadNextPage() {
        getData(followData.isEmpty() ? 0 : Integer.parseInt(followData.get(followData.size() - 1).id));
    }

    /**
     * A new list is swapped in rather than cleared and handed to the adapter at once, so the rows
     * shown are the ones the join and watch taps read. id 0 asks for the first page.
     */
    private void refreshList() {
        followData = new ArrayList<>();
        adapter.onDataChange(followData);
        getData(0);
    }

    @OnClick({R.id.my_follow_fight, R.id.my_follow_notstart, R.id.my_follow_over, R.id.my_follow_all})
    public void onClick(View view) {
        // Every tab goes back to black on white first, so after the switch only the tapped one
        // shows the indicator background.
        initIndicator();
        switch (view.getId()) {
            case R.id.my_follow_fight:
                myFollowFight.setTextColor(Color.parseColor("#FFFFFF"));
                myFollowFight.setBackgroundResource(R.drawable.my_follow_indicator);
                indicatorStatus = 1;
                break;
            case R.id.my_follow_notstart:
                myFollowNotstart.setTextColor(Color.parseColor("#FFFFFF"));
                myFollowNotstart.setBackgroundResource(R.drawable.my_follow_indicator);
                indicatorStatus = 0;
                break;
            case R.id.my_follow_over:
                myFollowOver.setTextColor(Color.parseColor("#FFFFFF"));
                myFollowOver.setBackgroundResource(R.drawable.my_follow_indicator);
                indicatorStatus = 2;
                break;
            case R.id.my_follow_all:
                myFollowAll.setTextColor(Color.parseColor("#FFFFFF"));
                myFollowAll.setBackgroundResource(R.drawable.my_follow_indicator);
                indicatorStatus = 4;
                break;
        }
        Utils.showProgressDialog(getActivity());
        // Any tab tap reloads from the first page with the new flag, including a tap on the tab
        // already selected.
        refreshList();
    }

    /**
     * id 0 requests the first page; any other value is the last id already shown. Results are
     * appended to the list the request was made for, so a refresh relies on refreshList having
     * swapped in an empty list first, and a page still on its way then is not shown.
     */
    protected void getData(final int id) {
        final List<FollowData> list = followData;
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        // id is the paging cursor, p is always 8, flag is the current tab and istest is always 0.
        param.put("p", 8);
        param.put("flag", indicatorStatus);
        param.put("istest", 0);
        // The account comes from SPUtils under the key account, falling back to the default given
        // here.
        param.put("uaccount", (String) SPUtils.get(getActivity(), "account", ""));
        BattleNetHelper.getInstance().getFollowList(param, new PostListener<List<FollowData>>() {
            @Override
            public void onSuccess(List<FollowData> battleDatas) {
                list.addAll(battleDatas);
                // Both completions run because the callback cannot tell whether a pull refresh or
                // a load-more started the request.
                myFollowList.refreshComplete();
                myFollowList.loadMoreComplete();
                adapter.onDataChange(followData);
                // Only a first-page load jumps to the top; a load-more keeps the scroll position.
                if (id == 0) {
                    myFollowList.scrollToPosition(0);
                }
                Utils.closeProgressDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // On failure no rows change. After refreshList, the empty list it swapped in stays
                // shown until a later load succeeds.
                myFollowList.refreshComplete();
                myFollowList.loadMoreComplete();
                MyToastUtil.getInstance().showToastOnCenter(getActivity(), "请求失败" + "\n" + errorNo
                        + "\n" + strMsg);
                Utils.closeProgressDialog();
            }

            @Override
            public void onStart() {

            }
        });
    }

    //选择阵营的dialog
    public void showFactionDialog(BattleData data) {
        //获取dialog视图布局
        RelativeLayout layout = (RelativeLayout)
                LayoutInflater.from(getActivity()).inflate(R.layout.dialog_faction, null);
        //创建dialog
        dialog = new AlertDialog.Builder(getActivity()).create();
        // The dialog is shown before its window is sized and given the inflated layout, so that
        // setContentView replaces the content AlertDialog set up while showing.
        dialog.show();

        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int screenWidth = display.getWidth();
        int padding = DensityUtil.dp2px(getActivity(), 70.0F);
        // The width is the display width less the pixels dp2px returns for 70, so the dialog is
        // that much narrower than the screen.
        lp.width = screenWidth - padding;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(layout);
        TextView leftName = (TextView) layout.findViewById(R.id.dialogFactionRoleNameLeftTv);
        TextView rightNamen = (TextView) layout.findViewById(R.id.dialogFactionRoleNameRightTv);
        TextView leftNum = (TextView) layout.findViewById(R.id.dialogFactionRoleFighterCountLeftTv);
        TextView rightNum = (TextView) layout.findViewById(R.id.dialogFactionRoleFighterCountRightTv);

        ImageView close = (ImageView) layout.findViewById(R.id.dialogFactionCloseIv);

        // Each of the three views gets its own listener bound to the same BattleData, and the
        // listener tells them apart by view id.
        close.setOnClickListener(new FactionDialogOnClickListener(data));
        leftName.setOnClickListener(new FactionDialogOnClickListener(data));
        rightNamen.setOnClickListener(new FactionDialogOnClickListener(data));
        leftName.setText(data.role1);
        rightNamen.setText(data.role2);
        leftNum.setText("(已加入" + data.role1count + "人)");
        rightNum.setText("(已加入" + data.role2count + "人)");

    }

    /**
     * Close only dismisses. Picking a side dismisses, then refuses when that side's count is 50 or
     * more and otherwise launches the fight screen with 1 for the left side or 2 for the right.
     * For example, a role1count of "49" launches with 1 and "50" shows the refusal. A count that
     * is not a number throws NumberFormatException.
     */
    private class FactionDialogOnClickListener implements View.OnClickListener {
        private BattleData data;

        public FactionDialogOnClickListener(BattleData data) {
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialogFactionCloseIv:
                    // Uses the outer dialog field, so this closes the faction dialog that was
                    // shown last.
                    dialog.dismiss();
                    break;
                case R.id.dialogFactionRoleNameLeftTv:
                    dialog.dismiss();
                    if (Integer.parseInt(data.role1count) >= 50) {
                        String text = "这个房间里战斗人员已满~ \n不如换房再战！";
                        showRefuseDialog(text);
                    } else {
                        LaunchUtil.getInstance(getActivity()).launchFightActivity(1, data);
                    }
                    break;

                case R.id.dialogFactionRoleNameRightTv:
                    dialog.dismiss();
                    if (Integer.parseInt(data.role2count) >= 50) {
                        String text = "这个房间里战斗人员已满~ \n不如换房再战！";
                        showRefuseDialog(text);
                    } else {
                        LaunchUtil.getInstance(getActivity()).launchFightActivity(2, data);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //展示拒绝的对话框
    public void showRefuseDialog(String text) {

        //获取dialog视图布局
        RelativeLayout layout_dialog = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_refuse_join, null);
        TextView refuseText = (TextView) layout_dialog.findViewById(R.id.refuse_text);
        refuseText.setText(text);
        //创建dialog
        final Dialog refuseDialog = new AlertDialog.Builder(getActivity()).create();
        refuseDialog.show();

        //通过WindowManager获取到屏幕的属性 设置dialog的宽度
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();

        WindowManager.LayoutParams lp = refuseDialog.getWindow().getAttributes();
        int screenWidth = display.getWidth();
        int padding = DensityUtil.dp2px(getActivity(), 94.0F);
        lp.width = screenWidth - padding;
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

    /**
     * Fetches the room by roomid with the progress dialog up and closes it in both callbacks. A
     * roomfightstatus of "2" shows the refusal and drops the tapped row. Otherwise type 0 opens
     * the faction dialog and any other type launches the fight screen with 0.
     */
    public void getBattleInfo(int id, final int type, final int position) {
        Map<String, Object> param = new HashMap<>();
        param.put("roomid", id);
        Utils.showProgressDialog(getActivity());
        BattleNetHelper.getInstance().getBattleInfo(param, new PostListener<BattleData>() {

            @Override
            public void onSuccess(BattleData data) {
                Utils.closeProgressDialog();
                if (data.roomfightstatus.equals("2")) {
                    String text = "你来晚了,战斗已经结束了。赶快去参加下一场吧！";
                    showRefuseDialog(text);
                    // position is the adapter index from the tap and is removed from the current
                    // followData; notifyDataSetChanged then redraws every row.
                    followData.remove(position);
                    adapter.notifyDataSetChanged();
                } else if (type == 0) {
                    showFactionDialog(data);
                } else {
                    LaunchUtil.getInstance(getActivity()).launchFightActivity(0, data);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Utils.closeProgressDialog();
                MyToastUtil.getInstance().showToastOnCenter(getActivity(), "获取房间信息失败" + "\n" + errorNo
                        + "\n" + strMsg);

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Sets all four tabs to black text on an opaque white background; onClick then highlights one
     * of them.
     */
    private void initIndicator() {
        myFollowFight.setTextColor(Color.parseColor("#000000"));
        myFollowFight.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        myFollowNotstart.setTextColor(Color.parseColor("#000000"));
        myFollowNotstart.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        myFollowOver.setTextColor(Color.parseColor("#000000"));
        myFollowOver.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        myFollowAll.setTextColor(Color.parseColor("#000000"));
        myFollowAll.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
    }
}
