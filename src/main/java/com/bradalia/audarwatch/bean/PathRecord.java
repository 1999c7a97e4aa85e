/*
 * Holds one recorded run and carries it between components as a Parcelable. writeToParcel and the
 * private Parcel constructor must keep the same order: start point, end point, point count and
 * points, then distance, duration, average speed, date and id. Each point goes through the
 * writePoint/readPoint pair, so null start or end points come back as null.
 */
package com.bradalia.audarwatch.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * One run: start and end point, the route, distance (m), duration (s), average speed, date and
 * the database id. Passed to the show screens as a Parcelable ("recorditem").
 */
public class PathRecord implements Parcelable {
    private LatLng startpoint;
    private LatLng endpoint;
    /**
     * Starts as an empty list so addPoint and the Parcel constructor can append without a null
     * check. setPathline replaces it, and a null list there makes writeToParcel throw on size().
     */
    private List<LatLng> pathline = new ArrayList<>();
    /**
     * Distance and duration are numeric strings, in metres and seconds, that readers parse with
     * Float.parseFloat.
     */
    private String distance;
    private String duration;
    private String averagespeed;
    private String date;
    private int id;

    public PathRecord() {
    }

    public void addPoint(LatLng point) {
        pathline.add(point);
    }

    public LatLng getStartpoint() {
        return startpoint;
    }

    public void setStartpoint(LatLng startpoint) {
        this.startpoint = startpoint;
    }

    public LatLng getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(LatLng endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes the record.
     */
    public List<LatLng> getPathline() {
        return pathline;
    }

    public void setPathline(List<LatLng> pathline) {
        this.pathline = pathline;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAveragespeed() {
        return averagespeed;
    }

    public void setAveragespeed(String averagespeed) {
        this.averagespeed = averagespeed;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writePoint(dest, startpoint);
        writePoint(dest, endpoint);
        // The count goes first so the reader knows how many points follow. For example, 3 points
        // write 3 and then three flag-and-coordinates entries.
        dest.writeInt(pathline.size());
        for (LatLng point : pathline) {
            writePoint(dest, point);
        }
        // writeString accepts null, so unset strings come back as null.
        dest.writeString(distance);
        dest.writeString(duration);
        dest.writeString(averagespeed);
        dest.writeString(date);
        dest.writeInt(id);
    }

    private PathRecord(Parcel in) {
        startpoint = readPoint(in);
        endpoint = readPoint(in);
        // Reads in exactly the order writeToParcel wrote, so a change to either side needs the
        // same change on the other.
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            pathline.add(readPoint(in));
        }
        distance = in.readString();
        duration = in.readString();
        averagespeed = in.readString();
        date = in.readString();
        id = in.readInt();
    }

    // LatLng is not Parcelable here: a point goes as a present flag and its two doubles, since
    // points parsed from the database may be null.
    private static void writePoint(Parcel dest, LatLng point) {
        dest.writeInt(point == null ? 0 : 1);
        if (point != null) {
            dest.writeDouble(point.latitude);
            dest.writeDouble(point.longitude);
        }
    }

    private static LatLng readPoint(Parcel in) {
        // Java evaluates the two readDouble calls left to right, so latitude is read before
        // longitude, which matches writePoint.
        return in.readInt() == 0 ? null : new LatLng(in.readDouble(), in.readDouble());
    }

    /**
     * Parcelable requires this public static CREATOR field, which Android uses to rebuild a record
     * from a Parcel.
     */
    public static final Creator<PathRecord> CREATOR = new Creator<PathRecord>() {
        @Override
        public PathRecord createFromParcel(Parcel source) {
            return new PathRecord(source);
        }

        @Override
        public PathRecord[] newArray(int size) {
            return new PathRecord[size];
        }
    };
}
