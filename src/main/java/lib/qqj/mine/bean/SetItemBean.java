/*
 * Immutable model for one settings row. All three values are fixed by the constructor and exposed
 * only through getters, so changing a row means building a new one.
 */
package lib.qqj.mine.bean;

/**
 * 设置页的一行：setType 6 按钮，7 间隔，其余为带描述的条目
 */
public class SetItemBean {
    private int setType;
    private String title;
    private String describe;

    public SetItemBean(int setType, String title, String describe) {
        this.setType = setType;
        this.title = title;
        this.describe = describe;
    }

    public int getSetType() {
        return setType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }
}
