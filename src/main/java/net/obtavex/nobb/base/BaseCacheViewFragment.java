/*
 * Builds a fragment's content view through the subclass hooks doCreateView and initView. When
 * needCacheView returns true, the built view is kept in layout and reused by later onCreateView
 * calls instead of being rebuilt. Before reuse, the view is detached from its old parent, because
 * a view that still has a parent can't be attached again. Otherwise each call builds and sets up a
 * fresh view. initDatas runs after the activity is created, so it sees a view that initView has
 * already prepared.
 */
package net.obtavex.nobb.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.quanenex.postil.core.utils.LoggerUtil;

/**
 * ContentView 缓存刷新
 */

public abstract class BaseCacheViewFragment extends BaseFragment {

    protected View layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (needCacheView()) {// 根据需要进行缓存 ContentView
            // In cache mode only the first successful build runs doCreateView and initView; later
            // calls skip both.
            if (layout == null) {
                layout = doCreateView(inflater, container, savedInstanceState);
                initView(layout);
            }

            // If doCreateView returned null, layout stays null, so the next onCreateView tries the
            // build again.
            if (layout == null) {
                return null;
            }

            ViewGroup parent = (ViewGroup) layout.getParent();
            if (parent != null) {
                parent.removeView(layout);
            }
        } else {
            // 刷新 ContentView
            layout = doCreateView(inflater, container, savedInstanceState);
            initView(layout);
        }

        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDatas();
    }


    protected View inflate(int layouResId) {
        // Inflated with no parent, so layout params on the XML root are not applied.
        return LayoutInflater.from(getActivity()).inflate(layouResId, null);
    }

    /**
     * 子类实现，创建ContentView
     */
    protected abstract View doCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 初始化View
     *
     * @param layout
     */
    protected abstract void initView(View layout);

    /**
     * 初始化数据
     */
    protected void initDatas() {

    }

    /**
     * 子类可根据实际情况进行复写
     *
     * @return boolean
     */
    protected boolean needCacheView() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoggerUtil.e("TAG", "destroy");

    }

}
