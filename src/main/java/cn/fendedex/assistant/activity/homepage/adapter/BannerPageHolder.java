package cn.fendedex.assistant.activity.homepage.adapter;

import android.view.View;
import android.widget.RadioGroup;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.widget.ViewFlow;

/**
 * Views of the banner row: the flowing banner and its page indicator.
 */
class BannerPageHolder {

    ViewFlow viewFlow;
    RadioGroup indicatorGroup;

    BannerPageHolder(View view)
    {
        viewFlow = (ViewFlow) view.findViewById(R.id.viewflow);
        indicatorGroup = (RadioGroup) view.findViewById(R.id.indicator);
    }
}
