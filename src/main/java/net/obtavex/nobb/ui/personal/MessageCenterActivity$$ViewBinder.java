/*
 * Looks up the message ListView in source by id, stores it in target.msgListView, and clears that
 * field again in unbind.
 */
package net.obtavex.nobb.ui.personal;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import net.obtavex.nobb.R;

public class MessageCenterActivity$$ViewBinder<T extends MessageCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msg_listview, "field 'msgListView'");
    target.msgListView = finder.castView(view, R.id.msg_listview, "field 'msgListView'");
  }

  @Override public void unbind(T target) {
    target.msgListView = null;
  }
}
