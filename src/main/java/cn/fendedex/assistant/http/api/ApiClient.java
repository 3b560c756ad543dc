/*
 * Sends statistics reports through the dispatcher, one REPORT task per event. A report whose post
 * throws or fails validation is added to the static failedReports list, which all instances share.
 * flush takes a copy of that list, empties it, and resends each report; any that fail again go
 * back on the list. When no listener is given, results go to IgnoreListener and are dropped.
 */
package cn.fendedex.assistant.http.api;

import cn.fendedex.assistant.http.base.BaseHttpService;
import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.http.base.RequestParam;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.base.request.ApiRequester;
import cn.fendedex.assistant.http.vo.param.client.BannerClickLogParam;
import cn.fendedex.assistant.http.vo.param.push.PushMsgLogParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.log.LogFileWriter;
import cn.fendedex.assistant.util.log.LogType;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计上报: banner点击、页面访问和推送消息的收到/展示/点击.
 * 上报失败的记录留在队列中, 由 flush 重新发送.
 */
public class ApiClient extends BaseHttpService {
	public static final int REPORT = 7101;
	public static final int FLUSH = 7102;

	/**
	 * Every read and write of this list is synchronized on the list itself.
	 */
	private static final List<RequestParam> failedReports = new ArrayList<RequestParam>();

	/**
	 * @param listener 上报结果的监听者, 可为null
	 */
	public ApiClient(ResultListener listener) {
		super(listener != null ? listener : new IgnoreListener());
	}

	/** banner点击 */
	public void reportEvent(String tag, String title, String url) {
		report("log.banner_click", clickParam(tag, title, url));
	}

	/** 页面访问 */
	public void reportVisit(String type, String title, String url) {
		report("log.page_visit", clickParam(type, title, url));
	}

	/** 推送消息的收到、展示或点击, 同时写入对应的本地日志 */
	public void logPushMsg(PushMsgLogParam param, LogType logType) {
		// The local log is written before the report is queued, so it is kept even when the upload
		// fails. msgId and title are joined with a backtick.
		LogFileWriter.writeTimestamped(param.msgId + "`" + param.msgTitle, logType);
		PushLogParam log = new PushLogParam();
		log.msgId = param.msgId;
		log.msgTitle = param.msgTitle;
		// The enum constant's name is lower-cased for log_type.
		log.log_type = logType.name().toLowerCase();
		report("log.push_msg", log);
	}

	public void reportPushMessage(PushMsgLogParam param, LogType logType) {
		logPushMsg(param, logType);
	}

	/** 重新发送之前上报失败的记录 */
	public void flush() {
		pendingTasks.put(FLUSH, dispatcher.run(FLUSH));
	}

	private void report(String service, BaseParam param) {
		// Every report uses the REPORT code, so a listener sees each success only as true, without
		// knowing which event it was.
		pendingTasks.put(REPORT, dispatcher.run(REPORT, new RequestParam(service, param)));
	}

	private static BannerClickLogParam clickParam(String tag, String title, String url) {
		BannerClickLogParam param = new BannerClickLogParam();
		param.tag = tag;
		param.title = title;
		param.click_url = url;
		// uid is read when the event is reported, not when a failed report is retried.
		param.uid = AppPrefs.getUid();
		return param;
	}

	@Override
	public Object invoke(int requestCode, Object... args) throws Exception {
		if (requestCode == REPORT) {
			// A failed report throws out of invoke after send has put it back on the queue.
			send((RequestParam) args[0]);
			return true;
		}
		List<RequestParam> reports;
		synchronized (failedReports) {
			// Copying and clearing under the lock means reports that fail again during this pass
			// are added back for a later flush instead of being retried within the same loop.
			reports = new ArrayList<RequestParam>(failedReports);
			failedReports.clear();
		}
		int sent = 0;
		for (RequestParam report : reports) {
			try {
				send(report);
				sent++;
			} catch (Exception e) {
				// 已放回队列
			}
		}
		// For example, with 3 queued reports of which 1 fails again, the result is 2 and the
		// failed report is back in failedReports.
		return sent;
	}

	private static void send(RequestParam report) throws Exception {
		Gson gson = new GsonBuilder().serializeNulls().create();
		try {
			if (!validateResponse(ApiRequester.postEncrypted(gson.toJson(report)))) {
				throw new Exception("上报没有得到响应");
			}
		} catch (Exception e) {
			synchronized (failedReports) {
				failedReports.add(report);
			}
			// Rethrown so that a REPORT task fails and flush does not count the report as sent.
			throw e;
		}
	}

	static class PushLogParam extends BaseParam {
		int msgId;
		String msgTitle;
		String log_type;
	}

	private static class IgnoreListener implements ResultListener {
		@Override
		public void onSuccess(int requestCode, Object result, Object... obj) {
		}

		@Override
		public void onError(int requestCode, Exception e, Object... obj) {
		}

		@Override
		public void onCancelled(int requestCode, Object... obj) {
		}
	}
}
