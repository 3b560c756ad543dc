/*
 * Item-click listener that marks the clicked position as selected in the activity's coinAdapter.
 * It only records the index and never reads the clicked item.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.view.View;
import android.widget.AdapterView;

// 列表项点击监听器
class CoinItemClickListener implements AdapterView.OnItemClickListener {

    CoinItemClickListener(final EquipPublishActivity theActivity) {
        this.activity = theActivity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        activity.coinAdapter.setSelectedIndex(position);
    }

    final EquipPublishActivity activity;
}
