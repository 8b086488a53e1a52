/*
 * EventBus message carrying an int code that subscribers switch on.
 */
package app.novel.common.event;

/**
 * 排行榜事件，type 1：重新加载
 */
public class RankingEvent {
    private int type;

    public RankingEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
