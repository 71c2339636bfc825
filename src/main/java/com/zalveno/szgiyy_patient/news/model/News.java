/*
 * Carries one news article's id, title, summary, time, author, body text and NewsImage list
 * between Android components by implementing Parcelable. writeToParcel writes the six strings and
 * then the typed image list. The Parcel constructor, reached through CREATOR, reads them back in
 * that same order. The getters then give read-only access.
 */
package com.zalveno.szgiyy_patient.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class News implements Parcelable {
    private String news_id;
    private String title;
    private String summary;
    private String time;
    private String author;
    private String content;
    private List<NewsImage> img;

    protected News(Parcel in) {
        news_id = in.readString();
        title = in.readString();
        summary = in.readString();
        time = in.readString();
        author = in.readString();
        content = in.readString();
        // This read must stay last to match writeTypedList. A null img list comes back as null
        // after the round trip, not as an empty list.
        img = in.createTypedArrayList(NewsImage.CREATOR);
    }

    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    public String getNews_id() {
        return news_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getTime() {
        return time;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public List<NewsImage> getImg() {
        return img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order of these writes is the parcel layout. Reordering or adding a write without the
        // same change in the constructor shifts every later read.
        parcel.writeString(news_id);
        parcel.writeString(title);
        parcel.writeString(summary);
        parcel.writeString(time);
        parcel.writeString(author);
        parcel.writeString(content);
        parcel.writeTypedList(img);
    }
}
