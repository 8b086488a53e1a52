package com.pelsavo.novel.pagereader.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动阅读的一页：文字页或广告、末页、推荐页
 */
public class TxtPage {
    //0 文字 1 广告 2 末页 3 推荐 4 章末任务
    public int type;
    //推荐页：1 显示相关推荐，其他显示免广告按钮
    public int tag;
    //章节开头的广告（排在下一章之前）
    public boolean isHeadAd;
    //已显示的广告视图
    public View view;
    //所在章节
    public int chapterPosition;
    //在本章的第几页
    public int position;
    //本章文字页数
    public int listSize;
    //页面高度 (px)
    public float viewHeight;
    public String title;
    //开头几行是标题
    public int titleLines;
    public List<String> lines = new ArrayList<>();
}
