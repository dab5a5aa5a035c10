/*
 * Data holder for one item (id, title, content, subject, two image names, an int favorite flag and
 * an author) that implements Parcelable, so it can be passed inside an Intent or Bundle. A Parcel
 * is read by position, so writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.quamerex.laborator;

import android.os.Parcel;
import android.os.Parcelable;

public class Sh_Flower implements Parcelable {

    private int id;
    private String title;
    private String content;
    private String subject;
    private String imageName;
    private String secondImageName;
    private int favorite;
    private String author;

    /**
     * For callers that fill fields through setters; strings start null and ints start at zero.
     */
    public Sh_Flower() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: an int, five strings, an int, then a
     * string. Reordering or adding a field on one side only would shift every later read.
     */
    public Sh_Flower(Parcel in) {

        id = in.readInt();
        title = in.readString();
        content = in.readString();
        subject = in.readString();
        imageName = in.readString();
        secondImageName = in.readString();
        favorite = in.readInt();
        author = in.readString();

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

    public void setContent(String content) {
        this.content = content;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public String getContent() {
        return content;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageName() {
        return imageName;
    }

    public void setSecondImageName(String secondImageName) {
        this.secondImageName = secondImageName;
    }

    public String getSecondImageName() {
        return secondImageName;
    }

    @Override
    public String toString() {
        // Returns the title, so anything that displays the item through toString shows its title,
        // or null when no title was set.
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout; keep it matched to the Parcel constructor.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(subject);
        dest.writeString(imageName);
        dest.writeString(secondImageName);
        dest.writeInt(favorite);
        dest.writeString(author);
    }


    /**
     * Android looks up this static CREATOR field to rebuild instances; both callbacks delegate to
     * the helper methods below.
     */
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
