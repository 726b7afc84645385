/*
 * Shows the battle list for the account in BaseApplication's login data and refreshes that
 * account's cached profile. onCreate binds the list and then starts two independent requests.
 * getMyBattle fills the ListView through a MyBattleAdapter, with a progress dialog shown from
 * onStart until success or failure. getUserData copies name, sex, avatar and age into SPUtils and
 * hands the UserData to BaseApplication. initView sets up the title bar, whose left button closes
 * the screen.
 */
package net.obtavex.nobb.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.quanenex.postil.option.net.PostListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obtavex.nobb.R;
import net.obtavex.nobb.adapter.MyBattleAdapter;
import net.obtavex.nobb.base.BaseApplication;
import net.obtavex.nobb.base.BaseTitleActivity;
import net.obtavex.nobb.entity.MyBattleData;
import net.obtavex.nobb.entity.UserData;
import net.obtavex.nobb.net.AccountNetHelper;
import net.obtavex.nobb.net.BattleNetHelper;
import net.obtavex.nobb.utils.SPUtils;
import net.obtavex.nobb.utils.Utils;

public class MyBattleActivity extends BaseTitleActivity {

    @Bind(R.id.myrecord_list)
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_record);
        ButterKnife.bind(this);
        // The bind has to come first, because the success callback uses list.
        loadData();
        // This runs alongside loadData, so the two replies can arrive in either order.
        getUserData(((BaseApplication)getApplication()).getLoginData().account);
    }

    public void loadData(){
        Map<String, Object> map = new HashMap<>();
        map.put("uaccount",((BaseApplication) getActivity().getApplication()).getLoginData().account);
        // The request sends ctype 0 together with the account.
        map.put("ctype",0);
        BattleNetHelper.getInstance().getMyBattle(map, new PostListener<List<MyBattleData>>() {
            @Override
            public void onSuccess(List<MyBattleData> myBattleDatas) {
                // A new adapter is built on every success instead of updating an existing one.
                list.setAdapter(new MyBattleAdapter(getActivity(),myBattleDatas));
                Utils.closeProgressDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // The dialog is closed on failure as well, so a failed request never leaves it on
                // screen; the list stays empty.
                Utils.closeProgressDialog();
            }

            @Override
            public void onStart() {
                // onStart opens the dialog that both onSuccess and onFailure close.
                Utils.showProgressDialog(getActivity());
            }
        });
    }

    private void getUserData(String account) {
        AccountNetHelper.getInstance().getUserData(account, new PostListener<UserData>() {
            @Override
            public void onSuccess(UserData userData) {
                // The profile is cached under the keys uname, sex, touxiangpic and age, and is
                // also given to BaseApplication.
                SPUtils.put(getActivity(),"uname",userData.getUname());
                SPUtils.put(getActivity(),"sex",userData.getSex());
                SPUtils.put(getActivity(),"touxiangpic",userData.getTouxiangpic());
                SPUtils.put(getActivity(),"age",userData.getAge());
                ((BaseApplication)getApplication()).setUserInfo(userData);
            }

            // On failure nothing is written, so any values cached earlier stay.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    protected void initView() {
        // Only the back image reacts to a click; it finishes the activity.
        setTitleBackground(R.drawable.myrecord_top);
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
    }
}
