/*
 * Carries one question between Android components as a Parcelable. The Parcel constructor reads
 * the fields in exactly the order that writeToParcel writes them, and CREATOR is the hook the
 * platform uses to rebuild instances from a Parcel. Only the like state (is_loved, loved_id, love)
 * has setters, so a like toggle can update the object in place while every other field stays as
 * received.
 */
package com.zalveno.szgiyy_patient.question.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A question of quest/quests and quest/hot. create_time is in epoch ms; is_loved is 1 when the
 * user liked it, loved_id then being the id of that like.
 */
public class Question implements Parcelable {
    private long id;
    private String title;
    private String content;
    private String avatar;
    private String user_name;
    private long create_time;
    private int browse;
    private ArrayList<String> imgs;
    private int is_loved;
    private long loved_id;
    private long love;

    /**
     * Reads must mirror writeToParcel field by field. Swapping two reads of the same type silently
     * mixes their values, and a type mismatch shifts every read after it.
     */
    protected Question(Parcel in) {
        id = in.readLong();
        title = in.readString();
        content = in.readString();
        avatar = in.readString();
        user_name = in.readString();
        create_time = in.readLong();
        browse = in.readInt();
        // createStringArrayList returns null when a null list was written, so imgs can still be
        // null after a round trip.
        imgs = in.createStringArrayList();
        is_loved = in.readInt();
        loved_id = in.readLong();
        love = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(avatar);
        dest.writeString(user_name);
        dest.writeLong(create_time);
        dest.writeInt(browse);
        dest.writeStringList(imgs);
        dest.writeInt(is_loved);
        dest.writeLong(loved_id);
        dest.writeLong(love);
    }

    /**
     * Parcelable requires a public static field named CREATOR; Intent extras and
     * Parcel.readParcelable look it up by that name when they unparcel a Question.
     */
    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so there are no special content flags.
        return 0;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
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

    public int getBrowse() {
        return browse;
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

    public long getLoved_id() {
        return loved_id;
    }

    public void setLoved_id(long loved_id) {
        this.loved_id = loved_id;
    }

    public long getLove() {
        return love;
    }

    public void setLove(long love) {
        this.love = love;
    }
}
