/*
 * Draws one page of text: first the page's title lines in a bold paint, then the body lines. Each
 * line is drawn at its baseline, and a gap of half the text size follows it. A line ending in
 * "\n", and the last title line, get one more text size of space. The static size helpers rebuild
 * a paint from the current read settings, so the page splitter and this view space lines the same
 * way.
 */
package com.pelsavo.novel.pagereader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.pelsavo.novel.pagereader.utils.ReadSettingManager;
import com.pelsavo.novel.pagereader.utils.ScreenUtils;

/**
 * 画一页文字：开头的标题行和正文行。行距与分页 (AdPageUtils) 用的相同；以 "\n" 结尾的行是段落末行。
 */
public class TextDrawView extends View {
    //左右边距
    public static final int PADDING = ScreenUtils.dpToPx(16);

    public TxtPage mCurPage;
    /**
     * Both paints read their text size once, when the view is built, and setPageStyle changes only
     * their colour, so a size change needs a new view.
     */
    private final TextPaint textPaint = createPaint(false);
    private final TextPaint titlePaint = createPaint(true);

    public TextDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TextPaint createPaint(boolean title) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        if (title) {
            paint.setTextSize(ReadSettingManager.getInstance().getTitleSize());
            paint.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            paint.setTextSize(ReadSettingManager.getInstance().getTextSize());
        }
        return paint;
    }

    //一行的行距
    public static int lineInterval(boolean title) {
        // Builds a fresh paint from the current settings and halves its text size; for example, a
        // body size of 40 px gives a line gap of 20 px.
        return (int) (createPaint(title).getTextSize() / 2);
    }

    //段落（标题）之后多空的距离
    public static int paraInterval(boolean title) {
        // The paragraph gap equals the full text size; for example, a body size of 40 px adds 40
        // px after a line that ends a paragraph.
        return (int) createPaint(title).getTextSize();
    }

    public void setPageStyle() {
        PageStyle pageStyle = PageStyle.getInstance(ReadSettingManager.getInstance().getPageStyleIndex());
        textPaint.setColor(pageStyle.getFontColor());
        titlePaint.setColor(pageStyle.getFontColor());
        invalidate();
    }

    public void setmCurPage(TxtPage page) {
        this.mCurPage = page;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCurPage == null) {
            return;
        }
        float top = 0;
        for (int i = 0; i < mCurPage.lines.size(); i++) {
            boolean title = i < mCurPage.titleLines;
            TextPaint paint = title ? titlePaint : textPaint;
            String line = mCurPage.lines.get(i);
            // drawText places text by its baseline, so top moves down by one text size before
            // drawing. For example, with a 60 px title line and a 40 px body, the title sits at 60
            // and top then becomes 60 + 30 + 60 = 150, so the first body line sits at 190.
            top += paint.getTextSize();
            // The trailing "\n" only marks the end of a paragraph, so it is stripped before
            // drawing.
            canvas.drawText(line.replace("\n", ""), PADDING, top, paint);
            top += lineInterval(title);
            // A page can start mid-paragraph, and its last title line always gets the larger gap
            // even without a trailing "\n".
            if (line.endsWith("\n") || (title && i == mCurPage.titleLines - 1)) {
                top += paraInterval(title);
            }
        }
    }
}
