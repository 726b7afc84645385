package net.obtavex.nobb.ui.account;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import net.obtavex.nobb.R;
import net.obtavex.nobb.base.BaseActivity;
import net.obtavex.nobb.utils.Constant;
import net.obtavex.nobb.utils.LaunchUtil;
import net.obtavex.nobb.utils.SPUtils;

import java.io.File;

/**
 * Landing screen: guide on the first start; from the launcher, the splash picture that MainActivity
 * saved for about two seconds, then auto-login with a saved account; else the choice between
 * account login and registration. Those screens come back here through their back buttons, so this
 * one finishes when it leaves.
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
        File splash = new File(Environment.getExternalStorageDirectory() + "/bcc/photo/" + SPUtils.get(this, Constant.KEY_SPLASH_NAME, ""));
        if (Intent.ACTION_MAIN.equals(getIntent().getAction()) && splash.isFile()) {
            ImageView splashIv = new ImageView(this);
            splashIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            splashIv.setImageBitmap(BitmapFactory.decodeFile(splash.getPath()));
            setContentView(splashIv);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    enter();
                }
            }, 2000);
        } else {
            enter();
        }
    }

    private void enter() {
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
