/*
 * Launches an installed game by package name from an order detail row. When the order's product
 * type id is "4", it first writes the order's game account data to a file.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.util.FileUtils;

class LaunchGameListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        // Account details are written to a file read by the game SDK before launch
        if(model.getProduct_type_id().equals("4")){
        	// The file is szsdk.txt at the external storage root. The content built below has the
        	// form {name:"acc",password:"pw",gameName:"g",gameId:"1"}. getProduct_type_id above
        	// must not return null, or equals throws.
        	String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/szsdk.txt";
        	StringBuilder sb = new StringBuilder();
        	sb.append("{");
        	sb.append("name:\""+model.getGame_account()+"\"");
        	sb.append(",");
        	sb.append("password:\""+model.getGame_password()+"\"");
        	sb.append(",");
        	sb.append("gameName:\""+model.getGame_name()+"\"");
        	sb.append(",");
        	sb.append("gameId:\""+model.getGame_id()+"\"");
        	sb.append("}");
        	 // getBytes uses the platform default charset.
        	 byte[] buf = sb.toString().getBytes();
        	FileUtils.writeBytes(buf, path, true);
        }
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, and startActivity would then be passed null.
        Intent intent = adapter.context.getPackageManager().getLaunchIntentForPackage(packageName);
        adapter.context.startActivity(intent);
    }

    final OrderDetailAdapter adapter;
    final OrderModel model;
    final String packageName;

    LaunchGameListener(OrderDetailAdapter orderdetailadapter, OrderModel ordermodel, String s)
    {
        adapter = orderdetailadapter;
        model = ordermodel;
        packageName = s;
    }
}
