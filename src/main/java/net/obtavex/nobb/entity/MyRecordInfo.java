/*
 * Holds the same fifteen values as MyBattleData, but in private fields behind setters and getters,
 * and spells the two leiji count fields as Role1_leijiCount and Role2_leijiCount. No setter
 * validates or converts, so null and empty strings pass straight through.
 */
package net.obtavex.nobb.entity;

public class MyRecordInfo {

    private String dt;
    private String name;
    private String jroleid;
    private String jroomid;
    private String result;
    private String role1;
    private String role2;
    private String role1_pic;
    private String role2_pic;
    /**
     * Spelled with capitals, unlike the lowercase role1_leijicount in MyBattleData and
     * ChatRoomBean; anything that maps by field name sees these exact spellings.
     */
    private String Role1_leijiCount;
    private String Role2_leijiCount;
    private String account;
    private String roomid_hx;
    private String role1votecount;
    private String role2votecount;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setJroomid(String jroomid) {
        this.jroomid = jroomid;
    }

    public void setJroleid(String jroleid) {
        this.jroleid = jroleid;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRole1(String role1) {
        this.role1 = role1;
    }

    public void setRole1_pic(String role1_pic) {
        this.role1_pic = role1_pic;
    }

    public void setRole2(String role2) {
        this.role2 = role2;
    }

    public void setRole2_pic(String role2_pic) {
        this.role2_pic = role2_pic;
    }

    public void setRole1votecount(String role1votecount) {
        this.role1votecount = role1votecount;
    }

    public void setRole2votecount(String role2votecount) {
        this.role2votecount = role2votecount;
    }

    public void setRoomid_hx(String roomid_hx) {
        this.roomid_hx = roomid_hx;
    }

    /**
     * The parameter shadows the field, so the this. prefix is required; without it the assignment
     * would change only the parameter and the field would stay null.
     */
    public void setRole1_leijiCount(String Role1_leijiCount) {
        this.Role1_leijiCount = Role1_leijiCount;
    }

    public void setRole2_leijiCount(String Role2_leijiCount) {
        this.Role2_leijiCount = Role2_leijiCount;
    }

    /**
     * The getters return the stored reference unchanged, or null if the matching setter was never
     * called.
     */
    public String getAccount() {
        return account;
    }

    public String getJroomid() {
        return jroomid;
    }

    public String getJroleid() {
        return jroleid;
    }

    public String getResult() {
        return result;
    }

    public String getDt() {
        return dt;
    }

    public String getName() {
        return name;
    }

    public String getRole1() {
        return role1;
    }

    public String getRole1_pic() {
        return role1_pic;
    }

    public String getRole2() {
        return role2;
    }

    public String getRole2_pic() {
        return role2_pic;
    }

    public String getRole1votecount() {
        return role1votecount;
    }

    public String getRole2votecount() {
        return role2votecount;
    }

    public String getRoomid_hx() {
        return roomid_hx;
    }

    public String getRole1_leijiCount() {
        return Role1_leijiCount;
    }

    public String getRole2_leijiCount() {
        return Role2_leijiCount;
    }
}
