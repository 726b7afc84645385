/*
 * ButterKnife binder that assigns the fragment's history list view from the inflated layout on
 * bind and clears it on unbind.
 */
package net.obtavex.nobb.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import net.obtavex.nobb.R;

public class HistoryFragment$$ViewBinder<T extends HistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks this id; the quoted field name goes into that
    // error message.
    view = finder.findRequiredView(source, R.id.historyListXRv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.historyListXRv, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
