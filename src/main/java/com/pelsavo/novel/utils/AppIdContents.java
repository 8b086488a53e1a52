/*
 * Keeps one application-id string constant in a single shared class.
 */
package com.pelsavo.novel.utils;

public class AppIdContents {
    /** 微信开放平台的应用 id（本构建不接微信） */
    public static final String WX_APP_ID = "";
}
