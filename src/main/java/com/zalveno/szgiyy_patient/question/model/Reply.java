/*
 * Carries one reply between components as a Parcelable. Its Parcel order differs from Question's:
 * love is written before loved_id. Any new field must be added at the same position in both
 * writeToParcel and the Parcel constructor. Only the three like fields have setters, so a like
 * toggle can change the object in place.
 */
package com.zalveno.szgiyy_patient.question.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A comment on a question (quest/show, quest/reply); create_time in epoch ms.
 */
public class Reply implements Parcelable {
    private long id;
    private String avatar;
    private String user_name;
    private long create_time;
    private String content;
    private ArrayList<String> imgs;
    private int is_loved;
    private long love;
    private long loved_id;

    /**
     * Reads follow writeToParcel one to one; reading love and loved_id in the other order would
     * swap them without any error.
     */
    protected Reply(Parcel in) {
        id = in.readLong();
        avatar = in.readString();
        user_name = in.readString();
        create_time = in.readLong();
        content = in.readString();
        // Gives null when a null imgs list was written, so a null list survives the round trip.
        imgs = in.createStringArrayList();
        is_loved = in.readInt();
        love = in.readLong();
        loved_id = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(avatar);
        dest.writeString(user_name);
        dest.writeLong(create_time);
        dest.writeString(content);
        dest.writeStringList(imgs);
        dest.writeInt(is_loved);
        dest.writeLong(love);
        dest.writeLong(loved_id);
    }

    /**
     * Found by its exact static name whenever a Reply is read back from a Parcel or an Intent
     * extra.
     */
    public static final Creator<Reply> CREATOR = new Creator<Reply>() {
        @Override
        public Reply createFromParcel(Parcel in) {
            return new Reply(in);
        }

        @Override
        public Reply[] newArray(int size) {
            return new Reply[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public long getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUser_name() {
        return user_name;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public int getIs_loved() {
        return is_loved;
    }

    public void setIs_loved(int is_loved) {
        this.is_loved = is_loved;
    }

    public long getLove() {
        return love;
    }

    public void setLove(long love) {
        this.love = love;
    }

    public long getLoved_id() {
        return loved_id;
    }

    public void setLoved_id(long loved_id) {
        this.loved_id = loved_id;
    }
}
