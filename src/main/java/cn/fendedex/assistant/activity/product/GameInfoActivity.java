/*
 * Shows one game's products as swipeable tabs, with one fragment per product kind the game offers,
 * plus a promotional text banner fetched from the server. BaseProductActivity's onCreate calls
 * initViews, which reads the intent extras, binds the title bar, sends the banner request and then
 * calls initTabs. initTabs builds the fragment list, attaches it to the ViewPager and tab strip,
 * and picks the starting state from the "type" extra. That state is currentTabType, which drives
 * the help button, and currentFragment, which the back key refreshes instead of closing. Server
 * replies come back through onSuccess, keyed by request code.
 */
package cn.fendedex.assistant.activity.product;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.download.manager.DownloadTaskManager;
import cn.fendedex.assistant.activity.product.account.fragment.GoodsFragment;
import cn.fendedex.assistant.activity.product.coin.CoinFragment;
import cn.fendedex.assistant.activity.product.equipment.EquipmentFragment;
import cn.fendedex.assistant.activity.product.gift.GiftPackageFragment;
import cn.fendedex.assistant.activity.product.recharge.fragment.RechargeDcFragment;
import cn.fendedex.assistant.activity.product.recharge.fragment.RechargeScFragment;
import cn.fendedex.assistant.activity.product.recharge.fragment.RechargeSdcFragment;
import cn.fendedex.assistant.activity.publish.coin.GameCoinSoldActivity;
import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.entity.game.SupportPublishGame;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.game.GetActivitiyByGameIdModel;
import cn.fendedex.assistant.http.vo.param.game.GetActivitiyByGameIdParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UILoader;
import cn.fendedex.assistant.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 包含tab页<br>
 * tab页的标题在BaseProductFragment.getTitle()方法中由子类实现，然后在GameInfoPagerAdapter中显示<br>
 * BaseProductFragment.getPageIndex()返回当前tab页的位置（初始化tab项时赋的值）
 */
public class GameInfoActivity extends BaseProductActivity implements View.OnClickListener, ResultListener {
    /**
     * These values differ from the productType cases in initTabs, where account is case 4, coin
     * case 5 and equipment case 6, so they cannot be used in place of the "type" extra.
     */
    public static final int TYPE_ACCOUNT_TAB = 2;
    public static final int TYPE_COIN_TAB    = 4;
    public static final int TYPE_EQUIP_TAB   = 5;

    private ImageButton backButton;
    private TextView titleView;
    ImageButton askButton;
    private String gameName;
    private String gameImageUrl;
    public ViewPager viewPager;
    /**
     * The fragment that back refreshes; while it is null, back closes the activity. It is set by
     * initTabs and onBlankAreaClick.
     */
    Refreshable currentFragment;
    private RechargeSdcFragment sdcFragment;
    private GiftPackageFragment giftPackageFragment;
    GoodsFragment goodsFragment;
    CoinFragment coinFragment;
    EquipmentFragment equipmentFragment;
    public RechargeScFragment scFragment;
    public RechargeDcFragment dcFragment;
    ArrayList<Fragment> fragments;
    private GameInfoPagerAdapter pagerAdapter;
    public int productType;
    public String gameId, packageName;

    RelativeLayout textLinkLayout;
    TextView textLinkView;
    TextView textLinkTypeView;
    ImageView closeLinkView;

    /**
     * Each of these is a final field with a constant initializer, so an expression like scTabIndex
     * + 3 is a compile-time constant and can be a case label in onClick. currentTabType ends up 1
     * for any recharge tab, 2 for accounts, 3 for coin, 4 for equipment and 0 for gift packages.
     */
    private final int scTabIndex = 0;
    private final int sdTabIndex = 1;
    private final int dcTabIndex = scTabIndex + 2;
    private final int coinTabIndex = scTabIndex + 3;
    private final int equipTabIndex = scTabIndex + 4;
    
    /**
     * In this class it is read only by the help-button branch of onClick.
     */
    int currentTabType = 0; // tab项
    private HttpRequester httpRequester;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Set from the "showTab" extra; it hides the back button, shows the bottom tab bar and enables
     * the double-press exit in handleExitKey.
     */
    boolean showTabFlag;

