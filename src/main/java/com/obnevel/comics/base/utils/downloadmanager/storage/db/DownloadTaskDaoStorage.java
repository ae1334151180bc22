/*
 * Stores download task records by handing each operation to a DownloadTaskDao bound to one logical
 * table name. init must run before any other method, since it is the only place the dao is
 * created; earlier calls fail with a NullPointerException.
 */
package com.obnevel.comics.base.utils.downloadmanager.storage.db;

import android.content.Context;

import com.obnevel.comics.base.utils.downloadmanager.DownloadConfiguration.DownloadTable;
import com.obnevel.comics.base.utils.downloadmanager.DownloadUtil;
import com.obnevel.comics.base.utils.downloadmanager.storage.DownloadBean;
import com.obnevel.comics.base.utils.downloadmanager.storage.IDownloadTaskStorage;

import java.util.List;

/**
 * 使用{@link DownloadTaskDao}进行文件下载信息的存储
 */
public class DownloadTaskDaoStorage implements IDownloadTaskStorage {

    /**
     * Null until init succeeds; every other method dereferences it.
     */
    private DownloadTaskDao dao;

    @Override
    public boolean addTask(DownloadBean bean) {
        // save returns a number; only -1 counts as failure.
        return dao.save(bean) != -1;
    }

    @Override
    public boolean addTasks(List<DownloadBean> list) {
        return dao.save(list);
    }

    @Override
    public boolean deleteAllTask() {
        return dao.deleteAll();
    }

    @Override
    public boolean deleteTask(String taskId) {
        return dao.delete(taskId);
    }

    @Override
    public void init(Context context, String logicTableName) {
        if (logicTableName == null) {
            // A null name falls back to the enum name of DOWNLOAD_FILE_TABLE.
            logicTableName = DownloadTable.DOWNLOAD_FILE_TABLE.name();
        }
        // An unsupported name throws before the dao is created, so the storage stays unusable.
        if(!DownloadUtil.isSupportTable(logicTableName)) {
            throw new RuntimeException("DownloadTaskDaoStorage 初始化错误，不支持的TableName:" + logicTableName);
        }
        dao = new DownloadTaskDao(context, logicTableName);
    }

    @Override
    public List<DownloadBean> queryAllTask() {
        return dao.queryAll();
    }

    @Override
    public List<DownloadBean> queryAllTask(String logicTableName) {
        // Passes the given table name to the dao rather than using the one chosen in init.
        return dao.queryAll(logicTableName);
    }

    @Override
    public DownloadBean queryTask(String taskId) {
        return dao.queryById(taskId);
    }

    @Override
    public boolean updateTask(DownloadBean bean) {
        return dao.update(bean);
    }


}
