package cn.fendedex.assistant.activity.publish.equip;

import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;

// 子类型导航改变监听器
class SubtypeItemClickListener implements AdapterView.OnItemClickListener {

    SubtypeItemClickListener(final EquipPublishActivity theActivity) {
        this.activity = theActivity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long id) {

        // Clicks at or past the adapter count are ignored. position indexes the adapter, which
        // lists only the publishable subtypes. Clicking the current subtype again still reloads
        // the form.
        if (position < activity.subtypeAdapter.getCount()) {

            // The index in subtypes of the position-th publishable subtype.
            int index = -1;
            for (int shown = -1; shown < position; ) {
                if (activity.subtypes.get(++index).getIs_publish() != 0) {
                    shown++;
                }
            }
            activity.subtypeAdapter.setSelectedIndex(position);
            activity.selectedSubtypeId = activity.subtypes.get(index)
                    .getId();
            activity.selectedSubtypeName = activity.subtypes.get(index)
                    .getName();

            activity.refreshPublishForm();

        }
    }

    final EquipPublishActivity activity;
}
