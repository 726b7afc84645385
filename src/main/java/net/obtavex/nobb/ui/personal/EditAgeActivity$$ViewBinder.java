/*
 * Connects EditAgeActivity's age field, clear icon and confirm button to its fields. Each required
 * view is found by id and cast to the field's type. The clear icon and the confirm button also get
 * a debouncing listener that forwards to target.onClick, while the edit text gets none. unbind
 * nulls all three fields, so the activity may use them only between bind and unbind.
 */
package net.obtavex.nobb.ui.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.obtavex.nobb.R;

public class EditAgeActivity$$ViewBinder<T extends EditAgeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editAgeAgeEt, "field 'ageEt'");
    target.ageEt = finder.castView(view, R.id.editAgeAgeEt, "field 'ageEt'");
    view = finder.findRequiredView(source, R.id.editAgeEtClearIv, "field 'clearIv' and method 'onClick'");
    target.clearIv = finder.castView(view, R.id.editAgeEtClearIv, "field 'clearIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.editAgeConfirmBtn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = finder.castView(view, R.id.editAgeConfirmBtn, "field 'confirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ageEt = null;
    target.clearIv = null;
    target.confirmBtn = null;
  }
}
