/*
 * Carries an integer type that tells home-page tabs to refresh.
 */
package shared.novel.app.event;

/**
 * 刷新首页tab
 */
public class HomeTabEvent {
    public int type;

    public HomeTabEvent(int type) {
        this.type = type;
    }
}
