/*
 * Looks up each of the eight views that HallArticleHolder needs, by id, in the given source, and
 * assigns each one, cast to its field's type, to the matching field of the target holder. unbind
 * sets those same eight fields back to null. bind has to run before the holder reads any of its
 * views.
 */
package net.obtavex.nobb.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.obtavex.nobb.R;

public class HallArticleHolder$$ViewBinder<T extends net.obtavex.nobb.ui.viewholder.HallArticleHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id goes through findRequiredView, so each of these views must exist in the inflated
    // layout. The quoted text names the field in the error raised when a view is missing.
    view = finder.findRequiredView(source, R.id.iv_article_type, "field 'ivArticleType'");
    // castView converts the found view to the declared type of the target field.
    target.ivArticleType = finder.castView(view, R.id.iv_article_type, "field 'ivArticleType'");
    view = finder.findRequiredView(source, R.id.tv_article_type, "field 'tvArticleType'");
    target.tvArticleType = finder.castView(view, R.id.tv_article_type, "field 'tvArticleType'");
    view = finder.findRequiredView(source, R.id.rl_article_type, "field 'rlArticleType'");
    target.rlArticleType = finder.castView(view, R.id.rl_article_type, "field 'rlArticleType'");
    view = finder.findRequiredView(source, R.id.tv_article_title, "field 'tvArticleTitle'");
    target.tvArticleTitle = finder.castView(view, R.id.tv_article_title, "field 'tvArticleTitle'");
    view = finder.findRequiredView(source, R.id.tv_yuedu_count, "field 'tvYueduCount'");
    target.tvYueduCount = finder.castView(view, R.id.tv_yuedu_count, "field 'tvYueduCount'");
    view = finder.findRequiredView(source, R.id.tv_pinglun_count, "field 'tvPinglunCount'");
    target.tvPinglunCount = finder.castView(view, R.id.tv_pinglun_count, "field 'tvPinglunCount'");
    view = finder.findRequiredView(source, R.id.ll_article, "field 'llArticle'");
    target.llArticle = finder.castView(view, R.id.ll_article, "field 'llArticle'");
    view = finder.findRequiredView(source, R.id.iv_article_img, "field 'ivArticleImg'");
    target.ivArticleImg = finder.castView(view, R.id.iv_article_img, "field 'ivArticleImg'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null drops the holder's references to the row's views.
    target.ivArticleType = null;
    target.tvArticleType = null;
    target.rlArticleType = null;
    target.tvArticleTitle = null;
    target.tvYueduCount = null;
    target.tvPinglunCount = null;
    target.llArticle = null;
    target.ivArticleImg = null;
  }
}
