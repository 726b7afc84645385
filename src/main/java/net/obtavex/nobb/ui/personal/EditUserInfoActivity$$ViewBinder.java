/*
 * Wires the profile-editing screen's views into EditUserInfoActivity. bind looks up nine required
 * views by id and casts each into the target's field. The head-icon row, name row, age row and
 * both sex icons also get a debounced click listener that forwards to target.onClick, which tells
 * them apart by view id. The head image and the name, age and id labels are display-only here, and
 * unbind clears all nine fields.
 */
package net.obtavex.nobb.ui.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.obtavex.nobb.R;

public class EditUserInfoActivity$$ViewBinder<T extends EditUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string is used only in the error raised when the id is missing or the view
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.editInfoHeadIv, "field 'editHeadIv'");
    target.editHeadIv = finder.castView(view, R.id.editInfoHeadIv, "field 'editHeadIv'");
    view = finder.findRequiredView(source, R.id.editInfoHeadRl, "field 'editHeadRl' and method 'onClick'");
    target.editHeadRl = finder.castView(view, R.id.editInfoHeadRl, "field 'editHeadRl'");
    // The listener captures target, which is why the parameter is final. Quick repeated taps are
    // merged, so a double tap on the head row reaches onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.editInfoNameTv, "field 'editNameTv'");
    target.editNameTv = finder.castView(view, R.id.editInfoNameTv, "field 'editNameTv'");
    view = finder.findRequiredView(source, R.id.editInfoNameRl, "field 'editNameRl' and method 'onClick'");
    target.editNameRl = finder.castView(view, R.id.editInfoNameRl, "field 'editNameRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.editInfoSexFemaleIv, "field 'editSexFemaleIv' and method 'onClick'");
    target.editSexFemaleIv = finder.castView(view, R.id.editInfoSexFemaleIv, "field 'editSexFemaleIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.editInfoSexMaleIv, "field 'editSexMaleIv' and method 'onClick'");
    target.editSexMaleIv = finder.castView(view, R.id.editInfoSexMaleIv, "field 'editSexMaleIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.editInfoAgeTv, "field 'editAgeTv'");
    target.editAgeTv = finder.castView(view, R.id.editInfoAgeTv, "field 'editAgeTv'");
    view = finder.findRequiredView(source, R.id.editInfoAgeRl, "field 'editAgeRl' and method 'onClick'");
    target.editAgeRl = finder.castView(view, R.id.editInfoAgeRl, "field 'editAgeRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.editInfoIdTv, "field 'editIdTv'");
    target.editIdTv = finder.castView(view, R.id.editInfoIdTv, "field 'editIdTv'");
  }

  /**
   * Clearing every bound field lets the views be released along with the activity.
   */
  @Override public void unbind(T target) {
    target.editHeadIv = null;
    target.editHeadRl = null;
    target.editNameTv = null;
    target.editNameRl = null;
    target.editSexFemaleIv = null;
    target.editSexMaleIv = null;
    target.editAgeTv = null;
    target.editAgeRl = null;
    target.editIdTv = null;
  }
}
