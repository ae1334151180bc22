/*
 * Stores and reads user feedback items through FeedbackDBDao, converting between the FeedbackInfo
 * bean that callers use and the FeedbackDB row object. A single shared instance, made on the first
 * getInstance call, opens the writable feedbackdb database and keeps only the DAO. A row's
 * question time acts as its identity: insert replaces any rows with the same question time, and
 * delete(FeedbackInfo) removes rows by it. Reads copy each row into a new FeedbackInfo, field by
 * field.
 */
package com.obnevel.comics.feedback.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnevel.comics.feedback.bean.FeedbackInfo;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class FeedbackDBManager implements IFeedbackDB{
	
	
	private Context context;
	/**
	 * Created lazily by getInstance and held in a static field. Later calls ignore their Context
	 * argument.
	 */
	private static FeedbackDBManager instance;
	private FeedbackDBDao mFeedbackDBDao;
	private static final String DB_NAME = "feedbackdb";
	private static final String TAG = "FeedbackDBManager";
	
	public static FeedbackDBManager  getInstance(Context context){
		if(instance == null){
			instance = new FeedbackDBManager(context);
		}
		return instance;
	}
	
	private FeedbackDBManager(Context context){
		this.context = context;
	    DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context,DB_NAME , null);
	    // Opens the database file named by DB_NAME, creating it if needed. The DaoMaster and
	    // session are locals, so only the DAO stays reachable.
	    SQLiteDatabase db = helper.getWritableDatabase();
	    DaoMaster mDaoMaster = new DaoMaster(db);
	    DaoSession mDaoSession = mDaoMaster.newSession();
	    mFeedbackDBDao = mDaoSession.getFeedbackDBDao();
	}


	@Override
	public long insert(FeedbackInfo fd) {
		
		FeedbackDB feedbackDB = new FeedbackDB();
		feedbackDB.setAnswer(fd.getAnswer());
		feedbackDB.setAnswerTime(fd.getAnswerTime());
		feedbackDB.setId(fd.getId());
		feedbackDB.setUserid(fd.getUserId());
		feedbackDB.setState(fd.getState());
		feedbackDB.setQuestion(fd.getQuestion());
		feedbackDB.setQuestionTime(fd.getQuestionTime());
		long ret;
		
		// A match on question time sends the item to updata, which deletes every row with that
		// time and inserts one new row. Otherwise a new row is added. Either way, the result is
		// the row id returned by the insert.
		boolean hasfn = hasFeedbackInfo(fd);
		if(hasfn){
			Log.i(TAG, "FeedbackInfo fd:has true....");
			ret = updata(fd);
		}else{
			Log.i(TAG, "FeedbackInfo fd:....");
			ret = mFeedbackDBDao.insert(feedbackDB);
		}
		return ret;
	}

	@Override
	public int delete(long userId, int state) {
		QueryBuilder<?> qb = mFeedbackDBDao.queryBuilder();
		// Removes this user's rows with the given state.
		DeleteQuery<?> bd = qb.where(FeedbackDBDao.Properties.Userid.eq(userId),FeedbackDBDao.Properties.State.eq(state))
			.buildDelete();
		// Rows are removed in SQL only. Entities already cached by the session's identity scope
		// stay there.
		bd.executeDeleteWithoutDetachingEntities();
		return 0;
	}
	
	@Override
	public int delete(long userId) {
		
		return 0;
	}

	@Override
	public long updata(FeedbackInfo fd) {
		long ret;
		FeedbackDB feedbackDB = new FeedbackDB();
		
		feedbackDB.setAnswer(fd.getAnswer());
		feedbackDB.setAnswerTime(fd.getAnswerTime());
		feedbackDB.setId(fd.getId());
		feedbackDB.setUserid(fd.getUserId());
		feedbackDB.setState(fd.getState());
		feedbackDB.setQuestion(fd.getQuestion());
		feedbackDB.setQuestionTime(fd.getQuestionTime());
		
		QueryBuilder<?> qb = mFeedbackDBDao.queryBuilder();
		// Replacement is done as delete then insert, so several stored rows with the same question
		// time collapse into one. If nothing matches, this is a plain insert.
		DeleteQuery<?> bd = qb.where(FeedbackDBDao.Properties.QuestionTime.eq(fd.getQuestionTime())).buildDelete();
		bd.executeDeleteWithoutDetachingEntities();
		ret = mFeedbackDBDao.insert(feedbackDB);
		return ret;
	}
	
	public long updataById(FeedbackInfo fd) {
		long ret;
		FeedbackDB feedbackDB = new FeedbackDB();
		
		feedbackDB.setAnswer(fd.getAnswer());
		feedbackDB.setAnswerTime(fd.getAnswerTime());
		feedbackDB.setId(fd.getId());
		feedbackDB.setUserid(fd.getUserId());
		feedbackDB.setState(fd.getState());
		feedbackDB.setQuestion(fd.getQuestion());
		feedbackDB.setQuestionTime(fd.getQuestionTime());
		
		QueryBuilder<?> qb = mFeedbackDBDao.queryBuilder();
		// Same replacement as updata, but it matches on the id column instead of question time.
		DeleteQuery<?> bd = qb.where(FeedbackDBDao.Properties.Id.eq(fd.getId())).buildDelete();
		bd.executeDeleteWithoutDetachingEntities();
		ret = mFeedbackDBDao.insert(feedbackDB);
		return ret;
	}
	
	
	@Override
	public List<FeedbackInfo> query(long userId) {
		QueryBuilder<?> qb = mFeedbackDBDao.queryBuilder();
		qb.where(FeedbackDBDao.Properties.Userid.eq(userId));
		// Newest question comes first. queryAll sorts the other way.
		qb.orderDesc(FeedbackDBDao.Properties.QuestionTime);
		List<FeedbackDB> list = (List<FeedbackDB>) qb.list();
		List<FeedbackInfo>  plist = new ArrayList<FeedbackInfo>();
		if (list != null) {
			for (FeedbackDB FeedbackDB : list) {
				FeedbackInfo f = new FeedbackInfo();
				f.setAnswer(FeedbackDB.getAnswer());
				f.setAnswerTime(FeedbackDB.getAnswerTime());
				f.setId(FeedbackDB.getId());
				f.setUserId(FeedbackDB.getUserid());
				f.setState(FeedbackDB.getState());
				f.setQuestion(FeedbackDB.getQuestion());
				f.setQuestionTime(FeedbackDB.getQuestionTime());
				plist.add(f);
			}
			return plist;
		}else{
			// With no rows, the list is empty, never null.
			return plist;
		}
	}
	
	private boolean hasFeedbackInfo(FeedbackInfo fd){
		QueryBuilder<?> qb = mFeedbackDBDao.queryBuilder();
		qb.where(FeedbackDBDao.Properties.QuestionTime.eq(fd.getQuestionTime()));
		// Counts in SQL rather than loading rows. Any positive count means a row with this
		// question time exists.
		return (qb.buildCount().count() > 0);
	}

	
	@Override
	public boolean hasFeedback(FeedbackInfo fd) {
		
		QueryBuilder<?> qb = mFeedbackDBDao.queryBuilder();
		qb.where(FeedbackDBDao.Properties.Id.eq(fd.getId()));
		// Matches on the id column, unlike hasFeedbackInfo, which matches on question time.
		return (qb.buildCount().count() > 0);
	}

	@Override
	public List<FeedbackInfo> queryAll() {
        QueryBuilder<?> qb = mFeedbackDBDao.queryBuilder();
        qb.orderAsc(FeedbackDBDao.Properties.QuestionTime);
        List<FeedbackDB> list = (List<FeedbackDB>) qb.list();
        List<FeedbackInfo>  plist = new ArrayList<FeedbackInfo>();
		if (list != null) {
			for (FeedbackDB FeedbackDB : list) {
				FeedbackInfo f = new FeedbackInfo();
				f.setAnswer(FeedbackDB.getAnswer());
				f.setAnswerTime(FeedbackDB.getAnswerTime());
				f.setId(FeedbackDB.getId());
				f.setUserId(FeedbackDB.getUserid());
				f.setQuestion(FeedbackDB.getQuestion());
				f.setState(FeedbackDB.getState());
				f.setQuestionTime(FeedbackDB.getQuestionTime());
				plist.add(f);
			}
			return plist;
		}else{
			return plist;
		}
	}
	
	@Override
	public int delete(FeedbackInfo f) {
		QueryBuilder<?> qb = mFeedbackDBDao.queryBuilder();
		DeleteQuery<?> bd = qb.where(FeedbackDBDao.Properties.QuestionTime.eq(f.getQuestionTime())).buildDelete();
		bd.executeDeleteWithoutDetachingEntities();
        return 0;
	}
	
	@Override
	public int getFeedbackCount(long userId) {
		
		return 0;
	}
	
	@Override
	public int getFeedbackSucCount(long userId) {
		
		QueryBuilder<?> qb = mFeedbackDBDao.queryBuilder();
		qb.where(FeedbackDBDao.Properties.State.eq(0),
				FeedbackDBDao.Properties.Userid.eq(userId));
		// Loads the matching rows and uses the list size as the count. For example, a user with
		// rows in states 0, 1 and 0 gives 2.
		List<FeedbackDB> list = (List<FeedbackDB>) qb.list();
        
        return list != null ? list.size() : 0;
	}


}
