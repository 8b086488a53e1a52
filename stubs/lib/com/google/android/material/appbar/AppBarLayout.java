/*
 * Stand-in for the Material components' AppBarLayout, which SmartRefreshLayout 2.1.0 names (its
 * DesignUtil listens to an app bar inside a CoordinatorLayout when there is one). The app has no app
 * bar; the JVM only needs the listener type to link SmartRefreshLayout. Only the members it names.
 */
package com.google.android.material.appbar;

public class AppBarLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
