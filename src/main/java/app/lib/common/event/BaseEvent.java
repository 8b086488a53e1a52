/*
 * EventBus payload matched by its key string; the one-argument constructor leaves value null.
 */
package app.lib.common.event;

/**
 * EventBus 通用事件：key 表示事件类型，value 为附带的值（可为空）
 */
public class BaseEvent {
    public String key;
    public String value;

    public BaseEvent(String key) {
        this.key = key;
    }

    public BaseEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
