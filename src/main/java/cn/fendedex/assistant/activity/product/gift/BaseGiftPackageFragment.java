/*
 * Base for the gift list fragments: it keeps an int type through a getter and setter, and each
 * subclass must supply loadData and getTitle.
 */
package cn.fendedex.assistant.activity.product.gift;

import cn.fendedex.assistant.activity.BaseFragment;

public abstract class BaseGiftPackageFragment extends BaseFragment{

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type ;

    public abstract void loadData();

    public abstract String getTitle();

}
