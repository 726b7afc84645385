/*
 * Binds the five views of a SearchHistoryActivity to its fields, casting the results view to the
 * field's XRecyclerView type. Clicks on three of the views go to the activity's onClick, and
 * unbind clears all five fields.
 */
package net.obtavex.nobb.ui.hall;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.obtavex.nobb.R;

public class SearchHistoryActivity$$ViewBinder<T extends SearchHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids ends binding with an error
    // that names the field.
    view = finder.findRequiredView(source, R.id.back_left, "field 'backLeft' and method 'onClick'");
    target.backLeft = finder.castView(view, R.id.back_left, "field 'backLeft'");
    // The debouncing wrapper forwards a click to onClick only if the previous click's posted reset
    // has already run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.search_clear_iv, "field 'searchClearIv' and method 'onClick'");
    target.searchClearIv = finder.castView(view, R.id.search_clear_iv, "field 'searchClearIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_listview, "field 'searchListview'");
    target.searchListview = finder.castView(view, R.id.search_listview, "field 'searchListview'");
    view = finder.findRequiredView(source, R.id.search_nofriend_iv, "field 'searchNofriendIv' and method 'onClick'");
    target.searchNofriendIv = finder.castView(view, R.id.search_nofriend_iv, "field 'searchNofriendIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the five fields releases the views; the activity must not touch them after unbind.
    target.backLeft = null;
    target.searchEt = null;
    target.searchClearIv = null;
    target.searchListview = null;
    target.searchNofriendIv = null;
  }
}
