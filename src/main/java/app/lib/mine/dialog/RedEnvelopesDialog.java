/*
 * Dialog showing one coupon's name and expiry. setData must be called before the first show,
 * because onCreate reads the data only once, when the content view is built.
 */
package app.lib.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renlemex.mine.R;
import com.renlemex.mine.api.QqjCheckCouponApi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 新体验券的红包弹窗：券名和到期时间，按钮关闭
 */
public class RedEnvelopesDialog extends Dialog {
    /**
     * When this is null, or has no myCoupon, the name and time views keep whatever text the layout
     * gives them.
     */
    private QqjCheckCouponApi.Data data;

    public RedEnvelopesDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setData(QqjCheckCouponApi.Data data) {
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qqj_mine_red_envelopes_dialog);
        if (data != null && data.myCoupon != null) {
            ((TextView) findViewById(R.id.qqj_mine_red_tv_name)).setText(data.myCoupon.name);
            // expire holds epoch milliseconds as text and is formatted in the device's default
            // time zone; Locale.CHINA fixes only the symbols used in the output.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                    .format(new Date(Long.parseLong(data.myCoupon.expire)));
            ((TextView) findViewById(R.id.qqj_mine_red_tv_time)).setText("有效期至 " + time);
        }
        // The button only dismisses the dialog; nothing is reported back to the caller.
        findViewById(R.id.qqj_mine_red_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
