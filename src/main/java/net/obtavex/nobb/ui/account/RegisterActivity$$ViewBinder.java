/*
 * Binds RegisterActivity's three text fields and two buttons to views from the given source, and
 * routes both buttons' clicks to the activity's onClick, which branches on view id. unbind clears
 * all five fields, so none of them may be read after it.
 */
package net.obtavex.nobb.ui.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.obtavex.nobb.R;

public class RegisterActivity$$ViewBinder<T extends net.obtavex.nobb.ui.account.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view throws with this description at bind time instead of leaving accountEt null.
    view = finder.findRequiredView(source, R.id.registerAccountEt, "field 'accountEt'");
    target.accountEt = finder.castView(view, R.id.registerAccountEt, "field 'accountEt'");
    view = finder.findRequiredView(source, R.id.registerPasswdEt, "field 'passwdEt'");
    target.passwdEt = finder.castView(view, R.id.registerPasswdEt, "field 'passwdEt'");
    view = finder.findRequiredView(source, R.id.registerPasswdConfirmEt, "field 'passwdConfirmEt'");
    target.passwdConfirmEt = finder.castView(view, R.id.registerPasswdConfirmEt, "field 'passwdConfirmEt'");
    view = finder.findRequiredView(source, R.id.registerNextLl, "field 'registerNextLl' and method 'onClick'");
    target.registerNextLl = finder.castView(view, R.id.registerNextLl, "field 'registerNextLl'");
    // Debouncing ignores further clicks until the current one has been handled, so a double tap on
    // Next does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.registerBackLl, "field 'registerBackLl' and method 'onClick'");
    target.registerBackLl = finder.castView(view, R.id.registerBackLl, "field 'registerBackLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After this the activity holds no view references.
    target.accountEt = null;
    target.passwdEt = null;
    target.passwdConfirmEt = null;
    target.registerNextLl = null;
    target.registerBackLl = null;
  }
}
