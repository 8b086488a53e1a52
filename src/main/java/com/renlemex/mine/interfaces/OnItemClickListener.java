/*
 * Callback contract that reports the list position a user tapped.
 */
package com.renlemex.mine.interfaces;

public interface OnItemClickListener {
    void onItemClick(int position);
}
