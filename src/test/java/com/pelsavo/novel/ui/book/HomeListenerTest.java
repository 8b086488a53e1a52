/*
 * Robolectric tests of the key listener singleton from HomeListener, driven by
 * ACTION_CLOSE_SYSTEM_DIALOGS broadcasts that carry a reason extra. recorder builds press
 * listeners that log name:home or name:recent into calls. send broadcasts and then idles the main
 * looper so the receiver runs before any assertion. tearDown unregisters and destroys the shared
 * instance, so each test starts with a new one.
 */
package com.pelsavo.novel.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeListenerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    private HomeListener.HomeKeyListener.HomePressListener recorder(String name) {
        return new HomeListener.HomeKeyListener.HomePressListener() {
            @Override
            public void onHomePressed() {
                calls.add(name + ":home");
            }

            @Override
            public void onRecentApps() {
                calls.add(name + ":recent");
            }
        };
    }

    private void send(String reason) {
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        HomeListener.HomeKeyListener listener = HomeListener.getInstance();
        listener.unregisterReceiver(app);
        listener.destroy();
    }

    @Test
    public void reasonsReachTheSingleListenerThenTheList() {
        HomeListener.HomeKeyListener listener = HomeListener.getInstance();
        listener.setPressListener(recorder("one"));
        listener.addPressListener(recorder("list"));
        int before = shadowOf(app).getRegisteredReceivers().size();
        listener.registerReceiver(app);
        listener.registerReceiver(app);
        // Registering a second time adds no second receiver.
        assertEquals(before + 1, shadowOf(app).getRegisteredReceivers().size());

        send("homekey");
        send("recentapps");
        send("assist");
        send("other");
        // Each reason reaches the single listener before the list. assist counts as recent apps
        // and other reaches neither, so four broadcasts produce three pairs of calls.
        assertEquals(List.of("one:home", "list:home", "one:recent", "list:recent", "one:recent", "list:recent"), calls);
    }

    @Test
    public void destroyThenGetInstanceStartsClean() {
        HomeListener.HomeKeyListener listener = HomeListener.getInstance();
        listener.addPressListener(recorder("old"));
        listener.destroy();
        listener = HomeListener.getInstance();
        // destroy drops the listeners, so the instance from getInstance has none, and a home press
        // afterwards logs nothing.
        assertTrue(listener.pressListeners.isEmpty());
        listener.registerReceiver(app);
        send("homekey");
        assertTrue(calls.isEmpty());
    }
}
