/*
 * Slot-count data that Android can pass between components as a Parcelable. writeToParcel writes
 * the five String fields, and the Parcel constructor reads them back in the same order.
 */
package com.zalveno.szgiyy_patient.home.model;

import android.os.Parcel;
import android.os.Parcelable;

//号源信息
public class NumberSource implements Parcelable {

    /**
     * Android calls CREATOR to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Creator<NumberSource> CREATOR = new Creator<NumberSource>() {
        @Override
        public NumberSource createFromParcel(Parcel in) {
            return new NumberSource(in);
        }

        @Override
        public NumberSource[] newArray(int size) {
            return new NumberSource[size];
        }
    };
    private String left_num; //剩余号源
    private String finished_num;//已经完成\取消的预约数
    private String total_num;//总号源数
    private String end_time;//结束时分秒
    private String start_time;//开始时分秒

    /**
     * Empty constructor for building an instance and then filling it with setters.
     */
    public NumberSource() {

    }

    /**
     * Reads must match the writeToParcel order exactly: left, finished, total, end, start. Because
     * every field is a String, swapping two lines would silently move values between fields.
     */
    protected NumberSource(Parcel in) {
        left_num = in.readString();
        finished_num = in.readString();
        total_num = in.readString();
        end_time = in.readString();
        start_time = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors or other special objects are written.
        return 0;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getFinished_num() {
        return finished_num;
    }

    public String getLeft_num() {
        return left_num;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setFinished_num(String finished_num) {
        this.finished_num = finished_num;
    }

    public void setLeft_num(String left_num) {
        this.left_num = left_num;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(left_num);
        dest.writeString(finished_num);
        dest.writeString(total_num);
        dest.writeString(end_time);
        dest.writeString(start_time);
    }
}
