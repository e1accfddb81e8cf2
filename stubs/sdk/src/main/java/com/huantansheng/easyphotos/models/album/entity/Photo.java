/*
 * Stand-in for the EasyPhotos photo picker: one picked item, as the picker hands it back (also
 * through the result extra "keyOfEasyPhotosResult", hence Parcelable).
 */
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Photo implements Parcelable {

    public Uri uri;

    /** A readable file holding the item. */
    public String path;

    /** The MIME type, e.g. "image/jpeg". */
    public String type;

    /** Play time of a video in ms; 0 for an image. */
    public long duration;

    public boolean selected;

    public boolean selectedOriginal;

    public Photo(Uri uri, String path, String type, long duration) {
        this.uri = uri;
        this.path = path;
        this.type = type;
        this.duration = duration;
    }

    protected Photo(Parcel in) {
        uri = Uri.CREATOR.createFromParcel(in);
        path = in.readString();
        type = in.readString();
        duration = in.readLong();
        selected = in.readByte() != 0;
        selectedOriginal = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Uri.writeToParcel(dest, uri);
        dest.writeString(path);
        dest.writeString(type);
        dest.writeLong(duration);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (selectedOriginal ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
