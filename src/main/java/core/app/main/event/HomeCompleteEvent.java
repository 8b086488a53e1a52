package core.app.main.event;

/**
 * 首页频道加载完成（HomeFragment 在 complete 时发出）
 */
public class HomeCompleteEvent {
}
