/*
 * Searches battle rooms by name as the user types, and lets the user join or watch a room from the
 * results. Each edit of searchEt sends a search, and its reply refills list and the adapter. Join
 * and watch events arriving on the bus fetch the room's current data and then open the faction
 * dialog or the watch screen. The faction dialog lets the user pick side 1 or 2, and refuses a
 * side that already has 50 or more fighters. The dialog field holds the faction dialog that its
 * click listeners dismiss, and the bus subscription lasts from onCreate to onDestroy.
 */
package net.obtavex.nobb.ui.hall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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

import net.obtavex.nobb.R;
import net.obtavex.nobb.adapter.SearchRoomAdapter;
import net.obtavex.nobb.base.BaseActivity;
import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.event.ItemSearchJionEvent;
import net.obtavex.nobb.event.ItemSearchWatchEvent;
import net.obtavex.nobb.net.BattleNetHelper;
import net.obtavex.nobb.utils.DensityUtil;
import net.obtavex.nobb.utils.LaunchUtil;
import net.obtavex.nobb.utils.RxBus;
import net.obtavex.nobb.utils.Utils;

import rx.Subscription;
import rx.functions.Action1;

public class SearchBattleActivity extends BaseActivity implements
        View.OnClickListener {

    @Bind(R.id.back_left)
    ImageView backLeft;
    @Bind(R.id.search_et)
    EditText searchEt;
    @Bind(R.id.search_clear_iv)
    ImageView searchClearIv;

    private ArrayList<BattleData> list;
    private SearchRoomAdapter adapter;
    private InputMethodManager inputMethodManager;
    @Bind(R.id.search_listview)
    XRecyclerView searchListview;
    @Bind(R.id.search_nofriend_iv)
    ImageView searchNofriendIv;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_battle);
        // Binding must come before requestFocus and init, which use searchEt and searchListview;
        // until then those fields are null.
        ButterKnife.bind(this);
        searchEt.requestFocus();
        init();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        searchListview.setLayoutManager(layoutManager);
        searchListview.setPullRefreshEnabled(false); // 设置是否可以下拉刷新
        searchListview.setLoadingMoreEnabled(false);
        searchListview.setRefreshProgressStyle(25);
        searchListview.setLoadingMoreProgressStyle(4);
        searchListview.setArrowImageView(R.drawable.loading_arrow);

        // Only ItemSearchJionEvent and ItemSearchWatchEvent are handled; every other event on the
        // shared bus is ignored. The event data is cast to BattleData and its id is turned into the
        // room id with Integer.valueOf. The subscription is kept in a field.
        subscription = RxBus.getDefault().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // A join event fetches the room and shows the faction dialog. A watch event calls
                // getBattle with type 1 and the item's position in list, so a room whose fight has
                // ended can be removed from the results.
                if(o instanceof ItemSearchJionEvent)
                    getBattleInfo(Integer.valueOf(((BattleData)((ItemSearchJionEvent)o).getData()).id));
                else if(o instanceof ItemSearchWatchEvent)
                    getBattle(Integer.valueOf(((BattleData)((ItemSearchWatchEvent)o).getData()).id), 1, list.indexOf(((ItemSearchWatchEvent)o).getData()));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the bus subscription, so the handler stops calling getBattleInfo and getBattle on a
        // finished activity. The field is set in onCreate, so this relies on onCreate having
        // completed.
        subscription.unsubscribe();
    }

    @OnClick({R.id.back_left, R.id.search_clear_iv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_left:
                finish();
                break;
            case R.id.search_clear_iv:
                // Emptying the text also fires afterTextChanged, so this sends a search with an
                // empty room name.
                searchEt.setText("");
                break;
        }
    }

    private void init() {
        // list is the one list the adapter holds; searchBattle and getBattle change it in place
        // rather than replacing it.
        list = new ArrayList<>();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        adapter = new SearchRoomAdapter(list);
        searchListview.setAdapter(adapter);

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a request. Typing "ab" sends a search for "a" and then one for
                // "ab"; if the "a" reply arrives last, the check in searchBattle discards it.
                searchBattle(s.toString());
            }
        });
    }

    /**
     * Holds the faction dialog shown most recently. FactionDialogOnClickListener dismisses
     * whatever this field holds, so showing a second faction dialog replaces the reference to the
     * first.
     */
    Dialog dialog;
    /**
     * Builds a refuse dialog that shows the given text; its close image dismisses it.
     */
    public void showRefuseDialog(String text){
        RelativeLayout layout_dialog = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_refuse_join, null);
        TextView refuseTv = (TextView) layout_dialog.findViewById(R.id.refuse_text);
        refuseTv.setText(text);
        final Dialog refuseDialog = new AlertDialog.Builder(getActivity()).create();
        // show() runs before setContentView, so the window content is replaced after AlertDialog
        // installs its own layout on show.
        refuseDialog.show();

        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = refuseDialog.getWindow().getAttributes();
        // If dp2px returns 282 for 94 on a screen 1080 pixels wide, the dialog is 798 pixels wide.
        lp.width = display.getWidth() - DensityUtil.dp2px(getActivity(), 94); // 设置宽度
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
     * Fetches the room by id and branches on its status. roomfightstatus "2" means the fight is
     * over, so a refuse dialog appears and the entry at position is removed from list. Otherwise
     * type 0 opens the faction dialog, and any other type opens WatchActivity. position must be a
     * valid index into list.
     */
    public void getBattle( int id, final int type, final int position){
        Map<String,Object> param = new HashMap<>();
        param.put("roomid",id );
        // The progress dialog is closed in both onSuccess and onFailure, so each reply ends it.
        Utils.showProgressDialog(getActivity());
        BattleNetHelper.getInstance().getBattleInfo(param, new PostListener<BattleData>() {
            @Override
            public void onSuccess(BattleData battleData) {
                Utils.closeProgressDialog();
                if(battleData.roomfightstatus.equals("2")){
                    showRefuseDialog("你来晚了,战斗已经结束了。赶快去参加下一场吧！");
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                }else {
                    if (type == 0) {
                        showFactionDialog(battleData);
                    } else {
                        Intent intent = new Intent(getActivity(), WatchActivity.class);
                        intent.putExtra("data", battleData);
                        intent.putExtra("role", 0);

                        // A negative request code means the activity returns no result for this
                        // launch.
                        getActivity().startActivityForResult(intent, -1);
                    }
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Utils.closeProgressDialog();
                MyToastUtil.getInstance().showToastOnCenter(getActivity(), "获取房间信息失败\n"+errorNo + "\n" + strMsg);
            }
        });
    }

    /**
     * Shows the side picker for one room, with the two role names and their joined counts. The
     * close image and both names get listeners built on the same battleData.
     */
    public void showFactionDialog(BattleData battleData) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_faction, null);
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();

        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth() - DensityUtil.dp2px(getActivity(), 70); // 设置宽度
        dialog.getWindow().setAttributes(lp);

        dialog.getWindow().setContentView(layout);
        TextView leftName = (TextView) layout.findViewById(R.id.dialogFactionRoleNameLeftTv);
        TextView rightNamen = (TextView) layout.findViewById(R.id.dialogFactionRoleNameRightTv);
        TextView leftNum = (TextView) layout.findViewById(R.id.dialogFactionRoleFighterCountLeftTv);
        TextView rightNum = (TextView) layout.findViewById(R.id.dialogFactionRoleFighterCountRightTv);
        ImageView close = (ImageView) layout.findViewById(R.id.dialogFactionCloseIv);
        close.setOnClickListener(new FactionDialogOnClickListener(battleData));
        leftName.setOnClickListener(new FactionDialogOnClickListener(battleData));
        rightNamen.setOnClickListener(new FactionDialogOnClickListener(battleData));
        leftName.setText(battleData.role1);
        rightNamen.setText(battleData.role2);
        // The counts are shown as received; for example, role1count "12" reads (已加入12人).
        leftNum.setText("(已加入" + battleData.role1count + "人)");
        rightNum.setText("(已加入" + battleData.role2count + "人)");

    }

    /**
     * Handles taps inside the faction dialog for one room. Each branch first dismisses the dialog
     * held in the dialog field.
     */
    private class FactionDialogOnClickListener implements View.OnClickListener {
        private BattleData data;

        public FactionDialogOnClickListener(BattleData battleData) {
            this.data = battleData;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialogFactionCloseIv:
                    dialog.dismiss();
                    break;
                case R.id.dialogFactionRoleNameLeftTv:
                    dialog.dismiss();
                    // The counts are strings parsed here. A value of "50" or more refuses the
                    // join, while "49" launches the fight on side 1. A count that isn't numeric
                    // makes parseInt throw NumberFormatException.
                    if(Integer.parseInt(data.role1count)>= 50){
                        showRefuseDialog();
                    }else {
                        LaunchUtil.getInstance(getActivity()).launchFightActivity(1, data);
                    }
                    break;
                case R.id.dialogFactionRoleNameRightTv:
                    dialog.dismiss();
                    if(Integer.parseInt(data.role2count)>=50){
                        showRefuseDialog();
                    }else {
                        // Side 2 has the same limit of 50, checked against role2count.
                        LaunchUtil.getInstance(getActivity()).launchFightActivity(2, data);
                    }
                    break;
            }
        }
    }

    /**
     * Uses the same layout and width as showRefuseDialog(String), but keeps the layout's own text.
     */
    public void showRefuseDialog(){
        RelativeLayout layout_dialog = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_refuse_join, null);
        final Dialog refuseDialog = new AlertDialog.Builder(getActivity()).create();
        refuseDialog.show();

        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = refuseDialog.getWindow().getAttributes();
        lp.width = display.getWidth() - DensityUtil.dp2px(getActivity(), 94); // 设置宽度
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
     * Unlike getBattle, this shows the faction dialog for any successful reply without checking
     * roomfightstatus, and removes nothing from list.
     */
    public void getBattleInfo(int id){
        Map<String,Object> param = new HashMap<>();
        param.put("roomid",id );
        Utils.showProgressDialog(getActivity());
        BattleNetHelper.getInstance().getBattleInfo(param, new PostListener<BattleData>() {
            @Override
            public void onSuccess(BattleData battleData) {
                Utils.closeProgressDialog();
                showFactionDialog(battleData);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Utils.closeProgressDialog();
                MyToastUtil.getInstance().showToastOnCenter(getActivity(), "获取房间信息失败\n"+errorNo + "\n" + strMsg);
            }
        });
    }

    /**
     * Sends flag 1 with the typed text as roomname, and the reply replaces the contents of list.
     */
    private void searchBattle(String key){
        Map<String,Object> param = new HashMap<>();
        param.put("flag", 1);
        param.put("roomname", key);
        BattleNetHelper.getInstance().searchBattle(param, new PostListener<List<BattleData>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<BattleData> battleDatas) {
                // The answer to a text already typed over is dropped.
                if (!key.equals(searchEt.getText().toString())) return;
                list.clear();
                list.addAll(battleDatas);
                // adapter.onDataChange receives list, the same object the adapter was built with.
                adapter.onDataChange(list);
                // An empty result hides the list and shows the no-result image in its place;
                // INVISIBLE keeps each view's space in the layout.
                if (list.size() != 0) {
                    searchListview.setVisibility(View.VISIBLE);
                    searchNofriendIv.setVisibility(View.INVISIBLE);
                } else {
                    searchListview.setVisibility(View.INVISIBLE);
                    searchNofriendIv.setVisibility(View.VISIBLE);
                    searchNofriendIv.setImageResource(R.drawable.search_no_friend);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failed search leaves the previous results on screen.
                showToastOnCenter("查找失败:" + strMsg);
            }
        });
    }
}
