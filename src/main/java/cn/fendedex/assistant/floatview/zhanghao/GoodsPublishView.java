/*
 * Drives the first step of publishing goods: a form with an image grid, channel and server
 * pickers, price, title, optional detail text and an expiry choice. initView wires the widgets. In
 * edit and copy modes it also requests the existing product under request code 0, and onSuccess
 * uses the reply to fill the form, store account data in the draft prefs and add the images
 * already uploaded. Picker results and selection changes come back as messages on handler, and
 * upload progress comes through UploadProgressListener. The next-step button validates the form
 * and opens GoodsPublishConfirmView. The shared SelectedImages lists and the draft prefs are
 * cleared by resetDraftData on back or detach.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.manager.ProductActionListener;
import cn.fendedex.assistant.entity.image.ImageUploadEntity;
import cn.fendedex.assistant.entity.product.ProductListFilter;
import cn.fendedex.assistant.floatview.base.FvBaseView;
import cn.fendedex.assistant.floatview.youxibi.GoodsModes;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.MyProductDetailModel;
import cn.fendedex.assistant.http.vo.param.product.GoodsModifyParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.ImageUploader;
import cn.fendedex.assistant.util.InputLimiter;
import cn.fendedex.assistant.util.SelectedImages;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.widget.FvFixGridLayout;
import cn.fendedex.assistant.widget.InterceptView;
import cn.fendedex.assistant.widget.RoundProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GoodsPublishView extends FvBaseView implements View.OnClickListener, ResultListener {
    
    private LinearLayout serverOptionLayout;
    private LinearLayout channelOptionLayout;
    private EditText priceEdit;
    private EditText titleEdit;
    /**
     * Package-private so GoodsPublishHandler can write picker results straight into these two
     * views. Their text is what the next-step checks read, not subtypeId or serverId.
     */
    TextView accountTypeView;
    TextView serverAreaView;
    /**
     * While fewer than five entities exist, the grid's last child is the add button. Image cells
     * come before it, in the same order as uploadEntities.
     */
    FvFixGridLayout imageGrid;
    LinearLayout goodsDetailLayout;
    private TextView addGoodsDetailView;
    private ImageView closeGoodsDetailView;
    private EditText goodsDetailEdit;
    private Button nextStepButton;
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;
    private InterceptView interceptView;
    private TextView backButton;
    private HttpRequester requester;
    private RadioGroup expireTimeTab;
    
    private String gameId;
    /**
     * GoodsPublishHandler compares msg.what with these codes. It treats what 0 as a request to
     * refresh the image grid.
     */
    public static final int CHANNEL_RESULT_MESSAGE = 2;
    public static final int SERVER_RESULT_MESSAGE = 3;
    /**
     * Static, so each new GoodsPublishView overwrites it for every instance. initView reads it for
     * the detail request.
     */
    public static String productId;
    public static int MODE_CREATE = 0;
    //草稿
    public static int MODE_DRAFT = 1;
    //重新上架
    public static int MODE_RESELL = 2;

    /**
     * (no comment)
     */
    private final int defaultMode = 0;
    private int goodsMode = MODE_CREATE;
    
    //存储来自上一步的参数
    private String packageCode;
    /**
     * Used only to size the grid cells in initView. For example, 500 gives cells of 500 / 5 - 10 =
     * 90 pixels square.
     */
    private int gridWidth;
    private String subtypeName;
    private String gameName;
    
    //存储子类型ID
    String subtypeId;
    //存储区服ID
    String serverId;
    /**
     * Formatted as yyyy-MM-dd HH:mm:ss by formatExpireTime, or taken as-is from the server detail.
     * It is passed unchanged to the confirm view.
     */
    String expireTime;
    /**
     * Starts at 7 to match the seven-day expireTime that initView sets. ExpireTimeListener updates
     * both fields together.
     */
    int validityDays = 7;
    
    private ProductActionListener resultCallback;
    
    public GoodsPublishView(Context context, String packageCode, 
            String gameId, int gridWidth, 
            String subtypeName, String gameName, 
            int goodsMode, String productId) {
        super(context);
        this.packageCode = packageCode;
        this.gameId = gameId;
        this.gridWidth = gridWidth;
        this.subtypeName = subtypeName;
        this.gameName = gameName;
        this.goodsMode = goodsMode;
        GoodsPublishView.productId = productId;
    }
    
    public void setResultCallback(ProductActionListener callback) {
        this.resultCallback = callback;
    }

    /**
     * 暂存图片结果用，草稿、重新上架、编辑需要
     */
    List<ImageUploadEntity> uploadEntities;

    @Override
    public void initView() {
        setContentLayout(R.layout.fv_goods_publish_step_one);
        // The requester reports back to this view, so the detail request below ends in onSuccess
        // or onError with what 0.
        requester = new HttpRequester(this);
        backButton = (TextView)findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        interceptView = (InterceptView)findViewById(R.id.layout_notouch);
        nextStepButton = (Button)findViewById(R.id.next_step_button);
        nextStepButton.setOnClickListener(this);
        imageGrid = (FvFixGridLayout)findViewById(R.id.fix_grid_layout);
        int itemSize = gridWidth / 5 - 10;
        imageGrid.setCellWidth(itemSize);
        imageGrid.setCellHeight(itemSize);
        // The grid starts with only the add button. Image cells are inserted before it later, by
        // refreshImageGrid or onSuccess.
        addAddImageButton();
        goodsDetailLayout = (LinearLayout)findViewById(R.id.goods_detail_layout);
        // Slides the detail panel down from one panel-height above into place. The hide animation
        // does the reverse, and animationListener sets the panel to GONE when it ends, because a
        // translate animation does not change visibility.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f);
        showAnimation.setDuration(200);
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f );
        hideAnimation.setDuration(200);
        hideAnimation.setAnimationListener(animationListener);
        addGoodsDetailView = (TextView)findViewById(R.id.add_goods_detail);
        addGoodsDetailView.setOnClickListener(this);
        goodsDetailEdit = (EditText)findViewById(R.id.goods_detail_edit);
        closeGoodsDetailView = (ImageView)findViewById(R.id.close_goods_detail_view);
        closeGoodsDetailView.setOnClickListener(this);
        channelOptionLayout = (LinearLayout)findViewById(R.id.channel_option_layout);
        channelOptionLayout.setOnClickListener(this);
        serverOptionLayout = (LinearLayout)findViewById(R.id.server_option_layout);
        serverOptionLayout.setOnClickListener(this);
        priceEdit = (EditText)findViewById(R.id.price_edittext);
        titleEdit = (EditText)findViewById(R.id.goods_title_edit);
        accountTypeView = (TextView)findViewById(R.id.account_type_view);
        serverAreaView = (TextView)findViewById(R.id.server_area_view);
        // Matches the initial validityDays of 7, so the form has a valid expiry even if the user
        // never touches the radio group.
        expireTime = formatExpireTime(7);
        expireTimeTab = (RadioGroup)findViewById(R.id.expire_time_tab);
        expireTimeTab.setOnCheckedChangeListener(expireTimeListener);
        InputLimiter.setMaxLength(titleEdit, 70);
        InputLimiter.setMaxLength(goodsDetailEdit, 150);
        // Must exist before any grid refresh or detail reply arrives, because both iterate and
        // append to it.
        uploadEntities = new ArrayList<ImageUploadEntity>();
        // Edit mode loads the product with type "3" under request code 0, so onSuccess case 0
        // fills the form from it.
        if (goodsMode == GoodsModes.MODE_EDIT) {
            GoodsModifyParam param = new GoodsModifyParam();
            param.setUid(AppPrefs.getMemberInfo().getUid());
            param.setProduct_id(productId);
            param.setType("3");
            requester.request(0
                    , "product.get_my_product_detail", param, MyProductDetailModel.class);
        } else if (goodsMode == GoodsModes.MODE_CREATE) {
            // a new product loads no detail
        } else if (goodsMode == GoodsModes.MODE_COPY) {
            // Copy mode sends the same request, but first blocks touches and descendant focus on
            // the form area.
            interceptView.setIntercept(true);
            interceptView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            GoodsModifyParam param = new GoodsModifyParam();
            param.setUid(AppPrefs.getMemberInfo().getUid());
            param.setProduct_id(productId);
            param.setType("3");
            requester.request(0
                    , "product.get_my_product_detail", param, MyProductDetailModel.class);
        }
    }
    
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        
        @Override
        public void onAnimationStart(Animation animation) {
        }
        
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
        
        @Override
        public void onAnimationEnd(Animation animation) {
            // Only the hide animation ends with GONE. The show path already set the panel VISIBLE
            // when it started.
            if(animation == hideAnimation){
                goodsDetailLayout.setVisibility(View.GONE);
            }
        }
    };
    
    private RadioGroup.OnCheckedChangeListener expireTimeListener = 
            new ExpireTimeListener(this);
    
    Handler handler = new GoodsPublishHandler(this);
    
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        // Clears the shared image selection and draft prefs before closing, so the next form does
        // not inherit this one's images or account data.
        case R.id.back_button:
            resetDraftData();
            closeView();
            break;
        case R.id.close_goods_detail_view:
            goodsDetailLayout.startAnimation(hideAnimation);
            break;
        case R.id.add_goods_detail:
            goodsDetailLayout.startAnimation(showAnimation);
            // Made visible as the animation starts so the slide-in can be seen.
            goodsDetailLayout.setVisibility(View.VISIBLE);
            break;
        case R.id.server_option_layout:
            // A server can only be chosen after a channel, because the server picker is built from
            // subtypeId.
            if (TextUtils.isEmpty(subtypeId)) {
            	AppHelper.showToast("请先选择账号类型");
                return;
            }
            // handler is passed so the picker can post its choice back to this view.
            ServerSelectView serverView = new ServerSelectView(
                    getContext(), packageCode, gameId, subtypeId, handler);
            openView(serverView);
            break;
        case R.id.channel_option_layout:
            ChannelSelectView channelView = new ChannelSelectView(
                    getContext(), gameId, handler);
            openView(channelView);
            break;
        case R.id.next_step_button:
            String title = titleEdit.getText().toString();
            List<String> imageUrls = new ArrayList<String>();
            // Every entity must report progress 100, otherwise the step stops with a toast.
            // Entities without an upload path are skipped rather than rejected. For example, with
            // two finished uploads and one at 40, nothing is collected and the form stays open.
            for (int i = 0; i < uploadEntities.size(); i++) {
                if (uploadEntities.get(i).getProgress() != 100) {
                	AppHelper.showToast("正在上传图片");
                    return;
                }
                if (!TextUtils.isEmpty(uploadEntities.get(i).getUploadPath())) {
                    imageUrls.add(uploadEntities.get(i).getUploadPath());
                }
            }
            if (imageUrls.size() < 2) {
            	AppHelper.showToast("至少上传两张截图");
                break;
            }
            if (TextUtils.isEmpty(priceEdit.getText().toString().trim())) {
            	AppHelper.showToast("请输入出售价格");
                return;
            }
            String price;
            try {
                price = priceEdit.getText().toString();
            } catch (Exception e) {
            	AppHelper.showToast("出售价输入错误");
                return;
            }
            // These checks read the visible texts rather than the ids. A channel change clears the
            // server text, which forces the server to be picked again.
            if (TextUtils.isEmpty(accountTypeView.getText())) {
            	AppHelper.showToast("请选择账号渠道");
                return;
            }
            if (TextUtils.isEmpty(serverAreaView.getText())) {
            	AppHelper.showToast("请选择游戏区服");
                return;
            }
            if (TextUtils.isEmpty(title)) {
            	AppHelper.showToast("请输入商品标题");
                return;
            }
            String goodsDetail = goodsDetailEdit.getText().toString();
            // Everything collected here, plus goodsMode, is handed to the confirm step. This view
            // stays open underneath it.
            GoodsPublishConfirmView publishSubmitView = 
                    new GoodsPublishConfirmView(getContext(), 
                            packageCode, 
                            gameId,
                            subtypeId,
                            serverId,
                            expireTime,
                            validityDays,
                            title,
                            goodsDetail,
                            price,
                            imageUrls,
                            subtypeName,
                            gameName,
                            goodsMode);
            publishSubmitView.setResultCallback(this.resultCallback);
            openView(publishSubmitView);
            break;
        }
    }
    
    /**
     * 刷新图片GridView
     */
    public void refreshImageGrid() {
        // Removing the add button first makes grid child i line up with uploadEntities entry i for
        // the removals below. The precondition is that the add button is the last child whenever
        // fewer than five entities exist.
        if (uploadEntities.size() < 5) {
            //把"加号按钮"remove
            imageGrid.removeViewAt(imageGrid.getChildCount() - 1);
        }
        //用于判断哪张是新增的图片
        List<String> currentPathList = new ArrayList<String>();
        for(int i = 0; i < uploadEntities.size(); i++) {
            currentPathList.add(uploadEntities.get(i).getSourcePath());
        }
        currentPathList.retainAll(SelectedImages.selectedPaths);
        // Drops entities whose path is no longer selected, together with their cell. The i--
        // rechecks the index that the next entry shifted into. With entities a, b, c and selection
        // a, c: b is removed at 1, i returns to 0 and then advances to 1, where c is checked.
        for (int i = 0; i < uploadEntities.size(); i++) {
            if (!SelectedImages.selectedPaths.contains(
                    uploadEntities.get(i).getSourcePath())) {
                uploadEntities.remove(i);
                imageGrid.removeViewAt(i);
                i--;
            }
        }
        // Appends a new entity and cell for each selected path not already shown, in selection
        // order. Each new cell starts its upload in addImageView.
        for (int i = 0; i < SelectedImages.selectedPaths.size(); i++) {
            if (!currentPathList.contains(SelectedImages.selectedPaths.get(i))) {
                ImageUploadEntity entity = new ImageUploadEntity();
                entity.setSourcePath(SelectedImages.selectedPaths.get(i));
                uploadEntities.add(entity);
                addImageView(entity);
            }
        }
        if (uploadEntities.size() < 5) {
            addAddImageButton();
        }
    }
    
    /**
     * Builds one image cell and attaches its progress bar to the entity, so the upload callbacks
     * can update it.
     */
    private void addImageView(ImageUploadEntity entity) {
        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.item_upload_image, null);
        RoundProgressBar progressBar = 
                (RoundProgressBar)contentView.findViewById(R.id.progress_wheel);
        entity.setRoundProgressBar(progressBar);
        progressBar.setProgress(entity.getProgress());
        SimpleDraweeView imageView = 
                (SimpleDraweeView)contentView.findViewById(R.id.item_grid_image);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Paths under external storage are decoded as local files. Any other path is loaded
        // through the upload path as a URI, which is the case for server images added in
        // onSuccess, where both paths hold the same URL.
        if (Environment.getExternalStorageDirectory() != null && 
                entity.getSourcePath().startsWith(
                        Environment.getExternalStorageDirectory().getAbsolutePath())) {
            Bitmap bm = BitmapFactory.decodeFile(entity.getSourcePath());
            imageView.setImageBitmap(bm);
        }
        else {
            imageView.setImageURI(Uri.parse(entity.getUploadPath()));
        }
        ImageButton deleteView = 
                (ImageButton)contentView.findViewById(R.id.item_delete_view);
        deleteView.setOnClickListener(new ImageDeleteListener(this, entity, contentView));
        imageGrid.addView(contentView);
        // Server images arrive already marked as uploading, so no upload starts for them.
        // UploadProgressListener.onFailure clears the flag, so a later call for that entity starts
        // a new upload.
        if (!entity.isUploading()) {
            entity.setUploading(true);
            // 选择图片上传
            ImageUploader.uploadImageWithToken(
                    AppPrefs.getImageServerUrl(), entity, new UploadProgressListener(this));
        }
    }
    
    /**
     * 添加"加号按钮"
     */
    final void addAddImageButton() {
        View contentView = LayoutInflater.from(getContext()).inflate(
              R.layout.item_upload_image, null);
        RoundProgressBar progressBar = 
                (RoundProgressBar)contentView.findViewById(R.id.progress_wheel);
        progressBar.setVisibility(View.GONE);
        ImageButton deleteView = 
                (ImageButton)contentView.findViewById(R.id.item_delete_view);
        deleteView.setVisibility(View.GONE);
        ImageView imageView = 
                (ImageView)contentView.findViewById(R.id.item_grid_image);
        imageView.setImageResource(R.drawable.add_image);
        imageView.setOnClickListener(new AddImageListener(this));
        imageGrid.addView(contentView);
    }
    
    @SuppressLint("SimpleDateFormat") 
    String formatExpireTime(int amount) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.DATE, amount);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(c.getTime());
    }

    @Override
    public void onCancelled(int what, Object... param) {
        switch (what) {
        
        }
    }

    @Override
    public void onSuccess(int what, Object result, Object... param)
            throws Exception {
        switch (what) {
            case 0:
                MyProductDetailModel model = (MyProductDetailModel) result;
                // (no comment)
                if (model != null) {
                    this.packageCode = model.package_code;
                    this.gameId = model.game_id;
                    this.subtypeId = model.product_subtype_id;
                    this.serverId = model.server_id;
                    this.expireTime = model.expire_time;
                    this.gameName = model.game_name;
                    titleEdit.setText(model.product_title);
                    goodsDetailEdit.setText(model.product_info);
                    priceEdit.setText(String.valueOf(model.product_price));
                    accountTypeView.setText(model.product_subtype_name);
                    serverAreaView.setText(model.server_name);
                    // The account, contact and trade details go into the shared draft prefs rather
                    // than into fields. resetDraftData and ProductModifyCallback clear the same
                    // keys.
                    SharedPrefs prefs = SharedPrefs.getInstance(getContext(), 
                            "FENDEDEX_FV_GOODS_PUBLIC_NEXT_DATA");
                    prefs.putString("gameAccount", model.game_account);
                    prefs.putString("gamePasswordStr", model.game_account_passwd);
                    prefs.putString("mobile", model.mobile);
                    prefs.putString("qq", model.qq);
                    prefs.putString("anHaoStr", model.user_cmd);
                    prefs.putInt("tradeMode", model.trade_mode);
                    // Only the bind-info and online-time filters are read. Any exception while
                    // reading them is ignored, so the rest of the form still gets filled.
                    try {
                        if (model.filter_list != null) {
	                        for (int i = 0; i < model.filter_list.size(); i++) {
	                            ProductListFilter filter = model.filter_list.get(i);
	                            
	                            if ("account_bind_info".equals(filter.getKey())) {
	                                prefs.putString("selectBind", filter.getValue());
	                            }
	                            if ("seller_online_time".equals(filter.getKey())) {
	                                prefs.putString("selectTime", filter.getValue());
	                            }
	                        }
                        }
                    }
                    catch(Exception e) {}
                    // Checking a button fires ExpireTimeListener when the selection changes. For
                    // the 7-day and 15-day buttons that replaces validityDays and the server's
                    // expireTime with values counted from now. For the 30-day button, expireTime
                    // keeps the server value.
                    validityDays = model.validity_day;
                    switch (validityDays) {
                    case 7:
                        expireTimeTab.check(R.id.radio_button1);
                        break;
                    case 15:
                        expireTimeTab.check(R.id.radio_button2);
                        break;
                    case 30:
                        expireTimeTab.check(R.id.radio_button3);
                        break;
                    default:
                        expireTimeTab.check(R.id.radio_button1);
                        break;
                    }
                    // Same alignment step as in refreshImageGrid: the add button comes off before
                    // the server images are appended.
                    if (this.uploadEntities.size() < 5) {
                        //把"加号按钮"remove
                        imageGrid.removeViewAt(imageGrid.getChildCount() - 1);
                    }
                    // Each server image is also added to the shared selection, so a later
                    // refreshImageGrid treats it as kept. It is marked finished and uploading, so
                    // the next-step check accepts it and addImageView does not upload it again.
                    String[] imageUrls = model.img;
                    if (imageUrls != null) {
                        if (imageUrls.length > 0) {
                            for(int i = 0; i < imageUrls.length; i++) {
                                SelectedImages.selectedPaths.add(imageUrls[i]);
                                ImageUploadEntity entity = new ImageUploadEntity();
                                entity.setProgress(100);
                                entity.setUploading(true);
                                entity.setUploadPath(imageUrls[i]);
                                entity.setSourcePath(imageUrls[i]);
                                uploadEntities.add(entity);
                                addImageView(entity);
                            }
                        }
                    }
                    // In resell mode the add button is not restored here. New images can only be
                    // added once ImageDeleteListener brings the add button back after a deletion
                    // from five.
                    if ((goodsMode != MODE_RESELL) && (this.uploadEntities.size() < 5)) {
                        addAddImageButton();
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int what, Exception error, Object... param) {
        switch (what) {
        
        }
    }
    
    /**
     * Clears the shared draft state whenever the children are detached, not only on the back
     * button.
     */
    @Override
    protected void detachAllViewsFromParent() {
    	super.detachAllViewsFromParent(); 
    	resetDraftData();
    }
    
    /**
     * Empties both shared selection lists and resets every draft key written in onSuccess, with
     * tradeMode set back to 0.
     */
    private void resetDraftData() {
        SelectedImages.selectedPaths.clear();
        SelectedImages.selectedUrls.clear();
        //草稿参数恢复默认值
        SharedPrefs prefs = SharedPrefs.getInstance(getContext(), "FENDEDEX_FV_GOODS_PUBLIC_NEXT_DATA");
        prefs.putString("gameAccount", "");
        prefs.putString("gamePasswordStr", "");
        prefs.putString("mobile", "");
        prefs.putString("qq", "");
        prefs.putString("anHaoStr", "");
        prefs.putInt("tradeMode", 0);
        prefs.putString("selectBind", "");
        prefs.putString("selectTime", "");
    }

}
