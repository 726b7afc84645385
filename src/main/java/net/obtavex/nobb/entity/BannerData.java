/*
 * Carries one banner entry's pic, href and linktype as plain public strings.
 */
package net.obtavex.nobb.entity;

public class BannerData {

    public String pic;
    public String href;
    public String linktype;
}
