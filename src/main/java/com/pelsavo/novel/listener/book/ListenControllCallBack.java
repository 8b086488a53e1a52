/*
 * Callback for playback control: starting, pausing, stopping and moving between items.
 */
package com.pelsavo.novel.listener.book;

public interface ListenControllCallBack {
    
     void onPlay();

     void onPause();

     void onNext();

     void onPrevious();

     void onStop();
}
