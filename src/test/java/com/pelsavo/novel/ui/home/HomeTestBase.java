/*
 * Gives the home tests a common host. StubServer is started once per test class, and a fresh
 * AppCompatActivity is built before each test, with the instance registered on the default
 * EventBus. Every posted event lands in the posted list. Tests add fragments with host and then
 * pump the main looper with waitFor or settle, because server answers reach the main thread from
 * background threads.
 */
package com.pelsavo.novel.ui.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubserver.StubServer;

/**
 * 首页各测试的宿主：替身服务、承载 Fragment 的页面、收到的事件，以及等待服务回答的主线程循环
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeTestBase {
    protected Context context;
    protected AppCompatActivity activity;
    /**
     * Every event received while registered, in arrival order; tests clear it or count matches
     * with posted(Predicate).
     */
    public final List<Object> posted = new ArrayList<>();

    /**
     * Subscribing to Object lets the default EventBus deliver events of every type here, since it
     * matches subscribers by the event's class hierarchy.
     */
    @Subscribe
    public void onPosted(Object event) {
        posted.add(event);
    }

    /**
     * Counts the recorded events that match the predicate; used to assert that an event was posted
     * exactly once.
     */
    protected long posted(Predicate<Object> which) {
        return posted.stream().filter(which).count();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // The server lives for the whole class, so data a test removes must be restored for the
        // tests that follow.
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Before
    public void setUpHost() {
        context = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Registration is what feeds onPosted; the @After method unregisters so this instance
        // stops collecting once the test ends.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDownHost() {
        EventBus.getDefault().unregister(this);
    }

    protected <F extends Fragment> F host(F fragment) {
        // commitNow runs the transaction synchronously, so the fragment is added and its view
        // exists when host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** 跑主线程（含延时任务）直到条件成立；服务的回答从后台线程送到主线程 */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each of up to 400 rounds advances the main looper by 50 ms, running due delayed tasks.
        // It then sleeps 10 ms of real time so background threads can post their answers.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Rechecked after the loop so a condition still false after all rounds fails the test
        // instead of passing silently.
        assertTrue(condition.getAsBoolean());
    }

    /** 让已发出的请求都回答完 */
    protected void settle() throws InterruptedException {
        // The condition only watches the clock, so the looper keeps being pumped for 600 ms of
        // real time; with at least 10 ms per round that stays far below 400 rounds.
        final long end = System.currentTimeMillis() + 600;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
