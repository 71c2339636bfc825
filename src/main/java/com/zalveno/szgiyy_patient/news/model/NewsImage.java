/*
 * Image entry of a news item, pairing a placeholder reference with an image URL, made Parcelable
 * so a News holding it can travel in an Intent.
 */
package com.zalveno.szgiyy_patient.news.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsImage implements Parcelable{
    private String ref;
    private String src;

    public NewsImage(){}

    /**
     * Reads ref then src, the same order writeToParcel writes them; changing one order without the
     * other swaps the fields.
     */
    protected NewsImage(Parcel in) {
        ref = in.readString();
        src = in.readString();
    }

    public static final Creator<NewsImage> CREATOR = new Creator<NewsImage>() {
        @Override
        public NewsImage createFromParcel(Parcel in) {
            return new NewsImage(in);
        }

        @Override
        public NewsImage[] newArray(int size) {
            return new NewsImage[size];
        }
    };

    public String getRef() {
        return ref;
    }

    public String getSrc() {
        return src;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(ref);
        parcel.writeString(src);
    }
}
