/*
 * Connects the single WebView in the article web row to ArticleCommentWebHolder.webView through
 * ButterKnife and clears it again in unbind.
 */
package net.obtavex.nobb.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import net.obtavex.nobb.R;

public class ArticleCommentWebHolder$$ViewBinder<T extends ArticleCommentWebHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
