/*
 * Binds MainActivity's views from its inflated layout into seven fields and sends clicks on the
 * three bottom-bar layouts to MainActivity.onClick. bind looks up each view by id through the
 * Finder and casts it to the field's type. The description string is what ButterKnife puts in its
 * error when a required view is missing. unbind clears the same fields so the activity stops
 * holding its views. bind can only succeed after the layout is set, because every lookup is
 * required.
 */
package net.obtavex.nobb.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.obtavex.nobb.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_framelayout, "field 'mainFramelayout'");
    target.mainFramelayout = finder.castView(view, R.id.main_framelayout, "field 'mainFramelayout'");
    view = finder.findRequiredView(source, R.id.main_history_img, "field 'mainHistoryImg'");
    target.mainHistoryImg = finder.castView(view, R.id.main_history_img, "field 'mainHistoryImg'");
    // This id is both stored in a field and given a listener, so its description names both the
    // field and onClick.
    view = finder.findRequiredView(source, R.id.main_history_layout, "field 'mainHistoryLayout' and method 'onClick'");
    target.mainHistoryLayout = finder.castView(view, R.id.main_history_layout, "field 'mainHistoryLayout'");
    // Each of the three listeners calls the same target.onClick, which tells the tabs apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_hall_img, "field 'mainHallImg'");
    target.mainHallImg = finder.castView(view, R.id.main_hall_img, "field 'mainHallImg'");
    view = finder.findRequiredView(source, R.id.main_hall_layout, "field 'mainHallLayout' and method 'onClick'");
    target.mainHallLayout = finder.castView(view, R.id.main_hall_layout, "field 'mainHallLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_personal_img, "field 'mainPersonalImg'");
    target.mainPersonalImg = finder.castView(view, R.id.main_personal_img, "field 'mainPersonalImg'");
    view = finder.findRequiredView(source, R.id.main_personal_layout, "field 'mainPersonalLayout' and method 'onClick'");
    target.mainPersonalLayout = finder.castView(view, R.id.main_personal_layout, "field 'mainPersonalLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the seven fields bind assigned; the click listeners attached in bind stay on
    // the views.
    target.mainFramelayout = null;
    target.mainHistoryImg = null;
    target.mainHistoryLayout = null;
    target.mainHallImg = null;
    target.mainHallLayout = null;
    target.mainPersonalImg = null;
    target.mainPersonalLayout = null;
  }
}
