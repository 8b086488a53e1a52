/*
 * Callback for navigation, display and sharing actions raised from the read app bar.
 */
package com.pelsavo.novel.listener.book.read;

public interface OnReadAppBarCallBack {
    void onBack();

    void onNightModeToggle();

    void onCatalog();

    void onShare();
}
