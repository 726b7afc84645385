package net.obtavex.nobb.entity;

/**
 * canJoin is false until setCanJoin is called. Its reader is named CanJoin, not isCanJoin or
 * getCanJoin.
 */
public class JoinExitRoomBean {
    private boolean canJoin;
    public boolean CanJoin(){
        return canJoin;
    }
    public void setCanJoin(boolean canJoin){
        this.canJoin = canJoin;
    }

    /**
     * The strings below are stored exactly as given, with no parsing or checks.
     */
    private String chatroomstatus;

    private String role1votecount;
    private String role2votecount;

    private String toupiaoto_rid;

    public void setChatroomstatus(String variable){
        this.chatroomstatus = variable;
    }

    public void setRole1votecount(String variable){
        this.role1votecount = variable;
    }
    public void setRole2votecount(String variable){
        this.role2votecount = variable;
    }


    public void setToupiaoto_rid(String variable){
        this.toupiaoto_rid = variable;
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
