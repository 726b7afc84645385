/*
 * Connects the title, time and view-count TextViews of the article header row to ArticleHeadHolder
 * through ButterKnife. bind finds and casts each view by id, and unbind sets all three fields back
 * to null.
 */
package net.obtavex.nobb.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import net.obtavex.nobb.R;

public class ArticleHeadHolder$$ViewBinder<T extends ArticleHeadHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.article_title, "field 'articleTitle'");
    target.articleTitle = finder.castView(view, R.id.article_title, "field 'articleTitle'");
    view = finder.findRequiredView(source, R.id.article_time, "field 'articleTime'");
    target.articleTime = finder.castView(view, R.id.article_time, "field 'articleTime'");
    view = finder.findRequiredView(source, R.id.article_views, "field 'articleViews'");
    target.articleViews = finder.castView(view, R.id.article_views, "field 'articleViews'");
  }

  /**
   * Releases the three TextView references that bind assigned.
   */
  @Override public void unbind(T target) {
    target.articleTitle = null;
    target.articleTime = null;
    target.articleViews = null;
  }
}
