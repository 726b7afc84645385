/*
 * Wires the fifteen @Bind fields of OtherPersonalCenterActivity to their views by id when bound,
 * and nulls each field again on unbind. Every lookup goes through findRequiredView, so a layout
 * missing any of these ids fails the bind instead of leaving a field null. The follow icon
 * other_focus_iv is the only view that also gets a click listener, and that listener forwards to
 * the target's onClick.
 */
package net.obtavex.nobb.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.obtavex.nobb.R;

public class OtherPersonalCenterActivity$$ViewBinder<T extends net.obtavex.nobb.ui.OtherPersonalCenterActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView gives the found view the field's declared type. The description string names the
    // field in any failure message.
    view = finder.findRequiredView(source, R.id.other_touxiang, "field 'otherTouxiang'");
    target.otherTouxiang = finder.castView(view, R.id.other_touxiang, "field 'otherTouxiang'");
    view = finder.findRequiredView(source, R.id.other_nickname, "field 'otherNickname'");
    target.otherNickname = finder.castView(view, R.id.other_nickname, "field 'otherNickname'");
    view = finder.findRequiredView(source, R.id.other_sex, "field 'otherSex'");
    target.otherSex = finder.castView(view, R.id.other_sex, "field 'otherSex'");
    view = finder.findRequiredView(source, R.id.other_age, "field 'otherAge'");
    target.otherAge = finder.castView(view, R.id.other_age, "field 'otherAge'");
    // The five medal images are bound one at a time. The activity later gathers them into an array
    // indexed by level.
    view = finder.findRequiredView(source, R.id.other_medal1, "field 'otherMedal1'");
    target.otherMedal1 = finder.castView(view, R.id.other_medal1, "field 'otherMedal1'");
    view = finder.findRequiredView(source, R.id.other_medal2, "field 'otherMedal2'");
    target.otherMedal2 = finder.castView(view, R.id.other_medal2, "field 'otherMedal2'");
    view = finder.findRequiredView(source, R.id.other_medal3, "field 'otherMedal3'");
    target.otherMedal3 = finder.castView(view, R.id.other_medal3, "field 'otherMedal3'");
    view = finder.findRequiredView(source, R.id.other_medal4, "field 'otherMedal4'");
    target.otherMedal4 = finder.castView(view, R.id.other_medal4, "field 'otherMedal4'");
    view = finder.findRequiredView(source, R.id.other_medal5, "field 'otherMedal5'");
    target.otherMedal5 = finder.castView(view, R.id.other_medal5, "field 'otherMedal5'");
    view = finder.findRequiredView(source, R.id.other_medal_ll, "field 'otherMedalLl'");
    target.otherMedalLl = finder.castView(view, R.id.other_medal_ll, "field 'otherMedalLl'");
    // The description mentions both the field and onClick because this single lookup serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.other_focus_iv, "field 'otherFocusIv' and method 'onClick'");
    target.otherFocusIv = finder.castView(view, R.id.other_focus_iv, "field 'otherFocusIv'");
    // DebouncingOnClickListener drops further clicks that arrive before the pending one has run.
    // doClick then hands the clicked view to the target's onClick.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.other_zhanji, "field 'otherZhanji'");
    target.otherZhanji = finder.castView(view, R.id.other_zhanji, "field 'otherZhanji'");
    view = finder.findRequiredView(source, R.id.other_focus, "field 'otherFocus'");
    target.otherFocus = finder.castView(view, R.id.other_focus, "field 'otherFocus'");
    view = finder.findRequiredView(source, R.id.other_fans, "field 'otherFans'");
    target.otherFans = finder.castView(view, R.id.other_fans, "field 'otherFans'");
    view = finder.findRequiredView(source, R.id.other_listview, "field 'otherListview'");
    target.otherListview = finder.castView(view, R.id.other_listview, "field 'otherListview'");
  }

  /**
   * Only the fields are cleared here; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.otherTouxiang = null;
    target.otherNickname = null;
    target.otherSex = null;
    target.otherAge = null;
    target.otherMedal1 = null;
    target.otherMedal2 = null;
    target.otherMedal3 = null;
    target.otherMedal4 = null;
    target.otherMedal5 = null;
    target.otherMedalLl = null;
    target.otherFocusIv = null;
    target.otherZhanji = null;
    target.otherFocus = null;
    target.otherFans = null;
    target.otherListview = null;
  }
}
