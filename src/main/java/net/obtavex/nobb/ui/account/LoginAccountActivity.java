/*
 * Signs a user in with an account and password, taken either from the form or from values saved in
 * SPUtils preferences, then fetches the user's profile and item counts before opening the main
 * screen. The network calls form a chain: when login succeeds it starts getUserData, and when that
 * succeeds it starts getProp, whose success shows the success toast and launches the main
 * activity. The progress dialog opened when login starts is closed only at the end of that chain
 * or by whichever step fails. isChoice, flipped by the remember-password icon, decides whether the
 * password is saved for a later automatic login.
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

import com.umeng.analytics.MobclickAgent;

import java.util.List;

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

public class LoginAccountActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.loginAccountEt)
    public EditText loginAccountEt;

    @Bind(R.id.loginPasswdEt)
    public EditText loginPasswdEt;

    @Bind(R.id.loginRemPasswdIv)
    public ImageView loginRemPasswd;

    @Bind(R.id.loginBtn)
    public LinearLayout loginBtn;

    @Bind(R.id.loginBackBtn)
    public LinearLayout loginBackBtn;

    /**
     * True means remember-password is on. It starts on and is read only when a login succeeds.
     */
    private boolean isChoice = true;
    /**
     * Set from the launching intent's "isNeedAutoLogin" extra, and false when that extra is
     * absent.
     */
    private boolean isNeedAutoLogin = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_account);
        // Binding has to happen before autoLoginIfCan, which writes into the two text fields.
        ButterKnife.bind(this);

        isNeedAutoLogin = getIntent().getBooleanExtra("isNeedAutoLogin", false);
        autoLoginIfCan();
    }

    @OnClick({R.id.loginRemPasswdIv, R.id.loginBtn, R.id.loginBackBtn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginRemPasswdIv:
                // Each tap flips isChoice and swaps the icon between the chosen and unchosen
                // images, so the icon always matches the flag.
                if (isChoice) {
                    loginRemPasswd.setImageResource(R.drawable.login_nochoose);
                    isChoice = false;
                } else {
                    loginRemPasswd.setImageResource(R.drawable.login_choose);
                    isChoice = true;
                }
                break;

            case R.id.loginBtn:
                // The texts are passed on untrimmed; trimming is used only for the length check.
                if (checkInfoAvailable(loginAccountEt.getText().toString(), loginPasswdEt.getText().toString()))
                    login(loginAccountEt.getText().toString(), loginPasswdEt.getText().toString());
                break;

            case R.id.loginBackBtn:
                // Back opens the login activity and finishes this one, so it does not stay on the
                // back stack.
                LaunchUtil.getInstance(getActivity()).launchLoginActivity();
                finish();
                break;
        }
    }

    private boolean checkInfoAvailable(String account, String passwd) {
        if (TextUtils.isEmpty(account)) {
            showToastOnCenter("请输入账号");
            return false;
        }

        // Length is counted after trimming outer whitespace, so "  abc12  " counts as 5 and is
        // rejected, while "abc123" passes.
        if (TextUtils.getTrimmedLength(account) < 6) {
            showToastOnCenter("账号最少是6位");
            return false;
        }

        // The password only has to be non-empty; its length is not checked on this screen.
        if (TextUtils.isEmpty(passwd)) {
            showToastOnCenter("请输入密码");
            return false;
        }

        return true;
    }

    private void autoLoginIfCan() {
        // All three conditions must hold. The saved values are put into the form before login
        // starts, so after a failure they stay there for editing.
        if (SPUtils.contains(this, "account") && SPUtils.contains(this, "pwd") &&
            isNeedAutoLogin) {
            final String account = SPUtils.get(this, "account", "").toString();
            final String psw = SPUtils.get(this, "pwd", "").toString();
            loginAccountEt.setText(account);
            loginPasswdEt.setText(psw);

            // This follows the same flow as a button tap but skips checkInfoAvailable.
            login(account, psw);

        }
    }

    private void login(final String account, final String passwd) {
        AccountNetHelper.getInstance().loginByAccount(account, passwd, new PostListener<LoginData>() {

            @Override
            public void onStart() {
                // The dialog opened here stays open through getUserData and getProp; it is closed
                // only by the final success or by a failure callback.
                Utils.showProgressDialog(LoginAccountActivity.this.getActivity());
            }

            @Override
            public void onSuccess(final LoginData loginData) {
                // These keys are written before the follow-up requests run, so they stay stored
                // even if fetching the user data or items fails afterwards.
                SPUtils.put(LoginAccountActivity.this, "loginInfo", loginData.toString());
                SPUtils.put(LoginAccountActivity.this, "account", account);
                // Kept for auto-login only when remember-password is on; null removes it.
                SPUtils.put(LoginAccountActivity.this, "pwd", isChoice ? passwd : null);

                ((BaseApplication) getApplication()).cacheLoginData(loginData);
                // The next request uses the account from the server response, not the text that
                // was typed.
                getUserData(loginData.account);

                MobclickAgent.onEvent(LoginAccountActivity.this, "Login");
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                showToastOnCenter("登录失败:\n" + strMsg);
                Utils.closeProgressDialog();
            }
        });
    }

    private void getProp(String account) {
        AccountNetHelper.getInstance().getProp(account, new PostListener<List<PropData>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<PropData> propDatas) {
                // Each item's p_id picks the preference key for its count: "1" tomato, "2" ice,
                // "3" speed, "4" lightning. Any other id is skipped, and an id that is missing
                // from the list leaves its earlier stored count unchanged.
                for (int i = 0; i < propDatas.size(); i++) {
                    PropData data = propDatas.get(i);
                    if (data.getP_id().equals("1"))
                        SPUtils.put(getActivity(), "tomato", data.getP_count());
                    else if (data.getP_id().equals("2"))
                        SPUtils.put(getActivity(), "ice", data.getP_count());
                    else if (data.getP_id().equals("3"))
                        SPUtils.put(getActivity(), "speed", data.getP_count());
                    else if (data.getP_id().equals("4"))
                        SPUtils.put(getActivity(), "lightning", data.getP_count());
                }

                showToastOnCenter("登录成功");
                Utils.closeProgressDialog();
                // The main screen opens only after all three requests have succeeded, and this
                // activity then finishes.
                LaunchUtil.getInstance(getActivity()).launchMainActivity();
                finish();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Utils.closeProgressDialog();
                // On this failure the user stays on this screen, even though the login and user
                // data are already saved.
                showToastOnCenter("拉取道具信息失败:\n" + "errorNo:" + errorNo + "\nmessage:" + strMsg);
            }
        });
    }

    private void getUserData(String account) {
        AccountNetHelper.getInstance().getUserData(account, new PostListener<UserData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(UserData userData) {
                SPUtils.put(LoginAccountActivity.this, "uname", userData.getUname());
                SPUtils.put(LoginAccountActivity.this, "sex", userData.getSex());
                SPUtils.put(LoginAccountActivity.this, "touxiangpic", userData.getTouxiangpic());
                SPUtils.put(LoginAccountActivity.this, "age", userData.getAge());

                ((BaseApplication) getApplication()).setUserInfo(userData);
                // getProp is chained here so that item counts are fetched only after the profile
                // has been stored. It uses the account passed to this method.
                getProp(account);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                showToastOnCenter("拉取用户信息失败:\n" + "errorNo:" + errorNo + "\nmessage:" + strMsg);
                Utils.closeProgressDialog();
            }
        });
    }

}
