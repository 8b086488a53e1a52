/*
 * Carries an integer type plus a value, both public; what the value means depends on the type.
 */
package shared.novel.app.event.home;

/**
 * type 1：排行榜页加载完成（设置高度）；type 3：加载更多失败
 */
public class VpHeightEvent {
    public int type;
    public int value;

    public VpHeightEvent(int type, int value) {
        this.type = type;
        this.value = value;
    }
}
