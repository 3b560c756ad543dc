/*
 * Receives the channel-list response for SelectChannelSubTypeActivity and caches it. It then
 * copies ids and names into the activity's parallel lists and posts a handler message, which the
 * activity turns into a list or a toast. The codes 18 and 19 must match the activity's
 * MSG_CHANNELS_LOADED and MSG_NO_CHANNELS.
 */
package cn.fendedex.assistant.activity.publish;

import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.game.ChannelItem;
import cn.fendedex.assistant.http.vo.model.game.ChannelListModel;

import java.util.List;

class ChannelListCallback implements ResultListener {
	ChannelListCallback(SelectChannelSubTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int type, Object data, Object... tag) throws Exception {
		ChannelListModel retVal = (ChannelListModel) data;
		// The model is cached before the empty check, so an empty result is also served from the
		// cache on the next load with the same key.
		FendedexApplication.sdkHelper.putCache(activity.cacheKey, retVal, 300);

		List<ChannelItem> datas = retVal.getChannel_list();
		if (datas == null || datas.size() == 0) {
			activity.emptyMessage = "数据为空";
			activity.handler.sendEmptyMessage(19);// 无数据
			return;
		}
		for (int i = 0; i < datas.size(); i++) {// 遍历查询到的渠道
			String channelId = datas.get(i).getChannel_id();
			String chaneelName = datas.get(i).getChannel_name();
			activity.channelIds.add(channelId);
			activity.channelNames.add(chaneelName);
		}
		activity.handler.sendEmptyMessage(18);// 渠道已加载

	}

	@Override
	public void onError(int type, Exception e, Object... tag) {
		activity.emptyMessage = "获取数据失败！";
		activity.handler.sendEmptyMessage(19);
	}

	@Override
	public void onCancelled(int type, Object... tag) {
		// No message is posted here, so the list stays empty.
		activity.destroyLoading();
	}
	final SelectChannelSubTypeActivity activity;
}
