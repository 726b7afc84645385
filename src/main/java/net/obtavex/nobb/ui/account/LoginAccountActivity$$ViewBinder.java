/*
 * Connects LoginAccountActivity's five view fields to views looked up in the given source, and
 * sends clicks on three of them to the activity's single onClick, which tells them apart by view
 * id. bind must run before any of those fields are read, and unbind clears them again.
 */
package net.obtavex.nobb.ui.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.obtavex.nobb.R;

public class LoginAccountActivity$$ViewBinder<T extends net.obtavex.nobb.ui.account.LoginAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if the source has no view with this id, so a
    // renamed id fails at bind time rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.loginAccountEt, "field 'loginAccountEt'");
    target.loginAccountEt = finder.castView(view, R.id.loginAccountEt, "field 'loginAccountEt'");
    view = finder.findRequiredView(source, R.id.loginPasswdEt, "field 'loginPasswdEt'");
    target.loginPasswdEt = finder.castView(view, R.id.loginPasswdEt, "field 'loginPasswdEt'");
    view = finder.findRequiredView(source, R.id.loginRemPasswdIv, "field 'loginRemPasswd' and method 'onClick'");
    target.loginRemPasswd = finder.castView(view, R.id.loginRemPasswdIv, "field 'loginRemPasswd'");
    // The debouncing listener ignores a click that comes in while a previous one is still being
    // handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = finder.castView(view, R.id.loginBtn, "field 'loginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.loginBackBtn, "field 'loginBackBtn' and method 'onClick'");
    target.loginBackBtn = finder.castView(view, R.id.loginBackBtn, "field 'loginBackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Dropping these references means the activity no longer holds its views; any of these fields
    // read after this point is null.
    target.loginAccountEt = null;
    target.loginPasswdEt = null;
    target.loginRemPasswd = null;
    target.loginBtn = null;
    target.loginBackBtn = null;
  }
}
