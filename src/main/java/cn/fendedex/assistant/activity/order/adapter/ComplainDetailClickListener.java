/*
 * Opens a ComplainDialog for one complaint order when its check-result button is tapped.
 * ComplainOrdersAdapter creates one instance on each row bind, and the instance keeps that row's
 * model and uses the adapter's context.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.order.ComplainDialog;
import cn.fendedex.assistant.http.vo.model.order.ComplainOrdersModel;

class ComplainDetailClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
    	// A new dialog with the MyAlertDialog style is built and shown on every tap.
    	ComplainDialog alertDialog = new ComplainDialog(adapter.context, R.style.MyAlertDialog,model);  
    	alertDialog.show();
    }

    final ComplainOrdersAdapter adapter;
    final ComplainOrdersModel model;

    ComplainDetailClickListener(ComplainOrdersAdapter complainordersadapter, ComplainOrdersModel complainordersmodel)
    {
        adapter = complainordersadapter;
        model = complainordersmodel;
    }
}
