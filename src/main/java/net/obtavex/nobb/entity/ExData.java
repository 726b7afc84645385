/*
 * Pairs an ArticleData with an ArticleCommentData in one object; either argument may be null and
 * is stored as given.
 */
package net.obtavex.nobb.entity;

public class ExData {


    public ArticleData articleData;
    public ArticleCommentData articleCommentData;

    public ExData(ArticleData adata, ArticleCommentData cdata) {
        articleCommentData = cdata;
        articleData = adata;
    }
}