    /**
     * Only delegates; the superclass sets the layout and then runs initViews, initListeners and
     * loadData in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_info;
    }

    @Override
    protected void initViews() {
        // Without extras, productType stays 0, which takes the default branch in initTabs.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            productType = bundle.getInt("type");
            packageName = bundle.getString("packageName");
            gameId = bundle.getString("gameId");
            gameName = bundle.getString("gameName");
            gameImageUrl = bundle.getString("game_image_url");
            // Normalised so that the coin-sale intent built in onClick never carries a null image
            // url.
            if (gameImageUrl == null) {
                gameImageUrl = "";
            }
        }

        titleView = (TextView) findViewById(R.id.activity_title);
        titleView.setText(gameName);

        backButton = (ImageButton) findViewById(R.id.activity_back_btn);
        backButton.setOnClickListener(this);

        askButton = (ImageButton) findViewById(R.id.image_ask);
        askButton.setOnClickListener(this);
        askButton.setVisibility(View.GONE);

        textLinkLayout = (RelativeLayout) findViewById(R.id.rl_text_link);
        textLinkView = (TextView) findViewById(R.id.text_link);
        textLinkTypeView = (TextView) findViewById(R.id.text_link_type);
        closeLinkView = (ImageView) findViewById(R.id.close_text_link);
        closeLinkView.setOnClickListener(this);

        LinearLayout mainTabLayout = (LinearLayout) findViewById(R.id.main_tab);
        // Only a true "showTab" extra switches to the main-tab layout; with no bundle the back
        // button stays visible.
        if (bundle != null && bundle.getBoolean("showTab")) {
            showTabFlag = true;
            backButton.setVisibility(View.GONE);
            mainTabLayout.setVisibility(View.VISIBLE);
        }

        TextView mainTabRdAccountLayout = (TextView) findViewById(R.id.main_tab_rd_account);
        mainTabRdAccountLayout.setOnClickListener(new PublishClickListener(this));
        TextView mainTabRdUserLayout = (TextView) findViewById(R.id.main_tab_rd_user);
        mainTabRdUserLayout.setOnClickListener(new UserCenterClickListener(this));
        fragments = new ArrayList<Fragment>();
        
        // The banner request goes out before the tabs are built. Its reply arrives in onSuccess
        // under code 2 and fills the text-link views looked up above, so those lookups must stay
        // ahead of this call.
        httpRequester = new HttpRequester(this);
        // 获取活动
        GetActivitiyByGameIdParam gameParam = new GetActivitiyByGameIdParam();
        gameParam.setGame_id(gameId);
        httpRequester.request(2, "activities.get_activity_by_game_id", gameParam, GetActivitiyByGameIdModel.class);
        
        // initTabs depends on titleView, askButton and fragments being set above, because
        // onBlankAreaClick and the starting-tab switch write to askButton.
        initTabs(bundle);
    }

    /**
     * The superclass is not called, so outState is left empty and neither view nor fragment state
     * is stored in it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void initTabs(Bundle bundle) {
        // The counts default to 1, so when the game is not in GameCache every product tab is
        // created.
        int sc = 1;
        int sd = 1;
        int dc = 1;
        int coin = 1;
        int goods = 1;
        int equip = 1;
        
        Game game = GameCache.getGame(gameId);
        // The cached name is used only when no usable "gameName" extra was given.
        if (StringUtils.isEmpty(gameName) && game != null) {
            titleView.setText(game.getGame_name());
        }
        
        if (game != null) {
            sc = game.getSc_product_count();
            sd = game.getSd_product_count();
            dc = game.getDc_product_count();
            coin = game.getCoin_product_count();
            goods = game.getAccount_product_count();
            equip = game.getEquip_product_count();
        }

        // Tab order is fixed: sc, sd and dc recharge, then coin, equipment, account, and gift
        // packages. Each fragment records its position right after being added. For example, with
        // an sc count of 0 and an sd count of 2, sdcFragment gets page 0 and dcFragment page 1.
        // Fields for kinds that are skipped stay null, which the switch below checks.
        if (sc > 0) {
            scFragment = new RechargeScFragment();
            scFragment.setArguments(getIntent().getExtras());
            fragments.add(scFragment);
            scFragment.setPageIndex(fragments.size() - 1);
        }
        
        if (sd > 0) {
            sdcFragment = new RechargeSdcFragment();
            sdcFragment.setArguments(getIntent().getExtras());
            fragments.add(sdcFragment);
            sdcFragment.setPageIndex(fragments.size() - 1);
        }
        
        if (dc > 0) {
            dcFragment = new RechargeDcFragment();
            dcFragment.setArguments(getIntent().getExtras());
            fragments.add(dcFragment);
            dcFragment.setPageIndex(fragments.size() - 1);
        }
        
        if (coin > 0) {
            coinFragment = new CoinFragment();
            coinFragment.setArguments(getIntent().getExtras());
            fragments.add(coinFragment);
            coinFragment.setPageIndex(fragments.size() - 1);
        }
        
        if (equip > 0) {
            equipmentFragment = new EquipmentFragment();
            equipmentFragment.setArguments(getIntent().getExtras());
            fragments.add(equipmentFragment);
            equipmentFragment.setPageIndex(fragments.size() - 1);
        }
        
        if (goods > 0) {
            goodsFragment = new GoodsFragment();
            goodsFragment.setArguments(getIntent().getExtras());
            fragments.add(goodsFragment);
            goodsFragment.setPageIndex(fragments.size() - 1);
        }
        // The gift tab takes the same extras bundle the activity received and is left out only for
        // the "oppo" install channel.
        if (!"oppo".equals(AppHelper.getInstallChannel())) {
        	giftPackageFragment = new GiftPackageFragment();
            giftPackageFragment.setArguments(bundle);
            fragments.add(giftPackageFragment);
            giftPackageFragment.setPageIndex(fragments.size() - 1);
		}
        
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setOnPageChangeListener(pageChangeListener);
        pagerAdapter = new GameInfoPagerAdapter(getSupportFragmentManager(), fragments);
        // Keeps every other page alive so no tab is destroyed while swiping; with 7 tabs the limit
        // is 6. For one or zero tabs the value is 0 or -1, which ViewPager raises to its default
        // of 1.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);

        // Maps the "type" extra to a starting tab: 1 sc, 2 sd, 3 dc, 4 account, 5 coin, 6
        // equipment, 7 gift. When the requested tab was not created, or the type is unknown,
        // onBlankAreaClick derives the state from the first tab instead.
        switch (productType) {  // 携带的type
        // There is no setCurrentItem here because scFragment, when present, is always added first
        // and is therefore already page 0.
        case 1:
            if (scFragment != null) {
                currentTabType = scTabIndex + 1;
                askButton.setVisibility(View.GONE);
                currentFragment = scFragment;
            } else {
                onBlankAreaClick();
            }
            break;
        case 2:
            if (sdcFragment != null) {
                viewPager.setCurrentItem(sdcFragment.getPageIndex());
                currentTabType = scTabIndex + 1;
                askButton.setVisibility(View.GONE);
                // The sd and gift cases leave currentFragment null, so back closes the activity
                // from those tabs, while the other kinds make back refresh instead.
                currentFragment = null;
            } else {
                onBlankAreaClick();
            }
            break;
        case 3:
            if (dcFragment != null) {
                viewPager.setCurrentItem(dcFragment.getPageIndex());
                currentTabType = scTabIndex + 1;
                askButton.setVisibility(View.GONE);
                currentFragment = dcFragment;
            } else {
                onBlankAreaClick();
            }
            break;
        //账号
        case 4:
            if (goodsFragment != null) {
                viewPager.setCurrentItem(goodsFragment.getPageIndex());
                currentTabType = scTabIndex + 2;
                // The help button is shown only when the account tab is the starting tab; a click
                // on it then opens the purchase-process help page.
                askButton.setVisibility(View.VISIBLE);
                currentFragment = goodsFragment;
            } else {
                onBlankAreaClick();
            }
            break;
        //游戏币
        case 5:
            if (coinFragment != null) {
                viewPager.setCurrentItem(coinFragment.getPageIndex());
                currentTabType = scTabIndex + 3;
                askButton.setVisibility(View.GONE);
                currentFragment = coinFragment;
            } else {
                onBlankAreaClick();
            }
            break;
       //装备
        case 6:
            if (equipmentFragment != null) {
                viewPager.setCurrentItem(equipmentFragment.getPageIndex());
                currentTabType = scTabIndex + 4;
                askButton.setVisibility(View.GONE);
                currentFragment = equipmentFragment;
            } else {
                onBlankAreaClick();
            }
            break;
       //礼包
        case 7:
            if (giftPackageFragment != null) {
                viewPager.setCurrentItem(giftPackageFragment.getPageIndex());
                currentTabType = scTabIndex;
                askButton.setVisibility(View.GONE);
                currentFragment = null;
            } else {
                onBlankAreaClick();
            }
            break;

        default:
            onBlankAreaClick();
            break;
        }
    }

    /**
     * Sets currentTabType, the help button and currentFragment to match page 0, which the
     * ViewPager shows by default, without moving the pager. When no tab was created it changes
     * nothing, so currentTabType stays 0 and currentFragment stays null.
     */
    private void onBlankAreaClick() {
        if (fragments.size() > 0) {
            Fragment fragment = fragments.get(0);
            if (fragment instanceof RechargeScFragment) {
                currentTabType = scTabIndex + 1;
                askButton.setVisibility(View.GONE);
                currentFragment = scFragment;
            } else if (fragment instanceof RechargeSdcFragment) {
                currentTabType = scTabIndex + 1;
                askButton.setVisibility(View.GONE);
                currentFragment = null;
            } else if (fragment instanceof RechargeDcFragment) {
                currentTabType = scTabIndex + 1;
                askButton.setVisibility(View.GONE);
                currentFragment = dcFragment;
            } else if (fragment instanceof GoodsFragment) {
                currentTabType = scTabIndex + 2;
                askButton.setVisibility(View.VISIBLE);
                currentFragment = goodsFragment;
            } else if (fragment instanceof CoinFragment) {
                currentTabType = scTabIndex + 3;
                askButton.setVisibility(View.GONE);
                currentFragment = coinFragment;
            } else if (fragment instanceof EquipmentFragment) {
                currentTabType = scTabIndex + 4;
                askButton.setVisibility(View.GONE);
                currentFragment = equipmentFragment;
            } else if (fragment instanceof GiftPackageFragment) {
                currentTabType = scTabIndex;
                askButton.setVisibility(View.GONE);
                currentFragment = null;
            } else {
                askButton.setVisibility(View.GONE);
                currentFragment = null;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initListeners() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void loadData() {
    }
    
    @Override
    public void onClick(View v) {
        // The help button's action depends on currentTabType: 3 opens the coin-sale screen, 2
        // opens the account help page, and any other value does nothing.
        switch (v.getId()) {
        case R.id.activity_back_btn:
            finishActivity();
            break;
        case R.id.image_ask:
            switch (currentTabType) {
            case scTabIndex + 3: // 游戏币出售
                AppHelper.logError("click_youxibi_woyaomai_button");
                Intent intent = new Intent(GameInfoActivity.this, GameCoinSoldActivity.class);
                intent.putExtra("gameId", gameId);
                intent.putExtra("gameName", gameName);
                intent.putExtra("gameImageUrl", gameImageUrl);
                intent.putExtra("index", 0);
                // Request code 5; onActivityResult passes successful results on to the account and
                // coin fragments.
                startActivityForResult(intent, 5);
                break;
            case scTabIndex + 2: // 账号请求帮助
                UILoader.openTitledPage(GameInfoActivity.this,
                        AppPrefs.getAppWebUrl() + "public/help_buy_process_zh.html", getString(R.string.zhanghaogoumailiucheng));
                break;
            default:
                break;
            }
            break;
            case R.id.close_text_link:
                textLinkLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSuccess(int requestCode, Object resultModel, Object... params) throws Exception {
        // Only code 2, the banner reply, is handled. The banner appears only when the reply has
        // non-empty content, and tapping it goes to ActivityLinkClickListener with the whole
        // model.
        switch (requestCode) {
            case 2:
                GetActivitiyByGameIdModel model = (GetActivitiyByGameIdModel) resultModel;
                if (model != null) {
                    if( StringUtils.isNotEmpty( model.getActivity_content() ) ) {
                        textLinkView.setText(model.getActivity_content());
                        textLinkTypeView.setText(model.getType_name());
                        textLinkLayout.setVisibility(View.VISIBLE);
                        textLinkLayout.setOnClickListener( new ActivityLinkClickListener(this, model) );
                    }
                }
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(int requestCode, Exception error, Object... objects) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCancelled(int requestCode, Object... objects) {
    }

    /**
     * Only RESULT_OK results are passed on, and only to fragments that exist. Request codes are
     * not filtered, so both fragments receive every such result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (goodsFragment != null) {
                goodsFragment.onActivityResult(requestCode, resultCode, data);
            }
            if (coinFragment != null) {
                coinFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
    /**
     * While a current fragment is set, back calls its refresh and the activity stays open;
     * otherwise the activity finishes.
     */
    @Override
    public void onBackPressed() {
            if (currentFragment != null) {
                currentFragment.refresh();
            } else {
                finishActivity();
            }
    }

    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * always shows it.
     */
    long lastBackPressTime = 0;
    /**
     * Double-press exit for the main-tab mode. With showTabFlag set, a back key-down more than
     * 2000 ms after the recorded press shows a hint and returns true, while one within 2000 ms
     * finishes the activity and, if no download is running, ends the process. For example, presses
     * at 10000 and 11500 ms exit, but presses at 10000 and 12500 ms only show the hint twice.
     * Other keys, and the exit path, fall through to BaseProductActivity.onKeyDown.
     */
    public boolean handleExitKey(int keyCode, KeyEvent event) {
        
        if (showTabFlag && keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            event.startTracking();
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(
                        getApplicationContext(),
                        getString(R.string.exit_app_by_press_again),
                        Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                this.finish();
                if (DownloadTaskManager.getInstance().getDownloadingCount() == 0) {
                    System.exit(0);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * For back, this only starts tracking and consumes the key-down, so the framework calls
     * onBackPressed on the tracked key-up. Unlike the superclass, it skips the target-SDK check.
     * Other keys go to BaseProductActivity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                event.startTracking();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Shows a dialog offering account, coin and equipment publishing for spg. Every option keeps a
     * click listener that receives its support flag, so the listener decides what an unsupported
     * choice does; unsupported options are only dimmed to alpha 0.1.
     */
    void showPublishTypeDialog(SupportPublishGame spg) {
        Dialog propDialog = new Dialog(this, R.style.MyAlertDialog);
        View propsView = LayoutInflater.from(this).inflate(
                R.layout.dialog_select_publish_type, null);
        propDialog.setCancelable(true);
        propDialog.setContentView(propsView);
        propDialog.show();

        // setContentView has already attached propsView, so these lookups through the dialog's
        // window find its buttons.
        Window window = propDialog.getWindow();
        
        ImageButton closeView = (ImageButton) window.findViewById(R.id.cancel_button);
        closeView.setOnClickListener(new DismissClickListener(this, propDialog));

        boolean accountFlag = spg.isSupport_account_publish();
        ImageView accountOptionView = (ImageView) window.findViewById(R.id.account_option_view);
        accountOptionView.setOnClickListener(new AccountPublishClickListener(this, accountFlag, spg));
        if (!accountFlag) {
            accountOptionView.setAlpha(0.1f);
        }
 
        boolean coinFlag = spg.isSupport_coin_publish();
        ImageView coinOptionView = (ImageView) window.findViewById(R.id.coin_option_view);
        coinOptionView.setOnClickListener(new CoinPublishClickListener(this, coinFlag, spg));
        if (!coinFlag) {
            coinOptionView.setAlpha(0.1f);
        }

        boolean equipFlag = spg.isSupport_equip_publish();
        ImageView equipOptionView = (ImageView) window
                .findViewById(R.id.equipment_option_view);
        equipOptionView.setOnClickListener(new EquipPublishClickListener(this, equipFlag, spg));
        if (!equipFlag) {
            equipOptionView.setAlpha(0.1f);
        }
    }

    /**
     * A field initializer runs during construction, before onCreate, so this listener already
     * exists when initTabs passes it to the tab strip.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

}
