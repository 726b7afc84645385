/*
 * Wires the battle-creation screen's views into a NewBattleActivity. bind looks up each view by id
 * in the given source, casts it to the type of the target's field and stores it. For the two
 * avatars, the commit button and the type row, it also installs a click listener that forwards to
 * target.onClick. unbind clears the same nine fields.
 */
package net.obtavex.nobb.ui.hall;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.obtavex.nobb.R;

public class NewBattleActivity$$ViewBinder<T extends NewBattleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error carrying the quoted description if the id is
   * absent from the source. A layout missing one of these ids stops binding at that view, and
   * fields assigned before it stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.addTitleTv, "field 'title'");
    target.title = finder.castView(view, R.id.addTitleTv, "field 'title'");
    view = finder.findRequiredView(source, R.id.addTimeEt, "field 'time'");
    target.time = finder.castView(view, R.id.addTimeEt, "field 'time'");
    view = finder.findRequiredView(source, R.id.addNameLeftEt, "field 'leftName'");
    target.leftName = finder.castView(view, R.id.addNameLeftEt, "field 'leftName'");
    view = finder.findRequiredView(source, R.id.addNameRightEt, "field 'rightName'");
    target.rightName = finder.castView(view, R.id.addNameRightEt, "field 'rightName'");
    view = finder.findRequiredView(source, R.id.addTypeTv, "field 'type'");
    target.type = finder.castView(view, R.id.addTypeTv, "field 'type'");
    view = finder.findRequiredView(source, R.id.addAvatarLeftIv, "field 'leftAvatar' and method 'onClick'");
    target.leftAvatar = finder.castView(view, R.id.addAvatarLeftIv, "field 'leftAvatar'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // an avatar reaches onClick only once. The listener goes on the raw view after the cast has
    // succeeded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.addAvatarRightIv, "field 'rightAvatar' and method 'onClick'");
    target.rightAvatar = finder.castView(view, R.id.addAvatarRightIv, "field 'rightAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.addCommitBtn, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = finder.castView(view, R.id.addCommitBtn, "field 'commitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The layout around the spinner is clickable as well, and onClick turns its taps into opening
    // the spinner.
    view = finder.findRequiredView(source, R.id.typell, "field 'typell' and method 'onClick'");
    target.typell = finder.castView(view, R.id.typell, "field 'typell'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the nine view fields are cleared here, and the click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.time = null;
    target.leftName = null;
    target.rightName = null;
    target.type = null;
    target.leftAvatar = null;
    target.rightAvatar = null;
    target.commitBtn = null;
    target.typell = null;
  }
}
