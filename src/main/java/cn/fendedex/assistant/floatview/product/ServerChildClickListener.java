/*
 * Reports the tapped server and closes the selection alert.
 */
package cn.fendedex.assistant.floatview.product;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class ServerChildClickListener implements AdapterView.OnItemClickListener {
	final ServerSelectAlert alert;

	ServerChildClickListener(ServerSelectAlert alert) {
		this.alert = alert;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Message msg = Message.obtain();
		msg.what = 3;
		// The handler gets what = 3 with obj as a two-element String array {server_id,
		// server_name}, so receivers must check 3 and cast obj accordingly.
		msg.obj = new String[] {alert.children.get(position).getServer_id(), alert.children.get(position).getServer_name()} ;
		alert.handler.sendMessage(msg);
		alert.close();
	}
}
