/*
 * Binds SubTypeActivity's type title and list fields from the layout and sends clicks on the back
 * view to its onClick through a DebouncingOnClickListener. The back view is looked up only to
 * attach that listener, so unbind clears just the two fields.
 */
package com.selrivo.ileiqie.nobb;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SubTypeActivity$$ViewBinder<T extends SubTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.rv_subtype, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_subtype, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvType = null;
    target.recyclerView = null;
  }
}
