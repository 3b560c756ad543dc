/*
 * Result listener for a game's equipment subtypes. It keeps the full list in activity.subtypes,
 * copies the names of publishable entries (is_publish not 0) into subtypeNames, shows them in the
 * subtype grid, selects one and calls refreshPublishForm. Grid positions count only publishable
 * entries, while subtypes holds all entries, so two indexes are tracked. A null result, an empty
 * list or no publishable entry hides the loading indicator and shows a toast instead.
 */
package cn.fendedex.assistant.activity.publish.equip;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;

// 加载商品子类型回调接口
class SubtypeLoadCallback implements ResultListener {

    SubtypeLoadCallback(final EquipPublishActivity theActivity) {
        this.activity = theActivity;
    }

    @Override
    public void onSuccess(final int actionType, final Object obj, final Object... params) throws Exception {
        ProductSubtypeModel productSubtypeModel = (ProductSubtypeModel) obj;
        if (obj == null) {
            activity.destroyLoading();
            AppHelper.showToast("该游戏暂时不支持装备道具交易！");
            return;
        }
        activity.subtypes = productSubtypeModel.getEquip();

        if (activity.subtypes == null || activity.subtypes.size() == 0) {
            activity.destroyLoading();
            AppHelper.showToast("没有获取到分类信息");
        } else {

            // selectedIndex is the grid position and subtypeIndex is the index in subtypes. The
            // first publishable entry is the default, and any entry matching the edited product's
            // product_subtype_id overrides it, the last match winning. For example, entries A(0),
            // B(1), C(1) with the product on C give subtypeNames [B, C], selectedIndex 1 and
            // subtypeIndex 2.
            int selectedIndex = 0;
            int subtypeIndex = -1;
            for (int i = 0; i < activity.subtypes.size(); i++) {
                if (activity.subtypes.get(i).getIs_publish() != 0) {
                    activity.subtypeNames.add(activity.subtypes.get(i).getName());
                    String subtypeId = activity.subtypes.get(i).getId();
                    if (subtypeIndex < 0) {
                        subtypeIndex = i;
                    }
                    if (activity.productDetail != null && subtypeId.equals(activity.productDetail.product_subtype_id)) {
                        selectedIndex = activity.subtypeNames.size() - 1;
                        subtypeIndex = i;
                    }
                }
            }

            if (activity.subtypeNames == null || activity.subtypeNames.size() == 0) {
                activity.destroyLoading();
                AppHelper.showToast("没有支持发布的类型");
            } else {
                // 显示子类型
                activity.subtypeAdapter = new EquipSubtypeAdapter(activity, activity.subtypeNames);
                activity.subtypeGrid.setAdapter(activity.subtypeAdapter);
                activity.subtypeAdapter.setSelectedIndex(selectedIndex);
                // Id and name are read from subtypes at the full-list index of the subtype shown selected.
                activity.selectedSubtypeId = activity.subtypes.get(subtypeIndex).getId();
                activity.selectedSubtypeName = activity.subtypes.get(subtypeIndex).getName();

                // 加载发布表单
                activity.refreshPublishForm();
            }
        }
    }

    @Override
    public void onError(final int actionType, final Exception ex, final Object... params) {
        activity.destroyLoading();
        AppHelper.showToast(ex.toString());
    }

    @Override
    public void onCancelled(final int actionType, final Object... params) {
        activity.destroyLoading();
        AppHelper.showToast("取消请求数据");
    }

    final EquipPublishActivity activity;
}
