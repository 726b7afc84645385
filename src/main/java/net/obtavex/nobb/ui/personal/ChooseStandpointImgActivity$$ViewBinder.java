/*
 * Connects ChooseStandpointImgActivity's views to its fields and its click handler. bind looks up
 * each required view by id in the source, casts it to the field's type and stores it on the
 * target. For the twelve icons and the OK and cancel views it also installs a debouncing listener
 * that forwards the click to target.onClick. The twelve select views are only looked up and
 * stored, with no listener. unbind clears every field that bind set, so the activity may use those
 * fields only between the two calls.
 */
package net.obtavex.nobb.ui.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.obtavex.nobb.R;

public class ChooseStandpointImgActivity$$ViewBinder<T extends ChooseStandpointImgActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step uses the same pattern: findRequiredView, then castView, then an optional listener.
   * The quoted description string names the field and method, and ButterKnife puts it into the
   * error it raises when the id is missing from the layout or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each view is needed only long enough to store
    // it and attach its listener.
    View view;
    // findRequiredView fails instead of returning null, so a layout without icon_1 stops binding
    // here rather than leaving icon1 null.
    view = finder.findRequiredView(source, R.id.icon_1, "field 'icon1' and method 'onClick'");
    // castView converts the found view to the declared type of icon1, which is an ImageView,
    // before it is assigned.
    target.icon1 = finder.castView(view, R.id.icon_1, "field 'icon1'");
    // DebouncingOnClickListener drops clicks that follow one another in quick succession, so a
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view itself is passed on, and onClick tells the icons and buttons apart by
        // its id.
        target.onClick(p0);
      }
    });
    // Icons 2 through 12 repeat the same steps, each with its own id and field, and all of them
    // forward to the same onClick.
    view = finder.findRequiredView(source, R.id.icon_2, "field 'icon2' and method 'onClick'");
    target.icon2 = finder.castView(view, R.id.icon_2, "field 'icon2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_3, "field 'icon3' and method 'onClick'");
    target.icon3 = finder.castView(view, R.id.icon_3, "field 'icon3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_4, "field 'icon4' and method 'onClick'");
    target.icon4 = finder.castView(view, R.id.icon_4, "field 'icon4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_5, "field 'icon5' and method 'onClick'");
    target.icon5 = finder.castView(view, R.id.icon_5, "field 'icon5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_6, "field 'icon6' and method 'onClick'");
    target.icon6 = finder.castView(view, R.id.icon_6, "field 'icon6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_7, "field 'icon7' and method 'onClick'");
    target.icon7 = finder.castView(view, R.id.icon_7, "field 'icon7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_8, "field 'icon8' and method 'onClick'");
    target.icon8 = finder.castView(view, R.id.icon_8, "field 'icon8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_9, "field 'icon9' and method 'onClick'");
    target.icon9 = finder.castView(view, R.id.icon_9, "field 'icon9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_10, "field 'icon10' and method 'onClick'");
    target.icon10 = finder.castView(view, R.id.icon_10, "field 'icon10'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_11, "field 'icon11' and method 'onClick'");
    target.icon11 = finder.castView(view, R.id.icon_11, "field 'icon11'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_12, "field 'icon12' and method 'onClick'");
    target.icon12 = finder.castView(view, R.id.icon_12, "field 'icon12'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The OK view shares the handler. onClick matches chooes_head_ok and calls updateHead.
    view = finder.findRequiredView(source, R.id.chooes_head_ok, "field 'chooesHeadOk' and method 'onClick'");
    target.chooesHeadOk = finder.castView(view, R.id.chooes_head_ok, "field 'chooesHeadOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel view also shares the handler, which ends the activity with result code 10.
    view = finder.findRequiredView(source, R.id.chooes_head_cancel, "field 'chooesHeadCancel' and method 'onClick'");
    target.chooesHeadCancel = finder.castView(view, R.id.chooes_head_cancel, "field 'chooesHeadCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The select views get no listener. They are markers that the activity shows or hides, and
    // tapping them does nothing.
    view = finder.findRequiredView(source, R.id.select_1, "field 'select1'");
    target.select1 = finder.castView(view, R.id.select_1, "field 'select1'");
    view = finder.findRequiredView(source, R.id.select_2, "field 'select2'");
    target.select2 = finder.castView(view, R.id.select_2, "field 'select2'");
    view = finder.findRequiredView(source, R.id.select_3, "field 'select3'");
    target.select3 = finder.castView(view, R.id.select_3, "field 'select3'");
    view = finder.findRequiredView(source, R.id.select_4, "field 'select4'");
    target.select4 = finder.castView(view, R.id.select_4, "field 'select4'");
    view = finder.findRequiredView(source, R.id.select_5, "field 'select5'");
    target.select5 = finder.castView(view, R.id.select_5, "field 'select5'");
    view = finder.findRequiredView(source, R.id.select_6, "field 'select6'");
    target.select6 = finder.castView(view, R.id.select_6, "field 'select6'");
    view = finder.findRequiredView(source, R.id.select_7, "field 'select7'");
    target.select7 = finder.castView(view, R.id.select_7, "field 'select7'");
    view = finder.findRequiredView(source, R.id.select_8, "field 'select8'");
    target.select8 = finder.castView(view, R.id.select_8, "field 'select8'");
    view = finder.findRequiredView(source, R.id.select_9, "field 'select9'");
    target.select9 = finder.castView(view, R.id.select_9, "field 'select9'");
    view = finder.findRequiredView(source, R.id.select_10, "field 'select10'");
    target.select10 = finder.castView(view, R.id.select_10, "field 'select10'");
    view = finder.findRequiredView(source, R.id.select_11, "field 'select11'");
    target.select11 = finder.castView(view, R.id.select_11, "field 'select11'");
    view = finder.findRequiredView(source, R.id.select_12, "field 'select12'");
    target.select12 = finder.castView(view, R.id.select_12, "field 'select12'");
  }

  /**
   * Nulls all 26 fields that bind assigned (12 icons, OK, cancel, 12 selects), so any use of them
   * after unbind meets null.
   */
  @Override public void unbind(T target) {
    target.icon1 = null;
    target.icon2 = null;
    target.icon3 = null;
    target.icon4 = null;
    target.icon5 = null;
    target.icon6 = null;
    target.icon7 = null;
    target.icon8 = null;
    target.icon9 = null;
    target.icon10 = null;
    target.icon11 = null;
    target.icon12 = null;
    target.chooesHeadOk = null;
    target.chooesHeadCancel = null;
    target.select1 = null;
    target.select2 = null;
    target.select3 = null;
    target.select4 = null;
    target.select5 = null;
    target.select6 = null;
    target.select7 = null;
    target.select8 = null;
    target.select9 = null;
    target.select10 = null;
    target.select11 = null;
    target.select12 = null;
  }
}
