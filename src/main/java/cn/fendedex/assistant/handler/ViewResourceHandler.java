/*
 * Records view-resource metadata in the cache on message 3: it passes CacheDao.saveViewResource a
 * ViewResourceInfo named "view_resources.zip", holding the version last set through setVersion (0
 * if never set) and the current time in milliseconds. Other message codes are ignored.
 */
package cn.fendedex.assistant.handler;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.database.CacheDao;
import cn.fendedex.assistant.entity.client.ViewResourceInfo;

import java.util.Date;

public class ViewResourceHandler extends Handler{

    private int version;

    public void setVersion (int version){
        this.version = version;
    }

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
            case 3:
                ViewResourceInfo viewResourceInfo = new ViewResourceInfo();
                viewResourceInfo.setFilename("view_resources.zip");
                viewResourceInfo.setVersion(this.version);
                viewResourceInfo.setUpdateTime(new Date().getTime());
                CacheDao.saveViewResource(viewResourceInfo);
                break;
        }
	}

}
