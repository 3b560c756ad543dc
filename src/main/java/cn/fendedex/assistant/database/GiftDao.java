/*
 * Stores and reads a user's claimed gift packs and gift reminders in two SQLite tables through
 * static methods that share one writable database, opened when the class loads. Writers return 0
 * for success, 1 when a row with the same id already exists, and 99 when SQLite throws; the
 * exception is logged, not rethrown. Readers build entity objects or id maps from the rows,
 * turning stored epoch-millisecond columns into Date values. Both list readers page by id: they
 * sort descending, take at most 15 rows and, given a positive id, keep only smaller ids, so a
 * caller passes the last id it received to fetch the next page.
 */
package cn.fendedex.assistant.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.entity.gift.GiftBean;
import cn.fendedex.assistant.entity.gift.GiftPack;
import cn.fendedex.assistant.entity.gift.GiftRemind;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.log.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftDao{
	public static final String tag = CacheDao.class.getSimpleName();
	/**
	 * Opened once in the static block below and shared by every method; nothing in this class
	 * closes it.
	 */
	private static SQLiteDatabase database;
	public static final String packTable = "my_gift_pack";
	public static final String remindTable = "my_gift_remind";

	static {
		// Runs on first use of the class; every method depends on the database opened here.
		AssistantDbHelper dbHelper = AssistantDbHelper
				.getInstance(AppHelper.getAppContext());
		database = dbHelper.getWritableDatabase();
	}
	
	/**
	 * 
	 * @param id 礼包id
	 * @param giftName 礼包名称
	 * @param giftImg 礼包图片
	 * @param noticeTime 提醒时间
	 * @param startTime 礼包开始时间
	 * @param endTime 礼包结束时间
	 * @return 0 表示成功提交 1 表示重复提交
	 */
	public static int addRemind(int id,String giftName,String giftImg,long noticeTime,long startTime,long endTime){
		// 99 remains the result only when the query or insert throws; the other paths overwrite it
		// with 1 or 0.
		int result = 99;
		Cursor cursor = null;
		try {
			String sql = "select * from " + GiftDao.remindTable + " WHERE id = "
					+ id;
			cursor = database.rawQuery(sql, null);
			// Any existing row with this id counts as a duplicate, whatever its other fields, so a
			// second call for the same gift returns 1 and leaves the stored notice time unchanged.
			if (cursor.moveToNext()) {
				result = 1;
			}else {
				String insertSql = "insert into " + GiftDao.remindTable
						+ "(id,gift_name,gift_img,notice_time,start_time,end_time) "
						+ "Values(?,?,?,?,?,?)";
				// values are bound as text, like the quoted literals they replace
				database.execSQL(insertSql, new Object[]{String.valueOf(id), giftName, giftImg,
						String.valueOf(noticeTime), String.valueOf(startTime), String.valueOf(endTime)});
				result = 0;
			}
		} catch (SQLException e) {
			Logger.error(tag, "addRemind", "查询SQLite出现异常", e);
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * 删除提醒
	 */
	public static int delRemind(int id){
		int result;
		try {
			// delete returns the number of rows removed, so the caller gets 0 when no reminder had
			// this id; 99 marks an exception.
			result = database.delete(GiftDao.remindTable, "id = " + id, null);
		} catch (SQLException e) {
			result = 99;
			Logger.error(tag, "delRemind", "查询SQLite出现异常", e);
		}
		return result;
	}

	/**
	 *
	 * @param uid 用户id
	 * @param id 礼包id
	 * @return 0 表示成功提交 1 表示重复提交
	 */
	public static int addMyGiftPack(int id,int uid,String name,String img,String cdkey,long cdkWorkTime,long cdkExpireTime) {
		int result = 99;
		Cursor cursor = null;
		// With a uid of 0 or below nothing is queried and 99 is returned, the same value as an
		// SQLite failure.
		if(uid > 0) {
			try {
				// The duplicate check matches id alone, not uid, so a pack already stored under
				// another uid also yields 1.
				String sql = "select id from " + GiftDao.packTable + " WHERE id = "
						+ id;
				cursor = database.rawQuery(sql, null);
				if (cursor.moveToNext()) {
					result = 1;
				} else {
					String insertSql = "insert into " + GiftDao.packTable
							+ "(id,uid,name,img,cdkey,cdk_work_time,cdk_expire_time,create_time) "
							+ "Values(?,?,?,?,?,?,?,?)";
					database.execSQL(insertSql, new Object[]{String.valueOf(id), String.valueOf(uid), name, img, cdkey,
							String.valueOf(cdkWorkTime), String.valueOf(cdkExpireTime), String.valueOf(new Date().getTime())});
					result = 0;
				}
			} catch (SQLException e) {
				Logger.error(tag, "addMyGiftPack", "查询SQLite出现异常", e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return result;
	}

	/**
	 * 更新网络礼包
	 */
	public static int updateMyGiftPackFromServer(int uid,List<GiftBean> list){
		int result;
		try {
			// Every row in the pack table is removed first, for all uids, so an empty list leaves
			// the table empty; the delete and inserts run without a transaction, so an exception
			// part way through keeps the rows inserted before it.
			database.delete(GiftDao.packTable,null,null);
			for(GiftBean b:list){
				String insertSql = "insert into " + GiftDao.packTable
						+ "(id,uid,name,img,cdkey,cdk_work_time,cdk_expire_time,create_time) "
						+ "Values(?,?,?,?,?,?,?,?)";
				// Each server bean is stored under the given uid, with its start and end times
				// filling the cdk work and expire columns.
				database.execSQL(insertSql, new Object[]{String.valueOf(b.getId()), String.valueOf(uid),
						String.valueOf(b.getTitle()), String.valueOf(b.getPic()), String.valueOf(b.getCode()),
						String.valueOf(b.getStartTime()), String.valueOf(b.getEndTime()), String.valueOf(new Date().getTime())});
			}
			result = 0;
		} catch (SQLException e) {
			result = 99;
			Logger.error(tag, "updateMyGiftPackFromServer", "查询SQLite出现异常", e);
		}
		return result;
	}
	
	/**
	 * 获取未结束的礼包提醒,按照id降序,最多15条
	 */
	public static List<GiftRemind> getMyGiftRemind(int lastId){
		List<GiftRemind> list = new ArrayList<GiftRemind>();
		Cursor cursor = null;
		try {
			// end_time is compared with the current epoch-millisecond time, so reminders whose end
			// has passed are skipped but stay in the table.
			String sql = "select * from " + GiftDao.remindTable
					+ " where end_time > "+System.currentTimeMillis();
			if (lastId > 0) {
				// Only ids below lastId are kept, with the sort descending and limit 15. For
				// lastId 41 and ids 11..40, this returns 40 down to 26.
				sql += " and id < " + lastId;
			}
			sql += " order by id desc limit 15";
			cursor = database.rawQuery(sql, null);
			
			while (cursor.moveToNext()) {
				int id = cursor
						.getInt(cursor.getColumnIndex("id"));
				String giftImg = cursor
						.getString(cursor.getColumnIndex("gift_img"));
				String giftName = cursor
						.getString(cursor.getColumnIndex("gift_name"));
				long noticeTime = cursor.getLong(cursor.getColumnIndex("notice_time"));
				long startTime = cursor.getLong(cursor.getColumnIndex("start_time"));
				long endTime = cursor.getLong(cursor.getColumnIndex("end_time"));
				GiftRemind b = new GiftRemind();
				b.setId(id);
				b.setGiftName(giftName);
				b.setGiftImg(giftImg);
				// The three time columns were written from long millisecond values, so each is
				// rebuilt directly as a Date.
				b.setNoticeTime(new Date(noticeTime));
				b.setStartTime(new Date(startTime));
				b.setEndTime(new Date(endTime));
				list.add(b);
			}
		} catch (SQLException e) {
			Logger.error(tag, "getMyGiftRemind", "查询SQLite出现异常", e);
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Returns the current member's stored pack ids as map keys, each mapped to 0, so callers can
	 * test membership; the map is empty when the uid is 0 or below or the query fails.
	 */
	public static Map<Integer,Object> getAllMyGiftPackId(){
		Map<Integer,Object> map = new HashMap<Integer,Object>();
		Cursor cursor = null;
		try {
			int uid = AppPrefs.getMemberInfo().getUid();
			if(uid <= 0){
				return map;
			}
			cursor = database.rawQuery("select id from " + GiftDao.packTable + " where uid="+uid, null);
			while (cursor.moveToNext()) {
				map.put(cursor.getInt(0), 0);
			}
		} catch (SQLException e) {
			Logger.error(tag, "getAllMyGiftPackId", "查询SQLite出现异常", e);
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
		return map;
	}
	
	/**
	 * Same id-set shape as getAllMyGiftPackId, but over every reminder row with no uid filter.
	 */
	public static Map<Integer,Object> getAllMyRemindId(){
		Map<Integer,Object> map = new HashMap<Integer,Object>();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select id from " + GiftDao.remindTable, null);
			while (cursor.moveToNext()) {
				map.put(cursor.getInt(0), 0);
			}
		} catch (SQLException e) {
			Logger.error(tag, "getAllMyRemindId", "查询SQLite出现异常", e);
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
		return map;
	}
	
	/**
	 * 根据礼包id获取cdkey
	 * @param id 礼包id
	 */
	public static Map<String,Object> getMyCodeByGiftId(int id){
		// Stays null when the uid is 0 or below, when no pack matches both uid and id, or when
		// SQLite throws; callers must check for null before reading keys.
		Map<String,Object> map = null;
		Cursor cursor = null;
		int uid = AppPrefs.getMemberInfo().getUid();
		if(uid > 0){
			try {
				String sql = "select id,cdkey,cdk_work_time,cdk_expire_time from " + GiftDao.packTable + " where uid = "+uid+" and id = " + id;
				cursor = database.rawQuery(sql, null);
				if (cursor.moveToNext()) {
					map = new HashMap<String,Object>();
					int myId = cursor
							.getInt(cursor.getColumnIndex("id"));
					String cdkey = cursor.getString(cursor.getColumnIndex("cdkey"));
					long cdkWorkTime = cursor.getLong(cursor.getColumnIndex("cdk_work_time"));
					long cdkExpireTime = cursor.getLong(cursor.getColumnIndex("cdk_expire_time"));
					// Values are boxed: id as Integer and both times as Long epoch milliseconds,
					// which is what a caller must cast to.
					map.put("id", myId);
					map.put("cdkey", cdkey);
					map.put("cdkWorkTime", cdkWorkTime);
					map.put("cdkExpireTime", cdkExpireTime);
				}
			} catch (SQLException e) {
				Logger.error(tag, "getMyCodeByGiftId", "查询SQLite出现异常", e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		
		return map;
	}
	
	/**
	 * 获取礼包列表
	 * @param id 第一个包id,0表示刷新到最新
	 */
	public static List<GiftPack> getMyGiftPackList(int id){
		List<GiftPack> list = new ArrayList<GiftPack>();
		Cursor cursor = null;
		try {
			String sql;
			// Unlike getAllMyGiftPackId this query has no uid condition, so it lists packs of
			// every uid in the table. For id 30 with stored ids 1 to 50, the result is 29 down to
			// 15.
			if (id > 0) {
				sql = "select * from " + GiftDao.packTable + " where id < " + id;
			}else{
				sql = "select * from " + GiftDao.packTable;
			}
			sql += " order by id desc limit 15";
			cursor = database.rawQuery(sql, null);
			
			while (cursor.moveToNext()) {
				// game_id and package_name are not among the columns written by the inserts in
				// this class.
				String gameId = cursor.getString(cursor.getColumnIndex("game_id"));
				String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
				int myId = cursor
						.getInt(cursor.getColumnIndex("id"));
				String img = cursor
						.getString(cursor.getColumnIndex("img"));
				String name = cursor
						.getString(cursor.getColumnIndex("name"));
				String cdkey = cursor.getString(cursor.getColumnIndex("cdkey"));
				long cdkWorkTime = cursor.getLong(cursor.getColumnIndex("cdk_work_time"));
				long cdkExpireTime = cursor.getLong(cursor.getColumnIndex("cdk_expire_time"));
				long createTime = cursor.getLong(cursor.getColumnIndex("create_time"));
				GiftPack b = new GiftPack();
				b.setId(myId);
				b.setGameId(gameId);
				b.setPackageName(packageName);
				b.setName(name);
				b.setImg(img);
				b.setCdkey(cdkey);
				b.setCdkWorkTime(new Date(cdkWorkTime));
				b.setCdkExpireTime(new Date(cdkExpireTime));
				b.setCreateTime(new Date(createTime));
				list.add(b);
			}
		} catch (SQLException e) {
			Logger.error(tag, "getMyGiftPackList", "查询SQLite出现异常", e);
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
		
		return list;
	}
}
