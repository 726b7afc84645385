/*
 * Base activity for screens with a Title bar. On resume it finds the view with id baseTitle, only
 * while title is still null, and throws ViewException if the layout lacks it. It then calls the
 * subclass's initView before the normal resume. The protected setters forward icon, background and
 * click-listener changes to that title, so they need the first onResume to have run.
 */
package net.obtavex.nobb.base;

import android.os.Bundle;

import cn.quanenex.postil.core.exception.ViewException;

import net.obtavex.nobb.R;
import net.obtavex.nobb.ui.Title;

/**
 * 共通基类Activity--有标题的
 */
public abstract class BaseTitleActivity extends BaseActivity {

    protected Title title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {

        // onCreate doesn't set title, so it stays null until the first resume.
        if (title == null) {
            title = (Title) findViewById(R.id.baseTitle);
            if (title == null) {
                throw new ViewException("please include 'common_title' in  your layout");
            }
        }
        // Runs on every resume, not once, so its work repeats whenever the activity comes back.
        initView();
        super.onResume();
    }

    public int parseInt(String str) {
        // Throws NumberFormatException for null or non-numeric text.
        return Integer.parseInt(str);
    }


    protected abstract void initView();

    protected void setLeftImage(int resId) {
        title.setLeftButtonImage(resId);
    }

    protected void setRightImage(int resId) {
        title.setRightImageButtonImage(resId);
    }

    protected void setTitleClickcListener(Title.TitleClickListener titleClickListener) {
        title.setTitleClickListener(titleClickListener);
    }

    protected void setTitleBackground(int resId) {
        title.setBackGround(resId);
    }

}
