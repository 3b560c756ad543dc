/*
 * Marks the tapped group as selected, shows the progress bar and requests that group's servers.
 * ServerSelectAlert.onSuccess hides the bar and refills the grid when the reply arrives.
 */
package cn.fendedex.assistant.floatview.product;

import android.view.View;
import android.widget.AdapterView;

class ServerGroupClickListener implements AdapterView.OnItemClickListener {
	final ServerSelectAlert alert;

	ServerGroupClickListener(ServerSelectAlert alert) {
		this.alert = alert;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		alert.progressBar.setVisibility(View.VISIBLE);
		alert.groupAdapter.setSelectedPosition(position);
		alert.groupAdapter.notifyDataSetChanged();
		alert.loadChildren(alert.groups.get(position).getGroup_id());
	}
}
