/*
 * Shows the settings list and registers this activity as the click listener on the change-password
 * row and the about-us row. A click opens the matching screen through LaunchUtil while this one
 * stays open, and the title bar's left button closes it.
 */
package net.obtavex.nobb.ui.personal;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import net.obtavex.nobb.R;
import net.obtavex.nobb.base.BaseTitleActivity;
import net.obtavex.nobb.ui.Title;
import net.obtavex.nobb.utils.LaunchUtil;

/**
 * Settings rows: change password and about us.
 */
public class SettingActivity extends BaseTitleActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Both rows share this activity as listener, so onClick tells them apart by view id.
        findViewById(R.id.settingEditPswRl).setOnClickListener(this);
        findViewById(R.id.settingAboutUsRl).setOnClickListener(this);
    }

    @Override
    protected void initView() {
        title.setCenterTitle(getString(R.string.setting_title));
        setLeftImage(R.drawable.back);
        setTitleClickcListener(new Title.TitleClickListener() {
            @Override
            public void onLeftClick(ViewGroup containerLeft, ImageButton ibLeft, TextView tvLeft) {
                finish();
            }

            @Override
            public void onCenterClick(TextView tvCenter) {
            }

            @Override
            public void onRightClick(ViewGroup containerRight, ImageButton ibRight, TextView tvRight) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only two rows are registered in onCreate, so any id other than the password row is taken
        // as the about-us row; a new row needs its own branch here.
        if (v.getId() == R.id.settingEditPswRl)
            LaunchUtil.getInstance(getActivity()).launchEditPasswdActivity();
        else
            LaunchUtil.getInstance(getActivity()).launchAboutUsActivity();
    }
}
