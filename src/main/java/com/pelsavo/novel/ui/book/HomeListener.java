/*
 * Detects Home and recent-apps presses by listening for the close-system-dialogs broadcast and
 * reading its "reason" extra, then notifying one single listener and a list of listeners. A single
 * static HomeKeyListener is shared. getInstance runs init, which builds the receiver, the filter
 * and an empty list only while sInitialized is true, meaning at first use or after destroy.
 * Callers must call registerReceiver with a Context before broadcasts can arrive, and later call
 * unregisterReceiver.
 */
package com.pelsavo.novel.ui.book;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HomeListener {

    public static HomeKeyListener getInstance(){
        HomeKeyListener homeKeyListener = HomeKeyListener.INSTANCE;
        // init acts only at first use and after destroy, so repeated getInstance calls keep the
        // listeners already added.
        homeKeyListener.init();
        return homeKeyListener;
    }

    public static class HomeKeyListener {
        public HomeReceiver mReceiver;
        public IntentFilter intentFilter;

        /**
         * Single listener, always notified before the listeners in pressListeners.
         */
        public HomePressListener pressListener;

        public List<HomePressListener> pressListeners = new ArrayList<>();

        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        public static final String HOME_KEY = "homekey";
        public static final String RECENT_APPS = "recentapps";
        public static final String ASSIST = "assist";
        /**
         * True means init still has to run. It starts true, init sets it false and destroy sets it
         * true again.
         */
        public static AtomicBoolean sInitialized = new AtomicBoolean(true);
        /**
         * Tracks whether mReceiver is registered, so a second register or unregister call in a row
         * does nothing.
         */
        public static AtomicBoolean sRegistered = new AtomicBoolean(false);

        public static HomeKeyListener INSTANCE = new HomeKeyListener();

        /**
         * Same effect as addPressListener. Duplicates are kept, so a listener added twice is
         * notified twice.
         */
        public void addListener(HomePressListener homePressListener) {
            pressListeners.add(homePressListener);
        }

        class HomeReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleIntent(intent);
            }
        }

        public void init() {
            if (sInitialized.get()) {
                // Replaces the list, so anything added to INSTANCE before this init runs is
                // dropped.
                pressListeners = new ArrayList<>();
                mReceiver = new HomeReceiver();
                intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                sInitialized.set(false);
            }
        }

        public interface HomePressListener {
            void onHomePressed();

            void onRecentApps();
        }

        public synchronized void registerReceiver(Context context) {
            if (!sRegistered.get()) {
                // unregisterReceiver must later be given a Context that can unregister this same
                // receiver.
                context.registerReceiver(mReceiver, intentFilter);
                sRegistered.set(true);
            }
        }

        public synchronized void unregisterReceiver(Context context) {
            if (sRegistered.get()) {
                context.unregisterReceiver(mReceiver);
                sRegistered.set(false);
            }
        }

        /**
         * Leaves pressListeners null until the next getInstance rebuilds it, so list methods need
         * that call first. The registration flag is not reset here, so unregister before
         * destroying because mReceiver is cleared.
         */
        public void destroy() {
            pressListeners.clear();
            pressListeners = null;
            mReceiver = null;
            intentFilter = null;
            pressListener = null;
            sInitialized.set(true);
        }

        private void handleIntent(Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    // The reason extra may be absent; handleReason ignores a null reason.
                    String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                    handleReason(reason);
                }
            }
        }

        public void setPressListener(HomePressListener pressListener) {
            this.pressListener = pressListener;
        }

        public void addPressListener(HomePressListener pressListener) {
            pressListeners.add(pressListener);
        }

        public void clearPressListeners() {
            pressListeners.clear();
        }

        private void handleReason(String reason) {
            if (reason == null) {
                return;
            }
            // homekey leads to onHomePressed, while recentapps and assist both lead to
            // onRecentApps; any other reason is ignored. The single listener is notified first,
            // then the list in insertion order.
            switch (reason) {
                case HOME_KEY:
                    if (pressListener != null) {
                        pressListener.onHomePressed();
                    }
                    for (HomePressListener pressListener :
                            pressListeners) {
                        pressListener.onHomePressed();
                    }
                    break;
                case RECENT_APPS:
                case ASSIST:
                    if (pressListener != null) {
                        pressListener.onRecentApps();
                    }
                    for (HomePressListener pressListener :
                            pressListeners) {
                        pressListener.onRecentApps();
                    }
                default:
                    break;
            }
        }
    }
}
