/*
 * Carries a bottom-tab action code, fixed at construction and read through getType.
 */
package shared.novel.app.event;

/**
 * 主界面底部tab事件，type 3：再次点击首页tab（回到顶部）
 */
public class MainTabEvent {
    private int type;

    public MainTabEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
