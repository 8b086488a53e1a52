/*
 * Book being read, together with its chapter list, carried as a Parcelable and parsed from JSON
 * where the key id maps to _id. writeToParcel and the Parcel constructor move _id, title, author,
 * cover and the chapter list in that fixed order. Chapters use BookChapterBean's own parcel form,
 * so their content does not survive the trip.
 */
package com.pelsavo.novel.bean.book;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 阅读中的书：书籍信息和章节目录，以参数 "bean" 传给阅读页
 */
public class CollBookBean implements Parcelable {
    @SerializedName("id")
    public String _id;
    public String title;
    public String author;
    public String cover;
    public List<BookChapterBean> bookChapters;

    public CollBookBean() {
    }

    protected CollBookBean(Parcel in) {
        _id = in.readString();
        title = in.readString();
        author = in.readString();
        cover = in.readString();
        // If writeTypedList was given a null list, createTypedArrayList returns null, so a null
        // bookChapters comes back as null rather than as an empty list.
        bookChapters = in.createTypedArrayList(BookChapterBean.CREATOR);
    }

    public static final Creator<CollBookBean> CREATOR = new Creator<CollBookBean>() {
        @Override
        public CollBookBean createFromParcel(Parcel in) {
            return new CollBookBean(in);
        }

        @Override
        public CollBookBean[] newArray(int size) {
            return new CollBookBean[size];
        }
    };

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }

    public List<BookChapterBean> getBookChapters() {
        return bookChapters;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(cover);
        dest.writeTypedList(bookChapters);
    }
}
