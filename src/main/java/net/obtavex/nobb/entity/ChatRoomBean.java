/*
 * Holds one room's details as private String fields behind getters and setters, and implements
 * Android's Parcelable so an instance can be written into a Parcel and rebuilt from it.
 * writeToParcel flattens the fields into a sequence of strings, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order. No names or lengths are stored, so
 * position in that sequence is the only thing tying each string to its field. Counts, times and
 * the status all stay strings, and callers parse them when they need numbers.
 */
package net.obtavex.nobb.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatRoomBean implements Parcelable {

    private String id;
    private String name;
    private String roomid_hx;
    private String typeid;
    private String typename;
    private String type_pic;
    private String role1;
    private String role1_pic;
    private String role2;
    private String role2_pic;
    private String
            canzhancount;
    private String
            guanzhancount;
    private String
            role1count;
    private String
            role2count;
    private String
            role1votecount;
    private String
            role2votecount;
    private String
            begintime;
    private String
            endtime;
    private String
            roomzhantime;
    private String
            background;
    private String
            roomfightstatus;

    /**
     * Declared apart from the other fields but still part of the parcel: writeToParcel puts these
     * two last and the Parcel constructor reads them last, so both must keep that trailing
     * position.
     */
    private String role1_leijicount;
    private String role2_leijicount;

    public String getRole2_leijicount() {
        return role2_leijicount;
    }

    public void setRole2_leijicount(String role2_leijicount) {
        this.role2_leijicount = role2_leijicount;
    }

    public String getRole1_leijicount() {
        return role1_leijicount;
    }

    public void setRole1_leijicount(String role1_leijicount) {
        this.role1_leijicount = role1_leijicount;
    }

    /**
     * The setters and getters below do no validation; any string, null or empty included, is
     * stored and returned as is.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomid_hx(String roomid_hx) {
        this.roomid_hx = roomid_hx;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public void setType_pic(String type_pic) {
        this.type_pic = type_pic;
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

    public void setCanzhancount(String canzhancount) {
        this.canzhancount = canzhancount;
    }

    public void setGuanzhancount(String guanzhancount) {
        this.guanzhancount = guanzhancount;
    }

    public void setRole1count(String role1count) {
        this.role1count = role1count;
    }

    public void setRole2count(String role2count) {
        this.role2count = role2count;
    }

    public void setRole1votecount(String role1votecount) {
        this.role1votecount = role1votecount;
    }

    public void setRole2votecount(String role2votecount) {
        this.role2votecount = role2votecount;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setRoomzhantime(String roomzhantime) {
        this.roomzhantime = roomzhantime;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setRoomfightstatus(String roomfightstatus) {
        this.roomfightstatus = roomfightstatus;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRoomid_hx() {
        return roomid_hx;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getTypename() {
        return typename;
    }

    public String getType_pic() {
        return type_pic;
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

    public String getCanzhancount() {
        return canzhancount;
    }

    public String getGuanzhancount() {
        return guanzhancount;
    }

    public String getRole1count() {
        return role1count;
    }

    public String getRole2count() {
        return role2count;
    }

    public String getRole1votecount() {
        return role1votecount;
    }

    public String getRole2votecount() {
        return role2votecount;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getRoomzhantime() {
        return roomzhantime;
    }

    public String getBackground() {
        return background;
    }

    public String getRoomfightstatus() {
        return roomfightstatus;
    }

    /**
     * Returns 0 because every field is a String, so the parcel holds no file descriptors and no
     * special-content flag applies.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 23 fields in a fixed order that the Parcel constructor must mirror exactly. flags
     * is ignored because only strings are written, and a null field is written as null and comes
     * back as null from readString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.roomid_hx);
        dest.writeString(this.typeid);
        dest.writeString(this.typename);
        dest.writeString(this.type_pic);
        dest.writeString(this.role1);
        dest.writeString(this.role1_pic);
        dest.writeString(this.role2);
        dest.writeString(this.role2_pic);
        // Position matters here: if a new field were written between role2_pic and canzhancount
        // but read at another point, canzhancount would receive the new value and every later
        // field would shift by one.
        dest.writeString(this.canzhancount);
        dest.writeString(this.guanzhancount);
        dest.writeString(this.role1count);
        dest.writeString(this.role2count);
        dest.writeString(this.role1votecount);
        dest.writeString(this.role2votecount);
        dest.writeString(this.begintime);
        dest.writeString(this.endtime);
        dest.writeString(this.roomzhantime);
        dest.writeString(this.background);
        dest.writeString(this.roomfightstatus);
        dest.writeString(this.role1_leijicount);
        dest.writeString(this.role2_leijicount);
    }

    /**
     * Builds an empty instance to fill through the setters; declaring the Parcel constructor
     * removes Java's implicit default constructor, so this one must stay.
     */
    public ChatRoomBean() {
    }

    /**
     * Rebuilds an instance from a Parcel positioned at the first string writeToParcel wrote. Each
     * readString consumes the next value, so the reads follow the write order one for one. Being
     * protected, it is reached through CREATOR, subclasses or the package.
     */
    protected ChatRoomBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.roomid_hx = in.readString();
        this.typeid = in.readString();
        this.typename = in.readString();
        this.type_pic = in.readString();
        this.role1 = in.readString();
        this.role1_pic = in.readString();
        this.role2 = in.readString();
        this.role2_pic = in.readString();
        this.canzhancount = in.readString();
        this.guanzhancount = in.readString();
        this.role1count = in.readString();
        this.role2count = in.readString();
        this.role1votecount = in.readString();
        this.role2votecount = in.readString();
        this.begintime = in.readString();
        this.endtime = in.readString();
        this.roomzhantime = in.readString();
        this.background = in.readString();
        this.roomfightstatus = in.readString();
        this.role1_leijicount = in.readString();
        this.role2_leijicount = in.readString();
    }

    /**
     * Android looks up this public static final field named CREATOR when unmarshalling, so its
     * name and modifiers must not change; createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<ChatRoomBean> CREATOR = new Parcelable.Creator<ChatRoomBean>() {
        public ChatRoomBean createFromParcel(Parcel source) {
            return new ChatRoomBean(source);
        }

        // Allocates an array of the requested size with every slot null; the caller fills it.
        public ChatRoomBean[] newArray(int size) {
            return new ChatRoomBean[size];
        }
    };
}
