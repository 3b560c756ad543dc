package cn.fendedex.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of com.astuetz over a ViewPager, under the name the screens use; the tab titles are
 * the adapter's page titles.
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
