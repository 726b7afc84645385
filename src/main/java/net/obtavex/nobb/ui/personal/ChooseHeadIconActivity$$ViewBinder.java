/*
 * Binds the views of a ChooseHeadIconActivity layout to its fields and wires their clicks, in the
 * way ButterKnife's ViewBinder expects. bind looks up each id in source through the finder, casts
 * the view into the matching field on target, and gives the twelve icons plus the ok and cancel
 * views a debouncing listener that calls target.onClick. The twelve select views are only
 * assigned, with no listener. unbind clears all 26 fields, so it is meant to run after bind, once
 * the views are no longer used.
 */
package net.obtavex.nobb.ui.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.obtavex.nobb.R;

/**
 * The bound type is a type parameter bounded by ChooseHeadIconActivity, so the same binder also
 * fills a subclass of the activity.
 */
public class ChooseHeadIconActivity$$ViewBinder<T extends ChooseHeadIconActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the finder searches, such as the activity itself. Each lookup is
   * independent, so the order of the blocks does not matter, but every id must exist in the
   * layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each block overwrites it before using it.
    View view;
    // findRequiredView fails on a missing id instead of returning null. The description string
    // names the field and method so the error says which binding broke.
    view = finder.findRequiredView(source, R.id.icon_1, "field 'icon1' and method 'onClick'");
    // castView casts to the declared field type, an ImageView here. A view of another type fails
    // with a message naming the field.
    target.icon1 = finder.castView(view, R.id.icon_1, "field 'icon1'");
    // ButterKnife's debouncing listener shares one enabled flag across all its instances and
    // resets it in a post after each click. Two quick taps on different icons therefore produce a
    // single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view. onClick tells the icons apart by switching on its id, so every
        // block can share this one handler.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_2, "field 'icon2' and method 'onClick'");
    target.icon2 = finder.castView(view, R.id.icon_2, "field 'icon2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_3, "field 'icon3' and method 'onClick'");
    target.icon3 = finder.castView(view, R.id.icon_3, "field 'icon3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_4, "field 'icon4' and method 'onClick'");
    target.icon4 = finder.castView(view, R.id.icon_4, "field 'icon4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_5, "field 'icon5' and method 'onClick'");
    target.icon5 = finder.castView(view, R.id.icon_5, "field 'icon5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_6, "field 'icon6' and method 'onClick'");
    target.icon6 = finder.castView(view, R.id.icon_6, "field 'icon6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_7, "field 'icon7' and method 'onClick'");
    target.icon7 = finder.castView(view, R.id.icon_7, "field 'icon7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_8, "field 'icon8' and method 'onClick'");
    target.icon8 = finder.castView(view, R.id.icon_8, "field 'icon8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_9, "field 'icon9' and method 'onClick'");
    target.icon9 = finder.castView(view, R.id.icon_9, "field 'icon9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_10, "field 'icon10' and method 'onClick'");
    target.icon10 = finder.castView(view, R.id.icon_10, "field 'icon10'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_11, "field 'icon11' and method 'onClick'");
    target.icon11 = finder.castView(view, R.id.icon_11, "field 'icon11'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_12, "field 'icon12' and method 'onClick'");
    target.icon12 = finder.castView(view, R.id.icon_12, "field 'icon12'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ok view goes to the same onClick, which branches on its id to save the choice.
    view = finder.findRequiredView(source, R.id.chooes_head_ok, "field 'chooesHeadOk' and method 'onClick'");
    target.chooesHeadOk = finder.castView(view, R.id.chooes_head_ok, "field 'chooesHeadOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel view also goes to onClick, which ends the screen with result 10.
    view = finder.findRequiredView(source, R.id.chooes_head_cancel, "field 'chooesHeadCancel' and method 'onClick'");
    target.chooesHeadCancel = finder.castView(view, R.id.chooes_head_cancel, "field 'chooesHeadCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The select views are only marks that onClick shows and hides, so they need a field but no
    // listener.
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
    // select12 is the last lookup. A layout without it still fails the whole bind, because each id
    // is required.
    view = finder.findRequiredView(source, R.id.select_12, "field 'select12'");
    target.select12 = finder.castView(view, R.id.select_12, "field 'select12'");
  }

  /**
   * Only the field references are cleared. The listeners set in bind stay attached to the views
   * themselves.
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
    // After this, any code in the activity that reads these fields sees null, so it must not run
    // once unbind has been called.
    target.select12 = null;
  }
}
