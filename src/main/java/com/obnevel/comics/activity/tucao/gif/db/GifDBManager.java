/*
 * Gives app code one shared access point to the GIF cache table, opening the database named
 * comic_tucao_gif_db on first use. It then counts, inserts, lists newest first, tests for a path
 * and deletes by path, all through a single greenDAO dao.
 */
package com.obnevel.comics.activity.tucao.gif.db;

import android.content.Context;
import android.util.Log;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class GifDBManager {
    private GifCacheDBDao dao;
    public static GifDBManager instance;
    /**
     * The first caller's context builds the instance; later calls return it and ignore their
     * argument.
     */
    public static GifDBManager getInstance(Context context) {
        if(instance == null){
            instance = new GifDBManager( context );
        }
        return instance;
    }
    public GifDBManager(Context context){
        GifCacheDBOpenHelper helper = new GifCacheDBOpenHelper(context, "comic_tucao_gif_db", null);
        dao = new GifCacheDBMaster(helper.getWritableDatabase()).newDaoSession().getDao();
    }

    public long count(){
        return dao.queryBuilder().buildCount().count();
    }

    public long insert(GifCacheEntity entity){
        return dao.insert( entity );
    }

    public List<GifCacheEntity> listLatest(int limit){
        QueryBuilder<GifCacheEntity> qb = dao.queryBuilder();
        // Descending ID puts the most recently inserted rows first; a limit of 0 or less returns
        // all rows, while limit 5 returns the five highest IDs.
        qb.orderDesc( GifCacheDBDao.Properties.idProperty );
        if(limit>0){
            qb.limit( limit );
        }
        List<GifCacheEntity> list =  qb.list();

        return list==null?null:list;
    }
    public boolean exists(String path){
        QueryBuilder<GifCacheEntity> qb = dao.queryBuilder();
        qb.where( GifCacheDBDao.Properties.pathProperty.eq( path ) );
        List<GifCacheEntity> list =  qb.list();

        return list!=null&&list.size()>0;
    }
    public long deleteByPath(String path){

        QueryBuilder<GifCacheEntity> qb = dao.queryBuilder();
        qb.where( GifCacheDBDao.Properties.pathProperty.eq( path ) );
        DeleteQuery<GifCacheEntity> bd = qb.buildDelete();
        // Rows are removed in SQL without detaching any cached entities from the session.
        bd.executeDeleteWithoutDetachingEntities();

        Log.i( "GifDBManager","delete gif path: "+path );
        return 0l;
    }
}
