/*
 * Book list entry filled from JSON by Gson. Because it is Serializable, it can also be put into
 * Intents or Bundles.
 */
package com.pelsavo.novel.bean.book;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 书籍列表项（首页、排行、推荐）
 */
public class BookItemBean implements Serializable {
    /**
     * The JSON key is id, while the Java field stays _id behind get_id. Click listeners pass that
     * value to ReadActivity.
     */
    @SerializedName("id")
    public String _id;
    public String name;
    public String author;
    public String cover;
    public String score;
    public ArrayList<String> tag;
    public int rank;
    public String rank_text;
    /**
     * 是否已显示过（曝光统计用）
     */
    public boolean isvisiable;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }

    public String getScore() {
        return score;
    }

    public ArrayList<String> getTag() {
        return tag;
    }

    public int getRank() {
        return rank;
    }

    public String getRank_text() {
        return rank_text;
    }

    public boolean isIsvisiable() {
        return isvisiable;
    }

    /**
     * isvisiable is neither transient nor excluded, so it travels with the item through Java
     * serialization and Gson output.
     */
    public void setIsvisiable(boolean isvisiable) {
        this.isvisiable = isvisiable;
    }
}
