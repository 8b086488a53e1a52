/*
 * Callback for content loading: the loaded file on success, an error code on failure.
 */
package com.pelsavo.novel.listener.book;

import java.io.File;

/**
 * 内容加载回调接口
 *
 */
public interface ContentLoadLinster {
        void onContentLoaded(File file);

        void onLoadError(String code);
}
