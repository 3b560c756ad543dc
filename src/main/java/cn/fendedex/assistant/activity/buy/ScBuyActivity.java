/*
 * Order confirmation page for one product type. initLayout binds the views from the layout, and
 * onProductLoaded fills them from the loaded product: image, title, area and server, seller, unit
 * price, discount labels, the initial total, and a red-envelope hint for logged-in users.
 */
package cn.fendedex.assistant.activity.buy;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.DateUtils;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Date;

public class ScBuyActivity extends BaseBuyActivity{
    TextView productNameView;
    TextView productServerView;
    TextView productDescView;
    TextView sellerView;
    TextView priceView;
    TextView discountView;
    TextView sdcDiscountView;
    SimpleDraweeView productImageView;
    private TextView redEnvelopeTipsView;
    TextView totalPriceView;
    TextView totalNumberView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup is delegated to the base class's initPage with the type code "4".
        super.initPage(savedInstanceState, "4");
    }

    @Override
    public void initLayout() {
        // The content view must be set before any findViewById call below.
        setContentView(R.layout.activity_product_buy_sc);
        setTitleText(getString(R.string.title_confirm_order));
        productImageView = (SimpleDraweeView) findViewById(R.id.product_img);
        productNameView = (TextView) findViewById(R.id.product_name);
        productServerView = (TextView) findViewById(R.id.product_server);
        productDescView = (TextView) findViewById(R.id.product_desc);
        sellerView = (TextView) findViewById(R.id.seller_view);
        priceView = (TextView) findViewById(R.id.price);
        discountView = (TextView) findViewById(R.id.discount_info);
        sdcDiscountView = (TextView) findViewById(R.id.sdc_discount_info);

        // These two views go into fields inherited from the base class.
        serverContainer = (LinearLayout) findViewById(R.id.server_area_layout);
        serverNameView = (TextView) findViewById(R.id.server_area_view);

        totalNumberView = (TextView) findViewById(R.id.total_number);
        totalPriceView = (TextView) findViewById(R.id.total_price);
        redEnvelopeTipsView = (TextView) findViewById(R.id.usable_redenvelope_tips_view);

        redEnvelopeTipsView = (TextView) findViewById(R.id.usable_redenvelope_tips_view);
    }

    @Override
    public void onProductLoaded() {
        // Only the first image is shown, and only when the product reports at least one.
        if(product.getImg_number() > 0) {
            productImageView.setImageURI(Uri.parse(product.img[0]));
        }

        productNameView.setText(product.product_title);
        // An empty server name shows the all-areas text instead.
        String serverName = TextUtils.isEmpty(product.server_name)
                ? getString(R.string.all_area_can_use) : product.server_name;
        productServerView.setText(getString(R.string.area_service) + "：" + product.product_subtype_name + "/" + serverName);
        if (StringUtils.isNotEmpty(product.seller_shop_name)) {
            sellerView.setText(getString(R.string.shop_name) + ": " + product.seller_shop_name);
        } else {
            // Without a shop name the seller row is hidden entirely.
            sellerView.setVisibility(View.GONE);
        }
        priceView.setText("￥" + product.product_price);
        // Shown only for discounts strictly between 0 and 10 and a trade mode other than 22; 8.5
        // displays as 8.5 followed by the discount suffix, while 0 or 10 hide the label.
        if(product.trade_mode != 22 && product.product_discount_info > 0 && product.product_discount_info < 10) {
            discountView.setVisibility(View.VISIBLE);
            discountView.setText(product.product_discount_info + getString(R.string.zhe));
        } else {
            discountView.setVisibility(View.GONE);
        }

        // Same 0–10 range, but this label ignores the trade mode.
        if(product.sdc_discount_info > 0 && product.sdc_discount_info < 10) {
            sdcDiscountView.setVisibility(View.VISIBLE);
            sdcDiscountView.setText("(" + getString(R.string.houxudaichong) + product.sdc_discount_info + getString(R.string.zhe) + ")");
        } else {
            sdcDiscountView.setVisibility(View.GONE);
        }

        // The total starts at the unit price, the same as a count of one.
        totalPriceView.setText("￥" + product.product_price);

        // The red-envelope tip needs the feature enabled on the product and a logged-in user,
        // meaning a stored uid.
        if (product.enable_redenvelope && AppPrefs.getUid() > 0) {
            // Only an envelope already taken gets a tip; the first entry of redenvelopes is read,
            // so the list must be non-empty here.
            if(product.alread_take_envelope) {
                redEnvelopeTipsView.setVisibility(View.VISIBLE);

                double denomination = product.redenvelopes.get(0).getDenomination();
                int status = product.redenvelopes.get(0).getStatus();
                String endTime = product.redenvelopes.get(0).getEnd_time();//时间到期

                String validtime = "";
                // Without an end time the tip says 30 minutes; otherwise it shows the day of
                // month, hour and minute of the parsed date in the device's time zone.
                if (TextUtils.isEmpty(endTime)) {
                    validtime = "30" + getString(R.string.after_minutes);
                } else {
                    Date date = DateUtils.parseDate(endTime);
                    validtime = date.getDate() + getString(R.string.day) + date.getHours() + getString(R.string.hour)
                            + date.getMinutes() + getString(R.string.minute);
                }
                // Text is set only for status 1.
                if(status == 1) {
                    redEnvelopeTipsView.setText(getString(R.string.red_pack_can_deduction)
                            + denomination + getString(R.string.yuan) + "，" + getString(R.string.will_be)
                            + validtime + getString(R.string.expire));
                }
            } else {
                redEnvelopeTipsView.setVisibility(View.GONE);
            }
        } else {
            // Hidden when the feature is off or no uid is stored.
            redEnvelopeTipsView.setVisibility(View.GONE);
        }
    }
}
