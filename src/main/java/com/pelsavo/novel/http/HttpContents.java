/*
 * Endpoint paths for HttpCall. BASE_URL is read from a string resource during class initialization
 * through MyApplication.getInstance, so this class must not be loaded before the application
 * instance exists. Paths have no leading slash and HttpCall joins them by plain concatenation, so
 * the separator has to come from base_url.
 */
package com.pelsavo.novel.http;

import com.pelsavo.novel.R;
import com.pelsavo.novel.app.MyApplication;

/**
 * 接口地址：后端地址取自 res/values/server.xml 的 base_url，路径接在它后面
 */
public class HttpContents {
    /**
     * Read once; later changes to the resource or locale do not update it.
     */
    public static final String BASE_URL = MyApplication.getInstance().getString(R.string.base_url);

    //初始化信息
    public static final String INIT_INFO_URL = "app/init";
    //游客token
    public static final String GTOKEN_URL = "user/gtoken";
    //用户信息
    public static final String USER_INFO_URL = "user/info";
    //关闭广告的文案
    public static final String GETCLOSETONGJI_URL = "book/close_ad_info";
    //书籍推荐
    public static final String BOOKDEATIAL_SEARCH_URL = "book/recommend";
    //书籍信息和目录
    public static final String BOOK_INFO_URL = "book/info";
    //章节正文
    public static final String CHAPTER_CONTENT_URL = "book/chapter";
    //章末相关推荐
    public static final String RELATED_RECOMMEND_URL = "book/related";
    //阅读事件
    public static final String READ_EVENT_URL = "read/event";
    //首页频道
    public static final String HOME_CHANNEL_URL = "home/channels";
    //首页分类（排行榜类型）
    public static final String HOME_TYPE_URL = "home/types";
    //首页书籍（按页）
    public static final String HOME_BOOKS_URL = "home/books";
    //频道排行榜
    public static final String RANK_LIST_URL = "rank/list";
    //分类
    public static final String CLASSIFY_URL = "classify/list";
    //分类标签
    public static final String CLASSIFY_TAG_URL = "classify/tags";
    //推送id
    public static final String PUSH_ID_URL = "push/register";
    //行为事件
    public static final String APP_EVENT_URL = "home/event";
}
