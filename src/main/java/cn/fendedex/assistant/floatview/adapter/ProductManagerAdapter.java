/*
 * Shows the seller's own products, with actions that depend on status, inside a float view.
 * getView binds the common fields through bindProduct. It then uses product_status to decide which
 * of the status label, failure reason, divider, button group and three action buttons are visible.
 * Last, it hides the button group for any product type other than "1", "2" or "3". The action
 * buttons share one listener each, which finds its product through the tag that bindProduct set,
 * and every listener reaches back into context, callback and parentView to open views.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.manager.ProductActionListener;
import cn.fendedex.assistant.floatview.base.FvBaseView;
import cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel;
import cn.fendedex.assistant.util.ImageNameUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ProductManagerAdapter extends BaseAdapter{

	private int displayMode = 1;

	/**
	 * Package-private, like callback and parentView, because the listener classes read these
	 * fields when a click happens.
	 */
	Context context;
	private List<MyProductInfoModel> products;
	private int statusFilter;
	ProductActionListener callback;
	FvBaseView parentView;

	public ProductManagerAdapter(Context context, List<MyProductInfoModel> products, ProductActionListener callback, FvBaseView parentView) {
		this.context = context;
		this.products = products;
		this.callback = callback;
		this.parentView = parentView;
	}

	@Override
	public int getCount() {
		// The list given to the constructor must be non-null.
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder;
		// Row views are inflated once and reused; the holder caches the child lookups in the tag.
		if (convertView == null ) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fv_pro_manager_item, null);
			holder = new ProductViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ProductViewHolder) convertView.getTag();
		}

		MyProductInfoModel item = products.get(position);
		// bindProduct runs before the switch and sets texts, images and button tags; the switch
		// then changes only visibility.
		bindProduct(item, holder);

		// Each status case sets every visibility it handles explicitly, because the row may be
		// recycled from a product with another status.
		switch (products.get(position).product_status) {
		case -1:
			// 删除
			holder.line.setVisibility(View.GONE);
			holder.layoutBtnGroup.setVisibility(View.GONE);
			holder.txtProductType.setVisibility(View.VISIBLE);
			holder.txtProductType.setText("删除");
			holder.txtReason.setVisibility(View.GONE);
			holder.btnDown.setVisibility(View.GONE);
			holder.btnUp.setVisibility(View.GONE);
			holder.btnModify.setVisibility(View.GONE);
			break;
		case 5:
			//未通过
			holder.line.setVisibility(View.VISIBLE);
			holder.layoutBtnGroup.setVisibility(View.VISIBLE);
			holder.txtProductType.setVisibility(View.VISIBLE);
			holder.txtProductType.setText("审核失败");
			holder.btnDown.setVisibility(View.GONE);
			holder.btnUp.setVisibility(View.VISIBLE);
			holder.btnModify.setVisibility(View.VISIBLE);
			// A null or empty failure log hides the reason line instead of showing the bare
			// prefix.
			if (TextUtils.isEmpty(item.verify_failure_log)) {
				holder.txtReason.setVisibility(View.GONE);
			}
			else{
				holder.txtReason.setText("失败原因：" + item.verify_failure_log);
				holder.txtReason.setVisibility(View.VISIBLE);
			}
			break;
		case 7:
			// 上架
			holder.line.setVisibility(View.VISIBLE);
			holder.layoutBtnGroup.setVisibility(View.VISIBLE);
			holder.txtProductType.setVisibility(View.GONE);
			holder.btnDown.setVisibility(View.VISIBLE);
			holder.btnUp.setVisibility(View.GONE);
			holder.btnModify.setVisibility(View.GONE);
			holder.txtReason.setVisibility(View.GONE);
			// 库存为0时隐藏按钮组
			if (("3".equals(item.product_type_id)|| "1".equals(item.product_type_id) || "2".equals(item.product_type_id)) && "0".equals(item.stock)) {
				holder.layoutBtnGroup.setVisibility(View.GONE);
			}
			break;
		case 8:
			// 下架
			holder.line.setVisibility(View.VISIBLE);
			holder.layoutBtnGroup.setVisibility(View.VISIBLE);
			holder.txtProductType.setVisibility(View.GONE);
			holder.txtReason.setVisibility(View.GONE);
			holder.btnDown.setVisibility(View.GONE);
			holder.btnUp.setVisibility(View.VISIBLE);
			holder.btnModify.setVisibility(View.VISIBLE);
			break;
		case 11:
			holder.line.setVisibility(View.VISIBLE);
			holder.layoutBtnGroup.setVisibility(View.VISIBLE);
			holder.txtProductType.setVisibility(View.GONE);
			holder.txtReason.setVisibility(View.GONE);
			holder.btnDown.setVisibility(View.GONE);
			holder.btnUp.setVisibility(View.VISIBLE);
			holder.btnModify.setVisibility(View.VISIBLE);
			break;
		case 3:
			// 待审核
			holder.line.setVisibility(View.GONE);
			holder.layoutBtnGroup.setVisibility(View.GONE);
			holder.txtProductType.setVisibility(View.VISIBLE);
			holder.txtProductType.setText("待审核");
			holder.txtReason.setVisibility(View.GONE);
			holder.btnDown.setVisibility(View.GONE);
			holder.btnUp.setVisibility(View.GONE);
			holder.btnModify.setVisibility(View.GONE);
			break;

		case 4:
			// 审核中
			holder.line.setVisibility(View.GONE);
			holder.layoutBtnGroup.setVisibility(View.GONE);
			holder.txtProductType.setVisibility(View.VISIBLE);
			holder.txtProductType.setText("审核中");
			holder.txtReason.setVisibility(View.GONE);
			holder.btnDown.setVisibility(View.GONE);
			holder.btnUp.setVisibility(View.GONE);
			holder.btnModify.setVisibility(View.GONE);
			break;

		case 1:
			// 暂存
			holder.line.setVisibility(View.VISIBLE);
			holder.layoutBtnGroup.setVisibility(View.VISIBLE);
			holder.txtProductType.setVisibility(View.VISIBLE);
			holder.txtProductType.setText("暂存中");
			holder.txtReason.setVisibility(View.GONE); //不显示失败原因
			holder.btnDown.setVisibility(View.GONE);
			holder.btnUp.setVisibility(View.VISIBLE);
			holder.btnModify.setVisibility(View.VISIBLE);
			break;

		case 9:
			// 已售完
			holder.line.setVisibility(View.GONE);
			holder.layoutBtnGroup.setVisibility(View.GONE);
			holder.txtProductType.setVisibility(View.VISIBLE);
			holder.txtProductType.setText("已售完");
			holder.txtReason.setVisibility(View.GONE);
			holder.btnDown.setVisibility(View.GONE);
			holder.btnUp.setVisibility(View.GONE);
			holder.btnModify.setVisibility(View.GONE);
			break;
		case 10:
			// 游戏下架
			holder.line.setVisibility(View.GONE);
			holder.layoutBtnGroup.setVisibility(View.GONE);
			holder.txtProductType.setVisibility(View.VISIBLE);
			holder.txtProductType.setText("游戏下架");
			holder.txtReason.setVisibility(View.GONE);
			holder.btnDown.setVisibility(View.GONE);
			holder.btnUp.setVisibility(View.GONE);
			holder.btnModify.setVisibility(View.GONE);
			break;

			case 12:
				// 管理员下架
				holder.line.setVisibility(View.VISIBLE);
				holder.layoutBtnGroup.setVisibility(View.VISIBLE);
				holder.txtProductType.setVisibility(View.VISIBLE);
				holder.txtProductType.setText("管理员下架");
				holder.txtReason.setVisibility(View.GONE);
				holder.btnDown.setVisibility(View.GONE);
				holder.btnUp.setVisibility(View.GONE);
				holder.btnModify.setVisibility(View.GONE);
				break;
			case 13:
	            // 下架失败
	            holder.line.setVisibility(View.GONE);
	            holder.layoutBtnGroup.setVisibility(View.GONE);
	            holder.txtProductType.setVisibility(View.VISIBLE);
	            holder.txtProductType.setText("下架失败");
	            holder.txtReason.setVisibility(View.GONE);
	            holder.btnDown.setVisibility(View.VISIBLE);
	            holder.btnUp.setVisibility(View.GONE);
	            holder.btnModify.setVisibility(View.GONE);
	            break;
		default:
			break;
		}

		// 不是游戏币、装备或账号的商品，隐藏按钮组
		if (!("3".equals(item.product_type_id) || "1".equals(item.product_type_id) || "2".equals(item.product_type_id))) {
			holder.layoutBtnGroup.setVisibility(View.GONE);
		}

		// A new row listener is made on each bind, so it holds the product the row now shows.
		convertView.setOnClickListener(new ProductItemClickListener(this, item));

		return convertView;
	}

	/**
	 * Sets the parts of a row that do not depend on status and attaches the product to each action
	 * button.
	 */
	private void bindProduct(MyProductInfoModel item,
							 ProductViewHolder holder) {
		if (item.image_list != null && item.image_list.length > 0) {
			String imgUrl ;
			// Type "1" uses the first image URL as given; other types ask ImageNameUtil for the
			// small-image path of that URL.
			if (item.product_type_id.equals("1")){
				imgUrl = item.image_list[0];
			}else {
				imgUrl = ImageNameUtil.toSmallImagePath(item.image_list[0]);
			}
			Uri imgUri = Uri.parse(imgUrl);
			holder.imgProduct.setImageURI(imgUri);
		} else {
			// A null URI clears the image, so a reused row shows no stale picture.
			holder.imgProduct.setImageURI((Uri) null);
		}

		holder.txtProductSub.setText(item.game_name + "/" + item.product_subtype_name
						+ "/" + item.server_name);
		holder.txtGameName.setText(item.product_title);

		// 设置两个部分组成的价格
		String price = "价格：" + item.product_price +"元";
		ColorStateList csl = ColorStateList.valueOf(0xfff14118);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(price);
        TextAppearanceSpan highLight = new TextAppearanceSpan(null, 0, 0, csl, null);
        // The prefix "价格：" is three characters long, so a span from index 3 to the end colors the
        // amount and unit; e.g. "价格：25元" highlights "25元". EXCLUSIVE_INCLUSIVE also extends the
        // color to text later inserted at the end.
        spanBuilder.setSpan(highLight, 3, price.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		holder.txtPrice.setText(spanBuilder);

		// The stock count shows only for type "1" with a non-empty stock, e.g. "库存(12)". Other
		// cases make the view INVISIBLE, so the row layout does not shift.
		if ("3".equals(item.product_type_id)) {
			holder.txtCount.setVisibility(View.INVISIBLE);
		} else if("1".equals(item.product_type_id)){
			if (!TextUtils.isEmpty(item.stock)) {
				holder.txtCount.setText("库存("+item.stock + ")");
				holder.txtCount.setVisibility(View.VISIBLE);
			} else {
				holder.txtCount.setVisibility(View.INVISIBLE);
			}
		}else {
			holder.txtCount.setVisibility(View.INVISIBLE);
		}
		holder.txtProductId.setText("商品编号: " + item.product_id);

		// The tags carry the product to the shared listeners, which read it with getTag when
		// clicked. They must be set on every bind because the buttons are reused.
		holder.btnDown.setTag(item);
		holder.btnUp.setTag(item);
		holder.btnModify.setTag(item);
		holder.btnModify.setOnClickListener(modifyClickListener);
		holder.btnUp.setOnClickListener(upClickListener);
		holder.btnDown.setOnClickListener(downClickListener);
	}

	/**
	 * Field initializers run before the constructor body, but the listeners only store the adapter
	 * reference and read its fields when clicked. The up button opens the shelve dialog with value
	 * 1.
	 */
	View.OnClickListener upClickListener = new ProductEditClickListener(ProductManagerAdapter.this);

	/**
	 * The modify button opens the product's edit view for types "1" and "3".
	 */
	View.OnClickListener modifyClickListener = new ProductTagClickListener(ProductManagerAdapter.this);

	/**
	 * The down button opens the shelve dialog with value 2.
	 */
	View.OnClickListener downClickListener = new ProductManageClickListener(ProductManagerAdapter.this);




	/**
	 * Non-static inner class; its constructor looks up all child views of one inflated row, once.
	 */
	public class ProductViewHolder {
		TextView txtProductId;
		TextView txtProductType;
		TextView txtGameName;
		SimpleDraweeView imgProduct;
		TextView txtProductSub;
		TextView txtPrice;
		TextView txtCount;
		TextView txtReason;
		Button btnDown;
		Button btnModify;
		Button btnUp;
		View line;
		LinearLayout layoutBtnGroup;

		public ProductViewHolder(View view) {
			txtProductId = (TextView) view.findViewById(R.id.txt_pro_id);
			txtProductType = (TextView) view.findViewById(R.id.txt_pro_type);
			txtGameName = (TextView) view.findViewById(R.id.txt_game_name);
			imgProduct = (SimpleDraweeView) view.findViewById(R.id.img_pro);
			txtProductSub = (TextView) view.findViewById(R.id.txt_pro_sub);
			txtPrice = (TextView) view.findViewById(R.id.txt_pro_price);
			txtCount = (TextView) view.findViewById(R.id.txt_count);
			txtReason = (TextView) view.findViewById(R.id.txt_reason);
			btnDown = (Button) view.findViewById(R.id.btn_down);
			btnModify = (Button) view.findViewById(R.id.btn_modify);
			btnUp = (Button) view.findViewById(R.id.btn_up);
			line = view.findViewById(R.id.line);
			layoutBtnGroup = (LinearLayout) view.findViewById(R.id.layout_btn_group);
		}
	}
}
