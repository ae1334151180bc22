/*
 * Caches the logged-in user's followed tucao posts in SQLite so they can be rebuilt offline.
 * saveTucao writes one follow row, then uses a key built from the account ID and the creation date
 * to store the post's caobar row, its picture rows and its comment rows. loadFollows reverses
 * this: it rebuilds each post and uses the same key to look up rows in the other three tables.
 * Every insert is tagged with, and every query filtered on, the user ID read once at construction.
 * Image URLs are replaced by files from the image loader's disk cache on save and wrapped back as
 * file URIs on load.
 */
package com.obnevel.comics.nativecache.caobar;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.core.bean.CaoBarModel;
import com.obnevel.comics.core.bean.FollowModel;
import com.obnevel.comics.core.bean.TucaoComment;
import com.obnevel.comics.core.bean.TucaoModel;
import com.obnevel.comics.core.manage.PreferenceManager;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CaoBarCacheManager {
    
    /**
     * Created lazily by getInstance. The first caller's Context opens the database; Contexts
     * passed in later calls are ignored.
     */
    public static CaoBarCacheManager instance = null;
    /**
     * Read only in the constructor, so every later save, load and delete uses the user ID that was
     * current when the manager was built.
     */
    private long userId;
    private FollowDBDao followDao;
    private CaoBarDBDao caoBarDao;
    private PictureDBDao pictureDao;
    private CommentDBDao commentDao;

    public CaoBarCacheManager(Context context) {
        CacheOpenHelper helper = new CacheOpenHelper(context, "comic_blasts_db", null);
        // Getting a writable database runs onCreate or onUpgrade on first use, so the constructor
        // does disk work on the calling thread.
        SQLiteDatabase db = helper.getWritableDatabase();
        CacheDaoMaster daoMaster = new CacheDaoMaster(db);
        // A single session serves all four DAOs for the manager's whole lifetime.
        CacheDaoSession daoSession = daoMaster.createSession();
        followDao = daoSession.getFollowDao();
        caoBarDao = daoSession.getCaoBarDao();
        pictureDao = daoSession.getPictureDao();
        commentDao = daoSession.getCommentDao();
        userId = PreferenceManager.getUserID();
    }

    /**
     * Returns the existing manager and builds one with the given Context only when none exists
     * yet.
     */
    public static CaoBarCacheManager getInstance(Context context) {
        if (null == instance) {
            instance = new CaoBarCacheManager(context);
        }
        return instance;
    }
    //保存槽吧
    public int saveCaoBar(CaoBarModel caobar, String key, String followKey) {
        CaoBarRecord r = new CaoBarRecord();
        r.setUserId(userId);
        r.setCaobarId(Integer.valueOf(caobar.caobarId));
        r.setCaobarName(caobar.caobarName);
        File imagePath = ImageLoader.getInstance().getDiskCache().get(caobar.iconPath);
        // An icon not yet in the disk cache is stored without a path.
        r.setIconPath(imagePath != null ? imagePath.getAbsolutePath() : "");
        r.setFollowTotal(String.valueOf(caobar.followTotal));
        r.setTucaoTotal(String.valueOf(caobar.tucaoTotal));
        // The key is the value loadCaoBars matches through connectKey, and followKey becomes the
        // type column that loadCaoBars, countCaoBars and deleteCaoBars filter on.
        r.setKey(key);
        r.setType(followKey);
        r.setMessage(caobar.message);
        r.setState(caobar.state);
        caoBarDao.insert(r);
        return 0;
    }
    //保存评论
    public int saveComment(TucaoComment comment, String key) {
        CommentRecord r = new CommentRecord();
        r.setUserId(userId);
        r.setAccountId(Integer.valueOf(comment.accountId));
        r.setCommentId(Integer.valueOf(comment.commentId));
        r.setTucaoId(Integer.valueOf(comment.tucaoId));
        r.setContent(comment.content);
        r.setCreateDate(comment.createDate);
        r.setNick(comment.nick);
        if (!CaoBarUtils.isArrayEmpty(comment.mapChartlets)) {
            File imagePath = ImageLoader.getInstance().getDiskCache().get(comment.mapChartlets[0]);
            r.setMapChartletPath(CaoBarUtils.tempImagePath(comment.mapChartlets[0], imagePath.getAbsolutePath()));
        }
        r.setKey(key);
        commentDao.insert(r);
        return 0;
    }
    //保存吐槽
    public int saveTucao(TucaoModel item) {
        FollowRecord r = new FollowRecord();
        r.setUserId(Long.valueOf(userId));
        r.setTucaoId(item.tucaoId);
        r.setCaobarId(item.caobarId);
        r.setAccountId(item.accountId);
        r.setNick(item.nick);
        // A post with no portrait URL is stored with an empty path rather than null.
        String file = null;
        if (item.portraitUrl != null) {
            file = ImageLoader.getInstance().getDiskCache().get(item.portraitUrl).getAbsolutePath();
        }
        r.setPortraitUrl(file != null ?file : "");
        r.setContent(item.content);
        r.setCommentCount(item.commentCount);
        r.setCreateDate(item.createDate);
        r.setState(item.state);
        if (!CaoBarUtils.isArrayEmpty(item.mapChartlets)) {
            File imagePath = ImageLoader.getInstance().getDiskCache().get(item.mapChartlets[0]);
            r.setMapChartletPath(CaoBarUtils.tempImagePath(item.mapChartlets[0], imagePath.getAbsolutePath()));
        }
        if (!CaoBarUtils.isArrayEmpty(item.chartlets)) {
            // The plain chartlet is stored exactly as received, whereas the map chartlet above is
            // converted to a disk-cache path.
            r.setChartletPath(item.chartlets[0]);
        }
        followDao.insert(r);
        // 以账号ID和创建时间作为关联槽吧、图片和评论的键
        String key = String.valueOf(item.accountId) + String.valueOf(item.createDate);
        // The type "follw" must match the literal that loadFollows passes to loadCaoBars, or the
        // caobar is never found again.
        saveCaoBar(item.caobar, key, "follw");
        if (item.mapPictrues != null && item.mapPictrues.length > 0) {
            String[] mapPics = item.mapPictrues;
            // Map pictures use the key with a "map" prefix, e.g. "map42t1". savePicture and
            // loadPictures check whether the key contains "map" to decide how to treat each path.
            String mKey = "map" + key;
            for (int i = 0; i < mapPics.length; i++) {
                savePicture(mapPics[i], mKey);
            }
        }
        if (item.pictures != null && item.pictures.length > 0) {
            String[] pics = item.pictures;
            for (int i = 0; i < pics.length; i++) {
                savePicture(pics[i], key);
            }
        }
        // The comments list must be non-null; an empty list stores no comments.
        List<TucaoComment> comments = item.comments;
        for (int i = 0; i < comments.size(); i++) {
            TucaoComment comment = comments.get(i);
            saveComment(comment, key);
        }
        return 0;
    }
    //清除数据
    public int clearUserData(String key) {
        QueryBuilder<FollowRecord> builder = followDao.queryBuilder();
        builder.where(FollowDBDao.Properties.userId.eq(userId));
        DeleteQuery<FollowRecord> bd = builder.buildDelete();
        // The delete runs in SQL only. Entities already loaded into the session's identity scope
        // are not detached.
        bd.executeDeleteWithoutDetachingEntities();
        clearPictures();
        clearComments();
        deleteCaoBars(key);
        return 0;
    }
    //删除Follow
    public int deleteFollow(String tId, int tucaoId) {
        QueryBuilder<FollowRecord> builder = followDao.queryBuilder();
        builder.where(FollowDBDao.Properties.userId.eq(userId), FollowDBDao.Properties.tucaoId.eq(tucaoId));
        DeleteQuery<FollowRecord> bd = builder.buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
        return 0;
    }
    //加载Follows
    public FollowModel loadFollows() {
        QueryBuilder<FollowRecord> builder = followDao.queryBuilder();
        builder.where(FollowDBDao.Properties.userId.eq(userId));
        builder.orderAsc(FollowDBDao.Properties.id);
        List<FollowRecord> list = builder.list();
        FollowModel fm = new FollowModel();
        List<TucaoModel> tucaos = new ArrayList<TucaoModel>();
        if (list != null) {
            for (FollowRecord record: list) {
                TucaoModel tm = new TucaoModel();
                tm.tucaoId = record.getTucaoId();
                tm.caobarId = record.getCaobarId();
                tm.accountId = record.getAccountId();
                tm.nick = record.getNick();
                tm.portraitUrl = com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(record.getPortraitUrl());
                tm.content = record.getContent();
                tm.createDate = record.getCreateDate();
                tm.commentCount = record.getCommentCount();
                tm.state = record.getState();
                if (!TextUtils.isEmpty(record.getMapChartletPath())) {
                    tm.mapChartlets = new String[]{com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(record.getMapChartletPath())};
                }
                if (!TextUtils.isEmpty(record.getChartletPath())) {
                    tm.chartlets = new String[]{record.getChartletPath()};
                }
                // This must match the key built in saveTucao, e.g. "42t1".
                String key = String.valueOf(tm.accountId) + String.valueOf(tm.createDate);
                List<CaoBarModel> caobars = loadCaoBars(key, "follw");
                tm.caobar = caobars.get(0);
                tm.mapPictrues = loadPictures("map" + key);
                tm.pictures = loadPictures(key);
                tm.comments = loadComments(key);
                tucaos.add(tm);
            }
            fm.tucaoList = tucaos;
        } else {
            fm = null;
        }
        return fm;
    }
    //加载槽吧
    public List<CaoBarModel> loadCaoBars(String key, String type) {
        QueryBuilder<CaoBarRecord> builder = caoBarDao.queryBuilder();
        if (!TextUtils.isEmpty(key)) {
            builder.where(CaoBarDBDao.Properties.connectKey.eq(key));
        }
        builder.where(CaoBarDBDao.Properties.type.eq(type));
        builder.where(CaoBarDBDao.Properties.userId.eq(userId));
        List<CaoBarRecord> list = builder.list();
        List<CaoBarModel> data = new ArrayList<CaoBarModel>();
        if (list != null) {
            for (CaoBarRecord record : list) {
                CaoBarModel cm = new CaoBarModel();
                cm.caobarId = record.getCaobarId();
                cm.caobarName = record.getCaobarName();
                cm.iconPath = com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(record.getIconPath());
                // parseInt throws NumberFormatException on text that is not an integer. saveCaoBar
                // writes the totals with String.valueOf, so rows it stored parse back.
                cm.followTotal = Integer.parseInt(record.getFollowTotal());
                cm.tucaoTotal = Integer.parseInt(record.getTucaoTotal());
                cm.state = record.getState();
                cm.message = record.getMessage();
                data.add(cm);
            }
        } else {
            data = null;
        }
        return data;
    }
    //清除图片
    public int clearPictures() {
        QueryBuilder<PictureRecord> builder = pictureDao.queryBuilder();
        builder.where(PictureDBDao.Properties.userId.eq(userId));
        DeleteQuery<PictureRecord> bd = builder.buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
        return 0;
    }
    //删除评论
    public int deleteComments(String key, int commentId) {
        QueryBuilder<CommentRecord> builder = commentDao.queryBuilder();
        builder.where(CommentDBDao.Properties.userId.eq(userId));
        builder.where(CommentDBDao.Properties.connectKey.eq(key));
        builder.where(CommentDBDao.Properties.commentId.eq(commentId));
        DeleteQuery<CommentRecord> bd = builder.buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
        return 0;
    }
    //保存图片
    public int savePicture(String imagePath, String key) {
        PictureRecord r = new PictureRecord();
        if (!TextUtils.isEmpty(imagePath)) {
            if (key.contains("map")) {
                File file = ImageLoader.getInstance().getDiskCache().get(imagePath);
                imagePath = CaoBarUtils.tempImagePath(imagePath, file.getAbsolutePath());
            }
        } else {
            imagePath = null;
        }
        r.setUserId(userId);
        r.setPicturePath(imagePath);
        r.setKey(key);
        pictureDao.insert(r);
        return 0;
    }
    //加载图片
    public String[] loadPictures(String key) {
        QueryBuilder<PictureRecord> builder = pictureDao.queryBuilder();
        builder.where(PictureDBDao.Properties.connectKey.eq(key));
        builder.where(PictureDBDao.Properties.userId.eq(userId));
        List<PictureRecord> list = builder.list();
        String[] imagePaths = new String[list.size()];
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String path = list.get(i).getPicturePath();
                if (!TextUtils.isEmpty(path)) {
                    if (key.contains("map")) {
                        String file = com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(path);
                        CaoBarUtils.toOriginalUrl(file);
                        imagePaths[i] = com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(path);
                    } else {
                        imagePaths[i] = path;
                    }
                } else {
                    imagePaths[i] = path;
                }
            }
        } else {
            imagePaths = null;
        }
        return imagePaths;
    }
    //清除评论
    public int clearComments() {
        QueryBuilder<CommentRecord> builder = commentDao.queryBuilder();
        builder.where(CommentDBDao.Properties.userId.eq(userId));
        DeleteQuery<CommentRecord> bd = builder.buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
        return 0;
    }
    //查询槽吧数量
    public int countCaoBars(String key) {
        QueryBuilder<CaoBarRecord> builder = caoBarDao.queryBuilder();
        builder.where(CaoBarDBDao.Properties.type.eq(key));
        builder.where(CaoBarDBDao.Properties.userId.eq(userId));
        List<CaoBarRecord> list = builder.list();
        return (list != null) ? list.size() : 0;
    }
    //删除槽吧
    public int deleteCaoBars(String key) {
        QueryBuilder<CaoBarRecord> builder = caoBarDao.queryBuilder();
        builder.where(CaoBarDBDao.Properties.type.eq(key));
        builder.where(CaoBarDBDao.Properties.userId.eq(userId));
        DeleteQuery<CaoBarRecord> bd = builder.buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
        return 0;
    }
    //加载评论
    public List<TucaoComment> loadComments(String key) {
        QueryBuilder<CommentRecord> builder = commentDao.queryBuilder();
        builder.where(CommentDBDao.Properties.connectKey.eq(key));
        builder.where(CommentDBDao.Properties.userId.eq(userId));
        List<CommentRecord> list = builder.list();
        List<TucaoComment> comments = new ArrayList<TucaoComment>();
        if (list != null) {
            for (CommentRecord record : list) {
                TucaoComment c = new TucaoComment();
                c.accountId = record.getAccountId();
                if (!TextUtils.isEmpty(record.getMapChartletPath())) {
                    String file = com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(record.getMapChartletPath());
                    c.mapChartlets = new String[]{CaoBarUtils.toOriginalUrl(file)};
                }
                c.commentId = record.getCommentId();
                c.content = record.getContent();
                c.createDate = record.getCreateDate();
                c.nick = record.getNick();
                c.tucaoId = record.getTucaoId();
                comments.add(c);
            }
        } else {
            comments = null;
        }
        return comments;
    }

}
