/*
 * Assigns the view with id myrecord_list to the target's list field on bind, which requires that
 * view to exist, and sets the field back to null on unbind.
 */
package net.obtavex.nobb.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import net.obtavex.nobb.R;

public class MyBattleActivity$$ViewBinder<T extends net.obtavex.nobb.ui.MyBattleActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myrecord_list, "field 'list'");
    target.list = finder.castView(view, R.id.myrecord_list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.list = null;
  }
}
