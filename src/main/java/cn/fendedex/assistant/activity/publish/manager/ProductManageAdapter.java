/*
 * Backs a list of products. Each row shows the first image, title, price, a game/subtype/server
 * line, stock and product id, and its buttons are shown or hidden from the product's status, the
 * list mode and the product type. On every bind, getView creates new click listeners that hold
 * this adapter and the row position; they reach products, activity, fragment, clipboard,
 * loadingDialog and verifyType through package-private fields. The shelving flow runs from the
 * shelve button, through a check_verify request, to showPublishDialog, which hands the position
 * and verify flag to the confirm listener. The notify methods forward outcomes to an
 * OnVerifyListener, if one is registered.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel;
import cn.fendedex.assistant.util.LoadingDialog;
import cn.fendedex.assistant.util.ViewFinder;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ProductManageAdapter extends BaseAdapter {

    /**
     * Optional callback. Both notify methods check it for null, so events are dropped until
     * setVerifyListener supplies one.
     */
    OnVerifyListener mListener;
    /**
     * Set by VerifyClickListener before each check request: 2 when the product's status is 5,
     * otherwise 1.
     */
    int verifyType = 1;
    /**
     * One of the MODE_ constants, fixed at construction. It only decides the status label's
     * visibility in getView.
     */
    private int mode;

    private static final int MODE_ALL = 0;
    private static final int MODE_SELLING = 1;
    private static final int MODE_PENDING = 2;
    private static final int MODE_OFF_SHELF = 3;
    private static final int MODE_SOLD = 4;
    /**
     * Never null after the constructor or setProducts, since both replace null with an empty
     * ArrayList. addProducts and clearProducts change it in place, so a list the caller passed in
     * is changed as well.
     */
    List<MyProductInfoModel> products;
    LoadingDialog progressDialog;
    Activity activity;
    Fragment fragment;
    /**
     * Shown by VerifyClickListener while the check request runs, and dismissed by
     * VerifyRequestCallback on success, error and cancel.
     */
    LoadingDialog loadingDialog;
    /**
     * Obtained once from the activity's system services; CopyGoodIdListener writes the product id
     * into it.
     */
    ClipboardManager clipboard;

    public ProductManageAdapter(Activity activity, Fragment fragment,
                                List<MyProductInfoModel> products, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.fragment = fragment;
        this.products = products == null ? new ArrayList<MyProductInfoModel>()
                : products;
        loadingDialog = new LoadingDialog(activity);
        clipboard = (ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products == null ? null : products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled. A reused view keeps the previous product's text, visibility and
        // listeners until the code below overwrites them.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.activity_produce_goods_manager_item, null);
        }

        RelativeLayout goodsItemLayout = (RelativeLayout) ViewFinder.find(convertView, R.id.goods_item_layout);
        TextView titleView = (TextView) ViewFinder.find(convertView, R.id.title);
        TextView priceView = (TextView) ViewFinder.find(convertView, R.id.price_data);
        TextView statusView = (TextView) ViewFinder.find(convertView, R.id.text_goods_status);
        TextView verifyFailureView = (TextView) ViewFinder.find(convertView, R.id.text_verify_failure_log);
        TextView subTextView = (TextView) ViewFinder.find(convertView, R.id.sub_text);
        TextView stockView = (TextView) ViewFinder.find(convertView, R.id.stock_text);
        TextView goodIdView = (TextView) ViewFinder.find(convertView, R.id.good_id);
        View lineView = ViewFinder.find(convertView, R.id.line);
        SimpleDraweeView imageView = (SimpleDraweeView) ViewFinder.find(convertView, R.id.imageView);

        Button upShelfButton = (Button) ViewFinder.find(convertView, R.id.up_shelf);
        Button downShelfButton = (Button) ViewFinder.find(convertView, R.id.down_shelf);
        Button shareButton = (Button) ViewFinder.find(convertView, R.id.share_button);
        Button editButton = (Button) ViewFinder.find(convertView, R.id.edit_goods_btn);
        LinearLayout upShelfLayout = (LinearLayout) ViewFinder.find(convertView, R.id.rl_up_shelf);
        Button copyGoodIdButton = (Button) ViewFinder.find(convertView, R.id.copy_good_id_button);

        // Only the first image is shown. With a null or empty image_list the image view is
        // cleared.
        if (products.get(position).image_list != null && products.get(position).image_list.length > 0) {
            imageView.setImageURI(Uri.parse(products.get(position).image_list[0]));
        } else {
            imageView.setImageURI((Uri) null);
        }

        //查看商品
        goodsItemLayout.setOnClickListener(new ProductItemClickListener(this, position));
        //复制商品id
        copyGoodIdButton.setOnClickListener(new CopyGoodIdListener(this, goodIdView));

        // Joins game, subtype and server names with slashes. A null field shows as the text
        // "null", e.g. "GameA/null/S1".
        subTextView.setText(products.get(position).game_name + "/"
                + products.get(position).product_subtype_name + "/"
                + products.get(position).server_name
        );


        // Stock shows only for type "1" with a non-empty stock string; for example, stock "5" is
        // shown as 库存(5). Every other type hides it.
        if ("3".equals(products.get(position).product_type_id)) {
            stockView.setVisibility(View.GONE);
        } else if ("1".equals(products.get(position).product_type_id)) {
            if (!TextUtils.isEmpty(products.get(position).stock)) {
                stockView.setText("库存(" + products.get(position).stock + ")");
                stockView.setVisibility(View.VISIBLE);
            } else {
                stockView.setVisibility(View.GONE);
            }

        } else {
            stockView.setVisibility(View.GONE);
        }


        // CopyGoodIdListener reads this view's text when clicked, so this line sets what gets
        // copied.
        goodIdView.setText(products.get(position).product_id);


        // Each new listener carries this position and replaces whatever listener the recycled view
        // had for its previous product.
        editButton.setOnClickListener(new EditProductClickListener(this, position));
        upShelfButton.setOnClickListener(new VerifyClickListener(this, position));
        shareButton.setOnClickListener(new ShareClickListener(this, position));
        downShelfButton.setOnClickListener(new DownShelfClickListener(this, position));

        titleView.setText(products.get(position).product_title);
        // Appending an empty string turns the price into text, whatever its field type.
        priceView.setText(products.get(position).product_price + "");
        // Reset to the default label on every bind, because statuses 3 and 4 rename it to 撤回 and a
        // recycled row would otherwise keep that label.
        downShelfButton.setText("下架");
        // Each case sets the visibility of the divider, the action row and the buttons it uses. A
        // status that matches no case changes none of them.
        switch (products.get(position).product_status) {
            case 1: // 暂存
                lineView.setVisibility(View.VISIBLE);
                upShelfLayout.setVisibility(View.VISIBLE);
                statusView.setText("暂存中");
                verifyFailureView.setVisibility(View.GONE);
                downShelfButton.setVisibility(View.GONE);
                upShelfButton.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.GONE);
                break;
            case 3: // 待审核
                lineView.setVisibility(View.VISIBLE);
                upShelfLayout.setVisibility(View.VISIBLE);
                statusView.setText("待审核");
                verifyFailureView.setVisibility(View.GONE);
                downShelfButton.setVisibility(View.VISIBLE);
                downShelfButton.setText("撤回");
                upShelfButton.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                break;
            case 4: // 审核中
                lineView.setVisibility(View.VISIBLE);
                upShelfLayout.setVisibility(View.VISIBLE);
                statusView.setText("审核中");
                verifyFailureView.setVisibility(View.GONE);
                downShelfButton.setVisibility(View.VISIBLE);
                downShelfButton.setText("撤回");
                upShelfButton.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                break;
            case 5: // 审核失败
                lineView.setVisibility(View.VISIBLE);
                upShelfLayout.setVisibility(View.VISIBLE);
                statusView.setText("审核失败");
                downShelfButton.setVisibility(View.GONE);
                upShelfButton.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.GONE);
                // The reason line shows only when verify_failure_log is non-empty; a log "X" is
                // shown as 失败原因：X.
                if (TextUtils.isEmpty(products.get(position).verify_failure_log)) {
                    verifyFailureView.setVisibility(View.GONE);
                } else {
                    verifyFailureView.setText("失败原因：" + products.get(position).verify_failure_log);
                    verifyFailureView.setVisibility(View.VISIBLE);
                }

                break;
            case 7: // 在售中
            case 15: // 买家已付款
                lineView.setVisibility(View.VISIBLE);
                upShelfLayout.setVisibility(View.VISIBLE);
                // Statuses 7 and 15 share one layout and differ only in their label.
                if (products.get(position).product_status == 7) {
                    statusView.setText("在售中");
                } else if (products.get(position).product_status == 15) {
                    statusView.setText("买家已付款");
                }
                downShelfButton.setVisibility(View.VISIBLE);
                upShelfButton.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                verifyFailureView.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);

                // For the three known types, a stock of exactly "0" hides the whole action row,
                // even while on sale. A null or empty stock keeps the row visible.
                if ("3".equals(products.get(position).product_type_id) ||
                        "1".equals(products.get(position).product_type_id) ||
                        "2".equals(products.get(position).product_type_id)) {

                    if ("0".equals(products.get(position).stock)) {
                        upShelfLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case 8: // 已下架
                lineView.setVisibility(View.VISIBLE);
                upShelfLayout.setVisibility(View.VISIBLE);
                statusView.setText("已下架");
                verifyFailureView.setVisibility(View.GONE);
                downShelfButton.setVisibility(View.GONE);
                upShelfButton.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.GONE);
                break;
            // Statuses 9, -1 and 10 hide the divider, the action row and every button, so these
            // rows offer no action.
            case 9: // 已售完
                lineView.setVisibility(View.GONE);
                upShelfLayout.setVisibility(View.GONE);
                statusView.setText("已售完");
                verifyFailureView.setVisibility(View.GONE);
                downShelfButton.setVisibility(View.GONE);
                upShelfButton.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                break;
            case -1://删除
                lineView.setVisibility(View.GONE);
                upShelfLayout.setVisibility(View.GONE);
                statusView.setText("删除");
                verifyFailureView.setVisibility(View.GONE);
                downShelfButton.setVisibility(View.GONE);
                upShelfButton.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                break;
            case 10:
                lineView.setVisibility(View.GONE);
                upShelfLayout.setVisibility(View.GONE);
                statusView.setText("游戏下架");
                verifyFailureView.setVisibility(View.GONE);
                downShelfButton.setVisibility(View.GONE);
                upShelfButton.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                break;
            case 11: //过期下架
                lineView.setVisibility(View.VISIBLE);
                upShelfLayout.setVisibility(View.VISIBLE);
                statusView.setText("过期下架");
                verifyFailureView.setVisibility(View.GONE);
                downShelfButton.setVisibility(View.GONE);
                upShelfButton.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.GONE);
                break;
            // Unlike 8 and 11, the action row stays visible here but every button in it is hidden.
            case 12: //管理员下架
                lineView.setVisibility(View.VISIBLE);
                upShelfLayout.setVisibility(View.VISIBLE);
                upShelfLayout.setVisibility(View.VISIBLE);
                statusView.setText("管理员下架");
                verifyFailureView.setVisibility(View.GONE);
                downShelfButton.setVisibility(View.GONE);
                upShelfButton.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                break;
            // Only the down-shelf button is made visible here, while the divider and the action
            // row are hidden.
            case 13://下架失败
                lineView.setVisibility(View.GONE);
                upShelfLayout.setVisibility(View.GONE);
                statusView.setText("下架失败");
                verifyFailureView.setVisibility(View.GONE);
                downShelfButton.setVisibility(View.VISIBLE);
                upShelfButton.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                break;
        }

        // This runs after the status switch, so the mode has the final say on the status label's
        // visibility. In MODE_ALL status 7 hides it and every other status shows it.
        switch (mode) {
            case MODE_ALL:
                if (products.get(position).product_status == 7) {
                    statusView.setVisibility(View.GONE);
                } else {
                    statusView.setVisibility(View.VISIBLE);
                }
                break;
            // Selling and pending lists hide the label whatever the status; off-shelf and sold
            // lists always show it.
            case MODE_SELLING:
                statusView.setVisibility(View.GONE);
                break;
            case MODE_PENDING:
                statusView.setVisibility(View.GONE);
                break;
            case MODE_OFF_SHELF:
                statusView.setVisibility(View.VISIBLE);
                break;
            case MODE_SOLD:
                statusView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Types "1", "2" and "3" keep what the status switch chose. Any other type, including
        // null, hides the action row, overriding both switches.
        if ("3".equals(products.get(position).product_type_id) ||
                "1".equals(products.get(position).product_type_id) ||
                "2".equals(products.get(position).product_type_id)) {

        } else {
            upShelfLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Shows a confirm dialog for shelving the product at position. needVerify only changes the
     * message, adding that customer service must review the product first. The flag is passed with
     * the dialog and position to the confirm button's listener, and the cancel button's listener
     * also gets the dialog.
     */
    final void showPublishDialog(final int position, final boolean needVerify) {
        final Dialog dialog = new Dialog(activity, R.style.MyAlertDialog);
        View inflate = LayoutInflater.from(activity).inflate(
                R.layout.dialog_default_style, null);

        // The back key cannot dismiss this dialog.
        dialog.setCancelable(false);
        dialog.setContentView(inflate);
        // The dialog is shown before its title and message are filled in; the text still appears
        // because those views belong to the dialog's content.
        dialog.show();

        ((TextView) inflate.findViewById(R.id.title)).setText("商品上架提示");
        TextView contentView = (TextView) inflate.findViewById(R.id.content_text);
        if (!needVerify) {
            contentView.setText("是否上架商品？");
        } else {
            contentView.setText("是否上架商品？上架前需客服审核。");
        }

        ((Button) inflate.findViewById(R.id.positiveButton))
                .setOnClickListener(new PublishConfirmClickListener(this, dialog, position, needVerify));

        ((Button) inflate.findViewById(R.id.negativeButton))
                .setOnClickListener(new DialogCancelClickListener(this, dialog));
    }

    /**
     * Replaces the backing list by reference and refreshes. Null becomes a new empty list, so
     * getView and the listeners never see a null list.
     */
    public void setProducts(List<MyProductInfoModel> productInfoModels) {
        this.products = productInfoModels == null ? new ArrayList<MyProductInfoModel>() : productInfoModels;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place and refreshes. A list the caller passed to the
     * constructor or setProducts grows as well.
     */
    public void addProducts(List<MyProductInfoModel> productInfoModels) {
        products.addAll(productInfoModels);
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place but does not refresh the view. A later setProducts or addProducts
     * triggers the refresh.
     */
    public void clearProducts() {
        products.clear();
    }

    /**
     * true calls onPublishWithVerify and false calls onPublishWithoutVerify. Nothing happens when
     * no listener is set.
     */
    void notifyVerifyChoice(boolean need) {
        if (mListener != null) {
            if (need) {
                mListener.onPublishWithVerify();
            } else {
                mListener.onPublishWithoutVerify();
            }

        }
    }

    /**
     * Forwards a confirmed removal to the listener, if one is set.
     */
    void notifyRemoved(int pName) {
        if (mListener != null) {
            mListener.onRemoveConfirmed();
        }
    }

    /**
     * Receives the outcomes forwarded by notifyVerifyChoice and notifyRemoved. None of the three
     * callbacks takes arguments.
     */
    public interface OnVerifyListener {
        public void onRemoveConfirmed();

        public void onPublishWithoutVerify();

        public void onPublishWithVerify();
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setVerifyListener(OnVerifyListener listener) {
        mListener = listener;
    }
}
