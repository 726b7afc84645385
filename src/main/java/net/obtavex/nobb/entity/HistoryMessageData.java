/*
 * Holds one past message record as plain public strings, keeping both timestamp and chat_dt as
 * unparsed text.
 */
package net.obtavex.nobb.entity;

public class HistoryMessageData {

    public String roomid;
    public String uname;
    public String mtype;
    public String msg;
    public String uaccount;
    public String touxiangpic;
    public String timestamp;
    public String chat_dt;
}
