/*
 * Helpers for reading chapters offline. They turn a chapter record from the network into a
 * TxtChapter, map a chapter to its cache file, and write or read that file's text as UTF-8. The
 * file path depends only on the book id and the chapter id.
 */
package com.pelsavo.novel.utils.book;

import android.content.Context;

import com.pelsavo.novel.bean.book.BookChapterBean;
import com.pelsavo.novel.pagereader.view.TxtChapter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 本地书籍：章节转换和章节正文的缓存文件
 */
public class BookShelfUtils {

    public static TxtChapter getTxtChapter(BookChapterBean bean) {
        TxtChapter chapter = new TxtChapter();
        chapter.bookId = bean.getBookId();
        // The chapter's id is stored in link, and getChapterFile uses it as the file name.
        chapter.link = bean.getId();
        chapter.title = bean.getTitle();
        return chapter;
    }

    /**
     * 章节正文的缓存文件：缓存目录/book/书籍id/章节id.txt
     */
    public static File getChapterFile(Context context, TxtChapter chapter) {
        // For example, book "b1" and chapter "c9" map to the app cache dir plus book/b1/c9.txt.
        return new File(context.getCacheDir(), "book/" + chapter.getBookId() + "/" + chapter.getLink() + ".txt");
    }

    public static void saveChapter(File file, String content) throws IOException {
        // The book's folder may not exist yet, so it is created first. The result is not checked,
        // so a failure surfaces as an IOException from the write.
        file.getParentFile().mkdirs();
        // Files.write with no options creates the file or truncates an existing one, so a saved
        // chapter replaces any earlier copy.
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 读不到时为 ""
     */
    public static String readChapter(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Any read failure, including a missing file, returns the same empty string as an
            // empty chapter, so callers cannot tell the two apart.
            return "";
        }
    }
}
