/*
 * Declares the feedback-table operations that callers use, with FeedbackInfo as the exchanged
 * type. FeedbackDBManager implements it on top of greenDAO.
 */
package com.obnevel.comics.feedback.db;

import com.obnevel.comics.feedback.bean.FeedbackInfo;

import java.util.List;

/**
 * 对数据库中反馈信息表操作 接口
 *
 */
public interface IFeedbackDB {
	
	public long insert(FeedbackInfo fi);
	
	public int delete(FeedbackInfo f);
	
	public int delete(long userId,int state);
	
	public int delete(long userId);

	public List<FeedbackInfo> query(long userId);
	
	public List<FeedbackInfo> queryAll();

	/**
	 * In FeedbackDBManager this replaces the rows sharing the item's question time with one new
	 * row.
	 */
	public long updata(FeedbackInfo f);
	
	public boolean hasFeedback(FeedbackInfo fd);
	
	public int getFeedbackCount(long userId);
	
	public int getFeedbackSucCount(long userId);
	
}
