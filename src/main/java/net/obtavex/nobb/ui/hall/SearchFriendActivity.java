/*
 * Filters a list of users, shared by InviteFriendActivity, by part of a name as the user types,
 * and invites a chosen user to a room. Each text change rebuilds the filtered list in place and
 * switches between the list and an empty-result image. Tapping a result opens a dialog whose
 * buttons call invite with a join type. invite sends the room and role from the launching intent's
 * extras, the signed-in user read through SPUtils, and the chosen account, using BattleNetHelper.
 */
package net.obtavex.nobb.ui.hall;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.quanenex.postil.option.net.PostListener;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.obtavex.nobb.R;
import net.obtavex.nobb.adapter.SearchFriendAdapter;
import net.obtavex.nobb.base.BaseActivity;
import net.obtavex.nobb.entity.UserListData;
import net.obtavex.nobb.net.BattleNetHelper;
import net.obtavex.nobb.utils.DensityUtil;
import net.obtavex.nobb.utils.SPUtils;

public class SearchFriendActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.back_left)
    ImageView backLeft;
    @Bind(R.id.search_et)
    EditText searchEt;
    @Bind(R.id.search_clear_iv)
    ImageView searchClearIv;
    @Bind(R.id.search_listview)
    ListView searchListview;
    @Bind(R.id.search_nofriend_iv)
    ImageView searchNofriendIv;


    /**
     * This is the same list object as InviteFriendActivity.three_add_list, so changes made there
     * after init show up in the next filter pass.
     */
    private ArrayList<UserListData> all_list;
    /**
     * Holds the filtered results. The adapter is built on this very list, so it is cleared and
     * refilled in place rather than replaced, and item positions index into it.
     */
    private ArrayList<UserListData> list;
    private InputMethodManager inputMethodManager;
    /**
     * These values are sent as jointype.
     */
    private static final int ACTION_WATCH = 0;
    private static final int ACTION_FIGHT = 1;
    private static final int ACTION_HELP = 2;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friend);
        ButterKnife.bind(this);
        searchEt.requestFocus();
        init();
    }

    private void init() {
        list = new ArrayList<>();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        all_list = InviteFriendActivity.three_add_list;
        final SearchFriendAdapter adapter = new SearchFriendAdapter(this, list);
        searchListview.setAdapter(adapter);
        searchListview.setOnItemClickListener(this);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each pass starts from an empty list and runs a case-sensitive substring test
                // over every user. Empty text matches all users, because any string contains the
                // empty sequence. For example, "an" keeps "Dan" and "Jane" but not "ANNA".
                list.clear();
                for (int i = 0; i < all_list.size(); i++) {
                    if (all_list.get(i).getUname().contains(s)) {
                        list.add(all_list.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
                // With no match the list is hidden and the no-result image is shown in its place.
                if (list.size() != 0) {
                    searchListview.setVisibility(View.VISIBLE);
                    searchNofriendIv.setVisibility(View.INVISIBLE);
                } else {
                    searchListview.setVisibility(View.INVISIBLE);
                    searchNofriendIv.setVisibility(View.VISIBLE);
                    searchNofriendIv.setImageResource(R.drawable.search_no_friend);
                }
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Hides the soft keyboard unless the window's soft input mode is exactly
     * SOFT_INPUT_STATE_HIDDEN. It acts only when some view has focus, since the window token comes
     * from that view.
     */
    void hideSoftKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager
                        .HIDE_NOT_ALWAYS);
        }
    }


    @OnClick({R.id.back_left, R.id.search_clear_iv, R.id.search_nofriend_iv}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_left:
                finish();
                break;
            case R.id.search_clear_iv:
                // Setting empty text fires onTextChanged, which refills the list with every user.
                searchEt.setText("");
                hideSoftKeyboard();
                break;
        }
    }

    /**
     * Builds an invite dialog for the user at position in the filtered list. Each button reads
     * list.get(position) when it is tapped, not when the dialog opens.
     */
    @Override public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog is as wide as the screen less DensityUtil's pixel value for 50. With a
        // 1080-pixel screen and a value of 150, it is 930 pixels wide.
        lp.width = display.getWidth() - DensityUtil.dp2px(this, 50);
        Window window = dialog.getWindow();
        window.setAttributes(lp);
        // The layout is set after show(), once AlertDialog has installed its own content on first
        // showing, so this layout replaces it. The buttons below are looked up in this layout.
        window.setContentView(R.layout.dialog_invite_layout);

        ImageView close_iv = (ImageView) dialog.findViewById(R.id.invite_close);
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ImageView invite_fight_btn = (ImageView) dialog.findViewById(R.id.invite_fight_btn);
        invite_fight_btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A roleid extra of "0" blocks fight and help invites with a toast. Watch invites
                // are sent whatever the role.
                if (getIntent().getStringExtra("roleid").equals("0")) {
                    Toast.makeText(getActivity(), "观战状态不能邀请战斗", Toast.LENGTH_SHORT).show();
                } else {
                    invite(list.get(position).account, ACTION_FIGHT, dialog);
                }
            }
        });
        ImageView invite_help_btn = (ImageView) dialog.findViewById(R.id.invite_help_btn);
        invite_help_btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (getIntent().getStringExtra("roleid").equals("0")) {
                    Toast.makeText(getActivity(), "观战状态不能邀请助战", Toast.LENGTH_SHORT).show();
                } else {
                    invite(list.get(position).account, ACTION_HELP, dialog);
                }
            }
        });
        ImageView invite_see_btn = (ImageView) dialog.findViewById(R.id.invite_see_btn);
        invite_see_btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                invite(list.get(position).account, ACTION_WATCH, dialog);
            }
        });

    }

    /**
     * Sends one invite for gaccount. roomid and roleid are parsed from the intent extras, so a
     * non-numeric value throws NumberFormatException before any request is made.
     */
    private void invite(String gaccount, final int action, final AlertDialog dialog) {
        Map<String, Object> param = new HashMap<>();
        param.put("roomid", Integer.parseInt(getIntent().getStringExtra("roomid")));
        param.put("uaccount", SPUtils.get(this, "account", ""));
        param.put("uname", SPUtils.get(this, "uname", ""));
        param.put("roleid", Integer.parseInt(getIntent().getStringExtra("roleid")));
        param.put("gaccount", gaccount);
        param.put("jointype", action);
        BattleNetHelper.getInstance().inviteFriend(param, new PostListener<Integer>() {
            // Only success closes the dialog. On failure the message goes through
            // showToastOnCenter and the dialog stays open for another try.
            @Override public void onSuccess(Integer result) {
                Toast.makeText(getActivity(), "邀请成功", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override public void onStart() {

            }

            @Override public void onFailure(Throwable t, int errorNo, String strMsg) {
                showToastOnCenter("邀请失败:" + strMsg);
            }
        });


    }

    @Override protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics library can track this screen's
        // sessions.
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
