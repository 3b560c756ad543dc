package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Context;

import cn.fendedex.assistant.http.vo.param.homepage.UsercenterGridViewParam;

import java.util.Collection;

/**
 * 个人中心“我的”宫格：只显示 shown 的项，item id 是该项的编号 (401-410)，这些项不设分享标记
 */
public class MineGridAdapter extends UsercenterGridAdapter {

    private Collection<UsercenterGridViewParam> allItems;

    public MineGridAdapter(Context context, Collection<UsercenterGridViewParam> items) {
        super(context, items);
        this.allItems = items;
        collectShownItems();
    }

    /**
     * The shown entries are picked again, so a setShown made since takes effect here.
     */
    @Override
    public void notifyDataSetChanged() {
        collectShownItems();
        super.notifyDataSetChanged();
    }

    private void collectShownItems() {
        items.clear();
        for (UsercenterGridViewParam item : allItems) {
            if (item.isShown()) {
                items.add(item);
            }
        }
    }
}
