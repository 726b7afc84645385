/*
 * Searches battle rooms by name on the server as the user types, lists the results, and opens a
 * room's history detail screen when a result is tapped. Every text change calls searchBattle, and
 * its reply replaces the list contents only if the search box still holds the text that was sent.
 * getBattleInfo fetches one room and hands it to showFactionDialog, which offers the room's two
 * sides. Picking a side launches the fight screen with side 1 or 2, or shows a refusal dialog when
 * that side's count is 50 or more.
 */
package net.obtavex.nobb.ui.hall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import net.obtavex.nobb.adapter.BattleHistoryAdapter;
import net.obtavex.nobb.base.BaseActivity;
import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.net.BattleNetHelper;
import net.obtavex.nobb.ui.history.HistoryDetailActivity;
import net.obtavex.nobb.utils.DensityUtil;
import net.obtavex.nobb.utils.LaunchUtil;
import net.obtavex.nobb.utils.Utils;

public class SearchHistoryActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.back_left)
    ImageView backLeft;
    @Bind(R.id.search_et)
    EditText searchEt;
    @Bind(R.id.search_clear_iv)
    ImageView searchClearIv;
    @Bind(R.id.search_listview)
    XRecyclerView searchListview;
    @Bind(R.id.search_nofriend_iv)
    ImageView searchNofriendIv;


    private ArrayList<BattleData> list;
    private InputMethodManager inputMethodManager;
    private BattleHistoryAdapter adapter;
    /**
     * Holds the open faction dialog so FactionDialogOnClickListener can dismiss it; each
     * showFactionDialog call replaces it.
     */
    Dialog dialog;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_battle);
        ButterKnife.bind(this);
        searchEt.requestFocus();
        init();
        // The XRecyclerView gets a vertical linear layout manager after init has set its adapter.
        // Items are not laid out until a layout manager is present.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        searchListview.setLayoutManager(manager);
        // Pull-to-refresh and load-more are both off, so the list changes only through
        // searchBattle.
        searchListview.setPullRefreshEnabled(false);
        searchListview.setLoadingMoreEnabled(false);
        searchListview.setRefreshProgressStyle(25);
        searchListview.setLoadingMoreProgressStyle(4);
        searchListview.setArrowImageView(R.drawable.loading_arrow);
    }

    private void init() {
        list = new ArrayList<>();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        adapter = new BattleHistoryAdapter(list, getActivity());
        searchListview.setAdapter(adapter);

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke sends a request. Replies can arrive out of order, and the text
                // check in searchBattle's onSuccess deals with that.
                searchBattle(s.toString());
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });


    }

    @OnClick({R.id.back_left, R.id.search_clear_iv, R.id.search_nofriend_iv}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_left:
                finish();
                break;
            case R.id.search_clear_iv:
                searchEt.setText("");
                break;

        }
    }


    /**
     * Shows the room's two side names with their counts in a dialog. The close button and both
     * names each get their own listener built on the same data.
     */
    public void showFactionDialog(final BattleData data) {
        RelativeLayout layout_dialog = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout
                .dialog_faction, null);
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog is as wide as the screen less DensityUtil's pixel value for 70.
        lp.width = display.getWidth() - DensityUtil.dp2px(getActivity(), 70);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(layout_dialog);


        TextView roleNameLeftTv = (TextView) layout_dialog.findViewById(R.id.dialogFactionRoleNameLeftTv);
        TextView roleNameRightTv = (TextView) layout_dialog.findViewById(R.id.dialogFactionRoleNameRightTv);
        TextView roleFighterCountLeftTv = (TextView) layout_dialog.findViewById(R.id.dialogFactionRoleFighterCountLeftTv);
        TextView roleFighterCountRightTv = (TextView) layout_dialog.findViewById(R.id.dialogFactionRoleFighterCountRightTv);
        ImageView close = (ImageView) layout_dialog.findViewById(R.id.dialogFactionCloseIv);

        close.setOnClickListener(new FactionDialogOnClickListener(data));
        roleNameLeftTv.setOnClickListener(new FactionDialogOnClickListener(data));
        roleNameRightTv.setOnClickListener(new FactionDialogOnClickListener(data));


        roleNameLeftTv.setText(data.role1);
        roleNameRightTv.setText(data.role2);
        roleFighterCountLeftTv.setText("(已加入" + data.role1count + "人)");
        roleFighterCountRightTv.setText("(已加入" + data.role2count + "人)");

    }

    /**
     * Acts on taps in the faction dialog by view id. It uses the BattleData it was built with and
     * the activity's shared dialog field.
     */
    private class FactionDialogOnClickListener implements View.OnClickListener {
        private BattleData data;

        public FactionDialogOnClickListener(BattleData data) {
            this.data = data;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dialogFactionCloseIv:
                    dialog.dismiss();
                    break;
                case R.id.dialogFactionRoleNameLeftTv:
                    // The faction dialog closes before the count check, so a refused choice leaves
                    // only the refusal dialog on screen.
                    dialog.dismiss();
                    // The count is a string parsed here, so a non-numeric value throws
                    // NumberFormatException. At 49 the fight screen opens; at 50 the refusal
                    // dialog does.
                    if (Integer.parseInt(data.role1count) >= 50) {
                        showRefuseDialog();
                        return;
                    }
                    // The left name launches side 1; the right name below launches side 2.
                    LaunchUtil.getInstance(getActivity()).launchFightActivity(1, data);
                    break;
                case R.id.dialogFactionRoleNameRightTv:
                    dialog.dismiss();
                    if (Integer.parseInt(data.role2count) >= 50) {
                        showRefuseDialog();
                        return;
                    }
                    LaunchUtil.getInstance(getActivity()).launchFightActivity(2, data);
                    break;
            }
        }
    }

    /**
     * Shows the refusal layout in a dialog that is narrower than the faction dialog, using
     * DensityUtil's value for 94 rather than 70. Only its close button has a listener.
     */
    public void showRefuseDialog() {
        RelativeLayout layout_dialog = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout
                .dialog_refuse_join, null);
        final Dialog refuseDialog = new AlertDialog.Builder(getActivity()).create();
        refuseDialog.show();
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = refuseDialog.getWindow().getAttributes();
        lp.width = display.getWidth() - DensityUtil.dp2px(getActivity(), 94);
        refuseDialog.getWindow().setAttributes(lp);
        refuseDialog.getWindow().setContentView(layout_dialog);
        ImageView close = (ImageView) layout_dialog.findViewById(R.id.refuse_dialog_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                refuseDialog.dismiss();
            }
        });
    }

    /**
     * Fetches one room by id behind a progress dialog, which closes on both success and failure.
     * Success opens the faction dialog; failure shows the error number and message.
     */
    public void getBattleInfo(int roomid) {
        Map<String, Object> param = new HashMap<>();
        param.put("roomid", roomid);
        Utils.showProgressDialog(getActivity());
        BattleNetHelper.getInstance().getBattleInfo(param, new PostListener<BattleData>() {
            @Override public void onStart() {

            }

            @Override
            public void onSuccess(BattleData battleData) {
                Utils.closeProgressDialog();
                showFactionDialog(battleData);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Utils.closeProgressDialog();
                MyToastUtil.getInstance().showToastOnCenter(getActivity(), "获取房间信息失败\n" + errorNo + "\n" + strMsg);
            }
        });
    }

    private void searchBattle(String searchKey) {
        Map<String, Object> param = new HashMap<>();
        // The search request is made of flag 2 and roomname. searchKey is sent as typed, even when
        // it is empty.
        param.put("flag", 2);
        param.put("roomname", searchKey);
        BattleNetHelper.getInstance().searchBattle(param, new PostListener<List<BattleData>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final List<BattleData> battleDatas) {
                // The answer to a text already typed over is dropped.
                if (!searchKey.equals(searchEt.getText().toString())) return;
                // The list is refilled in place because the adapter holds this same list.
                list.clear();
                list.addAll(battleDatas);
                adapter.notifyDataSetChanged();
                // The item listener is set again on every accepted reply. It reads from
                // battleDatas, which holds the elements just copied into list, so positions match
                // what is shown.
                adapter.setOnItemClickListen(new BattleHistoryAdapter.onItemClickListen() {
                    @Override public void onClick(int position) {
                        Intent intent = new Intent(getActivity(), HistoryDetailActivity.class);
                        // The tapped BattleData goes to HistoryDetailActivity as the "bean" extra.
                        intent.putExtra("bean", battleDatas.get(position));
                        startActivity(intent);
                    }
                });

                // An empty reply hides the list and shows the no-result image instead.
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
                // On failure the previous results stay on screen, and only the message is shown
                // through showToastOnCenter.
                showToastOnCenter("查找失败:" + strMsg);
            }
        });
    }
}
