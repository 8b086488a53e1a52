/*
 * Inflates the last-page layout into this vertical LinearLayout and keeps direct references to its
 * views. setData fills the title-and-author line and builds one BookReadTuijianView per book
 * inside tuijianLay. setPageStyle then recolors both this view and that child from the currently
 * saved page style.
 */
package com.pelsavo.novel.customview.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsavo.novel.R;
import com.pelsavo.novel.bean.book.CollBookBean;
import com.pelsavo.novel.pagereader.utils.ReadSettingManager;
import com.pelsavo.novel.pagereader.view.PageStyle;

/**
 * 全书末页：全书完的提示和这本书的推荐 (BookReadTuijianView)
 */
public class LastPageReadView extends LinearLayout {
    public TextView endTv;
    public TextView nameTv;
    public FrameLayout tuijianLay;
    public BookReadTuijianView tuijianView;

    public LastPageReadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.last_page_read_layout, this);
        endTv = findViewById(R.id.last_page_end_tv);
        nameTv = findViewById(R.id.last_page_name_tv);
        tuijianLay = findViewById(R.id.last_page_tuijian_lay);
    }

    /**
     * 每本书只建一次推荐
     */
    public void setData(CollBookBean bean) {
        nameTv.setText(getContext().getString(R.string.last_page_name_txt, bean.getTitle(), bean.getAuthor()));
        // The comparison is by reference, so a different bean object for the same book still
        // rebuilds the view; removeAllViews keeps at most one child.
        if (tuijianView == null || tuijianView.collBookBean != bean) {
            tuijianLay.removeAllViews();
            tuijianView = new BookReadTuijianView(getContext(), bean, 1);
            tuijianLay.addView(tuijianView);
        }
    }

    public void setPageStyle(CollBookBean bean) {
        PageStyle pageStyle = PageStyle.getInstance(ReadSettingManager.getInstance().getPageStyleIndex());
        endTv.setTextColor(pageStyle.getFontColor());
        nameTv.setTextColor(pageStyle.getOtherColor());
        // tuijianView exists only after setData, so setPageStyle must be called after it.
        tuijianView.nameTv.setTextColor(pageStyle.getFontColor());
        tuijianView.changeTv.setTextColor(pageStyle.getOtherColor());
        tuijianView.setPageStyle();
    }
}
