/*
 * Drives a settings row's pressed look by hand and fires the row's ItemOnClickListener when a
 * touch ends with a lift. This takes the place of the view's normal click handling.
 */
package lib.qqj.mine.listener;

import android.view.MotionEvent;
import android.view.View;

import com.renlemex.mine.adapter.QqjMineSetAdapter;

/**
 * 设置条目的触摸：按下时显示按压状态，抬起时点击
 */
public class SetTouchListener implements View.OnTouchListener {
    private final View view;
    private final QqjMineSetAdapter.ItemOnClickListener listener;

    public SetTouchListener(QqjMineSetAdapter adapter, View view, QqjMineSetAdapter.ItemOnClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
                // A lift clears the pressed look and then runs the row's click handler.
                view.setPressed(false);
                listener.onClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel only clears the pressed look; no click fires.
                view.setPressed(false);
                break;
            default:
                break;
        }
        // Returning true for every action, DOWN included, consumes the gesture, so this listener
        // keeps receiving the later UP or CANCEL.
        return true;
    }
}
