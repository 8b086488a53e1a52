/*
 * Chapter record passed between screens as a Parcelable. The parcel carries id, bookId and title
 * in that order and leaves out content, so a chapter rebuilt from a parcel has null content.
 */
package com.pelsavo.novel.bean.book;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 书籍章节（目录项）
 */
public class BookChapterBean implements Parcelable {
    public String id;
    public String bookId;
    public String title;
    //正文：只在取章节正文时有，不随目录传递
    public String content;

    public BookChapterBean() {
    }

    /**
     * The read order must match writeToParcel exactly; a new field has to be added to both methods
     * at the same position.
     */
    protected BookChapterBean(Parcel in) {
        id = in.readString();
        bookId = in.readString();
        title = in.readString();
    }

    /**
     * Required by Parcelable; CollBookBean uses it to rebuild its chapter list.
     */
    public static final Creator<BookChapterBean> CREATOR = new Creator<BookChapterBean>() {
        @Override
        public BookChapterBean createFromParcel(Parcel in) {
            return new BookChapterBean(in);
        }

        @Override
        public BookChapterBean[] newArray(int size) {
            return new BookChapterBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(bookId);
        dest.writeString(title);
    }
}
