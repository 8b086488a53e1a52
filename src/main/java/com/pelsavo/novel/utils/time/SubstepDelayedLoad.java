/*
 * Runs the queued tasks as a chain of Handler posts on the main looper.
 */
package com.pelsavo.novel.utils.time;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * 分步延时加载：delayed(ms).run(task) 记下一步，start() 在主线程依次执行，
 * 每一步在上一步执行完后再等待自己的延时
 */
public class SubstepDelayedLoad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<Long> delays = new ArrayList<>();
    private final ArrayList<Runnable> tasks = new ArrayList<>();
    private long nextDelay = 0;

    public SubstepDelayedLoad delayed(long ms) {
        // Applies only to the next run call, which resets it to 0.
        nextDelay = ms;
        return this;
    }

    public SubstepDelayedLoad run(Runnable task) {
        delays.add(nextDelay);
        tasks.add(task);
        nextDelay = 0;
        return this;
    }

    public void start() {
        step(0);
    }

    private void step(final int index) {
        if (index >= tasks.size()) {
            // The lists are emptied after the last step, so calling start again runs nothing until
            // new tasks are added.
            delays.clear();
            tasks.clear();
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tasks.get(index).run();
                // The next step is posted only after this task has run, so delays add up:
                // delayed(100).run(a).delayed(200).run(b) runs a at about 100 ms and b at about
                // 300 ms.
                step(index + 1);
            }
        }, delays.get(index));
    }
}
