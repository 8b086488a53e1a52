/*
 * Singleton that builds a chapter's page list. loadPages reads the cached chapter file and has
 * splitPages wrap the title and paragraphs to the screen width minus twice TextDrawView.PADDING.
 * It then stamps each text page and appends the extra pages: type 1 for ads, 3 for the
 * recommendation page and 2 for the end-of-book page. The no-ad setting is read once per call.
 */
package com.pelsavo.novel.pagereader.utils;

import android.text.TextPaint;

import com.pelsavo.novel.bean.book.CollBookBean;
import com.pelsavo.novel.pagereader.view.TextDrawView;
import com.pelsavo.novel.pagereader.view.TxtChapter;
import com.pelsavo.novel.pagereader.view.TxtPage;
import com.pelsavo.novel.ui.book.ReadActivity;
import com.pelsavo.novel.utils.book.BookShelfUtils;
import com.pelsavo.novel.utils.other.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页：把一章的文字分成适合页面高度的文字页，再加上章末的广告页、推荐页或全书末页
 */
public class AdPageUtils {
    //滚动阅读
    public static final int SCROLL_MODE = 2;

    private static final AdPageUtils INSTANCE = new AdPageUtils();

    public static AdPageUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 第 chapterPos 章（正文已缓存）的全部页。滚动模式下本章最后一页只有文字那么高，其余页都是 height 高。
     * 不在无广告时段时，文字页后有章末广告 (isHeadAd false)，下一章前有章首广告 (isHeadAd true)；
     * 两者之间是推荐页；最后一章之后是全书末页。
     */
    public List<TxtPage> loadPages(int readMode, ReadActivity activity, List<TxtChapter> chapters, CollBookBean book, int chapterPos, int height) {
        TxtChapter chapter = chapters.get(chapterPos);
        String content = BookShelfUtils.readChapter(BookShelfUtils.getChapterFile(activity, chapter));
        List<TxtPage> pages = splitPages(chapter.getTitle(), content, UIUtils.getInstance(activity).displayMetricsWidth - TextDrawView.PADDING * 2, height);
        for (TxtPage page : pages) {
            page.chapterPosition = chapterPos;
            page.listSize = pages.size();
            // Paged modes force every page to full height; scroll mode keeps splitPages' heights,
            // where only the last page may be shorter.
            if (readMode != SCROLL_MODE) {
                page.viewHeight = height;
            }
        }
        int listSize = pages.size();
        boolean noAd = ReadSettingManager.getInstance().isNoAd();
        if (!noAd) {
            // Example, not the last chapter, ads on, 5 text pages: 5 text pages, end ad,
            // recommendation and head ad give 8 pages, each extra page with position 4 and
            // listSize 5.
            pages.add(extraPage(1, chapterPos, listSize));
        }
        if (chapterPos == chapters.size() - 1) {
            pages.add(extraPage(2, chapterPos, listSize));
        } else {
            TxtPage recommend = extraPage(3, chapterPos, listSize);
            recommend.tag = 1;
            pages.add(recommend);
            if (!noAd) {
                TxtPage headAd = extraPage(1, chapterPos, listSize);
                headAd.isHeadAd = true;
                pages.add(headAd);
            }
        }
        return pages;
    }

    private TxtPage extraPage(int type, int chapterPos, int listSize) {
        TxtPage page = new TxtPage();
        page.type = type;
        page.chapterPosition = chapterPos;
        // Extra pages reuse the last text page's position, e.g. 4 after 5 text pages; splitPages
        // returns at least one page, so this is never -1.
        page.position = listSize - 1;
        page.listSize = listSize;
        return page;
    }

    /**
     * 标题和各段按宽度折行，按行高装页；每页记下所用的高度
     */
    private List<TxtPage> splitPages(String title, String content, int width, int height) {
        List<TxtPage> pages = new ArrayList<>();
        List<String> paras = new ArrayList<>();
        // Blank or whitespace-only lines are dropped, and each kept paragraph gets two ideographic
        // spaces as a first-line indent; empty content leaves only the title.
        for (String para : content.split("\n")) {
            if (para.trim().length() > 0) {
                paras.add("\u3000\u3000" + para.trim());
            }
        }
        TxtPage page = new TxtPage();
        int used = 0;
        // p = -1 stands for the title, so the title goes through the same wrapping with its own
        // paint and spacing; an empty title adds no lines.
        for (int p = -1; p < paras.size(); p++) {
            boolean isTitle = p < 0;
            TextPaint paint = TextDrawView.createPaint(isTitle);
            int lineHeight = (int) paint.getTextSize() + TextDrawView.lineInterval(isTitle);
            String para = isTitle ? title : paras.get(p);
            while (para.length() > 0) {
                // A page is closed only if it already has a line, so a line taller than height
                // still fits alone instead of looping. Example: with height 1000 and line height
                // 60, 16 lines use 960 and the 17th would need 1020, so it starts a new page.
                if (used + lineHeight > height && page.lines.size() > 0) {
                    page.viewHeight = used;
                    pages.add(page);
                    page = new TxtPage();
                    page.position = pages.size();
                    used = 0;
                }
                // At least one character goes on each line, so a width that fits none still makes
                // progress.
                int count = Math.max(1, paint.breakText(para, true, width, null));
                String line = para.substring(0, count);
                para = para.substring(count);
                used += lineHeight;
                if (para.length() == 0) {
                    // 段落末行：多空一段距离（不超出本页）
                    used = Math.min(height, used + TextDrawView.paraInterval(isTitle));
                    if (!isTitle) {
                        // The end of a body paragraph is marked with a newline in the line text;
                        // title lines are not marked.
                        line += "\n";
                    }
                }
                page.lines.add(line);
                if (isTitle) {
                    page.titleLines++;
                }
            }
        }
        page.viewHeight = used;
        pages.add(page);
        // 除最后一页外，都是整页高
        for (int i = 0; i < pages.size() - 1; i++) {
            pages.get(i).viewHeight = height;
        }
        return pages;
    }
}
