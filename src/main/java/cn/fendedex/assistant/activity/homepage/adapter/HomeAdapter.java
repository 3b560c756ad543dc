/*
 * Builds the rows of a home page ListView from a list of typed rows, and recolors the page's title
 * bar as the list scrolls. getView reads each row's type code to pick a builder. The builder
 * inflates a layout, keeps its child lookups in a holder stored as the view's tag, and casts the
 * row's data object to the type that row kind expects. Some rows rebind on every call; others bind
 * only when first inflated, so setters such as setTitleText, setCanDownload and setDiscount must
 * run before those rows first appear. As the list's scroll listener, the adapter pauses and
 * resumes the banner's auto-paging and blends the rootLayout background from a dark gradient to
 * solid red, reporting each state through ColorChangeListener. Views captured during binding
 * (bannerView, viewFlow, broadcastSwitcher, verificationHolder) are shared with the scroll
 * handling, the broadcast Timer and the listener classes built with this adapter.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.entity.game.GameInfo;
import cn.fendedex.assistant.entity.homepage.EnterType;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.http.vo.model.other.HomeDiscountModel;
import cn.fendedex.assistant.http.vo.model.other.HomepageModel;
import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.InputLimiter;
import cn.fendedex.assistant.util.log.Logger;
import cn.fendedex.assistant.widget.ViewFlow;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Timer;

public class HomeAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    /**
     * Row type codes returned by getItemViewType. They run 0 to 12 because getViewTypeCount
     * reports 13, and ListView requires every type to be below that count.
     */
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_ENTER = 1;
    public static final int TYPE_SDC = 2;
    public static final int TYPE_BROADCAST = 3;
    public static final int TYPE_LOCAL_TITLE = 4;
    public static final int TYPE_LOCAL_GAME = 5;
    public static final int TYPE_MORE_LOCAL_GAME = 6;
    public static final int TYPE_NEW_HEAD = 7;
    public static final int TYPE_NEW_HOT_GAME = 8;
    public static final int TYPE_HOT_HEAD = 9;
    public static final int TYPE_HOT_GAME = 10;
    public static final int TYPE_BANNER_ITEM = 11;
    public static final int TYPE_VERIFICATION = 12;
    /**
     * Rows in display order. Each row's getData() is cast by type: banner lists for TYPE_BANNER
     * and TYPE_BANNER_ITEM, a List<EnterType> for entries, a Boolean for the SD-card and
     * local-title rows, an Integer count for the more-local-games row, a GameInfo for local games
     * and a NewAndHotGame for new and hot games.
     */
    private List<AccountListItem> items;
    Context context;
    private ListView listView;
    LayoutInflater inflater;
    /**
     * The banner list most recently read by bannerView; onScrollStateChanged uses its size to
     * decide whether auto-paging may resume.
     */
    List<BannerByTagModel> banners;
    private RelativeLayout rootLayout;
    /**
     * Page-dot group of the banner row, captured only when a non-empty banner list is bound.
     */
    RadioGroup indicatorGroup;
    /**
     * Banner pager captured once banners are bound; stays null until then, and toggleBannerScroll
     * does nothing while it is null.
     */
    private ViewFlow viewFlow;
    /**
     * The banner row's view from its first inflation; onScroll measures this view's screen
     * position, and does nothing at all while it is null.
     */
    View bannerView;
    /**
     * Largest last-visible position seen whenever scrolling comes to rest; it only ever grows.
     */
    private int maxVisiblePosition = 0;
    /**
     * Holder of the verification row, kept so code outside getView can reach its input and button.
     */
    VerificationHolder verificationHolder;
    /**
     * Links rotated by the broadcast row, taken from that row's data when it is first inflated.
     */
    List<TextLinkByTagModel.TextLink> broadcastLinks;
    /**
     * Switcher of the broadcast row whose current child showBroadcastLink writes into.
     */
    ViewSwitcher broadcastSwitcher;
    /**
     * Set to true once bindBroadcast has run.
     */
    private boolean broadcastStarted = false;
    ExpandChangeListener expandListener;
    private ColorChangeListener colorListener;
   /**
    * Pixel distance over which the title bar blends to solid red. It is declared before the step
    * fields because their initializers divide by it; changing it after construction does not
    * rescale them.
    */
   private  int scrollRange = 200;
    List<HomepageModel.LocalGame> localGames;
   /**
    * Read by moreLocalGameView to choose between the "show all (n)" label and the collapse label.
    */
   boolean localGamesExpanded = false;
    /**
     * Text for the local-title row's extra layout; it is used only while non-empty and only when
     * that row is first inflated.
     */
    private String titleText;
    /**
     * Gates the download button on new and hot game rows; a non-empty download URL alone is not
     * enough.
     */
    private boolean canDownload = false;
    /**
     * Discount figures for the entry badges. While it is non-null, every entry goes through
     * bindEnterDiscount even when the entry has no tip.
     */
    private HomeDiscountModel discount;

    Handler handler = new TextLinkHandler(this);

    /**
     * 当前公告轮播位置
     */
    int broadcastIndex = 0;

    /**
     * Soft-keyboard service looked up once in the constructor for use by the listeners built with
     * this adapter.
     */
    InputMethodManager inputMethodManager;

    /**
     * While true, a recycled banner view is handed back without rebinding. It starts true, so
     * after the first inflation bannerView rebinds only once setBannerLoaded(false) has been
     * called.
     */
    private boolean bannerLoaded;

    /**
     * 公共占位图
     */
    public Bitmap defaultBitmap;

    /**
     * The listener fields below are single shared instances, each built with a reference to this
     * adapter; rows identify themselves through view tags rather than through separate listener
     * objects.
     */
    View.OnClickListener moreClickListener = new PromotedProductClickListener(this);

    /**
     * 功能入口点击监听器
     */
    View.OnClickListener enterClickListener = new EnterTypeClickListener(this);

    /**
     * 本地游戏点击监听器
     */
    View.OnClickListener localGameClickListener = new GameDetailClickListener(this);

    /**
     * 启动游戏监听器
     */
    View.OnClickListener startGameClickListener = new StartGameClickListener(this);
    /**
     * 帮助说明点击监听器
     */
    View.OnClickListener titleClickListener = new TitleClickListener(this);
    /**
     * 轮播的图片滚动监听器
     */
    ViewFlow.OnPageChangeListener bannerPageListener = new BannerPageChangeListener(this);

    /**
     * 标题栏渐变的目标颜色及每像素滚动的变化量
     */
    float maxAlpha = 255.0F;
    float maxRed = 228.0F;
    float maxGreen = 0.0F;
    float maxBlue = 15.0F;
    /**
     * Per-pixel steps: the start color's alpha climbs from 204 to 255 at (255-204)/200 = 0.255 per
     * pixel, red by 228/200 = 1.14 and blue by 15/200 = 0.075, with green fixed at 0. The end
     * color's alpha climbs from 0 at 255/200 = 1.275 per pixel. At 100 px the start color is
     * argb(229,114,0,7) and the end color is argb(127,114,0,7).
     */
    float alphaStep = (maxAlpha - 204.0F) / scrollRange;
    float redStep = maxRed / scrollRange;
    float greenStep = maxGreen / scrollRange;
    float blueStep = maxBlue / scrollRange;
    float alphaEndStep = maxAlpha / scrollRange;
    float redEndStep = maxRed / scrollRange;
    float greenEndStep = maxGreen / scrollRange;
    float blueEndStep = maxBlue / scrollRange;

    /**
     * Broadcast rotation timer. Its task runs on the Timer's own background thread, not the UI
     * thread. startBroadcastTimer keeps at most one alive by cancelling the previous one first.
     */
    Timer timer;

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public List<HomepageModel.LocalGame> getLocalGames() {
        return localGames;
    }

    public  void setLocalGames(List<HomepageModel.LocalGame> localGames) {
        this.localGames = localGames;
    }

    public boolean isLocalGamesExpanded() {
        return localGamesExpanded;
    }

    /**
     * Takes over the ListView's scroll and touch listeners, which replaces any listener the list
     * already had. It also adds a global-layout listener to the list's view tree, decodes the
     * shared placeholder bitmap once, and starts with bannerLoaded true.
     */
    public HomeAdapter(final Context context, List<AccountListItem> items, final ListView listView, RelativeLayout rootLayout,
                       ExpandChangeListener expandListener,ColorChangeListener colorChangeListener) {
        super();
        this.context = context;
        this.items = items;
        colorListener=colorChangeListener;
        this.rootLayout = rootLayout;
        this.expandListener = expandListener;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        bannerLoaded = true;
        this.inflater = LayoutInflater.from(context);
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_product);
        this.listView = listView;
        // The scroll callbacks below rely on this registration to reach onScroll and
        // onScrollStateChanged.
        this.listView.setOnScrollListener(this);
        this.listView.setOnTouchListener(new ListTouchListener(this));
        ViewTreeObserver vto2 = listView.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new KeyboardFocusListener(this,listView));
    }

    public boolean isCanDownload() {
        return canDownload;
    }

    public void setCanDownload(boolean canDownload) {
        this.canDownload = canDownload;
    }

    public HomeDiscountModel getDiscount() {
        return discount;
    }

    public void setDiscount(HomeDiscountModel discount) {
        this.discount = discount;
    }

    public boolean isBannerLoaded() {
        return bannerLoaded;
    }

    public void setBannerLoaded(boolean bannerLoaded) {
        this.bannerLoaded = bannerLoaded;
    }

    /**
     * Unlike getItem, there is no null check here, so items must be non-null before the list asks
     * for its count.
     */
    @Override
    public int getCount() {
            return items.size();
    }

    /**
     * Returns the row's data object rather than the row wrapper, or null when the list is empty or
     * the position is at or past its size.
     */
    @Override
    public Object getItem(int position) {
        if (items != null && items.size() > 0 && position < items.size()) {
            return items.get(position).getData();
        } else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The value must be one of the TYPE constants; getView and the recycle pools both depend
        // on it.
        return items.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Matches the 13 TYPE constants 0 to 12; lowering it while those types remain would break
        // view recycling.
        return 13;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        int type = getItemViewType(position);
        // TYPE_NEW_HOT_GAME and TYPE_HOT_GAME share one builder, but as separate type codes they
        // keep separate recycle pools. A type outside the constants leaves view as null.
        switch (type) {
            case TYPE_BANNER:
                // banner
                view = bannerView(position, convertView, parent);
                break;
            case TYPE_ENTER:
                /**
                 * 功能入口
                 */
                view = enterView(position, convertView, parent);
                break;
            case TYPE_SDC:
                /**
                 * sdcard
                 */
                view = sdcView(position, convertView, parent);
                break;
            case TYPE_BROADCAST:
                /**
                 * 公告
                 */
                view = broadcastView(position, convertView, parent);
                break;
            case TYPE_LOCAL_TITLE:
                /**
                 * 本地游戏title
                 */
                view = localTitleView(position, convertView, parent);
                break;
            case TYPE_LOCAL_GAME:
                /**
                 * 本地游戏
                 */
                view = localGameView(position, convertView, parent);
                break;
            case TYPE_MORE_LOCAL_GAME:
                /**
                 * 更多本地游戏
                 */
                view = moreLocalGameView(position, convertView, parent);
                break;
            case TYPE_NEW_HEAD:
                view = newHeadView(position, convertView, parent);
                break;
            case TYPE_NEW_HOT_GAME:
                view = newHotGameView(position, convertView, parent);
                break;
            case TYPE_HOT_HEAD:
                view = hotHeadView(position, convertView, parent);
                break;
            case TYPE_HOT_GAME:
                view = newHotGameView(position, convertView, parent);
                break;
            case TYPE_BANNER_ITEM:
                view = bannerItemView(position, convertView, parent);
                break;
            case TYPE_VERIFICATION:
                /**
                 * 验证
                 */
                view = verificationView(position, convertView, parent);
                break;
            default:
                break;
        }
        return view;
    }


    /**
     * Rebinds on every call, so recycled rows always show the current game. The click and download
     * listeners are recreated each time so they hold this row's game. The discount text appears
     * only for values strictly between 0 and 10; a value of 5 becomes the recharge prefix string,
     * then 5, then the discount suffix string, while 0 or 10 hides it.
     */
    private View newHotGameView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        NewAndHotHolder hotHolder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_home_new_hot, null);
            hotHolder = new NewAndHotHolder(view);
            view.setTag(hotHolder);
        } else {
            hotHolder = (NewAndHotHolder) view.getTag();
        }
        final HomepageModel.NewAndHotGame newAndHotGame = (HomepageModel.NewAndHotGame) items.get(position).getData();
        //初始化数据
        if (newAndHotGame.getGame_pic() != null && !newAndHotGame.getGame_pic().equals("")) {
            Uri uri = Uri.parse(newAndHotGame.getGame_pic());
            hotHolder.gameIcon.setImageURI(uri);
        } else {
            // Clearing the URI removes the picture a recycled row showed for its previous game.
            hotHolder.gameIcon.setImageURI((Uri) null);
        }
        if (newAndHotGame.getActivitie_icon() != null && !newAndHotGame.getActivitie_icon().equals("")) {
            hotHolder.activitiesTagImage.setImageURI(Uri.parse(newAndHotGame.getActivitie_icon()));
            hotHolder.activitiesTagImage.setVisibility(View.VISIBLE);

        } else {
            hotHolder.activitiesTagImage.setVisibility(View.GONE);
        }
        hotHolder.gameNameText.setText(newAndHotGame.getGame_name());
        hotHolder.gameTypeText.setText(newAndHotGame.getMiddle_txt());
        hotHolder.gameDesText.setText(newAndHotGame.getBottom_txt());
        if (newAndHotGame.getRecharge_highest_discount() > 0 && newAndHotGame.getRecharge_highest_discount() < 10) {
            hotHolder.gameDisText.setText(context.getString(R.string.chongzhi) + newAndHotGame.getRecharge_highest_discount() + context.getString(R.string.zhe_qi));
            hotHolder.gameDisText.setVisibility(View.VISIBLE);
        } else {
            hotHolder.gameDisText.setVisibility(View.GONE);

        }
        //处理下载按钮
        if (newAndHotGame.getDownload_url() != null && !newAndHotGame.getDownload_url().equals("") && canDownload) {
            hotHolder.downloadButton.setVisibility(View.VISIBLE);
            hotHolder.downloadButton.setOnClickListener(new DownloadClickListener(this,newAndHotGame));
        } else {

            hotHolder.downloadButton.setVisibility(View.GONE);
        }
        view.setOnClickListener(new HotGameClickListener(this,newAndHotGame));
        return view;
    }
    /**
     * Section header with no data to bind; its "more" listener is attached only when the view is
     * first inflated.
     */
    private View hotHeadView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.home_hot_game_head, null);
            view.findViewById(R.id.layout_more_hot).setOnClickListener(new MoreHotClickListener(this));

        }

        return view;
    }

    /**
     * Same pattern as hotHeadView, for the new-games header.
     */
    private View newHeadView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.home_new_game_head, null);
            view.findViewById(R.id.layout_more_new).setOnClickListener(new MoreNewClickListener(this));

        }
        return view;
    }

    /**
     * The Boolean data picks the layout only at first inflation. true shows the speed and download
     * options, false shows the SD-card-only layout. A recycled view is returned unchanged, and no
     * holder is stored as its tag.
     */
    private View sdcView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        SdcHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.home_express_sdc, null);
            holder = new SdcHolder(view);
            if ((Boolean) items.get(position).getData()) {
                holder.onlySdcLayout.setVisibility(View.GONE);
                holder.canDownLayout.setVisibility(View.VISIBLE);
                holder.speedLayout.setOnClickListener(new SpeedClickListener(this));
                holder.downLayout.setOnClickListener(new DownClickListener(this));
            } else {
                holder.onlySdcLayout.setVisibility(View.VISIBLE);
                holder.canDownLayout.setVisibility(View.GONE);
                holder.onlySdcLayout.setOnClickListener(new OnlySdcClickListener(this));
            }
        }

        return view;
    }

    /**
     * Binds only at first inflation: the image shows the first banner's URL, while the click
     * listener receives the whole list. get(0) requires the list to have at least one banner.
     */
    private View bannerItemView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        BannerHolder bannerHoder = null;

        if (view == null) {

            view = inflater.inflate(R.layout.item_homepage_banner_view, null);
            bannerHoder = new BannerHolder(view);
            view.setTag(bannerHoder);
            final  List<BannerByTagModel> bannerByTagModels=(List<BannerByTagModel>) items.get(position).getData();
            bannerHoder.bannerImage.setOnClickListener(new BannerClickListener(this,bannerByTagModels));
            Uri uri = Uri.parse(bannerByTagModels.get(0).getImage_url());
            bannerHoder.bannerImage.setImageURI(uri);
        }

        return view;
    }

    /**
     * The switcher and links are captured only on first inflation, and a null or empty list leaves
     * the row without bound content. Later calls just return the recycled view.
     */
    private View broadcastView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        BroadcastHolder broadcastHolder = null;

        if (view == null) {
            view = inflater.inflate(R.layout.item_homepage_broadcast, null);
            broadcastHolder = new BroadcastHolder(view);
            view.setTag(broadcastHolder);
            this.broadcastSwitcher =broadcastHolder.broadcastSwitcher;

            this.broadcastLinks = (List<TextLinkByTagModel.TextLink>) items.get(position).getData();
            if (broadcastLinks != null && broadcastLinks.size() > 0) {
                // 绑公告
                bindBroadcast(broadcastHolder);
            }
        } else {
            broadcastHolder=(BroadcastHolder) view.getTag();
        }

        return view;
    }

    /**
     * Rebinds on every call. While collapsed, it shows the Integer data as a count, so 7 becomes
     * "(7)", with a down arrow and the "show more" text. Once expanded, it hides the count and
     * shows an up arrow with the collapse text.
     */
    private View moreLocalGameView(int position, View convertView, ViewGroup parent) {
        MoreLocalGameHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_home_more_localgame_item, parent, false);
            holder = new MoreLocalGameHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (MoreLocalGameHolder) convertView.getTag();


        if (!localGamesExpanded) {//本地游戏显示全部按钮
            int localGameNum = (int) items.get(position).getData();
            holder.localGameNumText.setText("(" + localGameNum + ")");
            holder.localGameNumText.setVisibility(View.VISIBLE);
            holder.moreIcon.setImageResource(R.drawable.double_down);
            holder.moreText.setText(R.string.show_more_installed_game);
        } else {
            holder.localGameNumText.setVisibility(View.GONE);
            holder.moreIcon.setImageResource(R.drawable.double_up);
            holder.moreText.setText(R.string.shouqi);
        }
        convertView.setOnClickListener(new MoreLocalGameClickListener(this));


        return convertView;
    }

    /**
     * The input loses focus at creation, and the verify button carries the holder as its tag so
     * its click listener can reach the input. The holder is also kept in verificationHolder.
     */
    private View verificationView(int position, View convertView, ViewGroup parent) {
        VerificationHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_home_verification, parent, false);
            holder = new VerificationHolder(convertView);
            convertView.setTag(holder);
            verificationHolder = holder;
            holder.qqInput.clearFocus();
            holder.verifyButton.setTag(holder);
            holder.helpIcon.setOnClickListener(new VerificationHelpClickListener(this));
            holder.verifyButton.setOnClickListener(new VerifyClickListener(this));

        } else {

            holder = (VerificationHolder) convertView.getTag();

        }
        return convertView;
    }

    /**
     * Fills up to four slots in list order. Slots past the list's size become INVISIBLE rather
     * than GONE, so the shown slots keep their positions; with 2 entries, slots 3 and 4 are
     * invisible. A null or empty list leaves the recycled row as it was. Each slot's icon comes
     * from the entry's URL when it is non-empty, otherwise from its type code via loadEnterIcon.
     * The entry itself is set as the slot's tag for the shared enterClickListener.
     */
    private View enterView(final int position, View convertView, ViewGroup parent) {
        MyNewHomeHolder holder = null;
        List<EnterType> enterTypes = (List<EnterType>) items.get(position).getData();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_mynew_home_item, null);
            holder = new MyNewHomeHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (MyNewHomeHolder) convertView.getTag();

        if (enterTypes != null && enterTypes.size() > 0) {
            EnterType type0 = enterTypes.get(0);
            holder.firstName.setText(type0.getType_name());
            if (type0.getImg_url() != null && !type0.getImg_url().equals("")) {
                Uri uri = Uri.parse(type0.getImg_url());
                holder.firstImage.setImageURI(uri);
            } else {

                loadEnterIcon(type0, holder.firstImage);
            }
            // bindEnterDiscount runs only when discount is non-null or the entry has a non-empty
            // tip; otherwise the badge keeps whatever state the view already had.
            if (discount!=null || (type0.getTip() != null && !type0.getTip().equals(""))) {
                bindEnterDiscount(type0,holder.firstDiscount);
            }

            holder.firstLayout.setTag(type0);
            holder.firstLayout.setOnClickListener(enterClickListener);
            if (enterTypes.size() > 1) {
                holder.secondLayout.setVisibility(View.VISIBLE);
                EnterType type1 = enterTypes.get(1);
                holder.secondName.setText(type1.getType_name());
                if (type1.getImg_url() != null && !type1.getImg_url().equals("")) {
                    Uri uri = Uri.parse(type1.getImg_url());
                    holder.secondImage.setImageURI(uri);
                } else {
                    loadEnterIcon(type1, holder.secondImage);
                }
                if (discount!=null || (type1.getTip() != null && !type1.getTip().equals(""))) {
                    bindEnterDiscount(type1,holder.secondDiscount);
                }
                holder.secondLayout.setTag(type1);
                holder.secondLayout.setOnClickListener(enterClickListener);
                if (enterTypes.size() > 2) {
                    holder.thirdLayout.setVisibility(View.VISIBLE);
                    EnterType type2 = enterTypes.get(2);
                    holder.thirdName.setText(type2.getType_name());
                    if (type2.getImg_url() != null && !type2.getImg_url().equals("")) {
                        Uri uri = Uri.parse(type2.getImg_url());
                        holder.thirdImage.setImageURI(uri);
                    } else {
                        loadEnterIcon(type2, holder.thirdImage);
                    }
                    if (discount!=null || (type2.getTip() != null && !type2.getTip().equals(""))) {
                        bindEnterDiscount(type2,holder.thirdDiscount);
                    }
                    holder.thirdLayout.setTag(type2);
                    holder.thirdLayout.setOnClickListener(enterClickListener);
                    if (enterTypes.size() > 3) {
                        holder.fourthLayout.setVisibility(View.VISIBLE);
                        EnterType type3 = enterTypes.get(3);
                        holder.fourthName.setText(type3.getType_name());
                        if (type3.getImg_url()!= null && !type3.getImg_url().equals("")) {
                            Uri uri = Uri.parse(type3.getImg_url());
                            holder.fourthImage.setImageURI(uri);
                        } else {
                            loadEnterIcon(type3, holder.fourthImage);

                        }
                        if (discount!=null || (type3.getTip() != null && !type3.getTip().equals(""))) {
                            bindEnterDiscount(type3,holder.fourthDiscount);
                        }
                        holder.fourthLayout.setTag(type3);
                        holder.fourthLayout.setOnClickListener(enterClickListener);

                    } else {
                        holder.fourthLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.thirdLayout.setVisibility(View.INVISIBLE);
                    holder.fourthLayout.setVisibility(View.INVISIBLE);
                }

            } else {
                holder.secondLayout.setVisibility(View.INVISIBLE);
                holder.thirdLayout.setVisibility(View.INVISIBLE);
                holder.fourthLayout.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }
    /**
     * Built-in icons for type codes 101 to 108; any other code falls back to the shared
     * placeholder bitmap.
     */
    private void loadEnterIcon(EnterType type,ImageView imageView) {
        switch (type.getType()) {
            case 101:
                imageView.setImageResource(R.drawable.img_shou_click_style);
                break;
            case 102:
                imageView.setImageResource(R.drawable.img_dai_click_style);
                break;
            case 103:
                imageView.setImageResource(R.drawable.img_shoudai_click_style);
                break;
            case 104:
                imageView.setImageResource(R.drawable.img_zhanghao_click_style);
                break;
            case 105:
                imageView.setImageResource(R.drawable.dialog_equipment_option_selector);
                break;
            case 106:
                imageView.setImageResource(R.drawable.img_jinbi_click_style);
                break;
            case 107:
                imageView.setImageResource(R.drawable.usercenter_red_packet);
                break;
            case 108:
                imageView.setImageResource(R.drawable.usercenter_jdcard);
                break;
            default:
                imageView.setImageBitmap(defaultBitmap);
                break;
        }
    }
    /**
     * Sets the badge for the entry's type. Types 101, 102 and 103 show their own highest discount
     * from discount when it is positive, for example 8.5 followed by the discount suffix. Type 107
     * prefers the entry's tip, then a positive envelope count followed by its unit string. Every
     * other type hides the badge. The one-second scale-up runs only when the badge goes from not
     * visible to visible, so rebinding an already shown badge does not replay it.
     */
    private void bindEnterDiscount(EnterType type,TextView txtDiscount) {
        final ScaleAnimation animationScale;
        // Scales from 0 to full size, pivoting at the view's left edge and bottom, so the badge
        // grows out of its lower-left corner.
        animationScale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animationScale.setDuration(1000);
        final boolean originVisibility = txtDiscount.getVisibility()==View.VISIBLE;
            txtDiscount.getPaint().setFakeBoldText(true);
        switch (type.getType()) {
            case 101:

                if (discount != null && discount.getSc_highest_discount()>0) {
                    txtDiscount.setVisibility(View.VISIBLE);
                    txtDiscount.setText(String.valueOf(discount.getSc_highest_discount()) + context.getString(R.string.zhe_qi));
                } else
                    txtDiscount.setVisibility(View.GONE);
                break;
            case 102:
                if (discount != null && discount.getDc_highest_discount()>0) {
                    txtDiscount.setVisibility(View.VISIBLE);
                    txtDiscount.setText(String.valueOf(discount.getDc_highest_discount()) + context.getString(R.string.zhe_qi));

                } else
                    txtDiscount.setVisibility(View.GONE);
                break;
            case 103:
                if (discount != null && discount.getSd_highest_discount()>0) {
                    txtDiscount.setVisibility(View.VISIBLE);
                    txtDiscount.setText(String.valueOf(discount.getSd_highest_discount()) + context.getString(R.string.zhe_qi));

                } else
                    txtDiscount.setVisibility(View.GONE);
                break;
            case 107:
                //如果type说明内显示文本非空，显示   。 如果type文本为空，折扣>0 显示。 其他不显示
                if (type.getTip()!=null&&!type.getTip().equals("")) {
                    txtDiscount.setVisibility(View.VISIBLE);
                    txtDiscount.setText(type.getTip());
                } else if (discount.getRedenvelope_count()>0) {
                    txtDiscount.setVisibility(View.VISIBLE);
                    txtDiscount.setText(discount.getRedenvelope_count() + context.getString(R.string.ge));
                } else
                    txtDiscount.setVisibility(View.GONE);
                break;
            default:
                txtDiscount.setVisibility(View.GONE);
        }
        boolean currentVisibility = txtDiscount.getVisibility()==View.VISIBLE;
        if ((type.getType() == 102 || type.getType() == 103 || type.getType() == 101||type.getType()==107)&&currentVisibility &&!originVisibility) {
            txtDiscount.startAnimation(animationScale);
        }
    }

    /**
     * With several links, the switcher slides the next item in from below and the old one out
     * upward over 300 ms, and the rotation timer starts. With one link, that link is shown once
     * and no timer starts. The factory is installed only while the switcher has no children,
     * because ViewSwitcher.setFactory adds two children and the switcher refuses more than two.
     */
    private void bindBroadcast(final BroadcastHolder holder) {
        broadcastStarted = true;
        holder. contentLayout.setVisibility(View.VISIBLE);
        if (broadcastLinks.size() > 1) {
            TranslateAnimation inAlphaAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f
            );
            TranslateAnimation outAlphaAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_PARENT, -1.0f
            );
            // 设置动画时间
            inAlphaAnimation.setDuration(300);
            inAlphaAnimation.setFillAfter(true);
            outAlphaAnimation.setDuration(300);
            holder.broadcastSwitcher.setInAnimation(inAlphaAnimation);
            holder.broadcastSwitcher.setOutAnimation(outAlphaAnimation);
            if (holder.broadcastSwitcher.getChildCount() < 1) {
                holder.broadcastSwitcher.setFactory(new BroadcastFactory(this));

            }
            startBroadcastTimer();

        } else {
            if (holder.broadcastSwitcher.getChildCount() < 1) {
                holder.broadcastSwitcher.setFactory(new SingleBroadcastFactory(this));

            }
            showBroadcastLink(broadcastLinks.get(0));
        }

    }

    /**
     * Cancels rotation and resets the index. The timer reference is kept, and cancelling the same
     * Timer again in startBroadcastTimer is allowed.
     */
    public void stopBroadcastTimer() {
        if (timer != null) {
            broadcastIndex = 0;
            timer.cancel();// 取消定时任务

        }
    }

    /**
     * A cancelled Timer cannot take new tasks, so a fresh one is created each time. Its task runs
     * immediately and then every 3000 ms, starting from index 0.
     */
    private void startBroadcastTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        broadcastIndex = 0;
        timer = new Timer("start");// 创建一个定时任务
        timer.schedule(new BannerTimerTask(this), 0, 3000);
    }

    /**
     * Writes into the switcher's current child, so broadcastSwitcher must be captured and its
     * factory installed first. The click listener is replaced with one holding this link.
     */
    void showBroadcastLink(TextLinkByTagModel.TextLink broadcastLink) {
        View childView = broadcastSwitcher.getCurrentView();
        TextView type = (TextView) childView.findViewById(R.id.txt_title);
        TextView title = (TextView) childView.findViewById(R.id.txt_content);
        type.setText(broadcastLink.type);
        title.setText(broadcastLink.title);
        childView.setOnClickListener(new TextLinkClickListener(this,broadcastLink));
    }

    private View localGameView(int position, View convertView, ViewGroup parent) {
        LocalGameHolder localHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_home_localgame_item, parent, false);
            localHolder = new LocalGameHolder(convertView);
            convertView.setTag(R.id.viewholder, localHolder);
        } else {
            localHolder = (LocalGameHolder) convertView.getTag(R.id.viewholder);
        }
        final GameInfo gameInfo = (GameInfo) items.get(position).getData();
        convertView.setTag(R.id.gameinfo, gameInfo);
        convertView.setOnClickListener(localGameClickListener);
         Uri uri=Uri.parse("file://" + gameInfo.getImg());
        localHolder.iconImage.setImageURI(uri);
        localHolder.startButton.setTag(gameInfo);
        localHolder.startButton.setOnClickListener(startGameClickListener);
        localHolder.gameName.setText(gameInfo.getAppName());
        // Shown only for discounts strictly between 0 and 10, the same range the new and hot rows
        // use.
        if (gameInfo.getRech_highest_discount()>0&&gameInfo.getRech_highest_discount()<10) {
            localHolder.firstChargeText.setVisibility(View.VISIBLE);
            localHolder.firstChargeText.setText(String.valueOf(gameInfo.getRech_highest_discount() + context.getString(R.string.zhe_qi)));

        } else {
            localHolder.firstChargeText.setVisibility(View.GONE);
        }
        if (gameInfo.getAccount_total_count() > 0) {
            localHolder.accountText.setVisibility(View.VISIBLE);
            localHolder.accountText.setText(gameInfo.getAccount_total_count() + context.getString(R.string.jian));

        } else {
            localHolder.accountText.setVisibility(View.GONE);
        }
        // A non-empty activity icon URL wins. Otherwise a positive gift count shows the tag view
        // without setting a new image, so it displays whatever image the view already had.
        if (gameInfo.getActivitie_icon() != null && gameInfo.getActivitie_icon().length() > 0) {
            Uri uri2=Uri.parse(gameInfo.getActivitie_icon());
            localHolder.giftTagImage.setImageURI(uri2);
            localHolder.giftTagImage.setVisibility(View.VISIBLE);
        }else if(gameInfo.getGift_total_count()>0) {
            localHolder.giftTagImage.setVisibility(View.VISIBLE);
        } else {
            localHolder.giftTagImage.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Binds only at first inflation. The help text comes from AppPrefs, with a default string when
     * that text is empty. The extra layout appears only when the row's Boolean data is true and
     * titleText is non-empty, so data true with an empty titleText leaves it hidden. A later
     * setTitleText does not update a row that already exists.
     */
    private View localTitleView(int position, View convertView, ViewGroup parent) {
        LocalTitleHolder localTitleHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_mygame_local_title, parent, false);
            localTitleHolder = new LocalTitleHolder(convertView);
            convertView.setTag(localTitleHolder);
            if (TextUtils.isEmpty(AppPrefs.getFvHelpTextUrl().text))
                localTitleHolder.fvHelpText.setText(context.getString(R.string.fv_help));
            else
                localTitleHolder.fvHelpText.setText(AppPrefs.getFvHelpTextUrl().text);
            localTitleHolder.fvHelpText.setOnClickListener(titleClickListener);
            localTitleHolder.questionIcon.setOnClickListener(titleClickListener);
            boolean showTitle = (boolean) items.get(position).getData();
            boolean canDownloadLocalGames = showTitle && titleText != null && !titleText.equals("");

            if (canDownloadLocalGames) {
                localTitleHolder.juhaowanLayout.setVisibility(View.VISIBLE);
                localTitleHolder.contentText.setText(titleText);
                localTitleHolder.juhaowanLayout.setOnClickListener(new LocalGameListClickListener(this));

            } else {
                localTitleHolder.juhaowanLayout.setVisibility(View.GONE);
            }
        } else {
            localTitleHolder = (LocalTitleHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * banners is refreshed on every call, even when the recycled view is handed back early. A
     * first inflation always binds when the list is non-empty and then sets bannerLoaded. A
     * recycled view binds again only after setBannerLoaded(false). An empty or null list leaves
     * the pager unbound and viewFlow unset.
     */
    private View bannerView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        banners = (List<BannerByTagModel>) items.get(position).getData();
        BannerPageHolder holder = null;

        if (view == null) {
            view = inflater.inflate(R.layout.layout_banner, null);
            holder = new BannerPageHolder(view);
            view.setTag(holder);
            bannerView = view;

        } else {
            holder = (BannerPageHolder) view.getTag();
            if (bannerLoaded) {
              return view;
            }
        }

        if (banners != null && banners.size() > 0) {
            indicatorGroup = holder.indicatorGroup;
            // 绑banner
            BannerAdapter adapter = new BannerAdapter(context, banners, "app_index");
            holder.viewFlow.setAdapter(adapter);
            holder.viewFlow.setPageCount(banners.size());
            holder.viewFlow.setOnPageChangeListener(bannerPageListener);
            InputLimiter.initIndicator(holder.indicatorGroup, banners.size(), context);
            if (banners.size() > 1) {
                // Paging and auto-flow need more than one banner. The starting selection is a
                // large multiple of the count, so 4 banners start at 4000, far from position 0
                // with a remainder of 0 by the count. Pages then advance every 6000 ms.
                holder.viewFlow.setSelection(banners.size() * 1000);
                holder.viewFlow.setFlowInterval(6000L);
                holder.viewFlow.startAutoFlow();
            }
            viewFlow = holder.viewFlow;
            bannerLoaded = true;
        }
        return view;
    }



    /**
     * Starts GameInfoActivity with the game's package name, id, image path and name, plus the
     * caller's type code, as extras in one bundle.
     */
    void openGameInfo(GameInfo gameInfo, int type) {
        Intent intent = new Intent(context, GameInfoActivity.class);
        Bundle b = new Bundle();
        b.putString("packageName", gameInfo.getPackageName());
        b.putInt("type", type);
        b.putString("gameId", gameInfo.getGameId());
        b.putString("game_image_url", gameInfo.getImg());
        b.putString("gameName", gameInfo.getAppName());
        intent.putExtras(b);
        context.startActivity(intent);
    }

    /**
     * Any state other than idle stops banner auto-flow. On idle, auto-flow resumes only when there
     * is more than one banner and the first visible row is 0 or 1, so the banner is still near the
     * top. Idle also records the furthest row the user has reached.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Logger.info("--------------", "getStatusBarHeight++++++++++++++++++", "" + InputLimiter.getStatusBarHeight(context));

        if (scrollState == SCROLL_STATE_IDLE) {
            if (banners != null && banners.size() > 1) {
                if (listView.getFirstVisiblePosition() == 0 || listView.getFirstVisiblePosition() == 1)
                    toggleBannerScroll(true);
            }
            int lastVisibleItemPosition=listView!=null?listView.getLastVisiblePosition():0;
            if (lastVisibleItemPosition > maxVisiblePosition) {
                maxVisiblePosition = lastVisibleItemPosition;

            }
        } else {

            toggleBannerScroll(false);


        }


    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (bannerView != null) {
            int[] location = {-1, -1};
            bannerView.getLocationOnScreen(location);
            int x = location[1] + 1 - InputLimiter.getStatusBarHeight(context);
            Logger.info("+++++++++++++++", "(firstVisibleItem)++++++++++++++++++", "" + firstVisibleItem);
            // A top-to-bottom gradient from 0xcc000000 (black at alpha 204) to fully transparent.
            // The blend's start alpha begins at the same 204, so the first step continues from
            // this overlay.
            GradientDrawable drawable1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{0xcc000000, 0});

            if (Math.abs(x) < scrollRange) {
                if (firstVisibleItem == 1) {

                    float soa = alphaStep * (Math.abs(x));
                    float sor = redStep * (Math.abs(x));
                    float sog = greenStep * (Math.abs(x));
                    float sob = blueStep * (Math.abs(x));
                    float eoa = alphaEndStep * (Math.abs(x));
                    float eor = redEndStep * (Math.abs(x));
                    float eog = greenEndStep * (Math.abs(x));
                    float eob = blueEndStep * (Math.abs(x));
                    Logger.info("+++++++++++++++", "Math.abs(x)++++++++++++++++++", "" + Math.abs(x));
                    Logger.info("+++++++++++++++", "soa++++++++++++++++++", "" + alphaStep);
                    // The start alpha was computed as a step above 204, so the base is added here
                    // to give a range of 204 to 255.
                    soa += 204;
                    String hex = Integer.toHexString((int) soa)+ Integer.toHexString((int) (sor))
                                    + Integer.toHexString((int) (sog))+ Integer.toHexString((int) sob);
                    String ehex = Integer.toHexString((int) eoa)+ Integer.toHexString((int) (eor))
                                    + Integer.toHexString((int) (eog))+ Integer.toHexString((int) eob);
                    //创建渐变色背景
                    GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[]{Color.argb((int) soa, (int) sor, (int) sog, (int) sob),
                                    Color.argb((int) eoa, (int) eor, (int) eog, (int) eob)});
                    rootLayout.setBackgroundDrawable(drawable);
                    colorListener.onColorChange(false);


                } else if (firstVisibleItem == 0) {

                    rootLayout.setBackgroundDrawable(drawable1);
                    colorListener.onColorChange(false);
                } else if (firstVisibleItem > 1) {
                    rootLayout.setBackgroundColor(Color.argb(255, 228, 0, 15));
                    colorListener.onColorChange(true);
                }
            } else {


                if (firstVisibleItem == 0) {

                    rootLayout.setBackgroundDrawable(drawable1);
                    colorListener.onColorChange(false);
                } else if (firstVisibleItem > 1) {
                    rootLayout.setBackgroundColor(Color.argb(255, 228, 0, 15));

                    colorListener.onColorChange(true);
                }
            }
        }
    }

    /**
     * Does nothing until bannerView has captured a pager.
     */
    public void toggleBannerScroll(boolean start) {
        if (!InputLimiter.isNull(viewFlow)) {
            if (start)
                viewFlow.startAutoFlow();
            else
                viewFlow.stopAutoFlow();
        }
    }

    /**
     * Held in expandListener for reporting when the local games list expands or collapses.
     */
    public interface ExpandChangeListener {
        void onExpandChange(boolean expanded);
    }
    /**
     * Receives true when the bar turns solid red, and false for the dark-gradient or blending
     * states.
     */
    public interface ColorChangeListener {
        void onColorChange(boolean isWhite);
    }

    /**
     * Views for the four entry slots of enterView. Like the other holders, it is an inner class
     * and holds a reference to the adapter.
     */
    public class MyNewHomeHolder {
        RelativeLayout firstLayout;
        SimpleDraweeView firstImage;
        TextView firstName;
        TextView firstDiscount;
        RelativeLayout secondLayout;
        SimpleDraweeView secondImage;
        TextView secondName;
        TextView secondDiscount;
        RelativeLayout thirdLayout;
        SimpleDraweeView thirdImage;
        TextView thirdName;
        TextView thirdDiscount;
        RelativeLayout fourthLayout;
        SimpleDraweeView fourthImage;
        TextView fourthName;
        TextView fourthDiscount;

        public MyNewHomeHolder(View view) {
            firstLayout = (RelativeLayout) view.findViewById(R.id.layout_first);
            firstImage = (SimpleDraweeView) view.findViewById(R.id.img_first);
            firstName = (TextView) view.findViewById(R.id.txt_first);
            firstDiscount = (TextView) view.findViewById(R.id.txt_first_dis);
            secondLayout = (RelativeLayout) view.findViewById(R.id.layout_second);
            secondImage = (SimpleDraweeView) view.findViewById(R.id.img_second);
            secondName = (TextView) view.findViewById(R.id.txt_second);
            secondDiscount = (TextView) view.findViewById(R.id.txt_second_dis);
            thirdLayout = (RelativeLayout) view.findViewById(R.id.layout_third);
            thirdImage = (SimpleDraweeView) view.findViewById(R.id.img_third);
            thirdName = (TextView) view.findViewById(R.id.txt_third);
            thirdDiscount = (TextView) view.findViewById(R.id.txt_third_dis);
            fourthLayout = (RelativeLayout) view.findViewById(R.id.layout_forth);
            fourthImage = (SimpleDraweeView) view.findViewById(R.id.img_forth);
            fourthName = (TextView) view.findViewById(R.id.txt_forth);
            fourthDiscount = (TextView) view.findViewById(R.id.txt_forth_dis);
        }
    }

    /**
     * The broadcast row's content layout, which bindBroadcast makes visible, and its two-child
     * switcher.
     */
    public class BroadcastHolder {
        RelativeLayout contentLayout;
        ViewSwitcher broadcastSwitcher;

        public BroadcastHolder(View view) {
            contentLayout = (RelativeLayout) view.findViewById(R.id.layout_tv_content);
            broadcastSwitcher = (ViewSwitcher) view.findViewById(R.id.viewSwitcher);
        }
    }

    /**
     * The verification row's input, button and help icon; verificationView attaches itself to the
     * button as its tag.
     */
    public class VerificationHolder {
        EditText qqInput;
        Button verifyButton;
        ImageView helpIcon;

        public VerificationHolder(View view) {
            qqInput = (EditText) view.findViewById(R.id.edt_enter_qq);
            verifyButton = (Button) view.findViewById(R.id.btn_veri);
            helpIcon = (ImageView) view.findViewById(R.id.img_veri_help);
        }
    }

    public class HotProductHolder {

        ImageView productImage;
        TextView productName;
        TextView productPrice;
        LinearLayout itemLayout;

        public HotProductHolder(View view) {
            itemLayout = (LinearLayout) view.findViewById(R.id.layout_item);
            productImage = (ImageView) view.findViewById(R.id.img_hot_product_title);
            productName = (TextView) view.findViewById(R.id.txt_hot_product_name);
            productPrice = (TextView) view.findViewById(R.id.txt_hot_product_price);
        }
    }

    /**
     * Stored under the R.id.viewholder key rather than the plain tag; see localGameView.
     */
    public class LocalGameHolder {
        SimpleDraweeView iconImage;
        TextView gameName;
        SimpleDraweeView giftTagImage;
        TextView firstChargeText;
        TextView accountText;
        Button startButton;

        public LocalGameHolder(View view) {
            this.iconImage = (SimpleDraweeView) view.findViewById(R.id.img_local_game_icon);
            this.gameName = (TextView) view.findViewById(R.id.txt_local_game_name);
            this.giftTagImage = (SimpleDraweeView) view.findViewById(R.id.img_gift_tag);
            this.firstChargeText = (TextView) view.findViewById(R.id.txt_shouchong_content);
            accountText = (TextView) view.findViewById(R.id.txt_zhanghao_content);
            startButton = (Button) view.findViewById(R.id.btn_start_game);
        }
    }

    /**
     * Views of the local-games title row; juhaowanLayout is the extra layout toggled by titleText.
     */
    public class LocalTitleHolder {
        TextView localHeadText;
        TextView fvHelpText;
        ImageView questionIcon;
        TextView contentText;
        RelativeLayout juhaowanLayout;

        public LocalTitleHolder(View view) {
            localHeadText = (TextView) view.findViewById(R.id.txt_local_head);
            fvHelpText = (TextView) view.findViewById(R.id.txt_fv_help);
            questionIcon = (ImageView) view.findViewById(R.id.img_wenhao);
            contentText = (TextView) view.findViewById(R.id.txt_content);
            juhaowanLayout = (RelativeLayout) view.findViewById(R.id.layout_juhaowan_game);
        }
    }

    /**
     * Count label, arrow icon and caption that moreLocalGameView switches between the collapsed
     * and expanded states.
     */
    public class MoreLocalGameHolder {
        TextView localGameNumText;
        ImageView moreIcon;
        TextView moreText;

        public MoreLocalGameHolder(View view) {
            localGameNumText = (TextView) view.findViewById(R.id.txt_localgame_num);
            moreIcon = (ImageView) view.findViewById(R.id.img_more_local_game);
            moreText = (TextView) view.findViewById(R.id.txt_more_local_game);
        }
    }

    /**
     * Single image view for a banner row that shows only its first banner.
     */
    public class BannerHolder {

        public SimpleDraweeView bannerImage;

        public BannerHolder(View view) {
            bannerImage = (SimpleDraweeView) view.findViewById(R.id.img_banner);

        }
    }

    /**
     * Both SD-card layouts; sdcView shows one and hides the other, based on the row's Boolean
     * data.
     */
    public class SdcHolder {
        RelativeLayout onlySdcLayout;
        LinearLayout speedLayout;
        LinearLayout downLayout;
        LinearLayout canDownLayout;

        public SdcHolder(View view) {
            onlySdcLayout = (RelativeLayout) view.findViewById(R.id.layout_only_sdc);
            speedLayout = (LinearLayout) view.findViewById(R.id.layout_speed);
            downLayout = (LinearLayout) view.findViewById(R.id.layout_down);
            canDownLayout = (LinearLayout) view.findViewById(R.id.layout_can_down);

        }
    }



    /**
     * Views rebound on every call by newHotGameView, for both the new-games and hot-games row
     * types.
     */
    public class NewAndHotHolder {
        SimpleDraweeView gameIcon;
        TextView gameNameText;
        TextView gameTypeText;
        TextView gameDesText;
        Button downloadButton;
        TextView gameDisText;
        SimpleDraweeView activitiesTagImage;

        public NewAndHotHolder(View view) {
            gameIcon = (SimpleDraweeView) view.findViewById(R.id.img_game_icon);
            gameNameText = (TextView) view.findViewById(R.id.txt_game_name);
            gameTypeText = (TextView) view.findViewById(R.id.txt_game_type);
            gameDesText = (TextView) view.findViewById(R.id.txt_game_des);
            downloadButton = (Button) view.findViewById(R.id.btn_game_download);
            gameDisText = (TextView) view.findViewById(R.id.txt_game_dis);
            activitiesTagImage = (SimpleDraweeView) view.findViewById(R.id.img_activities_tag);
        }
    }
}
