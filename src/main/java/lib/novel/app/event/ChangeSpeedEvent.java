/*
 * Event carrying an int type that is public and set in the constructor.
 */
package lib.novel.app.event;

/**
 * 排行榜头部"换一换"
 */
public class ChangeSpeedEvent {
    public int type;

    public ChangeSpeedEvent(int type) {
        this.type = type;
    }
}
