/*
 * Base screen class: locks the screen to portrait, drops the window title bar and offers a
 * centered toast through MyToastUtil.
 */
package net.obtavex.nobb.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import cn.quanenex.postil.option.utils.MyToastUtil;

/**
 * 共通基类Activity: portrait, no system title (screens draw their own Title).
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Title removal must come before any content is set, so it runs before super.onCreate and
        // before the subclass calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    public Activity getActivity() {
        return this;
    }

    public void showToastOnCenter(String msg) {
        MyToastUtil.getInstance().showToastOnCenter(this, msg);
    }
}
