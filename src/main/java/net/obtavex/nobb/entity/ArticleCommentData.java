/*
 * Holds one comment record in public String fields; even zan_count and is_zan are strings that
 * callers must parse.
 */
package net.obtavex.nobb.entity;

import java.io.Serializable;

public class ArticleCommentData implements Serializable {

    public String id;
    public String art_id;
    public String account;
    public String headpic;
    public String uname;
    public String c_content;
    public String dt;
    public String zan_count;
    public String is_zan;

}
