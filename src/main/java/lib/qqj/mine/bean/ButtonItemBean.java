/*
 * Plain data holder for one row on the mine page. Adapters read it through getters, and the int
 * flag fields use the codes noted beside them.
 */
package lib.qqj.mine.bean;

/**
 * 我的页面的顶部条目和按钮条目
 */
public class ButtonItemBean {
    private int iconRes;
    private String name;
    private String des;
    private String msg;
    //1 显示小红点
    private int redSpotFlag;
    //1 消息为橙色，2 消息和箭头为橙色
    private int msgType;
    //0 不显示分割线
    private int lineHeight;

    public int getIconRes() {
        return iconRes;
    }

    /**
     * The setter's name differs from the getter's, but both work on iconRes.
     */
    public void setIconResId(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getRedSpotFlag() {
        return redSpotFlag;
    }

    /**
     * Writes redSpotFlag, the value that getRedSpotFlag returns.
     */
    public void setRedPoint(int redSpotFlag) {
        this.redSpotFlag = redSpotFlag;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }
}
