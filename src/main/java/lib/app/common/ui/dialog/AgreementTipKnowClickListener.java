/*
 * Handles the tip dialog's acknowledge button. It dismisses the dialog and then calls onKnow on
 * its callback if one is set at click time; otherwise only the dismissal happens.
 */
package lib.app.common.ui.dialog;

import android.view.View;

import com.renlemex.common.widget.dialog.AgreementTipDialog;

/**
 * 协议提示弹窗的按钮：关闭弹窗并回调 onKnow
 */
public class AgreementTipKnowClickListener implements View.OnClickListener {
    public AgreementTipDialog dialog;

    public AgreementTipKnowClickListener(AgreementTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callBack != null) {
            dialog.callBack.onKnow();
        }
    }
}
