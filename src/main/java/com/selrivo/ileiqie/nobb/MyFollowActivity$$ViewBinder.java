/*
 * Fills MyFollowActivity's five bound view fields from the layout and sends clicks on the four tab
 * views to its onClick. bind finds each id with findRequiredView, casts it to the field's type
 * and, for the tabs, attaches a DebouncingOnClickListener that calls target.onClick. unbind clears
 * the same five fields so the activity no longer holds its views.
 */
package com.selrivo.ileiqie.nobb;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MyFollowActivity$$ViewBinder<T extends MyFollowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, and the method where there is one, in the error
    // raised when the id is missing or the cast fails.
    view = finder.findRequiredView(source, R.id.my_follow_list, "field 'myFollowList'");
    target.myFollowList = finder.castView(view, R.id.my_follow_list, "field 'myFollowList'");
    view = finder.findRequiredView(source, R.id.my_follow_fight, "field 'myFollowFight' and method 'onClick'");
    target.myFollowFight = finder.castView(view, R.id.my_follow_fight, "field 'myFollowFight'");
    // All four tabs share one onClick, which tells them apart by view id, so each listener passes
    // the clicked view on unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_follow_notstart, "field 'myFollowNotstart' and method 'onClick'");
    target.myFollowNotstart = finder.castView(view, R.id.my_follow_notstart, "field 'myFollowNotstart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_follow_over, "field 'myFollowOver' and method 'onClick'");
    target.myFollowOver = finder.castView(view, R.id.my_follow_over, "field 'myFollowOver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_follow_all, "field 'myFollowAll' and method 'onClick'");
    target.myFollowAll = finder.castView(view, R.id.my_follow_all, "field 'myFollowAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.myFollowList = null;
    target.myFollowFight = null;
    target.myFollowNotstart = null;
    target.myFollowOver = null;
    target.myFollowAll = null;
  }
}
