/*
 * Holds a join flag plus a room status, two vote counts and toupiaoto_rid in private fields behind
 * accessors. canJoin is false until setCanJoin is called, and the string fields are null until
 * set.
 */
package net.obtavex.nobb.entity;

public class JoinExitRoomBean {
    private boolean canJoin;
    /**
     * The flag's getter is named CanJoin rather than isCanJoin, so tools that look for is or get
     * prefixes will not treat it as a property.
     */
    public boolean CanJoin(){
        return canJoin;
    }
    public void setCanJoin(boolean canJoin){
        this.canJoin = canJoin;
    }

    private String chatroomstatus;

    private String role1votecount;
    private String role2votecount;

    private String toupiaoto_rid;

    public void setChatroomstatus(String chatroomstatus){
        this.chatroomstatus = chatroomstatus;
    }

    public void setRole1votecount(String role1votecount){
        this.role1votecount = role1votecount;
    }
    public void setRole2votecount(String role2votecount){
        this.role2votecount = role2votecount;
    }


    public void setToupiaoto_rid(String toupiaoto_rid){
        this.toupiaoto_rid = toupiaoto_rid;
    }

    public String getChatroomstatus(){
        return chatroomstatus;
    }


    public String getRole1votecount(){
        return role1votecount;
    }

    public String getRole2votecount(){
        return role2votecount;
    }


    public String getToupiaoto_rid(){
        return toupiaoto_rid;
    }
}
