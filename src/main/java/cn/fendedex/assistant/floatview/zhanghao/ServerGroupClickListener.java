/*
 * Handles taps in the server group list: the "-1" entry prepended by onSuccess reloads the product
 * list without conditions, and any other group highlights its row and fetches that group's
 * servers.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;
import android.widget.AdapterView;

class ServerGroupClickListener implements AdapterView.OnItemClickListener {

    final AccountListPlate plate;

    ServerGroupClickListener(AccountListPlate plate) {
        this.plate = plate;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if("-1".equals(plate.serverGroups.get(position).getGroup_id())){
            plate.tabState = 0;
            plate.serverText.setText(plate.serverGroups.get(position).getGroup_name());
            plate.pullRefreshGrid.setVisibility(View.VISIBLE);
            plate.serverAreaLayout.setVisibility(View.GONE);
            plate.pullRefreshGrid.setRefreshing();
            // Removing every condition also drops a subtype condition, so this reload covers all
            // versions, not just the chosen one.
            plate.selConditions.clear();

            // 重新请求
            plate.pageNo = 1;
            plate.requestProducts();
        }else {
            // 区组点击
            plate.loadingBar.setVisibility(View.VISIBLE);
            // The row is highlighted at once, before the server list for it arrives.
            plate.groupAdapter.setSelectedPosition(position);
            plate.groupAdapter.notifyDataSetChanged();

            String groupId = plate.serverGroups.get(position).getGroup_id();
            // The response arrives as request code 3 and refills the server grid.
            plate.requestServerChildren(groupId);
        }
    }
}
