/*
 * Wires FeedbackActivity's views. bind looks up the text field and the commit button in source by
 * id and stores them on the target, and it routes button clicks to target.onClick through a
 * debouncing listener. unbind clears both fields so the target no longer holds the views.
 */
package net.obtavex.nobb.ui.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.obtavex.nobb.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedbackEt, "field 'feedbackEt'");
    target.feedbackEt = finder.castView(view, R.id.feedbackEt, "field 'feedbackEt'");
    view = finder.findRequiredView(source, R.id.feedbackCommitBtn, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = finder.castView(view, R.id.feedbackCommitBtn, "field 'commitBtn'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap on commit does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.feedbackEt = null;
    target.commitBtn = null;
  }
}
