/*
 * Connects the two comment-tab views (new and hot) to an ArticleCommentIndicatorHolder through
 * ButterKnife. bind stores each image, label and layout on the target and wires both layouts to
 * the same target.onClick(View). unbind clears all six fields.
 */
package net.obtavex.nobb.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.obtavex.nobb.R;

public class ArticleCommentIndicatorHolder$$ViewBinder<T extends ArticleCommentIndicatorHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_indicator_new_img, "field 'commentIndicatorNewImg'");
    // The image fields are declared as plain View, so the found view is assigned directly without
    // a castView step.
    target.commentIndicatorNewImg = view;
    view = finder.findRequiredView(source, R.id.comment_indicator_new_tv, "field 'commentIndicatorNewTv'");
    target.commentIndicatorNewTv = finder.castView(view, R.id.comment_indicator_new_tv, "field 'commentIndicatorNewTv'");
    view = finder.findRequiredView(source, R.id.comment_indicator_new_layout, "field 'commentIndicatorNewLayout' and method 'onClick'");
    target.commentIndicatorNewLayout = finder.castView(view, R.id.comment_indicator_new_layout, "field 'commentIndicatorNewLayout'");
    // Both listeners pass the clicked view p0, so the holder's single onClick tells the two tabs
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_indicator_hot_img, "field 'commentIndicatorHotImg'");
    target.commentIndicatorHotImg = view;
    view = finder.findRequiredView(source, R.id.comment_indicator_hot_tv, "field 'commentIndicatorHotTv'");
    target.commentIndicatorHotTv = finder.castView(view, R.id.comment_indicator_hot_tv, "field 'commentIndicatorHotTv'");
    view = finder.findRequiredView(source, R.id.comment_indicator_hot_layout, "field 'commentIndicatorHotLayout' and method 'onClick'");
    target.commentIndicatorHotLayout = finder.castView(view, R.id.comment_indicator_hot_layout, "field 'commentIndicatorHotLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field assigned in bind so the holder releases the layout's views.
   */
  @Override public void unbind(T target) {
    target.commentIndicatorNewImg = null;
    target.commentIndicatorNewTv = null;
    target.commentIndicatorNewLayout = null;
    target.commentIndicatorHotImg = null;
    target.commentIndicatorHotTv = null;
    target.commentIndicatorHotLayout = null;
  }
}
