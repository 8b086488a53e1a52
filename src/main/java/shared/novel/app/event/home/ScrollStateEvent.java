/*
 * Carries one integer type, public and set only by the constructor.
 */
package shared.novel.app.event.home;

/**
 * 首页列表停止滚动，排行榜各页收到后上报曝光
 */
public class ScrollStateEvent {
    public int type;

    public ScrollStateEvent(int type) {
        this.type = type;
    }
}
