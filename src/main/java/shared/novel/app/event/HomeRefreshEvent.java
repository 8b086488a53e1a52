/*
 * Plain message object carrying one int type to its subscribers.
 */
package shared.novel.app.event;

/**
 * 首页下拉刷新，排行榜各页收到后重新加载
 */
public class HomeRefreshEvent {
    public int type;

    public HomeRefreshEvent(int type) {
        this.type = type;
    }
}
