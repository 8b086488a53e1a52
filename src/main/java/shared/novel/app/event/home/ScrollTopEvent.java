/*
 * Carries the top-of-list state as a public integer set at construction.
 */
package shared.novel.app.event.home;

/**
 * 1：列表在顶部；2：已离开顶部
 */
public class ScrollTopEvent {
    public int type;

    public ScrollTopEvent(int type) {
        this.type = type;
    }
}
