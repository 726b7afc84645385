/*
 * Collects a new account and password, checks them locally and, if they pass, hands both to the
 * next registration screen; nothing is sent to a server here. The back button returns to the login
 * screen instead.
 */
package net.obtavex.nobb.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.obtavex.nobb.R;
import net.obtavex.nobb.base.BaseActivity;
import net.obtavex.nobb.utils.LaunchUtil;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.registerAccountEt)
    public EditText accountEt;

    @Bind(R.id.registerPasswdEt)
    public EditText passwdEt;

    @Bind(R.id.registerPasswdConfirmEt)
    public EditText passwdConfirmEt;

    @Bind(R.id.registerNextLl)
    public LinearLayout registerNextLl;

    @Bind(R.id.registerBackLl)
    public LinearLayout registerBackLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.registerNextLl, R.id.registerBackLl})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registerNextLl:
                // Unlike back, Next does not finish this activity. It passes the raw, untrimmed
                // texts that were checked.
                if (checkInfoAvailable(accountEt.getText().toString(), passwdEt.getText().toString(), passwdConfirmEt.getText().toString()))
                    LaunchUtil.getInstance(getActivity()).launchCompleteRegisterActivitu(accountEt.getText().toString(), passwdEt.getText().toString());
                break;

            case R.id.registerBackLl:
                LaunchUtil.getInstance(getActivity()).launchLoginActivity();
                finish();
                break;

        }
    }

    /**
     * Checks run in order and stop at the first failure, so each tap shows at most one toast.
     */
    private boolean checkInfoAvailable(String account, String passwd, String passwdConfirm) {
        if (TextUtils.isEmpty(account)) {
            showToastOnCenter("请输入账号");
            return false;
        }

        // Both bounds are inclusive after trimming: "abcdef" (6 characters) and a 16-character
        // account pass, while 5 or 17 characters are rejected.
        if (TextUtils.getTrimmedLength(account) < 6 ||
            TextUtils.getTrimmedLength(account) > 16) {
            showToastOnCenter("账号长度需要在6到16位之间");
            return false;
        }

        if (TextUtils.isEmpty(passwd)) {
            showToastOnCenter("请输入密码");
            return false;
        }

        // The password uses the same trimmed 6 to 16 range, so "  12345  " counts as 5 and is
        // rejected.
        if (TextUtils.getTrimmedLength(passwd) < 6 ||
            TextUtils.getTrimmedLength(passwd) > 16) {
            showToastOnCenter("密码长度需要在6到16位之间");
            return false;
        }

        // The two passwords are compared untrimmed, so "abc123" and "abc123 " differ even though
        // both pass the length checks.
        if (!TextUtils.equals(passwd, passwdConfirm)) {
            showToastOnCenter("两次输入密码不一致");
            return false;
        }

        return true;
    }
}
