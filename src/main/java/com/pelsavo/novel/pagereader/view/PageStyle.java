/*
 * Fixed set of four immutable reading styles held in an array and chosen by the index saved in
 * ReadSettingManager. The private constructor means only these array entries exist, so styles can
 * be compared by reference. getInstance does no bounds check.
 */
package com.pelsavo.novel.pagereader.view;

import com.pelsavo.novel.R;

/**
 * 阅读页样式：背景色（第二背景色为 NO_BG2 时为纯色，否则为渐变背景）、头尾背景图（bgtag 2 用图片 id，
 * bgtag 4 用图片名）、文字色、次要文字色和进度条色
 */
public class PageStyle {
    /**
     * This sentinel is kept only in bgColor2; check for it before using bgColor2 as a color.
     */
    public static final int NO_BG2 = -19999999;
    /**
     * Must match the length of STYLES, which is 4 now; getInstance(4) would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int STYLE_COUNT = 4;

    /**
     * Colors are ARGB ints with full alpha 0xFF. The image fields follow bgtag: 0 leaves ids at 0
     * and names null, 2 fills the ids, and 4 fills the names.
     */
    private static final PageStyle[] STYLES = {
            // 白
            new PageStyle(0xFFF7F7F7, NO_BG2, 0, 0, 0, null, null, 0xFF333333, 0xFF999999, 0xFFFF7A45),
            // 护眼：渐变背景，头尾图片
            new PageStyle(0xFFE6F2E1, 0xFFCDE3C3, 2, R.drawable.page_style_top, R.drawable.page_style_buttom, null, null,
                    0xFF2E3B2A, 0xFF7C8C76, 0xFF4CAF50),
            // 羊皮纸：按名字取头尾图片
            new PageStyle(0xFFF3E6C8, NO_BG2, 4, 0, 0, "page_paper_top", "page_paper_buttom", 0xFF4A3B26, 0xFF9A8466, 0xFFC8884A),
            // 夜间
            new PageStyle(0xFF1F1F1F, NO_BG2, 0, 0, 0, null, null, 0xFF8A8A8A, 0xFF5A5A5A, 0xFF666666),
    };

    private final int bgColor;
    private final int bgColor2;
    private final int bgtag;
    private final int topBg;
    private final int buttomBg;
    private final String topBgName;
    private final String buttomBgName;
    private final int fontColor;
    private final int otherColor;
    private final int prossBarColor;

    private PageStyle(int bgColor, int bgColor2, int bgtag, int topBg, int buttomBg, String topBgName, String buttomBgName,
                      int fontColor, int otherColor, int prossBarColor) {
        this.bgColor = bgColor;
        this.bgColor2 = bgColor2;
        this.bgtag = bgtag;
        this.topBg = topBg;
        this.buttomBg = buttomBg;
        this.topBgName = topBgName;
        this.buttomBgName = buttomBgName;
        this.fontColor = fontColor;
        this.otherColor = otherColor;
        this.prossBarColor = prossBarColor;
    }

    /**
     * Example: index 3 returns the night style with the 0xFF1F1F1F background.
     */
    public static PageStyle getInstance(int index) {
        return STYLES[index];
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getBgColor2() {
        return bgColor2;
    }

    public int getBgtag() {
        return bgtag;
    }

    public int getTopBg() {
        return topBg;
    }

    public int getButtomBg() {
        return buttomBg;
    }

    public String getTopBgName() {
        return topBgName;
    }

    public String getButtomBgName() {
        return buttomBgName;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getOtherColor() {
        return otherColor;
    }

    public int getProssBarColor() {
        return prossBarColor;
    }
}
