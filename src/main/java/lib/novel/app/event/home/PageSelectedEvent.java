/*
 * Event carrying the selected page position as a public int.
 */
package lib.novel.app.event.home;

/**
 * 排行榜头部选中的页
 */
public class PageSelectedEvent {
    public int position;

    public PageSelectedEvent(int position) {
        this.position = position;
    }
}
