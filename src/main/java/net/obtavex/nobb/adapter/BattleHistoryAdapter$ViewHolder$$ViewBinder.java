/*
 * Binds the views of one battle-history row to the fields of BattleHistoryAdapter.ViewHolder and
 * clears them again. bind looks up each view by resource id in the given source through the
 * ButterKnife finder, then casts it to the field's type; the quoted field names only label error
 * messages. unbind sets every field bound here back to null, so the holder no longer references
 * its views. Both methods cover the same eleven fields and must change together with the @Bind
 * annotations in the holder.
 */
package net.obtavex.nobb.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.obtavex.nobb.R;

public class BattleHistoryAdapter$ViewHolder$$ViewBinder<T extends BattleHistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the layout lacks this id, so
    // every id here must exist in the inflated row layout.
    view = finder.findRequiredView(source, R.id.itemHistoryTypeIv, "field 'itemType'");
    // castView returns the view typed to the target field, so each id must point at a view
    // compatible with that field's class (ImageView, TextView or RelativeLayout).
    target.itemType = finder.castView(view, R.id.itemHistoryTypeIv, "field 'itemType'");
    view = finder.findRequiredView(source, R.id.itemHistoryStatusIv, "field 'itemStatus'");
    target.itemStatus = finder.castView(view, R.id.itemHistoryStatusIv, "field 'itemStatus'");
    view = finder.findRequiredView(source, R.id.itemHistoryTitleTv, "field 'itemTitle'");
    target.itemTitle = finder.castView(view, R.id.itemHistoryTitleTv, "field 'itemTitle'");
    view = finder.findRequiredView(source, R.id.itemHistoryAvatarLeftIv, "field 'itemGravatarLeft'");
    target.itemGravatarLeft = finder.castView(view, R.id.itemHistoryAvatarLeftIv, "field 'itemGravatarLeft'");
    view = finder.findRequiredView(source, R.id.itemHistoryAvatarLeftFrameIv, "field 'itemGravatarLeftFrame'");
    target.itemGravatarLeftFrame = finder.castView(view, R.id.itemHistoryAvatarLeftFrameIv, "field 'itemGravatarLeftFrame'");
    view = finder.findRequiredView(source, R.id.itemHistoryRoleLeftNameTv, "field 'itemPeopleLeft'");
    target.itemPeopleLeft = finder.castView(view, R.id.itemHistoryRoleLeftNameTv, "field 'itemPeopleLeft'");
    view = finder.findRequiredView(source, R.id.itemHistoryAvatarRightIv, "field 'itemGravatarRight'");
    target.itemGravatarRight = finder.castView(view, R.id.itemHistoryAvatarRightIv, "field 'itemGravatarRight'");
    view = finder.findRequiredView(source, R.id.itemHistoryAvatarRightFrameIv, "field 'itemGravatarRightFrame'");
    target.itemGravatarRightFrame = finder.castView(view, R.id.itemHistoryAvatarRightFrameIv, "field 'itemGravatarRightFrame'");
    view = finder.findRequiredView(source, R.id.itemHistoryroleRightNameTv, "field 'itemPeopleRight'");
    target.itemPeopleRight = finder.castView(view, R.id.itemHistoryroleRightNameTv, "field 'itemPeopleRight'");
    view = finder.findRequiredView(source, R.id.itemHistoryResultTv, "field 'itemResult'");
    target.itemResult = finder.castView(view, R.id.itemHistoryResultTv, "field 'itemResult'");
    view = finder.findRequiredView(source, R.id.item_history_root, "field 'itemHistoryRoot'");
    target.itemHistoryRoot = finder.castView(view, R.id.item_history_root, "field 'itemHistoryRoot'");
  }

  public void unbind(T target) {
    target.itemType = null;
    target.itemStatus = null;
    target.itemTitle = null;
    target.itemGravatarLeft = null;
    target.itemGravatarLeftFrame = null;
    target.itemPeopleLeft = null;
    target.itemGravatarRight = null;
    target.itemGravatarRightFrame = null;
    target.itemPeopleRight = null;
    target.itemResult = null;
    target.itemHistoryRoot = null;
  }
}
