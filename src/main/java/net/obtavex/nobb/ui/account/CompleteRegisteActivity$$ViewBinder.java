/*
 * Connects a CompleteRegisteActivity to its layout. bind looks up five required views by id and
 * casts each into the matching public field of the target. It gives four of them a debouncing
 * click listener that forwards to target.onClick. unbind clears the fields again. The description
 * strings name the field and method being bound and are used in the finder's error when a view is
 * missing or has the wrong type.
 */
package net.obtavex.nobb.ui.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.obtavex.nobb.R;

public class CompleteRegisteActivity$$ViewBinder<T extends CompleteRegisteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The name field gets no click listener; its text is read later, when registering.
    view = finder.findRequiredView(source, R.id.registerNameEt, "field 'registerNameEt'");
    target.registerNameEt = finder.castView(view, R.id.registerNameEt, "field 'registerNameEt'");
    view = finder.findRequiredView(source, R.id.registerSexFemaleIv, "field 'registerFemaleIv' and method 'onClick'");
    target.registerFemaleIv = finder.castView(view, R.id.registerSexFemaleIv, "field 'registerFemaleIv'");
    // DebouncingOnClickListener ignores further clicks on bound views until a re-enable posted
    // after the first click has run, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.registerSexMaleIv, "field 'registerMaleIv' and method 'onClick'");
    target.registerMaleIv = finder.castView(view, R.id.registerSexMaleIv, "field 'registerMaleIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.registerRegisteLl, "field 'registerRegisteLl' and method 'onClick'");
    target.registerRegisteLl = finder.castView(view, R.id.registerRegisteLl, "field 'registerRegisteLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.completeRegisteBackLl, "field 'registerBackLl' and method 'onClick'");
    target.registerBackLl = finder.castView(view, R.id.completeRegisteBackLl, "field 'registerBackLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.registerNameEt = null;
    target.registerFemaleIv = null;
    target.registerMaleIv = null;
    target.registerRegisteLl = null;
    target.registerBackLl = null;
  }
}
