/*
 * Holds one classification tag parsed from server data, and exposes only its name.
 */
package com.pelsavo.novel.bean.classify;

public class ClassifyItemTagBean {
    private String name;

    public String getName() {
        return name;
    }
}
