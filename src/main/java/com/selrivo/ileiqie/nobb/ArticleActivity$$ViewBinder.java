/*
 * Fills the target activity's view fields from the layout and wires its two buttons to its
 * onClick. Each view is looked up by resource id and cast to its field's type. The comment button
 * and the open-room button get a debouncing click listener, so quick repeated taps call onClick
 * once. unbind clears the same five fields.
 */
package com.selrivo.ileiqie.nobb;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ArticleActivity$$ViewBinder<T extends ArticleActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView throws with the description string when an id is missing, so a layout without
   * one of these five views fails here at bind time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
    view = finder.findRequiredView(source, R.id.article_comment_list, "field 'articleCommentList'");
    target.articleCommentList = finder.castView(view, R.id.article_comment_list, "field 'articleCommentList'");
    view = finder.findRequiredView(source, R.id.article_comment_btn, "field 'articleCommentBtn' and method 'onClick'");
    target.articleCommentBtn = finder.castView(view, R.id.article_comment_btn, "field 'articleCommentBtn'");
    // The target is declared final so the anonymous listener can capture it; both listeners
    // forward the tapped view, which the target's onClick switches on by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.article_open_room_btn, "field 'articleOpenRoomBtn' and method 'onClick'");
    target.articleOpenRoomBtn = finder.castView(view, R.id.article_open_room_btn, "field 'articleOpenRoomBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_article, "field 'activityArticle'");
    target.activityArticle = finder.castView(view, R.id.activity_article, "field 'activityArticle'");
  }

  /**
   * unbind only nulls the fields; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.baseTitle = null;
    target.articleCommentList = null;
    target.articleCommentBtn = null;
    target.articleOpenRoomBtn = null;
    target.activityArticle = null;
  }
}
