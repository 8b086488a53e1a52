/*
 * Groups the entries of one classification type; the list starts empty, not null.
 */
package com.pelsavo.novel.bean.classify;

import java.util.ArrayList;

public class ClassifyTypeBean {
    private ArrayList<ClassifyListBean> list = new ArrayList<>();

    public ArrayList<ClassifyListBean> getList() {
        return list;
    }
}
