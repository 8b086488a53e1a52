package app.novel.common.event;

/**
 * 排行榜数据已更新（或加载失败）
 */
public class RankingUpdateEvent {
}
