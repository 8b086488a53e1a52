/*
 * Carries four arrays across a Parcel so the page settings can travel as a Bundle argument.
 */
package com.renlemex.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的页面的配置：顶部条目和按钮条目的名字与图标，作为参数 "bean" 传给 MineFragment
 */
public class QqjMineDataBean implements Parcelable {
    public String[] appNames;
    public int[] aapResIds;
    public String[] itemNames;
    public int[] itemResIds;

    public QqjMineDataBean() {
    }

    /**
     * Reads in the same order writeToParcel writes (appNames, aapResIds, itemNames, itemResIds);
     * changing one order without the other mixes up the fields.
     */
    protected QqjMineDataBean(Parcel in) {
        appNames = in.createStringArray();
        aapResIds = in.createIntArray();
        itemNames = in.createStringArray();
        itemResIds = in.createIntArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null arrays are written as null and read back as null by the matching create calls.
        dest.writeStringArray(appNames);
        dest.writeIntArray(aapResIds);
        dest.writeStringArray(itemNames);
        dest.writeIntArray(itemResIds);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QqjMineDataBean> CREATOR = new Creator<QqjMineDataBean>() {
        @Override
        public QqjMineDataBean createFromParcel(Parcel in) {
            return new QqjMineDataBean(in);
        }

        @Override
        public QqjMineDataBean[] newArray(int size) {
            return new QqjMineDataBean[size];
        }
    };
}
