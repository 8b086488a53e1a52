/*
 * Holds the classification groups parsed from server data; the list starts empty, not null.
 */
package com.pelsavo.novel.bean.classify;

import java.util.ArrayList;

public class ClassifyBean {
    private ArrayList<ClassifyTypeBean> type = new ArrayList<>();

    public ArrayList<ClassifyTypeBean> getType() {
        return type;
    }
}
