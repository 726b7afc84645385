package net.obtavex.nobb.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.obtavex.nobb.R;
import net.obtavex.nobb.base.BaseActivity;
import net.obtavex.nobb.utils.LaunchUtil;
import net.obtavex.nobb.utils.SPUtils;

/**
 * Landing screen: guide on the first start, auto-login with a saved account when started from the
 * launcher, else the choice between account login and registration. Those screens come back here
 * through their back buttons, so this one finishes when it leaves.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((Boolean) SPUtils.get(this, "isFirst", true)) {
            LaunchUtil.getInstance(getActivity()).launchGuideActivity();
            finish();
            return;
        }
        if (Intent.ACTION_MAIN.equals(getIntent().getAction()) && SPUtils.contains(this, "account")) {
            LaunchUtil.getInstance(getActivity()).launchAccountLoginActivity(true);
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        findViewById(R.id.loginEnterAccountBtn).setOnClickListener(this);
        findViewById(R.id.loginEnterRegisterBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loginEnterAccountBtn)
            LaunchUtil.getInstance(getActivity()).launchAccountLoginActivity(false);
        else
            LaunchUtil.getInstance(getActivity()).launchRegisterActivity();
        finish();
    }
}
