/*
 * Binds the history list and pull layout of a HistoryDetailActivity by view id, with the finder
 * reporting any missing view by field name, and clears both fields on unbind.
 */
package net.obtavex.nobb.ui.history;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.xiaosu.pulllayout.PullLayout;

import net.obtavex.nobb.R;

public class HistoryDetailActivity$$ViewBinder<T extends HistoryDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.history_list, "field 'historyList'");
    target.historyList = finder.castView(view, R.id.history_list, "field 'historyList'");
    view = finder.findRequiredView(source, R.id.pull, "field 'pull'");
    target.pull = finder.castView(view, R.id.pull, "field 'pull'");
  }

  /**
   * Drops both view references so the activity no longer holds them.
   */
  @Override public void unbind(T target) {
    target.historyList = null;
    target.pull = null;
  }
}
