/*
 * Fragment counterpart of BaseActivity's loading helpers: one LoadingDialog, created on the first
 * showLoading against the host activity and reused until destroyLoading, plus forward-slide
 * animations on activities it starts.
 */
package cn.fendedex.assistant.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.LoadingDialog;

public class BaseFragment extends Fragment {
	private LoadingDialog loadingDialog;


	public void showLoading() {
		showLoading(getString(R.string.nulijiazaizhong));
	}

	public void showLoading(String msg) {
		try {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(getActivity());
			}
			loadingDialog.showMessage(msg);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	public void destroyLoading() {
		if (loadingDialog != null) {
			loadingDialog.destroy();
		}
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// getActivity() is null once the fragment is detached, and the transition is skipped then.
		if (getActivity() != null)
			getActivity().overridePendingTransition(R.anim.a_to_b_of_in_1, R.anim.a_to_b_of_out_1);
	}

}
