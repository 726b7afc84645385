/*
 * Plain message holder: faction and type are ints and time a long, all 0 until set, while
 * timestamp is a string.
 */
package net.obtavex.nobb.entity;

public class ChatBean {

    public String uname;
    public String mtype;
    public String msg;
    public String uaccount;
    public String touxiangpic;
    public String gravatarCode;
    public int faction;
    public int type;
    public String messageUrl;
    public String addName;
    public String timestamp;
    public long time;
}
