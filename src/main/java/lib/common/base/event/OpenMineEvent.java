/*
 * Event carrying a string key that is set in the constructor and stays publicly writable.
 */
package lib.common.base.event;

/**
 * 打开"我的"页面
 */
public class OpenMineEvent {
    public String key;

    public OpenMineEvent(String key) {
        this.key = key;
    }
}
