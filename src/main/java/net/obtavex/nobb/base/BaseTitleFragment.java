/*
 * Base fragment with a Title bar, built on the content-view caching base. Its initView(View) finds
 * baseTitle in the just-built layout and then calls the subclass's no-argument initView. The other
 * methods forward visibility, icon, background and click-listener changes to that title.
 */
package net.obtavex.nobb.base;

import android.view.View;

import cn.quanenex.postil.core.exception.ViewException;

import net.obtavex.nobb.R;
import net.obtavex.nobb.ui.Title;

/**
 * 共通基类Fragment--有标题的
 */
public abstract class BaseTitleFragment extends BaseCacheViewFragment {

    protected Title title;


    @Override
    protected void initView(View layout) {

        // Looked up in each new layout, so the setters reach the title shown. A layout without
        // baseTitle throws.
        title = (Title) layout.findViewById(R.id.baseTitle);
        if (title == null) {
            throw new ViewException("please include 'common_title' in  your layout");
        }

        // Runs after title is set, so the subclass hook can already use the setters.
        initView();
    }

    public void setTitleVisiable(boolean visiable) {
        if (visiable) {
            title.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden bar gives up its space in the layout.
            title.setVisibility(View.GONE);
        }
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
