/*
 * Wires MyPropActivity's views. Four count TextViews and the whatDoYouWantLl layout are looked up
 * in source by id and stored on the target. Only the layout gets a click listener, which forwards
 * to target.onClick through a debouncing listener so fast repeat taps collapse into one. unbind
 * clears all five fields.
 */
package net.obtavex.nobb.ui.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.obtavex.nobb.R;

public class MyPropActivity$$ViewBinder<T extends MyPropActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tomatoCountTv, "field 'tomatoCountTv'");
    target.tomatoCountTv = finder.castView(view, R.id.tomatoCountTv, "field 'tomatoCountTv'");
    view = finder.findRequiredView(source, R.id.lightingCountTv, "field 'lightingCountTv'");
    target.lightingCountTv = finder.castView(view, R.id.lightingCountTv, "field 'lightingCountTv'");
    view = finder.findRequiredView(source, R.id.iceCountTv, "field 'iceCountTv'");
    target.iceCountTv = finder.castView(view, R.id.iceCountTv, "field 'iceCountTv'");
    view = finder.findRequiredView(source, R.id.rocketCountTv, "field 'rocketCountTv'");
    target.rocketCountTv = finder.castView(view, R.id.rocketCountTv, "field 'rocketCountTv'");
    // The description names the method too, because this view also feeds onClick.
    view = finder.findRequiredView(source, R.id.whatDoYouWantLl, "field 'whatDoYouWantLl' and method 'onClick'");
    target.whatDoYouWantLl = finder.castView(view, R.id.whatDoYouWantLl, "field 'whatDoYouWantLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulling each field lets the target drop its references to the views.
   */
  @Override public void unbind(T target) {
    target.tomatoCountTv = null;
    target.lightingCountTv = null;
    target.iceCountTv = null;
    target.rocketCountTv = null;
    target.whatDoYouWantLl = null;
  }
}
