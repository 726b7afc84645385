/*
 * Shows the profile of the user named by the "gaccount" intent extra and lets the account saved
 * under "account" in SPUtils follow or unfollow that user. initView stores the account and the
 * list adapter, then starts two requests. initData loads the profile, and setInfo fills the views
 * and finally calls initFocus, which checks whether gaccount appears in the saved account's friend
 * list. getRecord appends the shown user's records to the list view. Tapping the follow icon posts
 * a setGuanzhu action through VolleyManager. isFocus, the state that initFocus, onClick and
 * setFocus share, flips only on a reply with code 200 and r equal to "ok".
 */
package net.obtavex.nobb.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.quanenex.postil.option.net.PostListener;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obtavex.nobb.R;
import net.obtavex.nobb.adapter.MyRecordAdapter;
import net.obtavex.nobb.base.BaseTitleActivity;
import net.obtavex.nobb.base.URL;
import net.obtavex.nobb.entity.MyRecordInfo;
import net.obtavex.nobb.entity.UserData;
import net.obtavex.nobb.entity.UserListData;
import net.obtavex.nobb.net.AccountNetHelper;
import net.obtavex.nobb.net.BattleNetHelper;
import net.obtavex.nobb.utils.ClickFilter;
import net.obtavex.nobb.utils.SPUtils;
import net.obtavex.nobb.utils.Utils;
import net.obtavex.nobb.utils.VolleyCB;
import net.obtavex.nobb.utils.VolleyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherPersonalCenterActivity extends BaseTitleActivity {
    private static final String TAG = "OtherPersonalCenterActivity";
    @Bind(R.id.other_touxiang)
    ImageView otherTouxiang;
    @Bind(R.id.other_nickname)
    TextView otherNickname;
    @Bind(R.id.other_sex)
    ImageView otherSex;
    @Bind(R.id.other_age)
    TextView otherAge;
    @Bind(R.id.other_medal1)
    ImageView otherMedal1;
    @Bind(R.id.other_medal2)
    ImageView otherMedal2;
    @Bind(R.id.other_medal3)
    ImageView otherMedal3;
    @Bind(R.id.other_medal4)
    ImageView otherMedal4;
    @Bind(R.id.other_medal5)
    ImageView otherMedal5;
    @Bind(R.id.other_medal_ll)
    LinearLayout otherMedalLl;
    @Bind(R.id.other_focus_iv)
    ImageView otherFocusIv;
    @Bind(R.id.other_zhanji)
    TextView otherZhanji;
    @Bind(R.id.other_focus)
    TextView otherFocus;
    @Bind(R.id.other_fans)
    TextView otherFans;
    @Bind(R.id.other_listview)
    ListView otherListview;

    /**
     * Indexed by medal position: entry 0 is otherMedal1, so setInfo can light the first ulevel
     * entries.
     */
    private ImageView[] other_medal;
    private MyRecordAdapter adapter;
    private List<MyRecordInfo> list;
    /**
     * Whether the saved account follows gaccount. It starts false in initView, becomes true in
     * initFocus, and is toggled by setFocus.
     */
    private boolean isFocus;
    private String gaccount;
    private UserData userInfo;
    private List<UserListData> focus_list;
    private List<String> my_focus_list;
    /**
     * Avatar resources. setInfo parses the avatar value from its third character on and subtracts
     * one. For example, a value whose remaining characters are "7" selects touxiang_id[6], which
     * is icon_7.
     */
    private int[] touxiang_id = {R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3, R.drawable.icon_4
            , R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7
            , R.drawable.icon_8, R.drawable.icon_9, R.drawable.icon_10
            , R.drawable.icon_11, R.drawable.icon_12};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_personal_center);
        ButterKnife.bind(this);
        // The array can only be built after ButterKnife.bind, because the medal fields are null
        // before that.
        other_medal = new ImageView[]{
                otherMedal1, otherMedal2, otherMedal3, otherMedal4, otherMedal5
        };
    }

    /**
     * Loads the shown user's records, sending ctype 0, and appends them to the list that initView
     * handed to the adapter.
     */
    private void getRecord() {
        Map<String, Object> param = new HashMap<>();
        param.put("uaccount", gaccount);
        param.put("ctype", 0);
        AccountNetHelper.getInstance().getUserFireRecord(param, new PostListener<List<MyRecordInfo>>() {
            @Override
            public void onSuccess(List<MyRecordInfo> myRecordInfos) {
                list.addAll(myRecordInfos);
                // The adapter was built over this same list, so notifying it is enough to show the
                // new rows.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // On failure only a toast appears; the list keeps whatever it already held.
                showToastOnCenter("getRecord:" + strMsg);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Fetches the saved account's friend list with ctype 1. An empty string is sent when no
     * account is saved.
     */
    private void initFocus() {
        my_focus_list = new ArrayList<>();
        Map<String, Object> param = new HashMap<>();
        param.put("uaccount", SPUtils.get(this, "account", "").toString());
        param.put("ctype", 1);
        BattleNetHelper.getInstance().getFriendList(param, new PostListener<List<UserListData>>() {
            @Override
            public void onSuccess(List<UserListData> userListDatas) {

                for (int i = 0; i < userListDatas.size(); i++) {
                    // The loop does not stop at a match; a repeated match only sets the same flag
                    // and icon again.
                    if (userListDatas.get(i).account.equals(gaccount)) {
                        isFocus = true;
                        otherFocusIv.setImageResource(R.drawable.focus_selected_btn);
                    }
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

    /**
     * The account is read from the same extra that initView copies into gaccount.
     */
    private void initData() {
        String account = getIntent().getStringExtra("gaccount");
        AccountNetHelper.getInstance().getUserData(account, new PostListener<UserData>() {
            @Override
            public void onSuccess(UserData userData) {
                // The profile is kept in userInfo because setInfo reads it from there, not from a
                // parameter.
                userInfo = userData;
                setInfo();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Utils.closeProgressDialog();
                showToastOnCenter("initData:" + strMsg);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Fills the profile views from userInfo in order. A NumberFormatException from the avatar or
     * level parse skips every later step, including initFocus.
     */
    private void setInfo() {
        try {
            otherNickname.setText("昵称:" + userInfo.getUname());
            otherAge.setText("年龄:" + userInfo.getAge());
            // The record line is built from the win, fail and draw counts, joined by the three
            // literal labels.
            otherZhanji.setText(userInfo.getCanzhanwincount() + "胜" + userInfo.getCanzhanfailcount() + "败" + userInfo.getCanzhandraw() + "平");
            otherFocus.setText(userInfo.getGuanzhucount());
            otherFans.setText(userInfo.getFensicount());
            // The literal string "null" falls back to the first avatar.
            if (userInfo.getTouxiangpic().equals("null")) {
                otherTouxiang.setImageResource(touxiang_id[0]);
            } else {
                int which = Integer.parseInt(userInfo.getTouxiangpic().toString().substring(2));
                otherTouxiang.setImageResource(touxiang_id[which - 1]);
            }
            // Any sex value other than the literal "男" switches to the women icon; otherwise the
            // layout's own image stays.
            if (!userInfo.getSex().equals("男")) {
                otherSex.setImageResource(R.drawable.women);
            }
            // Lights the first ulevel medals. For example, level 3 sets otherMedal1 through
            // otherMedal3 to medal_selected, and level 0 lights none.
            int ulevel = Integer.parseInt(userInfo.getUlevel());
            for (int i = 0; i < ulevel; i++) {
                other_medal[i].setImageResource(R.drawable.medal_selected);
            }
            // The follow state is checked only once the profile has been shown, so a parse failure
            // above leaves the icon unfollowed.
            initFocus();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        setTitleBackground(R.drawable.other_center_top);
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
        // gaccount and the list with its adapter must be set before initData and getRecord run,
        // because their callbacks read them.
        isFocus = false;
        gaccount = getIntent().getStringExtra("gaccount");
        list = new ArrayList<>();
        adapter = new MyRecordAdapter(this, list);
        otherListview.setAdapter(adapter);
        initData();
        // Both requests run at once; the profile and the records can arrive in either order.
        getRecord();

    }

    @OnClick({R.id.other_focus_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.other_focus_iv:
                // When ClickFilter.isFastClick returns true, the tap is dropped and no request is
                // sent.
                if (ClickFilter.isFastClick()) break;
                // The request type comes from the current state: a followed user gets type 0 and
                // an unfollowed user gets type 1.
                if (isFocus) {
                    setFocus(0);//取消关注
                } else {
                    setFocus(1);//关注
                }
                break;
            case R.id.back_left:
                finish();
                break;
        }
    }

    /**
     * Posts uaccount, gaccount and gtype wrapped under "data" with action setGuanzhu to URL.API.
     * type is final so the callback can read it.
     */
    private void setFocus(final int type) {
        String account = SPUtils.get(this, "account", "").toString();
        JSONObject data = new JSONObject();
        try {
            data.put("uaccount", account);
            data.put("gaccount", gaccount);
            data.put("gtype", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("action", "setGuanzhu");
        param.put("data", data);
        // The icon, isFocus and the toast change only when the reply parses, has code 200, and its
        // data.r is "ok". Any other reply, or failed(), leaves them unchanged.
        VolleyManager.getInstance().requestJsonUsePost(param, URL.API, new VolleyCB() {
            @Override
            public void success(String string) {
                try {
                    JSONObject result = new JSONObject(string);
                    if (result.getInt("code") == 200) {
                        JSONObject object = result.getJSONObject("data");
                        if (object.getString("r").equals("ok")) {
                            // Follows the type sent: 0 was an unfollow, 1 a follow.
                            if (type == 0) {

                                otherFocusIv.setImageResource(R.drawable.focus_btn);
                                isFocus = false;
                                Toast.makeText(OtherPersonalCenterActivity.this, "取消关注", Toast.LENGTH_SHORT).show();
                            } else {
                                otherFocusIv.setImageResource(R.drawable.focus_selected_btn);
                                isFocus = true;
                                Toast.makeText(OtherPersonalCenterActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so MobclickAgent can mark this screen's session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
