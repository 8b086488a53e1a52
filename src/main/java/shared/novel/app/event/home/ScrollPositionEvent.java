/*
 * Carries a home list's scroll position with its type, string key and channel; all four fields are
 * public and mutable.
 */
package shared.novel.app.event.home;

/**
 * 首页列表滚动位置
 */
public class ScrollPositionEvent {
    public int type;
    public String key;
    public int channel;
    public int position;

    public ScrollPositionEvent(int type, String key, int channel, int position) {
        this.type = type;
        this.key = key;
        this.channel = channel;
        this.position = position;
    }
}
