package cn.fendedex.assistant.activity.buy;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

/**
 * Background of the account suggestion list: white with a thin gray border.
 */
class DropDownBackground extends GradientDrawable {

    DropDownBackground(Context context) {
        setColor(context.getResources().getColor(R.color.white));
        setStroke(1, context.getResources().getColor(R.color.rgb999999));
        setCornerRadius(AppHelper.dipToPx(2));
    }
}
