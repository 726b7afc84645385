/*
 * Wires the password-change screen's views into EditPswActivity: bind looks up each required view
 * in source by id and casts it into the matching field, and it routes the update button's clicks
 * to target.onClick; unbind clears those same four fields.
 */
package net.obtavex.nobb.ui.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.obtavex.nobb.R;

public class EditPswActivity$$ViewBinder<T extends EditPswActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.updatePasswdOldpwdEt, "field 'oldPasswdEt'");
    target.oldPasswdEt = finder.castView(view, R.id.updatePasswdOldpwdEt, "field 'oldPasswdEt'");
    view = finder.findRequiredView(source, R.id.updatePasswdNewpwdEt, "field 'newPasswdEt'");
    target.newPasswdEt = finder.castView(view, R.id.updatePasswdNewpwdEt, "field 'newPasswdEt'");
    view = finder.findRequiredView(source, R.id.updatePasswdNewpwdConfirmEt, "field 'newPasswdConfirmEt'");
    target.newPasswdConfirmEt = finder.castView(view, R.id.updatePasswdNewpwdConfirmEt, "field 'newPasswdConfirmEt'");
    // The update button is the only view here given a click handler, and DebouncingOnClickListener
    // collapses rapid repeated taps into one call, so a quick double tap reaches onClick once.
    view = finder.findRequiredView(source, R.id.updatePasswdUpdateBtn, "field 'updateBtn' and method 'onClick'");
    target.updateBtn = finder.castView(view, R.id.updatePasswdUpdateBtn, "field 'updateBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulling the fields means the activity no longer holds these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.oldPasswdEt = null;
    target.newPasswdEt = null;
    target.newPasswdConfirmEt = null;
    target.updateBtn = null;
  }
}
