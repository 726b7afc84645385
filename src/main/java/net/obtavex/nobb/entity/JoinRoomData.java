/*
 * Holds chatroomstatus, two vote counts and toupiaoto_rid as public strings, left unparsed.
 */
package net.obtavex.nobb.entity;

public class JoinRoomData {

    public String chatroomstatus;
    public String Role1VoteCount;
    public String Role2VoteCount;
    public String toupiaoto_rid;

}
