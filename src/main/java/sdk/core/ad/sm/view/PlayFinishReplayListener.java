/*
 * Forwards a click to the play-finish view's callback as onReplay. The callback is read at click
 * time, so one set later still receives it.
 */
package sdk.core.ad.sm.view;

import android.view.View;

import com.renlemex.ad.sm.view.SmPlayFinishView;

public class PlayFinishReplayListener implements View.OnClickListener {
    private final SmPlayFinishView view;

    public PlayFinishReplayListener(SmPlayFinishView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.callback != null) {
            view.callback.onReplay();
        }
    }
}
