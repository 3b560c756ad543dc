/*
 * Static LitePal-backed access to stored DownLoadBean rows: a lookup by title, an update, a delete
 * by id and two list queries. Each method catches its own exceptions and returns a fallback. Every
 * method except existsByTitle is synchronized on the class, so those calls run one at a time.
 */
package cn.fendedex.assistant.database;

import cn.fendedex.assistant.entity.download.DownLoadBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 下载表访问
 *
 */
public class DownLoadDao {
    public static Boolean existsByTitle(String title) {
        // True only when at least one row has exactly this title. A failed query yields false.
        Boolean isExists = false;
        try {
            List<DownLoadBean> downLoadBeans = DataSupport.where("title=?", title).find(DownLoadBean.class);
            isExists = downLoadBeans != null && downLoadBeans.size() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExists;
    }

    public synchronized static Boolean saveOrUpdate(DownLoadBean data) {
        try {
            // Only a bean that is already saved is updated, by its id. Any other bean is left as
            // is, and the result is true unless the update throws.
            if (data.isSaved()) {
                data.update(data.getId());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    public synchronized static void deleteById(int id){
        try {
            DataSupport.delete(DownLoadBean.class,id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized static List<DownLoadBean> findAll() {
        List<DownLoadBean> all = new ArrayList<>();
        try {
            all = DataSupport.findAll(DownLoadBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Guarantees a non-null list, which is empty when the query fails or returns null.
        if (all == null) {
            all = new ArrayList<>();
        }
        return all;
    }
    public synchronized static List<DownLoadBean> findFinished() {
        List<DownLoadBean> all = new ArrayList<>();
        try {
            // Matches rows whose state column equals 4. On an exception, the empty list created
            // above is returned.
            all = DataSupport.where("state=4").find(DownLoadBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return all;
    }
}
