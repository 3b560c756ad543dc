/*
 * Share button handler for BaseWebActivity. It keeps the page's description, title, link and image
 * from construction. On click it builds a type 2 share-code parameter from the same text and
 * passes it, with the image URL, to ShareUtil.share. The image URL goes only to ShareUtil, not
 * into the parameter.
 */
package cn.fendedex.assistant.activity;

import android.view.View;

import cn.fendedex.assistant.http.vo.param.other.GetShareCodeParam;
import cn.fendedex.assistant.util.ShareUtil;

class ShareClickListener implements View.OnClickListener {
	final BaseWebActivity activity;
	final String desc;
	final String title;
	final String url;
	final String imageUrl;
	
	ShareClickListener(BaseWebActivity activity, String desc, String title, String url, String imageUrl) {
		this.activity = activity;
		
		this.desc = desc;
		this.title = title;
		this.url = url;
		this.imageUrl = imageUrl;
	}
	
	@Override
	public void onClick(View v) {
		GetShareCodeParam shareParam = new GetShareCodeParam();
		shareParam.setType(2);
		shareParam.setDesc(desc);
		shareParam.setTitle(title);
		shareParam.setUrl(url);
		
		ShareUtil.share(activity, null, url, desc, title, imageUrl, shareParam);
	}
}
