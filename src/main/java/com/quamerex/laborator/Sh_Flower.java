package com.quamerex.laborator;

import android.os.Parcel;
import android.os.Parcelable;

public class Sh_Flower implements Parcelable {

    private int id;
    private String title;
    private String subtitle;
    private String imageUrl;
    private String link;
    private String color;
    private int position;
    private String extra;

    public Sh_Flower() {

    }

    public Sh_Flower(Parcel in) {

        id = in.readInt();
        title = in.readString();
        subtitle = in.readString();
        imageUrl = in.readString();
        link = in.readString();
        color = in.readString();
        position = in.readInt();
        extra = in.readString();

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getPosition() {
        return position;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    @Override
    public String toString() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(imageUrl);
        dest.writeString(link);
        dest.writeString(color);
        dest.writeInt(position);
        dest.writeString(extra);
    }


    public static final Parcelable.Creator<Sh_Flower> CREATOR = new Creator<Sh_Flower>() {
        @Override
        public Sh_Flower[] newArray(int size) {
            return createArray(size);
        }

        @Override
        public Sh_Flower createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        public Sh_Flower readFromParcel(Parcel in) {
            return new Sh_Flower(in);
        }

        public Sh_Flower[] createArray(int size) {
            return new Sh_Flower[size];
        }
    };

}
