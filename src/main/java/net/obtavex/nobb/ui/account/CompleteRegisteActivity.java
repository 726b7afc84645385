/*
 * Finishes sign-up. The account and password arrive through the launching Intent, the user picks a
 * sex and enters a nickname, and the register button sends all of it in one request. On success a
 * chain of three requests runs, each started from the previous one's success callback: the account
 * call saves login data, then user data is fetched and stored, then prop counts. Only after all
 * three does the main screen open. A failure at any step shows a toast with the error number and
 * message and stops the chain.
 */
package net.obtavex.nobb.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.quanenex.postil.option.net.PostListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obtavex.nobb.R;
import net.obtavex.nobb.base.BaseActivity;
import net.obtavex.nobb.base.BaseApplication;
import net.obtavex.nobb.entity.LoginData;
import net.obtavex.nobb.entity.PropData;
import net.obtavex.nobb.entity.UserData;
import net.obtavex.nobb.net.AccountNetHelper;
import net.obtavex.nobb.utils.LaunchUtil;
import net.obtavex.nobb.utils.SPUtils;
import net.obtavex.nobb.utils.Utils;

public class CompleteRegisteActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.registerNameEt)
    public EditText registerNameEt;
    @Bind(R.id.registerSexFemaleIv)
    public ImageView registerFemaleIv;
    @Bind(R.id.registerSexMaleIv)
    public ImageView registerMaleIv;
    @Bind(R.id.registerRegisteLl)
    public LinearLayout registerRegisteLl;
    @Bind(R.id.completeRegisteBackLl)
    public LinearLayout registerBackLl;

    /**
     * Tracks the selected sex. It starts false, so the request sends 女 unless the male option has
     * been tapped.
     */
    private boolean isMan=false;
    private String account;
    private String psw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_registe);

        ButterKnife.bind(this);

        // getStringExtra returns null for a missing key rather than throwing, so the catch covers
        // only other failures. When one occurs, the screen closes right away.
        try{
            account = getIntent().getStringExtra("account");
            psw = getIntent().getStringExtra("psw");
        }catch (Exception e){
            e.printStackTrace();
            showToastOnCenter("哎呀,好像出了一个错误");
            finish();
        }

    }

    @Override
    @OnClick({R.id.registerSexFemaleIv, R.id.registerSexMaleIv, R.id.registerRegisteLl, R.id.completeRegisteBackLl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registerSexFemaleIv:
                // Each sex option acts like a radio button: tapping the one already selected
                // changes nothing, and tapping the other swaps both images and flips isMan.
                if(isMan){
                    registerFemaleIv.setImageResource(R.drawable.login_radio_selected);
                    registerMaleIv.setImageResource(R.drawable.login_radio);
                    isMan=false;
                }
                break;
            case R.id.registerSexMaleIv:
                if(!isMan){
                    registerMaleIv.setImageResource(R.drawable.login_radio_selected);
                    registerFemaleIv.setImageResource(R.drawable.login_radio);
                    isMan=true;
                }
                break;
            case R.id.registerRegisteLl:
                // The request is sent only when the nickname passes checkInfoAvailable, which
                // shows its own toast when it fails.
                if(checkInfoAvailable(registerNameEt.getText().toString())){
                    registe();
                }
                break;
            case R.id.completeRegisteBackLl:
                finish();
                break;
        }
    }

    /**
     * 注册请求
     */
    private void registe(){
        Map<String,Object> params=new HashMap<>();
        // Every key is sent even when its value is null; account and psw are whatever the Intent
        // carried, possibly null.
        params.put("qquid",null);
        params.put("province",null);
        params.put("city",null);
        params.put("flag",3);
        params.put("uaccount",account);
        params.put("pwd",psw);
        params.put("sex",isMan?"男":"女");
        params.put("nickname",registerNameEt.getText().toString());
        // onStart opens the progress dialog and both onSuccess and onFailure close it. The dialog
        // therefore covers only this first call of the chain.
        AccountNetHelper.getInstance().login(params, new PostListener<LoginData>() {
            @Override
            public void onSuccess(LoginData loginData) {
                Utils.closeProgressDialog();
                // Stores the whole login data as a string, stores account and password separately,
                // and sets registerNow to yes before caching the data in the application object.
                SPUtils.put(getActivity(), "loginInfo", loginData.toString());
                SPUtils.put(getActivity(), "account", loginData.account);
                SPUtils.put(getActivity(), "pwd", loginData.pwd);
                SPUtils.put(getActivity(), "registerNow", "yes");
                ((BaseApplication) getApplication()).cacheLoginData(loginData);
                getUserData(loginData.account);
                // This toast does not wait for getUserData's result, so it appears even if the
                // later requests fail.
                showToastOnCenter("登录成功");
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Utils.closeProgressDialog();
                showToastOnCenter("注册失败:\nerrorNo:" + errorNo + "\nmessage:" + strMsg);
            }

            @Override
            public void onStart() {
                Utils.showProgressDialog(getActivity());
            }
        });
    }

    /**
     * 请求获取该用户道具信息
     * @param account
     */
    private void getProp(String account){
        AccountNetHelper.getInstance().getProp(account, new PostListener<List<PropData>>() {
            @Override
            public void onSuccess(List<PropData> propDatas) {
                for (int i = 0; i < propDatas.size(); i++) {
                    PropData data = propDatas.get(i);
                    // Prop ids 1 to 4 map to four preference keys. Other ids are skipped, and a
                    // repeated id overwrites the earlier count. An empty list stores nothing but
                    // still opens the main screen.
                    if (data.getP_id().equals("1")) {
                        SPUtils.put(getActivity(), "tomato", data.getP_count());
                    } else if (data.getP_id().equals("2")) {
                        SPUtils.put(getActivity(), "ice", data.getP_count());
                    } else if (data.getP_id().equals("3")) {
                        SPUtils.put(getActivity(), "speed", data.getP_count());
                    } else if (data.getP_id().equals("4")) {
                        SPUtils.put(getActivity(), "lightning", data.getP_count());
                    }
                }
                LaunchUtil.getInstance(getActivity()).launchMainActivity();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                showToastOnCenter("拉取道具信息失败:\nerrorNo:" + errorNo + "\nmessage:" + strMsg);
            }

            @Override
            public void onStart() {

            }
        });
    }




    /**
     * 请求获取该用户信息
     * @param account
     */
    private  void getUserData(String account){
        AccountNetHelper.getInstance().getUserData(account, new PostListener<UserData>() {
            @Override
            public void onSuccess(UserData userData) {
                SPUtils.put(getActivity(), "uname", userData.getUname());
                SPUtils.put(getActivity(), "sex", userData.getSex());
                SPUtils.put(getActivity(), "touxiangpic", userData.getTouxiangpic());
                SPUtils.put(getActivity(), "age", userData.getAge());
                ((BaseApplication) getApplication()).setUserInfo(userData);
                // The prop request starts only after the user data has been saved, which keeps the
                // chain in order.
                getProp(account);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                showToastOnCenter("拉取用户信息失败:\nerrorNo:" + errorNo + "\nmessage:" + strMsg);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 检查输入的注册信息是否满足条件
     * @return
     */
    private boolean checkInfoAvailable(String nickname){
        if(TextUtils.isEmpty(nickname)){
            showToastOnCenter("请输入昵称");
            return false;
        }else if(TextUtils.getTrimmedLength(nickname)>10){
            showToastOnCenter("昵称长度需要小于10");
            return false;
        }
        return true;
    }

}
