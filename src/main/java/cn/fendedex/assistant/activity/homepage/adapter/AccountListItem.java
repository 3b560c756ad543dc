package cn.fendedex.assistant.activity.homepage.adapter;

/**
 * 列表的一行：type 决定行的样式，data 是该行绑定的数据
 */
public class AccountListItem {

    private int type;
    private Object data;
    private String text;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Rows are shown in the order of their type, so rows of one type stay together and keep the
     * order they were added in (the sort is stable).
     */
    public int getSortOrder() {
        return type;
    }
}
