package net.obtavex.nobb.entity;

import java.io.Serializable;

/**
 * Article row (hall list, push extras). Every value is a string; dt is "yyyy-MM-dd HH:mm:ss" and
 * url is the full address of the article page.
 */
public class ArticleData implements Serializable {

    public String id;
    public String title;
    public String dt;
    public String readcount;
    public String pcount;
    public String fpic;
    public String typeid;
    public String typename;
    public String url;
    public String role1;
    public String role2;
    public String room_title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDt() {
        return dt;
    }

    public String getReadcount() {
        return readcount;
    }

    public String getPcount() {
        return pcount;
    }

    public String getFpic() {
        return fpic;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getTypename() {
        return typename;
    }

    public String getUrl() {
        return url;
    }

    public String getRole1() {
        return role1;
    }

    public String getRole2() {
        return role2;
    }

    public String getRoom_title() {
        return room_title;
    }
}
