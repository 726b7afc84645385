/*
 * Wires a SearchRoomHolder to its inflated item layout. bind looks up each of the seventeen views
 * by resource id, casts it to the type of the matching field and stores it. It also attaches click
 * listeners to the four clickable views, and all of them forward to the holder's single onClick.
 * unbind clears the same seventeen fields, so the fields read null after unbind until bind runs
 * again.
 */
package net.obtavex.nobb.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.obtavex.nobb.R;

/**
 * The type parameter lets one binder serve SearchRoomHolder and any subclass of it, though it
 * writes only the fields that SearchRoomHolder declares.
 */
public class SearchRoomHolder$$ViewBinder<T extends SearchRoomHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup goes through findRequiredView, which in ButterKnife fails with the quoted
    // description when the id is missing from source, so every one of these ids must exist in the
    // layout. castView then converts the found view to the field's declared type.
    View view;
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
    // The listener goes on the view that was just found, after the cast; ButterKnife's
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls
    // doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // The clicked view is passed on unchanged so that onClick can tell its four sources apart
        // by id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.itemHallMatchIv, "field 'itemHallMatchIv' and method 'onClick'");
    target.itemHallMatchIv = finder.castView(view, R.id.itemHallMatchIv, "field 'itemHallMatchIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_hall_fouser, "field 'itemHallFouser'");
    target.itemHallFouser = finder.castView(view, R.id.item_hall_fouser, "field 'itemHallFouser'");
    view = finder.findRequiredView(source, R.id.item_hall_fouser_tv, "field 'itemHallFouserTv'");
    target.itemHallFouserTv = finder.castView(view, R.id.item_hall_fouser_tv, "field 'itemHallFouserTv'");
    // The whole focus row is the tap target, so itemHallFouser and itemHallFouserTv carry no
    // listener of their own.
    view = finder.findRequiredView(source, R.id.layout_item_hall_focus, "field 'layoutItemHallFocus' and method 'onClick'");
    target.layoutItemHallFocus = finder.castView(view, R.id.layout_item_hall_focus, "field 'layoutItemHallFocus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_item_hall_fight, "field 'layoutItemHallFight' and method 'onClick'");
    target.layoutItemHallFight = finder.castView(view, R.id.layout_item_hall_fight, "field 'layoutItemHallFight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(
    T target
  ) {
    // Every field set in bind is nulled here; the click listeners stay attached to the views
    // themselves.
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
