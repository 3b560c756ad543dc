/*
 * Fills the header of a product detail screen from one ProductInfoModel. The constructor binds the
 * views and hides the download button unless the entry type is "4". It also builds the
 * three-colour text of tv_tag_yuji_daozhang and attaches a listener to takeRedenvelopeBtn.
 * bindProduct sets text, images and visibility from a product, with entry types "4" and "5"
 * switching certain parts on or off. The entry type is fixed at construction and read on every
 * bind. startDownload queues the product's APK through GameDownloader, choosing the call by
 * whether the device is on Wi-Fi.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.base.request.NetworkUtil;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.download.GameDownloader;
import cn.fendedex.assistant.widget.FixGridLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The activity is not kept as a field; methods that need strings or listeners take it again as a
 * parameter.
 */
public class ProductDetailViewHandler {

    public static final int NO_FLAG = 0;
    @Bind(R.id.product_img)
    SimpleDraweeView iv;
    @Bind(R.id.btn_download)
    Button download;
    @Bind(R.id.product_name)
    TextView tvProductName;
    @Bind(R.id.product_server)
    TextView tvProductServer;
    @Bind(R.id.seller_view)
    TextView sellerView;

    @Bind(R.id.tv_tag_second_charge)
    TextView tv_tag_second_charge; //秒充
    @Bind(R.id.tv_tag_yuji_daozhang) //预计到账
    TextView tv_tag_yuji_daozhang;
    @Bind(R.id.tv_tag_can_draw_redpack) //可领红包
    TextView tv_tag_can_draw_redpack;
    @Bind(R.id.tv_tag_can_use_redpack) //可用红包
            TextView tv_tag_can_use_redpack;
    @Bind(R.id.online_time_view)
    TextView onlineTimeView;
    @Bind(R.id.turn_over_view)
    TextView turnOverView;
    @Bind(R.id.shop_credible_layout)
    LinearLayout shopCredibleLayout;
    @Bind(R.id.flags_fix_shop_credible_layout)
    FixGridLayout fixGridShopCredibleLayout;
    @Bind(R.id.price_view)
    TextView tvProductPrice;
    @Bind(R.id.discount_view)
    TextView tvProductDiscount;

    @Bind(R.id.sdc_discount) //后续代充折扣
            TextView tvProductSdcDiscount;
    @Bind(R.id.take_redenvelope_btn)
    TextView takeRedenvelopeBtn;
    /**
     * These three fields are copied from the product on every bindProduct call, so they always
     * reflect the most recently bound product.
     */
    String productId;
    double productPrice;

    double sellPrice;

    // 进入的类型
    String entryType;
    /**
     * Built from the constructor's activity. It inflates one badge view per entry in the product's
     * shop_credible_imgs.
     */
    LayoutInflater inflater;
    public ProductDetailViewHandler(Activity activity, View view, String type) {
        inflater = LayoutInflater.from(activity);
        entryType = type;
        // Must run before any field is touched below: it fills the view fields through the
        // generated binder, which throws if an id is missing from view.
        ButterKnife.bind(this, view);
        // INVISIBLE, unlike GONE, keeps the button's space in the layout. For type "4" bindProduct
        // decides per product; for every other type the button stays hidden.
        if (!"4".equals(type)) {
            download.setVisibility(View.INVISIBLE);
        }
        // Three resource strings are appended in order and coloured gray, red (255, 85, 85) and
        // gray, each span covering only its own piece. EXCLUSIVE_EXCLUSIVE keeps a span from
        // growing onto text inserted at its edges.
        SpannableStringBuilder style = new SpannableStringBuilder();

        SpannableString yuji = new SpannableString(activity.getString(R.string.yuji));
        yuji.setSpan(new ForegroundColorSpan(Color.GRAY),0, yuji.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.append(yuji);

        SpannableString time = new SpannableString(activity.getString(R.string.yuji_daozhang_shijian));
        time.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0x55, 0x55)),0, time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.append(time);

        SpannableString daozhang = new SpannableString(activity.getString(R.string.daozhang));
        daozhang.setSpan(new ForegroundColorSpan(Color.GRAY),0, daozhang.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.append(daozhang);

        tv_tag_yuji_daozhang.setText(style);
        // The listener gets this handler and the activity. The button's visibility is left to
        // bindProduct, which follows enable_redenvelope.
        takeRedenvelopeBtn.setOnClickListener(new RedpacketClickListener(this,activity));

    }

