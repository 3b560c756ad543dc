/*
 * Toggles one row's flag in the adapter's checkedStates map and keeps selectedItems in step. The
 * row's item is added when the row becomes checked and removed when it becomes unchecked.
 */
package cn.fendedex.assistant.activity.publish.coin.adapter;

import android.view.View;

class CheckBoxClickListener implements View.OnClickListener{

    final MultiChoiceAdapter adapter;
    final int position;

    CheckBoxClickListener(MultiChoiceAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.checkedStates.get(position)) { // 表示之前已经选择了
            adapter.checkedStates.put(position, false);
            adapter.setCheckedStates(adapter.checkedStates);
        } else { // 表示之前没有选择
            adapter.checkedStates.put(position, true);
            adapter.setCheckedStates(adapter.checkedStates);
        }
        if (adapter.getCheckedStates().get(position)){
            adapter.selectedItems.add(adapter.items.get(position));
        }else{
            // remove(Object) drops only the first equal string, so with duplicate item texts each
            // uncheck removes one copy.
            adapter.selectedItems.remove(adapter.items.get(position));
        }
    }
}
