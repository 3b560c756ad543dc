/*
 * Floating alert that shows a titled single-column wheel picker over a list of strings. initView
 * inflates the layout, preselects the given index, and attaches CancelClickListener and
 * ConfirmClickListener. Those listeners read items, selectedIndex and listener directly through
 * package access. The caller learns the choice only through an OnSelectListener set with
 * setListener.
 */
package cn.fendedex.assistant.floatview;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.widget.WheelView;

import java.util.List;

public class WheelAlert extends FvBaseAlert {
    private final static int WHEEL_COUNT = 1;    //滚轮个数

    private String title;
    List<String> items;

    /**
     * Index the wheel shows first. It is overwritten with the confirmed index only when the user
     * confirms and a listener is set.
     */
    int selectedIndex;
    OnSelectListener listener;

    public interface OnSelectListener {
        void onSelected(int index, String item);
    }

    public WheelAlert(Context context, String title, List<String> items, int selectedIndex) {
        super(context);
        this.title = title;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void initView() {
        setLayout(R.layout.fv_alert_spinner);

        TextView titleView = (TextView) findViewById(R.id.title);
        // A null title keeps the layout's default text.
        if (title != null) {
            titleView.setText(title);
        }
        ImageButton cancelBtn = (ImageButton) findViewById(R.id.cancel_button);
        cancelBtn.setOnClickListener(new CancelClickListener(this));

        final WheelView wheelView = (WheelView) findViewById(R.id.time_pv);
        wheelView.setOffset(WHEEL_COUNT);
        wheelView.setItems(items);
        wheelView.setSelectedIndex(selectedIndex);

        TextView positiveBtn = (TextView) findViewById(R.id.positiveText);
        positiveBtn.setOnClickListener(new ConfirmClickListener(this, wheelView));
    }

    /**
     * May be set before or after initView, because the confirm listener reads this field only at
     * click time.
     */
    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