    /**
     * Calling it with a new product overwrites the earlier product's text and visibility. The
     * product image is the exception: it is replaced only when the new product has at least one
     * image.
     */
    public void bindProduct(final Activity activity, final ProductInfoModel product) {
        productId = product.product_id;
        productPrice = product.product_price;
        sellPrice = product.sell_price;

        if (product.getImg_number() > 0) {
            iv.setImageURI(Uri.parse(product.img[0]));
        }


        // Only entry type "4" can show the button. It also needs the config's download_switch to
        // be positive and the product's channel_id to equal the config's sdk_channel_id. A null
        // channel_id fails that test.
        if ("4".equals(entryType)) {

            // 下载功能开关打开
            if (AppPrefs.getAppConfig().download_switch > 0
                    && product.channel_id != null
                    && product.channel_id.equals(AppPrefs
                    .getAppConfig().sdk_channel_id)) {

                // A product-specific APK URL takes precedence. Failing that, a config-wide
                // game_download_url gives a different button text and listener. With neither URL
                // the button is hidden.
                if (StringUtils.isNotEmpty(product.apk_down_url)) {
                    download.setText(R.string.download_game);
                    download.setVisibility(View.VISIBLE);
                    download.setOnClickListener(new HandlerClickListener(this, activity, product));
                } else if (AppPrefs.getAppConfig() != null
                        && StringUtils.isNotEmpty(AppPrefs.getAppConfig().game_download_url)) {
                    download.setText(R.string.quguanwnagxiazai);
                    download.setVisibility(View.VISIBLE);
                    download.setOnClickListener(new ProductDownloadClickListener(this, activity, product));
                } else {
                    download.setVisibility(View.INVISIBLE);
                }
            } else {
                download.setVisibility(View.INVISIBLE);
            }
        }

        tvProductName.setText(product.product_title);

        // Falls back to the all-areas string when server_name is null or empty. The line below
        // then reads: area label, full-width colon, subtype name, "/", server name.
        String serverName = activity.getString(R.string.all_area_can_use);
        if (!TextUtils.isEmpty(product.server_name)) {
            serverName = product.server_name;
        }
        tvProductServer.setText(activity.getString(R.string.area_service) + "：" + product.product_subtype_name + "/" + serverName);

        if (StringUtils.isNotEmpty(product.seller_shop_name)) {
            sellerView.setText(activity.getString(R.string.shop_name) + ": " + product.seller_shop_name);
        } else {
            sellerView.setVisibility(View.GONE);
        }
        
        // This block decides the seller tag's final state. The tag is hidden for entry type "5" or
        // an empty shop name. Otherwise self_shop shows a fixed string on red, and any other shop
        // shows its name plus a suffix on gray.
        if (!"5".equals(entryType)
                && StringUtils.isNotEmpty(product.seller_shop_name)) {
            if (product.self_shop) {
                sellerView.setText(R.string.ziyingfahuo);
                sellerView.setBackgroundColor(Color.rgb(0xff, 0x55, 0x55));
            } else {
                // Names longer than six characters are cut to their first six, so a nine-character
                // name keeps characters 0 to 5. Shorter names pass through unchanged.
                String shopName = (product.seller_shop_name.length() > 6) ? product.seller_shop_name.substring(0, 6)
                        : product.seller_shop_name;
                sellerView.setText(shopName + activity.getString(R.string.shangpufahuo));
                sellerView.setBackgroundColor(Color.GRAY);
            }
            sellerView.setVisibility(View.VISIBLE);
        } else {
            sellerView.setVisibility(View.GONE);
        }

        //显示秒充
        if (product.second_charge) {
            // Exactly one of these two tags is visible. The second-charge tag shows when
            // second_charge is true; otherwise the styled text built in the constructor shows.
            tv_tag_second_charge.setVisibility(View.VISIBLE);
            tv_tag_yuji_daozhang.setVisibility(View.GONE);
        }else {
            tv_tag_second_charge.setVisibility(View.GONE);
            tv_tag_yuji_daozhang.setVisibility(View.VISIBLE);
        }
        //可否领红包
        if (product.enable_redenvelope) {
            // The tag and the take button follow one flag, so they always appear or disappear
            // together.
            tv_tag_can_draw_redpack.setVisibility(View.VISIBLE);
            takeRedenvelopeBtn.setVisibility(View.VISIBLE);
        }else {
            tv_tag_can_draw_redpack.setVisibility(View.GONE);
            takeRedenvelopeBtn.setVisibility(View.GONE);
        }

        // Three cases apply. A positive turnover prints the value followed by a percent sign, -1
        // prints the no-data string, and zero or any other negative prints the no-deal string.
        if(product.turnover > 0) {
            turnOverView.setText(activity.getString(R.string.seven_day_turnover) + ":" + product.turnover + "%");
        }else if(product.turnover == -1) {
            turnOverView.setText(activity.getString(R.string.seven_day_turnover) + "：" + activity.getString(R.string.no_data));
        }else {
            turnOverView.setText(activity.getString(R.string.seven_day_no_deal));
        }
        // For type "5" the text is still set above, but the view is hidden. For other types this
        // method never changes the view's visibility.
        if ("5".equals(entryType)) {
            turnOverView.setVisibility(View.GONE);
        }

        List<String> shop_credible_imgs = product.shop_credible_imgs;
        // The badge row shows only when the entry type is not "5", self_shop is false and the
        // image list holds at least one URL. The null check precedes size() so a null list never
        // throws.
        if ("5".equals(entryType)
                || product.self_shop
                || shop_credible_imgs == null || shop_credible_imgs.size() <= 0) {
            shopCredibleLayout.setVisibility(View.GONE);
        } else {
            // Cleared first so that rebinding replaces the previous product's badges instead of
            // appending to them.
            fixGridShopCredibleLayout.removeAllViews();
            // Each grid cell is 14 dp high and 16 dp wide, converted to pixels for the device's
            // density.
            fixGridShopCredibleLayout.setCellHeight(AppHelper.dipToPx(14));
            fixGridShopCredibleLayout.setCellWidth(AppHelper.dipToPx(16));
            for (int i = 0; i < shop_credible_imgs.size(); ++i) {
                // Inflated without a parent, one view per URL in list order. The local iv here is
                // that badge's image, not the product image field.
                View v = inflater.inflate(R.layout.flag_shop_credible_view, null);
                SimpleDraweeView iv = (SimpleDraweeView) v.findViewById(R.id.flag_shop_credible_image_view);
                iv.setImageURI(Uri.parse(shop_credible_imgs.get(i)));

                fixGridShopCredibleLayout.addView(v);
            }
            shopCredibleLayout.setVisibility(View.VISIBLE);
        }

        // Hidden for type "5", or when shop_online_time is null or empty. The null test comes
        // first, so equals is never called on null.
        if ("5".equals(entryType)
                || product.shop_online_time == null || product.shop_online_time.equals("")) {
            onlineTimeView.setVisibility(View.GONE);
        } else {
            this.onlineTimeView.setText(activity.getString(R.string.yingyeshijian) + "：" + product.shop_online_time);
            this.onlineTimeView.setVisibility(View.VISIBLE);
        }

        // Shows product_price, not sell_price, after a yuan sign.
        tvProductPrice.setText("￥" + product.product_price);

        // Shown only when trade_mode is not 22 and the discount lies strictly between 0 and 10.
        // For example, 8.5 prints "8.5" followed by the zhe string, while 0 or 10 hides the view.
        if (product.trade_mode != 22
                && product.product_discount_info > 0 && product.product_discount_info < 10) {
            tvProductDiscount.setVisibility(View.VISIBLE);
            tvProductDiscount.setText(product.product_discount_info
                    + activity.getString(R.string.zhe));
        } else {
            tvProductDiscount.setVisibility(View.GONE);
        }
        if(product.red_envelope_usable){ //可用红包
            tv_tag_can_use_redpack.setVisibility(View.VISIBLE);
        }else {
            tv_tag_can_use_redpack.setVisibility(View.GONE);
        }
        // Only entry type "4" can show this. The same open range (0, 10) as the product discount
        // applies, and the text is wrapped in parentheses.
        if ("4".equals(entryType)) {
            double sdcDiscount = product.sdc_max_discount_info;
            if (sdcDiscount >0 && sdcDiscount < 10) { //显示后续代充折扣
                tvProductSdcDiscount.setText("("+activity.getString(R.string.houxudaichong) + sdcDiscount + activity.getString(R.string.zhe)+")");
                tvProductSdcDiscount.setVisibility(View.VISIBLE);
            }else {
                tvProductSdcDiscount.setVisibility(View.GONE);
            }
        } else {
            tvProductSdcDiscount.setVisibility(View.GONE);
        }

    }




    /**
     * 添加游戏下载任务，失败时提示
     */
    final void startDownload(final Activity activity, ProductInfoModel product) {

        try {
            // On Wi-Fi the task is added directly and the method returns. The call below therefore
            // runs only on other connections.
            if (NetworkUtil.isWifi(activity)) {
                GameDownloader.addDownload(
                        product.game_name,
                        product.getImg_number() > 0 ? product.img[0] : "",
                        product.apk_down_url);
                return;
            }
            // Takes the activity as well as the same name, image and URL. The image is the first
            // product image, or an empty string when there is none.
            GameDownloader.addDownloadWithPrompt(
                    activity,
                    product.game_name,
                    product.getImg_number() > 0 ? product.img[0] : "",
                    product.apk_down_url);
        } catch (Exception ex) {
            // Any exception from either branch ends here, including one thrown while reading the
            // product's fields. It produces a toast and is not rethrown, so callers never see the
            // failure.
            AppHelper.showToastResource(R.string.add_download_fail);
        }
    }



}
