/*
 * Empty BaseFragment subclass that adds no fields, views or behavior.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import cn.fendedex.assistant.activity.BaseFragment;

public class GoodsPublicLeftFragment extends BaseFragment{

}
