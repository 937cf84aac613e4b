/*
 * Lazily shared access point to a greenDAO SQLite database of browse history, collections and push
 * receiver records. init stores a Context and calls getDaoMaster, which opens a
 * NewsDatabaseHelper, wraps its writable database in a DaoMaster and creates the DaoSession. The
 * query and write methods read that session from the field directly, so calling them before init,
 * or after release without rebuilding, dereferences null. Browse and Collection writes skip id 0
 * and stamp publishTime with the current time, and the reads filter or sort on that time, on
 * VideoOrVr, or on Push_source.
 */
package com.ralrara.framework.cache;

import android.content.Context;
import android.database.Cursor;

import com.ralrara.database.Browse;
import com.ralrara.database.BrowseDao;
import com.ralrara.database.Collection;
import com.ralrara.database.CollectionDao;
import com.ralrara.database.DaoMaster;
import com.ralrara.database.DaoSession;
import com.ralrara.database.ReceiverBean;
import com.ralrara.database.ReceiverBeanDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class NewsCacheManager {
    private static final String DB_NAME = "news_data";

    private static NewsCacheManager instance = null;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    /**
     * Kept by init and not cleared by release, so getDaoMaster can reopen the database after a
     * release.
     */
    private Context context;
    /**
     * Package-private and set only by getDaoMaster; release closes it and sets it to null.
     */
    NewsDatabaseHelper dbHelper;

    private NewsCacheManager() {
    }
    private void closeHelper() {
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    private void clearSession() {
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
    }


    /**
     * Creates the instance on the first call and returns that same object afterwards; it has no
     * database until init is called.
     */
    public static NewsCacheManager getInstance() {
        if (instance == null) {
            instance = new NewsCacheManager();
        }
        return instance;
    }

    //更新浏览记录
    public void updateBrowse(Browse browse) throws Exception {
        String orderBy = BrowseDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";
        // The cursor spans the whole browse table and is closed in the finally block even when the
        // update throws.
        Cursor cursor = dbHelper.getWritableDatabase().query(daoSession.getBrowseDao().getTablename(), daoSession.getBrowseDao().getAllColumns(), null, null, null, null, orderBy);
        try {
            // A null browse or an id of 0 writes nothing; any other id is stamped with the current
            // time in milliseconds and then updated by key.
            if (browse != null) {
                if(browse.getId() == 0){
                    //更新没动作
                }else {
                    browse.setPublishTime(new Date(System.currentTimeMillis()).getTime());
                    daoSession.getBrowseDao().update(browse);
                    cursor.requery();
                }
            }
        } finally {
            cursor.close();
        }
    }

    //插入浏览记录
    public void insertBrowse(Browse browse) throws Exception {
        String orderBy = BrowseDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";
        Cursor cursor = dbHelper.getWritableDatabase().query(daoSession.getBrowseDao().getTablename(), daoSession.getBrowseDao().getAllColumns(), null, null, null, null, orderBy);
        try {
            if (browse != null) {
                // Uses the same id rule as updateBrowse but inserts; hasBrowse lets a caller learn
                // whether a row with this id exists before choosing insert or update.
                if(browse.getId() == 0){
                    //插入没动作
                }else {
                    browse.setPublishTime(new Date(System.currentTimeMillis()).getTime());
                    daoSession.getBrowseDao().insert(browse);
                    cursor.requery();
                }
            }
        } finally {
            cursor.close();
        }
    }

    //插入收藏记录
    public void insertCollection(Collection collection) throws Exception {
        String orderBy = CollectionDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";
        Cursor cursor = dbHelper.getWritableDatabase().query(daoSession.getCollectionDao().getTablename(), daoSession.getCollectionDao().getAllColumns(), null, null, null, null, orderBy);
        try {
            if (collection != null) {
                // Collections follow the browse rule: id 0 is skipped, and otherwise publishTime
                // becomes now, which listCollections and queryCollectionsByType sort by, newest
                // first.
                if(collection.getId() == 0){
                    //插入没动作
                }else {
                    collection.setPublishTime(new Date(System.currentTimeMillis()).getTime());
                    daoSession.getCollectionDao().insert(collection);
                    cursor.requery();
                }
            }
        } finally {
            cursor.close();
        }
    }

    //保存或更新推送记录
    public void saveReceiver(ReceiverBean receiverBean){
        // insertOrReplace writes a new row or replaces the one with the same key, so saving the
        // same record twice leaves one row.
        daoSession.getReceiverBeanDao().insertOrReplace(receiverBean);
    }

    //创表
    public void createTables() {
        try {
            // Passing true creates only the tables that do not exist yet, so existing rows are
            // kept. getDaoMaster opens the database first if needed, and failures are printed
            // rather than thrown.
            DaoMaster.createAllTables(getDaoMaster().getDatabase(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //释放资源
    public void release() {
        // The helper is closed before the session is cleared, and all three fields are null afterwards.
        this.closeHelper();
        this.clearSession();
        // The context is kept, so a later init, createTables or getDaoMaster call builds a fresh
        // helper, master and session.
        this.daoMaster = null;
    }
    //删除某条浏览记录
    public void deleteBrowse(long id) throws Exception {
        String orderBy = BrowseDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";
        Cursor cursor = dbHelper.getWritableDatabase().query(daoSession.getBrowseDao().getTablename(), daoSession.getBrowseDao().getAllColumns(), null, null, null, null, orderBy);
        try {
            // An id of 0 deletes nothing; any other id is removed by primary key.
            if (id != 0) {
                daoSession.getBrowseDao().deleteByKey(id);
                cursor.requery();
            }
        } finally {
            cursor.close();
        }
    }
    //删除过期浏览记录
    public void deleteExpiredBrowse() throws Exception {
        String orderBy = BrowseDao.Properties.Id.columnName;
        // The window is 7 days, or 604,800,000 ms, which fits in int arithmetic. With now at
        // 1,000,000,000,000 the cutoff is 999,395,200,000, and rows with PUBLISH_TIME below it are
        // deleted.
        long expiredTime = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000;
        dbHelper.getWritableDatabase().delete(daoSession.getBrowseDao().getTablename(), "PUBLISH_TIME<?", new String[]{expiredTime + ""});
    }

    //删除收藏记录
    public void deleteCollectionById(long id) throws Exception {
        String orderBy = CollectionDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";
        Cursor cursor = dbHelper.getWritableDatabase().query(daoSession.getCollectionDao().getTablename(), daoSession.getCollectionDao().getAllColumns(), null, null, null, null, orderBy);
        try {
            if (id != 0) {
                daoSession.getCollectionDao().deleteByKey(id);
                cursor.requery();
            }
        } finally {
            cursor.close();
        }
    }


    //删除 某个收藏
    public void deleteCollection(Collection collection) throws Exception {
        String orderBy = CollectionDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";
        Cursor cursor = dbHelper.getWritableDatabase().query(daoSession.getCollectionDao().getTablename(), daoSession.getCollectionDao().getAllColumns(), null, null, null, null, orderBy);
        try {
            if (collection != null) {
                // Deletes by the entity's id rather than by the entity, so only the key has to
                // match; null or id 0 does nothing.
                if(collection.getId() == 0){
                    //删除没动作
                }else {
                    daoSession.getCollectionDao().deleteByKey(collection.getId());
                    cursor.requery();
                }
            }
        } finally {
            cursor.close();
        }
    }

    //删除 ，推送消息记录
    public void deleteReceiver(ReceiverBean receiverBean){
        daoSession.getReceiverBeanDao().delete(receiverBean);
    }

    //查询最近七天的浏览记录
    public List<Browse> queryRecentBrowse(int media_type) {
        List<Browse> browses = new ArrayList<>();
        String orderBy = BrowseDao.Properties.Id.columnName;
        QueryBuilder<Browse> builder = daoSession.getBrowseDao().queryBuilder();
        // media_type 1 keeps rows whose VideoOrVr is "video", and every other value keeps rows
        // where it is null, so other non-null values appear in neither list.
        if (media_type == 1) {
            //视频
            builder = builder.where(BrowseDao.Properties.VideoOrVr.eq("video"));
        } else {
            builder = builder.where(BrowseDao.Properties.VideoOrVr.isNull());
        }
        long expiredTime = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000;
        // The second where is ANDed with the first. BETWEEN is inclusive, so rows from exactly
        // seven days ago up to now come back newest first, and rows stamped in the future are left
        // out.
        browses = builder.where(BrowseDao.Properties.PublishTime.between(expiredTime, new Date(System.currentTimeMillis()).getTime())).orderDesc(BrowseDao.Properties.PublishTime)
                .build().list();
        return browses;
    }

    //分页查询收藏
    public List<Collection> queryCollections(int currentPage) {
        List<Collection> collections = new ArrayList<>();
        //分页
        int count = 10;
        // Pages are 1-based and ten rows long: page 1 gives offset 0, and page 3 gives offset 20
        // and rows 21 to 30. No ordering is set here.
        int offset = (currentPage - 1 ) * count;
        List<Collection> r = daoSession.getCollectionDao().queryBuilder().offset(offset).limit(count)
                .list();
        return r;
    }

    //分页查询推送记录
    public ArrayList<ReceiverBean> queryReceivers(int currentPage){
        //分页
        int count = 10;
        int offset = (currentPage - 1 ) * count;

       // Only rows whose Push_source equals "12" match, newest Push_time first, with the same
       // ten-row paging as queryCollections.
       return (ArrayList<ReceiverBean>)daoSession.getReceiverBeanDao().queryBuilder().where(ReceiverBeanDao.Properties.Push_source.eq("12"))
                .offset(offset).limit(count).orderDesc(ReceiverBeanDao.Properties.Push_time)
                .build().list();
    }

    /**
     * Builds the helper, master and session only while daoMaster is null. It assigns daoMaster
     * before calling getDaoSession, so that call finds a master and opens a session instead of
     * coming back here.
     */
    public DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            dbHelper = new NewsDatabaseHelper(context, DB_NAME, null);
            daoMaster = new DaoMaster(dbHelper.getWritableDatabase());
            daoSession = getDaoSession();
        }
        return daoMaster;
    }

    //查询所有收藏
    public List<Collection> listCollections() {
        // Returns every collection, newest publishTime first, with no paging.
        List<Collection> collections = new ArrayList<>();
        String orderBy = CollectionDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";
        Cursor cursor = dbHelper.getWritableDatabase().query(daoSession.getCollectionDao().getTablename(), daoSession.getCollectionDao().getAllColumns(), null, null, null, null, orderBy);
        cursor.close();
        List<Collection> r = daoSession.getCollectionDao().queryBuilder().orderDesc(CollectionDao.Properties.PublishTime)
                .build().list();
        return r;
    }

    //查询某种类型的收藏
    public List<Collection> queryCollectionsByType(int media_type) {
        List<Collection> collections = new ArrayList<>();
        String orderBy = CollectionDao.Properties.Id.columnName;
        QueryBuilder<Collection> builder = daoSession.getCollectionDao().queryBuilder();
        // Uses the same VideoOrVr split as queryRecentBrowse but with no time window.
        if (media_type == 1) {
            //视频
            builder = builder.where(CollectionDao.Properties.VideoOrVr.eq("video"));
        } else {
            builder = builder.where(CollectionDao.Properties.VideoOrVr.isNull());
        }
        collections = builder.orderDesc(CollectionDao.Properties.PublishTime)
                .build().list();
        return collections;
    }

    //查询Push类型的记录
    public ArrayList<ReceiverBean> queryPushReceivers(int currentPage){
        //分页
        int count = 10;
        int offset = (currentPage - 1 ) * count;

        // This is the complement of queryReceivers: Push_source is not "12". Under SQL comparison
        // rules, rows with a null Push_source match neither query.
        return (ArrayList<ReceiverBean>)daoSession.getReceiverBeanDao().queryBuilder().where(ReceiverBeanDao.Properties.Push_source.notEq("12"))
                .offset(offset).limit(count).orderDesc(ReceiverBeanDao.Properties.Push_time)
                .build().list();

    }

    /**
     * Reuses the open session. If none exists, it opens one from the existing master, or through
     * getDaoMaster when the master is also missing.
     */
    public DaoSession getDaoSession() {
        if (this.daoSession == null) {
            if (this.daoMaster == null) {
                this.daoMaster = this.getDaoMaster();
            }

            this.daoSession = this.daoMaster.newSession();
        }
        return this.daoSession;
    }

    //查询是否已经有浏览记录了
    public boolean hasBrowse(Browse browse) throws Exception {
        List<Browse> newBrowses = new ArrayList<>();

        // Looks up by id only, so a browse with other changed fields still counts as present; a
        // null browse throws NullPointerException.
        newBrowses = daoSession.getBrowseDao().queryBuilder().where( BrowseDao.Properties.Id.eq(browse.getId())).build().list();
        if (newBrowses != null && newBrowses.size() > 0) {
            return true;
        }
        return false;
    }

    //查询是否已经收藏记录了
    public boolean hasCollection(Collection collection) throws Exception {
        List<Collection> newCollections = new ArrayList<>();

        newCollections = daoSession.getCollectionDao().queryBuilder().where( CollectionDao.Properties.Id.eq(collection.getId())).build().list();
        if (newCollections != null && newCollections.size() > 0) {
            return true;
        }
        return false;
    }

    //是否有未读的推送记录
    public boolean hasUnreadReceiver(){
        // Unread means Has_read is false among the non-"12" sources that queryPushReceivers pages
        // through. It loads every matching row and returns true if there is at least one.
        List<ReceiverBean> data =  daoSession.getReceiverBeanDao().queryBuilder().where(ReceiverBeanDao.Properties.Push_source.notEq("12"), ReceiverBeanDao.Properties.Has_read.eq(Boolean.FALSE))
                .build().list();

        if(data!=null&&data.size()>0){
            return true;
        }else {
            return false;
        }

    }

    /**
     * Must run before the query and write methods, since most of them use dbHelper and daoSession
     * directly; it opens the database at once.
     */
    public void init(Context context) {
        this.context = context;
        getDaoMaster();
    }

    public void updateReceiver(ReceiverBean receiverBean){
        // Writes all fields of the record back to the row with its key, without the id-0 check
        // that the browse methods apply.
        daoSession.getReceiverBeanDao().update(receiverBean);
    }

}
