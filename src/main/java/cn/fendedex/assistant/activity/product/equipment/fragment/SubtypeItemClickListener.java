/*
 * Routes a row click in the subtype list to the fragment's listener, when one is set, with that
 * row's subtype id and name.
 */
package cn.fendedex.assistant.activity.product.equipment.fragment;

import android.view.View;
import android.widget.AdapterView;

class SubtypeItemClickListener implements AdapterView.OnItemClickListener {

    final EquipTypeFragment fragment;

    SubtypeItemClickListener(EquipTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.listener != null) {
            // The position indexes the fragment's subtype list directly, so position 0 is the
            // "all" entry with id "-1" whenever that entry was prepended.
            fragment.listener.onSubtypeSelected(fragment.subtypes.get(position).getId(), fragment.subtypes.get(position).getName());
        }
    }
}
