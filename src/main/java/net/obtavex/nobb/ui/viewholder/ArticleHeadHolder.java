/*
 * Fills the article header row from an ArticleData: the title, the dt string shortened by three
 * characters, and the read count.
 */
package net.obtavex.nobb.ui.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import net.obtavex.nobb.R;
import net.obtavex.nobb.base.BaseHolder;
import net.obtavex.nobb.entity.ArticleData;

public class ArticleHeadHolder extends BaseHolder {
    public ArticleHeadHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_article_head);
    }

    @Bind(R.id.article_title)
    TextView articleTitle;
    @Bind(R.id.article_time)
    TextView articleTime;
    @Bind(R.id.article_views)
    TextView articleViews;

    @Override
    public void bindData(Object data) {
        ArticleData articleData = (ArticleData) data;
        articleTitle.setText(articleData.getTitle());
        // Drops the last three characters of dt; for example, a 19-character value shows its first
        // 16. A dt shorter than three characters makes substring throw
        // StringIndexOutOfBoundsException.
        String time = articleData.getDt().substring(0, articleData.getDt().length() - 3);
        articleTime.setText(time);
        articleViews.setText(articleData.getReadcount());
    }
}
