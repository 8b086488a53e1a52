/*
 * Event whose string type is fixed in the constructor and can only be read afterwards.
 */
package core.app.main.event;

/**
 * 推送跳转事件，type 为 homechanneltype1 / homechanneltype2
 */
public class PushEvent {
    private String type;

    public PushEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
