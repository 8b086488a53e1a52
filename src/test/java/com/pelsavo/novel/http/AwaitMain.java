/*
 * Checks the condition repeatedly, running the main looper's pending messages and sleeping 5 ms
 * between checks. It throws an AssertionError once 10 s of wall time pass, and it also turns an
 * interrupt into an AssertionError.
 */
package com.pelsavo.novel.http;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * 测试用：等后台请求时运行主线程的消息，直到条件成立（最多 10 秒）
 */
public class AwaitMain {
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
