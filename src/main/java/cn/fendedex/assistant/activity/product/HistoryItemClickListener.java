/*
 * Fills the search box with a tapped history entry and starts a search. If the resulting text is
 * empty, it shows a prompt instead.
 */
package cn.fendedex.assistant.activity.product;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchServerFragment fragment;

    HistoryItemClickListener(SearchServerFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2 is the tapped row and indexes fragment.history directly, the same list the history
        // adapter shows.
        fragment.keywordEdit.setText(fragment.history.get(arg2));
        // The check reads the EditText after setText, so an empty stored entry leads to the toast
        // rather than a search.
        if (!TextUtils.isEmpty(fragment.keywordEdit.getText().toString()))
            fragment.search();
        else AppHelper.showToastResource(R.string.please_select_area);
    }
}
