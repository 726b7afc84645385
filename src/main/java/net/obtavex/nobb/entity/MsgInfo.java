/*
 * Holds one message record in public String fields with matching setters and getters, and
 * implements Android's Parcelable so it can be written into a Parcel and rebuilt from it.
 * writeToParcel and the Parcel constructor both walk the nine fields in the same order, which
 * differs from the declaration order; only that shared write and read order matters.
 */
package net.obtavex.nobb.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgInfo  implements Parcelable{

    public String dt;
    public String gaccount;
    public String mtype;
    public String id;
    public String content;
    public String uname;
    public String sex;
    public String age;
    public String touxiangpic;

    public void setId(String id) {
        this.id = id;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public void setGaccount(String gaccount) {
        this.gaccount = gaccount;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTouxiangpic(String touxiangpic) {
        this.touxiangpic = touxiangpic;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getId() {
        return id;
    }

    public String getMtype() {
        return mtype;
    }

    public String getContent() {
        return content;
    }

    public String getDt() {
        return dt;
    }

    public String getGaccount() {
        return gaccount;
    }

    public String getUname() {
        return uname;
    }

    public String getSex() {
        return sex;
    }

    public String getTouxiangpic() {
        return touxiangpic;
    }

    public String getAge() {
        return age;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, mtype, content, dt, gaccount, uname, sex, touxiangpic and age in that order, and
     * the Parcel constructor must read in exactly this sequence because a Parcel stores strings by
     * position. Example: swapping the reads of dt and content would put each one's value into the
     * other field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.mtype);
        dest.writeString(this.content);
        dest.writeString(this.dt);
        dest.writeString(this.gaccount);
        dest.writeString(this.uname);
        dest.writeString(this.sex);
        dest.writeString(this.touxiangpic);
        dest.writeString(this.age);
    }

    /**
     * Needed because declaring the Parcel constructor means Java supplies no default constructor.
     */
    public MsgInfo() {
    }

    /**
     * Reads the nine strings back in write order; nulls written by writeToParcel come back as
     * null.
     */
    protected MsgInfo(Parcel in) {
        this.id = in.readString();
        this.mtype = in.readString();
        this.content = in.readString();
        this.dt = in.readString();
        this.gaccount = in.readString();
        this.uname = in.readString();
        this.sex = in.readString();
        this.touxiangpic = in.readString();
        this.age = in.readString();
    }

    /**
     * Android finds this field by its name during unmarshalling; createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<MsgInfo> CREATOR = new Parcelable.Creator<MsgInfo>() {
        public MsgInfo createFromParcel(Parcel source) {
            return new MsgInfo(source);
        }

        public MsgInfo[] newArray(int size) {
            return new MsgInfo[size];
        }
    };
}
