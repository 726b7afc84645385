/*
 * Connects the comment row's views to an ArticleCommentHolder through ButterKnife. bind looks up
 * each required view by id in source, casts it to the field's declared type and stores it on the
 * target. It also puts a click listener on the like layout that forwards to target.onClick().
 * unbind clears the same seven fields so the holder no longer holds the row's views.
 */
package net.obtavex.nobb.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.obtavex.nobb.R;

public class ArticleCommentHolder$$ViewBinder<T extends ArticleCommentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_comment_avatar, "field 'itemCommentAvatar'");
    target.itemCommentAvatar = finder.castView(view, R.id.item_comment_avatar, "field 'itemCommentAvatar'");
    view = finder.findRequiredView(source, R.id.item_comment_name, "field 'itemCommentName'");
    target.itemCommentName = finder.castView(view, R.id.item_comment_name, "field 'itemCommentName'");
    view = finder.findRequiredView(source, R.id.item_comment_time, "field 'itemCommentTime'");
    target.itemCommentTime = finder.castView(view, R.id.item_comment_time, "field 'itemCommentTime'");
    view = finder.findRequiredView(source, R.id.item_comment_like_tv, "field 'itemCommentLikeTv'");
    target.itemCommentLikeTv = finder.castView(view, R.id.item_comment_like_tv, "field 'itemCommentLikeTv'");
    view = finder.findRequiredView(source, R.id.item_comment_like_img, "field 'itemCommentLikeImg'");
    target.itemCommentLikeImg = finder.castView(view, R.id.item_comment_like_img, "field 'itemCommentLikeImg'");
    // The like layout is both stored in a field and made clickable, so its description names the
    // field and the onClick method together.
    view = finder.findRequiredView(source, R.id.item_comment_like_layout, "field 'itemCommentLikeLayout' and method 'onClick'");
    target.itemCommentLikeLayout = finder.castView(view, R.id.item_comment_like_layout, "field 'itemCommentLikeLayout'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // sends one like request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.item_comment_content, "field 'itemCommentContent'");
    target.itemCommentContent = finder.castView(view, R.id.item_comment_content, "field 'itemCommentContent'");
  }

  /**
   * Sets every field that bind assigned back to null, so the holder stops referencing views from
   * the inflated layout.
   */
  @Override public void unbind(T target) {
    target.itemCommentAvatar = null;
    target.itemCommentName = null;
    target.itemCommentTime = null;
    target.itemCommentLikeTv = null;
    target.itemCommentLikeImg = null;
    target.itemCommentLikeLayout = null;
    target.itemCommentContent = null;
  }
}
