/*
 * Shows users in three tabs (all, followed, fans) below a header of tab buttons, and tapping a
 * user opens a dialog that invites them to fight, help or watch in a room. onCreate reads the room
 * and role from the intent and builds the list in init. It then requests the first page of all
 * users, paged by the last id received, and both friend lists. The field list is passed to the
 * adapter and is refilled from all_list, focus_list or fans_list on each tab switch. Network
 * callbacks add rows to the stored lists, and also to list when their tab is showing, with
 * head_which recording the active tab.
 */
package net.obtavex.nobb.ui.hall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.quanenex.postil.option.net.PostListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obtavex.nobb.R;
import net.obtavex.nobb.adapter.InviteFriendAdapter;
import net.obtavex.nobb.base.BaseTitleActivity;
import net.obtavex.nobb.entity.UserListData;
import net.obtavex.nobb.net.BattleNetHelper;
import net.obtavex.nobb.ui.Title;
import net.obtavex.nobb.utils.DensityUtil;
import net.obtavex.nobb.utils.SPUtils;

public class InviteFriendActivity extends BaseTitleActivity implements View.OnClickListener {
    private static final String TAG = InviteFriendActivity.class.getSimpleName();
    /**
     * Sent as jointype in the invite request: 0 watch, 1 fight, 2 help.
     */
    private static final int ACTION_WATCH = 0;
    private static final int ACTION_FIGHT = 1;
    private static final int ACTION_HELP = 2;
    @Bind(R.id.invite_friend_recyclerView)
    XRecyclerView xRecyclerView;
    private InviteFriendAdapter adapter;

    private TextView viewFocus, viewFans, viewAll;
    private String roomId, roleId;
    private String gaccount, uname;
    /**
     * Rows on screen; given to the adapter in init and only changed in place after that, each
     * change followed by notifyDataSetChanged.
     */
    public List<UserListData> list;
    private int head_which = 1;  //头部表格位置 : 1.全部，2.已关注，3.粉丝  (默认1)

    /**
     * Paging cursor for the all-users request, starting at 0 and then set to the id of the last
     * row of each non-empty page.
     */
    private int all_id;
    /**
     * Stored rows per tab: all_list grows page by page, while focus_list and fans_list are filled
     * by the getData(1) and getData(2) calls in onCreate.
     */
    private List<UserListData> all_list, focus_list, fans_list;
    /**
     * Static, so it outlives this activity; it is rebuilt on each search press, and a user who
     * appears in several lists appears here several times.
     */
    public static ArrayList<UserListData> three_add_list;

