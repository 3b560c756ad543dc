/*
 * Runs the home page sell tab: a scroll view holding the user's items currently on sale, a row of
 * alphabet category radio buttons with a sticky header, and a grid of games that can be published,
 * plus a dialog for choosing how to publish a game. initViews wires the views and listener
 * helpers, loads the cached supported-game model, builds the tags, then sends two requests.
 * Results return through ResultListener keyed by request code: 1000 refills the on-sale list, and
 * 4000 stores a fresh supported-game model and rebuilds the tags. refresh repeats the requests,
 * and onScrollChanged keeps the header pinned.
 */
package cn.fendedex.assistant.activity.homepage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.game.SearchSellGameActivity;
import cn.fendedex.assistant.activity.homepage.adapter.SellInfoAdapter;
import cn.fendedex.assistant.entity.game.SupportPublishGame;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.api.GameApi;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.game.SupportPublishGameModel;
import cn.fendedex.assistant.http.vo.model.product.MyProductSellInfoModel;
import cn.fendedex.assistant.http.vo.param.product.MyProductSellInfoParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.ViewFinder;
import cn.fendedex.assistant.widget.FixRadioGroup;
import cn.fendedex.assistant.widget.NoScrollGridView;
import cn.fendedex.assistant.widget.ObservableScrollView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HomePageSellFragment extends BaseFragment implements View.OnClickListener, ResultListener, ObservableScrollView.OnScrollChangedListener {
    /**
     * Set in onAttach, which Android calls before onCreateView, so initViews can use it for the
     * adapters, the inflater and the dialog.
     */
    Activity activity;

    /**
     * Order matters: the requesters must exist before requestSellInfos runs, and the sell list,
     * its adapter and the layout must exist before it, because with no uid it clears and hides
     * them. inflater, tagRadioGroup and stickyLayout must be assigned before updateTags builds the
     * buttons.
     */
    protected void initViews(View parentView) {

        // Both requesters get this fragment as their ResultListener, so their responses arrive in
        // onSuccess, onCancelled or onError.
        this.apiRequester = new HttpRequester(this);
        this.supportGameRequester = new GameApi(this);

        ImageButton askImage = (ImageButton) parentView.findViewById(R.id.image_ask);
        askImage.setOnClickListener(new SellActionClickListener(this));
        ImageButton serviceImage = (ImageButton) parentView.findViewById(R.id.image_kefu);
        serviceImage.setOnClickListener(new SellSecondClickListener(this));

        publishedGameLayout = (LinearLayout) parentView.findViewById(R.id.published_game_layout);
        // requestSellInfos and showSellInfos clear and refill this same list and then notify the
        // adapter, rather than assigning a new list.
        sellInfos = new LinkedList<MyProductSellInfoModel.SellInfo>();
        publishedGameGridView = (NoScrollGridView) parentView.findViewById(R.id.published_game_gridview);
        publishedGameAdapter = new SellInfoAdapter(activity, sellInfos);
        publishedGameGridView.setAdapter(publishedGameAdapter);
        publishedGameGridView.setOnItemClickListener(new SellItemClickListener(this));

        searchImage = (ImageView) parentView.findViewById(R.id.img_search);
        searchImage.setOnClickListener(this);

        scrollView = (ObservableScrollView) parentView.findViewById(R.id.scroll_view);
        scrollView.setOnScrollChangedListener(this);
        stickyLayout = (LinearLayout) parentView.findViewById(R.id.sticky);
        placeholderView = parentView.findViewById(R.id.placeholder);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new SellScrollPositionListener(this));

        // Game categories tab
        inflater = LayoutInflater.from(activity);
        tagRadioGroup = (FixRadioGroup) parentView.findViewById(R.id.rg_tag);
        tagRadioGroup.setOnCheckedChangeListener(tagCheckedListener);

        // Support games for sell information
        games = new ArrayList<SupportPublishGame>();
        gameGridView = (NoScrollGridView) parentView.findViewById(R.id.game_gridview);
        gameAdapter = new GameGridAdapter(activity, games);
        gameGridView.setAdapter(gameAdapter);
        gameGridView.setOnItemClickListener(new SupportGameItemClickListener(this));

        // get games supported to publish
        this.publishGameModel = GameCache.getSupportPublishGameModel();

        // Update game categories
        updateTags();

        if (this.publishGameModel == null) {
            showLoading();
        }

        // Sent even when a cached model exists, so a successful reply (code 4000) replaces the
        // model and rebuilds the tabs.
        supportGameRequester.requestSupportPublishGames();
        requestSellInfos();
    }

    List<MyProductSellInfoModel.SellInfo> sellInfos;
    private LinearLayout publishedGameLayout;
    private NoScrollGridView publishedGameGridView;
    private SellInfoAdapter publishedGameAdapter;

    private FixRadioGroup tagRadioGroup;
    private ImageView searchImage;

    ObservableScrollView scrollView;
    LinearLayout stickyLayout;

    View placeholderView;

    private LayoutInflater inflater;

    private HttpRequester apiRequester;

    private GameApi supportGameRequester;

    /**
     * Used as a switch label in onSuccess, which is allowed only because it is a final int with a
     * constant initializer.
     */
    private final int sellInfoRequestCode = 1000;

    // 游戏分区标签
    private List<String> alphabetTags = new ArrayList<String>();
    /**
     * Created during construction with this fragment passed in, before any view exists.
     */
    RadioGroup.OnCheckedChangeListener tagCheckedListener = new SellCategoryCheckedListener(this);

    // 可出售游戏
    List<SupportPublishGame> games;
    private NoScrollGridView gameGridView;
    GameGridAdapter gameAdapter;
    SupportPublishGameModel publishGameModel = null;

    public HomePageSellFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_* attributes on the layout's root element get
        // no parent to apply to.
        View rootView = inflater.inflate(R.layout.fragment_homepage_sell, null);

        initViews(rootView);

        return rootView;
    }

    /**
     * Builds each grid cell by inflating a fresh games_grid_item on every getView call and
     * ignoring convertView, then fills in the game name and loads its picture URL. Item ids are
     * simply positions.
     */
    class GameGridAdapter extends BaseAdapter {

        private List<SupportPublishGame> games;
        private LayoutInflater inflater;
        private Context context;

        public GameGridAdapter(Context context, List<SupportPublishGame> games) {
            this.context = context;
            this.games = games;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return this.games.size();
        }

        @Override
        public Object getItem(int position) {
            return this.games.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = this.inflater.inflate(R.layout.games_grid_item, null);
            SimpleDraweeView gameLogoView = (SimpleDraweeView) ViewFinder.find(convertView, R.id.game_logo_view);
            TextView gameNameView = (TextView) ViewFinder.find(convertView, R.id.game_name_view);

            String gameName = this.games.get(position).getGame_name();
            gameNameView.setText(gameName);

            String gameIcon = this.games.get(position).getGame_pic_url();
            gameLogoView.setImageURI(Uri.parse(gameIcon));

            return convertView;
        }
    }

    /**
     * Opens a cancelable dialog with three options: account, coin and equipment. Each option gets
     * a click listener carrying its support flag and the game, so the listener decides what a tap
     * on an unsupported option does. Unsupported options are only dimmed to 0.1 alpha and stay
     * clickable. Views are looked up through the dialog window after setContentView, so the
     * lookups find the inflated layout.
     */
    void showPublishTypeDialog(final SupportPublishGame game){
        final Dialog dialog = new Dialog(activity, R.style.MyAlertDialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View rootView = inflater.inflate(R.layout.dialog_select_publish_type, null);
        dialog.setCancelable(true);
        dialog.setContentView(rootView);
        dialog.show();
        Window window = dialog.getWindow();

        ImageButton cancelButton = (ImageButton)window.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new DialogDismissListener(this, dialog));

        boolean isSupport = game.isSupport_account_publish();
        ImageView optionView = (ImageView)window.findViewById(R.id.account_option_view);

        optionView.setOnClickListener(new AccountPublishClickListener(this, isSupport,game));
        if(!isSupport)
            optionView.setAlpha(0.1f);
        isSupport = game.isSupport_coin_publish();
        optionView = (ImageView)window.findViewById(R.id.coin_option_view);

        optionView.setOnClickListener(new CoinPublishClickListener(this, isSupport,game));
        if(!isSupport)
            optionView.setAlpha(0.1f);
        isSupport = game.isSupport_equip_publish();
        optionView = (ImageView)window.findViewById(R.id.equipment_option_view);

        optionView.setOnClickListener(new EquipPublishClickListener(this, isSupport,game));
        if(!isSupport)
            optionView.setAlpha(0.1f);
    }

    /**
     * The header's translation is the larger of the placeholder's top and the scroll offset. With
     * the placeholder at 300px, scrolling to 120 leaves it at 300, its normal place, while
     * scrolling to 450 moves it to 450 and keeps it at the top of the viewport. setTranslationY
     * exists only from API 11, so older devices leave it unmoved.
     */
    @Override
    @TargetApi(11)
    public void onScrollChanged(int currentY) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            stickyLayout.setTranslationY(Math.max(placeholderView.getTop(), currentY));
        }
    }

    /**
     * Empty; only present to satisfy the scroll listener interface.
     */
    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent() {

    }

    /**
     * Codes other than 1000 and 4000 are ignored. For 1000, a null model or a null list leaves the
     * shown items unchanged. For 4000, a null result sets publishGameModel to null, and updateTags
     * then skips the rebuild, so the old tabs stay.
     */
    @Override
    public void onSuccess(int requestCode, Object result, Object... params) throws Exception {
        switch (requestCode) {

            case sellInfoRequestCode:
                MyProductSellInfoModel model = (MyProductSellInfoModel)result;
                if (model != null && model.getSell_infos() != null){
                    List<MyProductSellInfoModel.SellInfo> sellInfos = model.getSell_infos();
                    showSellInfos(sellInfos);
                }
                break;

            // supported publish games
            case 4000:
                destroyLoading();
                this.publishGameModel = (SupportPublishGameModel) result;

                updateTags();
                break;
        }
    }

    /**
     * Only the supported-games request dismisses the loading indicator here; a cancelled or failed
     * sell-info request leaves the current list as it is.
     */
    @Override
    public void onCancelled(int requestCode, Object... params) {
        switch (requestCode) {

            case 4000:
                destroyLoading();
                break;
        }
    }

    @Override
    public void onError(int requestCode, Exception e, Object... params) {
        switch (requestCode) {
            case 4000:
                destroyLoading();
                break;
        }
    }

    /**
     * Does nothing before initViews, since games and apiRequester are still null. Supported games
     * are requested again only while the games list is empty; sell infos are requested on every
     * call.
     */
    public void refresh(){

        if(this.games != null){
            boolean s = this.games.size() > 0;
            if(!s){
                this.supportGameRequester.requestSupportPublishGames();
            }
        }

        if(apiRequester != null){
            requestSellInfos();
        }
    }

    /**
     * A positive uid sends the request under code 1000; any other uid skips the network and
     * empties and hides the on-sale section right away.
     */
    private void requestSellInfos(){

        if (AppPrefs.getUid() > 0) {
            MyProductSellInfoParam params = new MyProductSellInfoParam();
            params.setUid(AppPrefs.getUid());
            apiRequester.request(sellInfoRequestCode, "product.get_my_product_at_sell_page", params, MyProductSellInfoModel.class);
        } else{
            sellInfos.clear();
            publishedGameAdapter.notifyDataSetChanged();
            publishedGameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null argument keeps the existing items but still re-checks visibility and notifies the
     * adapter; the section is hidden whenever the list ends up empty.
     */
    private void showSellInfos(List<MyProductSellInfoModel.SellInfo> sellItems){

        if (sellItems != null){
            sellInfos.clear();
            sellInfos.addAll(sellItems);
        }

        if(sellInfos.size() <= 0) {
            publishedGameLayout.setVisibility(View.GONE);
        }else {
            publishedGameLayout.setVisibility(View.VISIBLE);
        }

        publishedGameAdapter.notifyDataSetChanged();
    }

    // 更新游戏分区标签
    private void updateTags(){
        // Rebuilds the tag buttons from the model and does nothing when the model is null.
        if (this.publishGameModel != null) {

            // 游戏分区
            if (alphabetTags.size() > 0){
                alphabetTags.clear();
            }
            List<String> alphabets = publishGameModel.getOk_alphabet();

            alphabetTags.addAll(alphabets);

            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int buttonWidth = 45;
            buttonWidth = AppHelper.dipToPx(buttonWidth);
            int width = screenWidth;
            // The checked id is saved before the views are removed so the same tag stays selected
            // after a rebuild. Ids come from the tag text's hashCode, so the same tag gets the
            // same id each time. If nothing was checked (-1), the first button is selected. If the
            // saved tag is gone, nothing is selected.
            int lastChecked = tagRadioGroup.getCheckedRadioButtonId();
            tagRadioGroup.removeAllViews();
            tagRadioGroup.clearCheck();
            for(int i = 0; i < alphabetTags.size(); i++) {
                RadioButton radioButton = (RadioButton) this.inflater.inflate(R.layout.radiobutton, null);
                if (width > 0 && buttonWidth > 0) {
                    int n = width / buttonWidth;
                    // The leftover pixels are spread over the buttons that fit in one screen
                    // width. For a 1000px screen and 135px buttons, n = 7, the remainder is 55 and
                    // 55 / 7 = 7, so each button is 142px and seven buttons fill 994px.
                    int itemWidth = buttonWidth + ((screenWidth % buttonWidth) / n);
                    radioButton.setWidth(itemWidth);
                }
                radioButton.setText(alphabetTags.get(i));
                // RadioGroup tracks its selection by view id, so the id must be the same value
                // that lastChecked is compared against.
                radioButton.setId(alphabetTags.get(i).hashCode());
                tagRadioGroup.addView(radioButton);
                if (i == 0 && lastChecked == -1) {
                    // Checking a button inside the group fires tagCheckedListener, so the
                    // selection handler runs after each rebuild.
                    radioButton.setChecked(true);
                } else if (lastChecked == radioButton.getId()) {
                    radioButton.setChecked(true);
                }
            }

            // 固定滚动ScrollView
            stickyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SellScrollLayoutListener(this));
        }
    }


    /********************************/
    /******** ----Event----  ********/
    /********************************/

    @Override
    public void onClick(View v) {

        // Only the search image is handled. The current publishGameModel, which may still be null,
        // is passed as a serializable extra under "data", and the custom transition is applied
        // right after startActivity.
        switch (v.getId()) {

            case R.id.img_search:
                Intent intentSearch = new Intent(activity, SearchSellGameActivity.class);
                Bundle bundleSearch = new Bundle();
                bundleSearch.putSerializable("data", publishGameModel);
                intentSearch.putExtras(bundleSearch);
                startActivity(intentSearch);
                getActivity().overridePendingTransition(R.anim.a_to_b_of_in_1_for_search, R.anim.a_to_b_of_out_1_for_search);
                break;
        }
    }
}
