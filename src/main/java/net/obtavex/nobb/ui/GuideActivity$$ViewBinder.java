/*
 * Puts the view with id guide_viewpager into the target's guideViewpager field on bind, and clears
 * that field on unbind. findRequiredView means the bind fails when the layout has no such view.
 */
package net.obtavex.nobb.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import net.obtavex.nobb.R;

public class GuideActivity$$ViewBinder<T extends net.obtavex.nobb.ui.GuideActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_viewpager, "field 'guideViewpager'");
    target.guideViewpager = finder.castView(view, R.id.guide_viewpager, "field 'guideViewpager'");
  }

  @Override public void unbind(T target) {
    target.guideViewpager = null;
  }
}
