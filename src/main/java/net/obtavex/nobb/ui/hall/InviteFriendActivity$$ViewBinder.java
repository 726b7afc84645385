/*
 * Links the activity's xRecyclerView field to the view with id invite_friend_recyclerView when
 * bound, failing if no such view exists, and sets the field back to null on unbind.
 */
package net.obtavex.nobb.ui.hall;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import net.obtavex.nobb.R;

public class InviteFriendActivity$$ViewBinder<T extends InviteFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.invite_friend_recyclerView, "field 'xRecyclerView'");
    target.xRecyclerView = finder.castView(view, R.id.invite_friend_recyclerView, "field 'xRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.xRecyclerView = null;
  }
}
