/*
 * Copies one complaint order's id to the clipboard the adapter fetched, then reports the result in
 * a toast. The adapter attaches a new instance on each row bind.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.order.ComplainOrdersModel;

class CopyOrderIdClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        // The android.content ClipboardManager used here needs API level 11, so older systems only
        // get the version_unsupport toast.
        if(android.os.Build.VERSION.SDK_INT >= 11)
        {
            adapter.clipboard.setText(model.getOrder_id());
            AppHelper.showToastResource(R.string.copy_success);
        } else
        {
            AppHelper.showToastResource(R.string.version_unsupport);
        }
    }

    final ComplainOrdersAdapter adapter;
    final ComplainOrdersModel model;

    CopyOrderIdClickListener(ComplainOrdersAdapter complainordersadapter, ComplainOrdersModel complainordersmodel)
    {
        adapter = complainordersadapter;
        model = complainordersmodel;
    }
}
