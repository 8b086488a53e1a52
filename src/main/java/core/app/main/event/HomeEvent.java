/*
 * Event with an int type that is set after construction and read back through getType.
 */
package core.app.main.event;

/**
 * 首页事件，type 2：选中第一页
 */
public class HomeEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
