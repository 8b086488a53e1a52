/*
 * Handles the agreement dialog's agree button. The dialog is dismissed first, and then onAgree
 * runs on the callback read at click time. A missing callback only closes the dialog.
 */
package lib.app.common.ui.dialog;

import android.view.View;

import com.renlemex.common.widget.dialog.AgreementDialog;

/**
 * 协议弹窗的“同意”：关闭弹窗并回调 onAgree
 */
public class AgreementAgreeClickListener implements View.OnClickListener {
    public AgreementDialog dialog;

    public AgreementAgreeClickListener(AgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callBack != null) {
            dialog.callBack.onAgree();
        }
    }
}
