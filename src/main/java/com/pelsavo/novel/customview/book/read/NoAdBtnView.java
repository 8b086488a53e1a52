/*
 * Text button that shows the no-ad duration passed to setNoAdTime and, on click, opens a bottom
 * dialog holding a CloseAdverTisementView.
 */
package com.pelsavo.novel.customview.book.read;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pelsavo.novel.R;
import com.pelsavo.novel.customview.advertisement.CloseAdverTisementView;
import com.pelsavo.novel.customview.dialog.ButtomDialogView;

/**
 * 广告页上的免广告按钮：打开免广告的底部弹窗
 */
public class NoAdBtnView extends TextView implements View.OnClickListener {
    //看一次视频换取的无广告分钟数
    public String noAdTime;

    public NoAdBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * Call this before any click: onClick forwards noAdTime as given, or null if it was never set.
     */
    public void setNoAdTime(String time) {
        this.noAdTime = time;
        setText(getContext().getString(R.string.no_ad_btn_txt, time));
    }

    @Override
    public void onClick(View v) {
        // The close view gets the dialog reference before show, and both are built with the same
        // context.
        CloseAdverTisementView closeView = new CloseAdverTisementView(getContext());
        ButtomDialogView dialog = new ButtomDialogView(getContext(), closeView);
        closeView.setButtomDialogView(dialog);
        closeView.setTimeTxt(noAdTime);
        dialog.show();
    }
}
