/*
 * TimerTask for the coupon countdown. run computes the seconds left on the timer's thread and
 * posts the UI work to the main looper. There, MineFragment either shows the time or ends the
 * coupon.
 */
package app.lib.mine.ui.fragment;

import android.os.Handler;
import android.os.Looper;

import com.renlemex.mine.ui.fragment.MineFragment;

import java.util.Locale;
import java.util.TimerTask;

/**
 * 每秒算一次体验券到期 (expire，毫秒时间) 前的剩余时间，在主线程写到会员条上；到期后停止并清空
 */
public class RefreshVipTimeTask extends TimerTask {
    private final MineFragment fragment;
    private final long expire;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RefreshVipTimeTask(MineFragment fragment, String expire) {
        this.fragment = fragment;
        this.expire = Long.parseLong(expire);
    }

    @Override
    public void run() {
        // Integer division truncates: 3725999 ms left gives 3725 s, shown as 01:02:05
        // (3725/3600=1, 3725/60%60=2, 3725%60=5). Hours are not capped, so 90000 s shows 25:00:00.
        final long left = (expire - System.currentTimeMillis()) / 1000;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (left <= 0) {
                    fragment.logoutCoupon();
                } else {
                    fragment.qqjMineVipView.setComTime(String.format(Locale.CHINA, "体验券 %02d:%02d:%02d",
                            left / 3600, left / 60 % 60, left % 60));
                }
            }
        });
    }
}
