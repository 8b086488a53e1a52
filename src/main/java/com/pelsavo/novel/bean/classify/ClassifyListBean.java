/*
 * Holds one classification entry parsed from server data; it has no setters, and unset fields stay
 * null or zero, as in grid-padding placeholders.
 */
package com.pelsavo.novel.bean.classify;

import java.io.Serializable;

/**
 * 分类：名称、封面与书数。空对象用于补齐网格
 */
public class ClassifyListBean implements Serializable {
    private String name;
    private String cover;
    private int num;

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public int getNum() {
        return num;
    }
}
