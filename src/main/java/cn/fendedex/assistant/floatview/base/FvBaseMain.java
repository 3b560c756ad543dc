/*
 * Full-screen main panel drawn over a game. The constructor inflates the layout, reads the screen
 * size, wires a tap on the background, and registers this panel and its loading view in AppState
 * so that plates and views elsewhere can reach them. Plates are added hidden, and showPanel makes
 * exactly one of them visible and remembers it for refresh. Whenever the panel becomes visible, a
 * hint appears and a delayed message is sent to HideHandler.
 */
package cn.fendedex.assistant.floatview.base;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏之上的主面板: 顶部为版块按钮, 下面的容器放各版块及从它们打开的视图.
 * 点面板外的空白处关闭面板, 重新显示浮标.
 */
public class FvBaseMain extends FrameLayout {

	/** 提示显示的时长 */
	private static final int HINT_DURATION = 3000;

	View contentView;
	View hintView;
	int screenWidth;
	int screenHeight;
	protected ViewGroup container;

	/**
	 * Kept in the order they were added. The first plates.size() children of the container are
	 * always these plates.
	 */
	private final List<FvBasePlate> plates = new ArrayList<FvBasePlate>();
	private FvBasePlate currentPlate;
	private final FvLoadingDialog loadingDialog;
	private final Handler hideHandler = new HideHandler(this);

	public FvBaseMain(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.fv_main_panel, this, true);
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Screen size is read once here and not updated if the display changes later.
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();

		contentView = findViewById(R.id.fv_main_content);
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new DialogSizeListener(this));
		container = (ViewGroup) findViewById(R.id.fv_main_container);
		hintView = findViewById(R.id.fv_main_hint);
		findViewById(R.id.fv_main_bg).setOnClickListener(new DismissClickListener(this));

		loadingDialog = new FvLoadingDialog(findViewById(R.id.fv_loading));
		// Only one loading view is registered globally; the last FvBaseMain built replaces any
		// earlier one.
		AppState.loadingDialog = loadingDialog;
		AppState.floatViewManager = this;
	}

	/** 加入一个版块, 先不显示; 版块在从版块打开的视图之下 */
	public void addPanel(FvBasePlate plate) {
		plate.setVisibility(View.GONE);
		// Inserting at index plates.size() keeps plates below any opened views. Example: with
		// plate A at 0 and an opened view V at 1, adding plate B puts it at 1 and pushes V to 2,
		// so V stays on top.
		container.addView(plate, plates.size(), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		plates.add(plate);
	}

	/** 只显示这个版块 */
	public void showPanel(FvBasePlate plate) {
		for (FvBasePlate p : plates) {
			// Every plate other than the one given is hidden. Passing a plate that was never added
			// hides them all.
			p.setVisibility(p == plate ? View.VISIBLE : View.GONE);
		}
		currentPlate = plate;
	}

	public void showLoading(String msg) {
		loadingDialog.show(msg);
	}

	public void hideLoading() {
		loadingDialog.dismiss();
	}

	/** 刷新当前显示的版块 */
	public void refresh() {
		if (currentPlate != null) {
			// With no plate shown yet, refresh does nothing.
			currentPlate.refresh();
		}
	}

	/** 关闭面板, 重新显示浮标 */
	void closeMain() {
		setVisibility(View.GONE);
		// The float icon is shown again only if it has been registered.
		if (AppState.floatViewImg != null) {
			AppState.floatViewImg.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// 每次显示时提示一会儿如何关闭
		if (visibility == View.VISIBLE) {
			hintView.setVisibility(View.VISIBLE);
			// Removing pending messages first means showing the panel again restarts the delay
			// rather than stacking several messages.
			hideHandler.removeMessages(0);
			hideHandler.sendEmptyMessageDelayed(0, HINT_DURATION);
		}
	}
}
