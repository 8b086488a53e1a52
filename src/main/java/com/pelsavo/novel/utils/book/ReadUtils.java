/*
 * Supports the reader page. computeAdHeight sizes the ad area from the screen height.
 * loadChapterContent hands a chapter's text to a ContentLoadLinster as a cache file, and when the
 * file from BookShelfUtils.getChapterFile does not exist it fetches the text and writes the file
 * first.
 */
package com.pelsavo.novel.utils.book;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.pelsavo.novel.app.MyApplication;
import com.pelsavo.novel.bean.base.ComBaseBean;
import com.pelsavo.novel.bean.book.BookChapterBean;
import com.pelsavo.novel.http.HttpCall;
import com.pelsavo.novel.http.HttpCallLinster;
import com.pelsavo.novel.http.HttpContents;
import com.pelsavo.novel.listener.book.ContentLoadLinster;
import com.pelsavo.novel.pagereader.utils.ScreenUtils;
import com.pelsavo.novel.pagereader.view.TxtChapter;
import com.pelsavo.novel.utils.other.UIUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * 阅读页的计算和章节正文加载
 */
public class ReadUtils {

    /**
     * 广告页里广告可用的高度：页面高度去掉上下栏 (50dp*2+10dp) 和广告页上的文字、按钮 (120dp)
     */
    public static int computeAdHeight() {
        // Uses the height UIUtils captured on its first call; for example, 1920 px with 50, 10 and
        // 120 dp worth 150, 30 and 360 px leaves 1920 - 300 - 30 - 360 = 1230.
        return UIUtils.getInstance(MyApplication.getInstance()).displayMetricsHeight
                - ScreenUtils.dpToPx(50) * 2 - ScreenUtils.dpToPx(10) - ScreenUtils.dpToPx(120);
    }

    /**
     * 章节正文：已缓存时直接给缓存文件，否则从服务端取来存进缓存文件再给
     */
    public static void loadChapterContent(Context context, TxtChapter chapter, final ContentLoadLinster linster) {
        final File file = BookShelfUtils.getChapterFile(context, chapter);
        // A cache hit calls onContentLoaded at once, before this method returns; a miss reports
        // later, from the HTTP callback.
        if (file.exists()) {
            linster.onContentLoaded(file);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("book_id", chapter.getBookId());
        params.put("chapter_id", chapter.getLink());
        HttpCall.create().get(params, HttpContents.BASE_URL, HttpContents.CHAPTER_CONTENT_URL, new TypeToken<ComBaseBean<BookChapterBean>>() {
        }, new HttpCallLinster() {
            @Override
            public void success(ComBaseBean bean) {
                try {
                    // The listener gets the file only after saveChapter returned without an
                    // IOException; a write failure goes to onLoadError instead.
                    BookShelfUtils.saveChapter(file, ((BookChapterBean) bean.getData()).getContent());
                    linster.onContentLoaded(file);
                } catch (IOException e) {
                    linster.onLoadError(e.getMessage());
                }
            }

            @Override
            public void errorMsg(String errorMsg) {
                linster.onLoadError(errorMsg);
            }

            @Override
            public void complete() {
            }
        });
    }
}
