/*
 * Callback for a model task finishing or reporting an error message.
 */
package com.pelsavo.novel.model.base;

public interface BaseMoldeLinster {
    void onFinish();

    void showError(String error);
}
