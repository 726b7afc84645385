/*
 * Wires a HallRoomHolder to the views of its row. For each bound field, bind finds the view with
 * the matching id under source, casts it to the field's type and stores it, and unbind clears
 * every one of those fields again. Four of the views also get a debounced click listener that
 * forwards to the holder's single onClick, which tells them apart by view id. bind must run before
 * the holder touches any of these fields, and after unbind they are null.
 */
package net.obtavex.nobb.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.obtavex.nobb.R;

public class HallRoomHolder$$ViewBinder<T extends net.obtavex.nobb.ui.viewholder.HallRoomHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup pairs findRequiredView with castView. The quoted description only names the field,
   * and for clickable views the method, in the error ButterKnife raises when the id is absent from
   * source, so every one of these ids must exist in the row layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view variable is reused for every lookup. Each listener below is set right after
    // its own lookup, before view is overwritten, so the order of these pairs matters.
    view = finder.findRequiredView(source, R.id.itemHallTypeIv, "field 'itemHallTypeIv'");
    target.itemHallTypeIv = finder.castView(view, R.id.itemHallTypeIv, "field 'itemHallTypeIv'");
    view = finder.findRequiredView(source, R.id.itemHallStatusIv, "field 'itemHallStatusIv'");
    target.itemHallStatusIv = finder.castView(view, R.id.itemHallStatusIv, "field 'itemHallStatusIv'");
    view = finder.findRequiredView(source, R.id.itemHallTitleTv, "field 'itemHallTitleTv'");
    target.itemHallTitleTv = finder.castView(view, R.id.itemHallTitleTv, "field 'itemHallTitleTv'");
    view = finder.findRequiredView(source, R.id.itemHallAvatarLeftIv, "field 'itemHallAvatarLeftIv'");
    target.itemHallAvatarLeftIv = finder.castView(view, R.id.itemHallAvatarLeftIv, "field 'itemHallAvatarLeftIv'");
    view = finder.findRequiredView(source, R.id.itemHallNameLeftTv, "field 'itemHallNameLeftTv'");
    target.itemHallNameLeftTv = finder.castView(view, R.id.itemHallNameLeftTv, "field 'itemHallNameLeftTv'");
    view = finder.findRequiredView(source, R.id.itemHallNumLeftTv, "field 'itemHallNumLeftTv'");
    target.itemHallNumLeftTv = finder.castView(view, R.id.itemHallNumLeftTv, "field 'itemHallNumLeftTv'");
    view = finder.findRequiredView(source, R.id.layout_item_hall_left, "field 'layoutItemHallLeft'");
    target.layoutItemHallLeft = finder.castView(view, R.id.layout_item_hall_left, "field 'layoutItemHallLeft'");
    view = finder.findRequiredView(source, R.id.itemHallAvatarRightIv, "field 'itemHallAvatarRightIv'");
    target.itemHallAvatarRightIv = finder.castView(view, R.id.itemHallAvatarRightIv, "field 'itemHallAvatarRightIv'");
    view = finder.findRequiredView(source, R.id.itemHallNameRightTv, "field 'itemHallNameRightTv'");
    target.itemHallNameRightTv = finder.castView(view, R.id.itemHallNameRightTv, "field 'itemHallNameRightTv'");
    view = finder.findRequiredView(source, R.id.itemHallNumRightTv, "field 'itemHallNumRightTv'");
    target.itemHallNumRightTv = finder.castView(view, R.id.itemHallNumRightTv, "field 'itemHallNumRightTv'");
    view = finder.findRequiredView(source, R.id.layout_item_hall_right, "field 'layoutItemHallRight'");
    target.layoutItemHallRight = finder.castView(view, R.id.layout_item_hall_right, "field 'layoutItemHallRight'");
    view = finder.findRequiredView(source, R.id.itemHallJoinIv, "field 'itemHallJoinIv' and method 'onClick'");
    target.itemHallJoinIv = finder.castView(view, R.id.itemHallJoinIv, "field 'itemHallJoinIv'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the current one, so a quick double tap does not start two requests or send two events.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          // target is the final parameter captured by the listener. onClick receives the clicked
          // view and switches on its id, so all four listeners share one handler.
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.itemHallMatchIv, "field 'itemHallMatchIv' and method 'onClick'");
    target.itemHallMatchIv = finder.castView(view, R.id.itemHallMatchIv, "field 'itemHallMatchIv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.item_hall_fouser, "field 'itemHallFouser'");
    target.itemHallFouser = finder.castView(view, R.id.item_hall_fouser, "field 'itemHallFouser'");
    view = finder.findRequiredView(source, R.id.item_hall_fouser_tv, "field 'itemHallFouserTv'");
    target.itemHallFouserTv = finder.castView(view, R.id.item_hall_fouser_tv, "field 'itemHallFouserTv'");
    // The listener goes on the whole focus layout, not on the icon or label inside it, so a tap
    // anywhere in that area reaches onClick.
    view = finder.findRequiredView(source, R.id.layout_item_hall_focus, "field 'layoutItemHallFocus' and method 'onClick'");
    target.layoutItemHallFocus = finder.castView(view, R.id.layout_item_hall_focus, "field 'layoutItemHallFocus'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_item_hall_fight, "field 'layoutItemHallFight' and method 'onClick'");
    target.layoutItemHallFight = finder.castView(view, R.id.layout_item_hall_fight, "field 'layoutItemHallFight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views and still hold target.
   */
  @Override public void unbind(T target) {
    target.itemHallTypeIv = null;
    target.itemHallStatusIv = null;
    target.itemHallTitleTv = null;
    target.itemHallAvatarLeftIv = null;
    target.itemHallNameLeftTv = null;
    target.itemHallNumLeftTv = null;
    target.layoutItemHallLeft = null;
    target.itemHallAvatarRightIv = null;
    target.itemHallNameRightTv = null;
    target.itemHallNumRightTv = null;
    target.layoutItemHallRight = null;
    target.itemHallJoinIv = null;
    target.itemHallMatchIv = null;
    target.itemHallFouser = null;
    target.itemHallFouserTv = null;
    target.layoutItemHallFocus = null;
    target.layoutItemHallFight = null;
  }
}
