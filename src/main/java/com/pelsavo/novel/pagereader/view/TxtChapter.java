/*
 * Plain data holder for one readable chapter: the book id, the chapter id (kept in link) and the
 * title.
 */
package com.pelsavo.novel.pagereader.view;

/**
 * 阅读用的章节：所属书籍、章节 id 和标题
 */
public class TxtChapter {
    public String bookId;
    public String link;
    public String title;

    public String getBookId() {
        return bookId;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
