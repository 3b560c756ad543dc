/*
 * Result listener for the seller product count request: on success it copies four counts into
 * fragment fields, writes them into the shared UserCenterItems seller product entries 201 to 204,
 * and refreshes solderAdapter. Errors and cancellations change nothing.
 */
package cn.fendedex.assistant.activity.homepage;

import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.usercenter.GetMyproductCountModel;
import cn.fendedex.assistant.util.UserCenterItems;

class ProductCountCallback implements ResultListener {
	final NewUserCenterFragment fragment;

	ProductCountCallback(final NewUserCenterFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onCancelled(int requestCode, Object... more) {
	}

	@Override
	public void onError(int requestCode, Exception result, Object... more) {
	}

	@Override
	public void onSuccess(int requestCode, Object result, Object... more)
			throws Exception {
		GetMyproductCountModel myProductCount = (GetMyproductCountModel) result;
		// gridItemCount takes the on-sale count, pendingPayCount the sold-out count,
		// pendingDeliverCount the unshelved count and pendingReceiveCount the audit count; keys
		// 201, 202, 203 and 204 show them in that order.
		this.fragment.gridItemCount = myProductCount.getOnsale_product_count();
		this.fragment.pendingPayCount = myProductCount
				.getSoldout_product_count();
		this.fragment.pendingDeliverCount = myProductCount
				.getUnshelves_product_count();
		this.fragment.pendingReceiveCount = myProductCount
				.getAudit_product_count();

		UserCenterItems.sellerProductItems.get(201).setCount(
				this.fragment.gridItemCount);
		UserCenterItems.sellerProductItems.get(202).setCount(this.fragment.pendingPayCount);
		UserCenterItems.sellerProductItems.get(203).setCount(this.fragment.pendingDeliverCount);
		UserCenterItems.sellerProductItems.get(204).setCount(this.fragment.pendingReceiveCount);
		this.fragment.solderAdapter.notifyDataSetChanged();
	}

}