    @Override
    protected void initView() {
        setTitleBackground(R.drawable.invite_friend_top);
        setLeftImage(R.drawable.back);
        setRightImage(R.drawable.start_search_icon);
        // The right button opens search with this activity's roomid and its roleid in string form.
        setTitleClickcListener(new Title.TitleClickListener() {


            @Override
            public void onRightClick(ViewGroup containerRight, ImageButton ibRight, TextView tvRight) {
                Intent intent = new Intent(getActivity(), SearchFriendActivity.class);
                intent.putExtra("roomid", roomId);
                intent.putExtra("roleid", roleId);
                startActivity(intent);

                // A new list on every press, in the order all, followed, fans, holding whatever
                // has loaded by then.
                three_add_list = new ArrayList<UserListData>();
                three_add_list.addAll(all_list);
                three_add_list.addAll(focus_list);
                three_add_list.addAll(fans_list);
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
        setContentView(R.layout.activity_invite_friend);
        ButterKnife.bind(this);

        roomId = getIntent().getStringExtra("roomid");
        // roleid is read as an int (default 1) and kept as a string: "0" blocks the fight and help
        // invites, and invite parses it back to an int.
        roleId = getIntent().getIntExtra("roleid", 1) + "";

        // Must come before the requests below, because their callbacks write into list and the
        // three stored lists, which init creates.
        init();

        all_id = 0;
        // The first page of all users comes with all_id 0, then the followed list (ctype 1) and
        // the fans list (ctype 2) are requested separately.
        initData(); //全部列表请求
        getData(1);
        getData(2);
    }

    public void init() {

        // Tab 1 matches the selected style given to viewAll below; the other two tabs keep their
        // layout style.
        head_which = 1;

        LinearLayoutManager manager = new LinearLayoutManager(this);

        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(manager);

        // Inflated without a parent, so the layout params are set here as full width and wrap
        // height.
        View view = this.getLayoutInflater().inflate(R.layout.invite_headview, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);

        viewAll = (TextView) view.findViewById(R.id.headview_all);
        viewAll.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        viewAll.setBackground(getResources().getDrawable(R.drawable.invite_headview_btn_bg));
        viewAll.setOnClickListener(this);

        viewFocus = (TextView) view.findViewById(R.id.headview_focus);
        viewFocus.setOnClickListener(this);

        viewFans = (TextView) view.findViewById(R.id.headview_fans);
        viewFans.setOnClickListener(this);

        xRecyclerView.addHeaderView(view);

        xRecyclerView.setLoadingMoreProgressStyle(4);


        list = new ArrayList<UserListData>();
        all_list = new ArrayList<UserListData>();
        focus_list = new ArrayList<UserListData>();
        fans_list = new ArrayList<UserListData>();

        adapter = new InviteFriendAdapter(this, list);
        xRecyclerView.setAdapter(adapter);

        // Pull-to-refresh is off, which is why onRefresh is empty; only load-more is used.
        xRecyclerView.setPullRefreshEnabled(false);

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {

                // Only the all tab pages; onClick also turns load-more off for the other tabs.
                if (head_which == 1) {

                    // Load-more stays busy until the page arrives (initData signals it), so the
                    // same page is not asked for twice.
                    initData();

                }

            }
        });

        adapter.setOnItemClickLitener(new InviteFriendAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions count the rows ahead of the data, so position 2 maps to index 0. The
                // stored list of the active tab is read, and it holds the same rows as list.
                int pos = position - 2;
                if (head_which == 1) {
                    gaccount = all_list.get(pos).getAccount();
                    showDialog();

                } else if (head_which == 2)

                {
                    gaccount = focus_list.get(pos).getAccount();
                    showDialog();

                } else

                {
                    gaccount = fans_list.get(pos).getAccount();
                    showDialog();

                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

    /**
     * Targets the account that the item click stored in gaccount just before this call.
     */
    private void showDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(InviteFriendActivity.this).create();
        // The dialog is shown before its window is sized and given content, and setContentView
        // comes before the findViewById lookups, which search that content.
        dialog.show();

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display dis = wm.getDefaultDisplay();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Screen width minus 50 dp; for example, a 1080 px screen where 50 dp is 150 px gives a
        // 930 px dialog.
        lp.width = dis.getWidth() - DensityUtil.dp2px(InviteFriendActivity.this, 50.0F);

        Window win = dialog.getWindow();
        win.setAttributes(lp);
        win.setContentView(R.layout.dialog_invite_layout);

        ImageView close_iv = (ImageView) dialog.findViewById(R.id.invite_close);
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ImageView invite_fight_btn = (ImageView) dialog.findViewById(R.id.invite_fight_btn);
        invite_fight_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Role "0" stops fight and help invites with a toast, while the watch button below
                // sends its invite without this check.
                if (roleId.equals("0")) {
                    Toast.makeText(InviteFriendActivity.this, "观战状态不能邀请战斗", Toast.LENGTH_SHORT).show();
                } else {
                    invite(ACTION_FIGHT, dialog);
                }

            }
        });

        ImageView invite_help_btn = (ImageView) dialog.findViewById(R.id.invite_help_btn);
        invite_help_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roleId.equals("0")) {
                    Toast.makeText(InviteFriendActivity.this, "观战状态不能邀请助战", Toast.LENGTH_SHORT).show();
                } else {
                    invite(ACTION_HELP, dialog);
                }

            }
        });

        ImageView invite_see_btn = (ImageView) dialog.findViewById(R.id.invite_see_btn);
        invite_see_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invite(ACTION_WATCH, dialog);
            }
        });

    }

    /**
     * Builds the request from the room, the stored account and name, the role, the target gaccount
     * and the action. Integer.parseInt throws NumberFormatException if roomId is null (no roomid
     * extra) or not numeric.
     */
    private void invite(int action, final AlertDialog dialog) {

        Map<String, Object> data = new HashMap<>();
        data.put("roomid", Integer.parseInt(roomId));
        data.put("uaccount", SPUtils.get(this, "account", ""));
        data.put("uname", SPUtils.get(this, "uname", ""));
        data.put("roleid", Integer.parseInt(roleId));
        data.put("gaccount", gaccount);
        data.put("jointype", action);

        BattleNetHelper.getInstance().inviteFriend(data, new PostListener<Integer>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Integer entity) {
                Toast.makeText(InviteFriendActivity.this, "邀请成功", Toast.LENGTH_SHORT).show();
                // The dialog closes only on success; on failure it stays open, so the user can
                // press again or close it.
                dialog.dismiss();
                MobclickAgent.onEvent(InviteFriendActivity.this, "invite");
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                showToastOnCenter("邀请失败:" + strMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A tab click acts only when it changes the tab. It styles the new tab as selected and the
        // previous one as plain, then updates head_which and load-more. Last, it refills list from
        // that tab's stored list.
        switch (v.getId()) {
            case R.id.headview_all:
                if (head_which != 1) {
                    viewAll.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                    viewAll.setBackground(getResources().getDrawable(R.drawable.invite_headview_btn_bg));
                    if (head_which == 2) {
                        viewFocus.setTextColor(getResources().getColor(R.color.col_333333));
                        viewFocus.setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
                    } else if (head_which == 3) {
                        viewFans.setTextColor(getResources().getColor(R.color.col_333333));
                        viewFans.setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
                    }
                    head_which = 1;
                    // Load-more is switched on only for the all tab, the only tab that onLoadMore
                    // pages.
                    xRecyclerView.setLoadingMoreEnabled(true);
                    if (!list.isEmpty()) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // all_list holds every page loaded so far, so going back to this tab shows
                    // them all.
                    list.addAll(all_list);
                    adapter.notifyDataSetChanged();

                }
                break;
            case R.id.headview_focus:
                if (head_which != 2) {
                    viewFocus.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                    viewFocus.setBackground(getResources().getDrawable(R.drawable.invite_headview_btn_bg));
                    if (head_which == 1) {
                        viewAll.setTextColor(getResources().getColor(R.color.col_333333));
                        viewAll.setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
                    } else if (head_which == 3) {
                        viewFans.setTextColor(getResources().getColor(R.color.col_333333));
                        viewFans.setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
                    }
                    head_which = 2;
                    xRecyclerView.setLoadingMoreEnabled(false);
                    if (!list.isEmpty()) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    list.addAll(focus_list);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.headview_fans:
                if (head_which != 3) {
                    viewFans.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                    viewFans.setBackground(getResources().getDrawable(R.drawable.invite_headview_btn_bg));
                    if (head_which == 1) {
                        viewAll.setTextColor(getResources().getColor(R.color.col_333333));
                        viewAll.setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
                    } else if (head_which == 2) {
                        viewFocus.setTextColor(getResources().getColor(R.color.col_333333));
                        viewFocus.setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
                    }
                    head_which = 3;
                    xRecyclerView.setLoadingMoreEnabled(false);
                    if (!list.isEmpty()) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    list.addAll(fans_list);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }


    /**
     * 全部列表
     */
    private void initData() {

        // Sends the stored account and the all_id cursor; for example, the first call sends 0, and
        // if the last row of that page has id "37" the next call sends 37.
        Map<String, Object> param = new HashMap<>();
        param.put("uaccount", SPUtils.get(this, "account", "").toString());
        param.put("id", all_id);

        BattleNetHelper.getInstance().getUserList(param, new PostListener<List<UserListData>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<UserListData> userListDatas) {

                // 记录最后一条的 id，作为下一页的起点
                if (!userListDatas.isEmpty()) {
                    // parseInt throws on a non-numeric id, and an empty page leaves the cursor as
                    // it was, so the next load-more sends the same id.
                    all_id = Integer.parseInt(userListDatas.get(userListDatas.size() - 1).id);
                }

                for (int i = 0; i < userListDatas.size(); i++) {
                    // While "all" is shown, new rows are appended to the displayed list, which
                    // accumulates all pages; while another tab is shown, to all_list itself.
                    (head_which == 1 ? list : all_list).add(userListDatas.get(i));
                }

                // With all showing, the rows went into list, so all_list is replaced by a copy of
                // it to keep both equal; for example, 20 shown plus 10 new gives 30 in each.
                if (head_which == 1) {
                    all_list.clear();
                    all_list.addAll(list);
                }

                adapter.notifyDataSetChanged();
                xRecyclerView.loadMoreComplete();
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                // It is also signalled on failure, so load-more is released and a later load-more
                // resends the same all_id.
                xRecyclerView.loadMoreComplete();
            }
        });

    }

    /**
     * 好友列表请求，结果加入关注/粉丝列表
     *
     * @param ctype
     */
    private void getData(final int ctype) {

        Map<String, Object> param = new HashMap<>();
        param.put("uaccount", SPUtils.get(this, "account", "").toString());
        // ctype picks the list: 1 is followed, 2 is fans.
        param.put("ctype", ctype);

        BattleNetHelper.getInstance().getFriendList(param, new PostListener<List<UserListData>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<UserListData> userListDatas) {

                // Example: ctype 2 while the fans tab (head_which 3) is showing adds each row to
                // fans_list and then to list; with the all tab showing, only fans_list grows.
                for (int i = 0; i < userListDatas.size(); i++) {
                    // ctype 1 (followed) goes to focus_list, 2 (fans) to fans_list; neither is
                    // cleared here. Each call adds to it.
                    (ctype == 1 ? focus_list : fans_list).add(userListDatas.get(i));
                }
                // The tab already shown (2 followed, 3 fans) takes the rows too.
                if (head_which == ctype + 1) list.addAll(userListDatas);

                adapter.notifyDataSetChanged();
            }

            // On failure the lists stay as they are, and nothing here requests again.
            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics session covers the time this
        // screen is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
