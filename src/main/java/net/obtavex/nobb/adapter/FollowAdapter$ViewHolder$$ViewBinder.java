/*
 * Wires FollowAdapter.ViewHolder's ten view fields to their views and later releases them. For
 * each field, bind uses the Finder to find the required view by resource id within source and
 * casts it to the field's declared type. The quoted field label is what the Finder puts in its
 * failure message when the view is absent or of the wrong type. unbind nulls the same fields so
 * the holder stops referencing the views. The holder's constructor reaches this class through
 * ButterKnife.bind, which resolves it by name.
 */
package net.obtavex.nobb.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.obtavex.nobb.R;

public class FollowAdapter$ViewHolder$$ViewBinder<T extends FollowAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup comes before its cast, and findRequiredView fails instead of returning null, so
    // a layout missing an id stops binding here rather than leaving a null field behind.
    view = finder.findRequiredView(source, R.id.itemHallTypeIv, "field 'itemType'");
    target.itemType = finder.castView(view, R.id.itemHallTypeIv, "field 'itemType'");
    view = finder.findRequiredView(source, R.id.itemHallStatusIv, "field 'itemStatus'");
    target.itemStatus = finder.castView(view, R.id.itemHallStatusIv, "field 'itemStatus'");
    view = finder.findRequiredView(source, R.id.itemHallTitleTv, "field 'itemTitle'");
    target.itemTitle = finder.castView(view, R.id.itemHallTitleTv, "field 'itemTitle'");
    view = finder.findRequiredView(source, R.id.itemHallAvatarLeftIv, "field 'itemGravatarLeft'");
    target.itemGravatarLeft = finder.castView(view, R.id.itemHallAvatarLeftIv, "field 'itemGravatarLeft'");
    view = finder.findRequiredView(source, R.id.itemHallNameLeftTv, "field 'itemPeopleLeft'");
    target.itemPeopleLeft = finder.castView(view, R.id.itemHallNameLeftTv, "field 'itemPeopleLeft'");
    view = finder.findRequiredView(source, R.id.itemHallAvatarRightIv, "field 'itemGravatarRight'");
    target.itemGravatarRight = finder.castView(view, R.id.itemHallAvatarRightIv, "field 'itemGravatarRight'");
    view = finder.findRequiredView(source, R.id.itemHallNameRightTv, "field 'itemPeopleRight'");
    target.itemPeopleRight = finder.castView(view, R.id.itemHallNameRightTv, "field 'itemPeopleRight'");
    view = finder.findRequiredView(source, R.id.itemHallJoinIv, "field 'itemJoin'");
    target.itemJoin = finder.castView(view, R.id.itemHallJoinIv, "field 'itemJoin'");
    // The field itemWatch is bound to the itemHallMatchIv id; the names differ, so search by id
    // when tracing the watch button.
    view = finder.findRequiredView(source, R.id.itemHallMatchIv, "field 'itemWatch'");
    target.itemWatch = finder.castView(view, R.id.itemHallMatchIv, "field 'itemWatch'");
    // item_follow and item_follow_over are both bound through this method, so both must contain
    // itemHistoryResultTv, because the lookup is required.
    view = finder.findRequiredView(source, R.id.itemHistoryResultTv, "field 'itemResult'");
    target.itemResult = finder.castView(view, R.id.itemHistoryResultTv, "field 'itemResult'");
  }

  /**
   * Clears exactly the fields set in bind; any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.itemType = null;
    target.itemStatus = null;
    target.itemTitle = null;
    target.itemGravatarLeft = null;
    target.itemPeopleLeft = null;
    target.itemGravatarRight = null;
    target.itemPeopleRight = null;
    target.itemJoin = null;
    target.itemWatch = null;
    target.itemResult = null;
  }
}
