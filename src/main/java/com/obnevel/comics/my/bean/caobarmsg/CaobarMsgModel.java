/*
 * Serializable model of one caobar message; typeId decides which of the attached objects (tucao,
 * inform message, comment, caobar) applies, with sender, text and date beside it.
 */
package com.obnevel.comics.my.bean.caobarmsg;

import com.obnevel.comics.core.bean.CaoBarModel;
import com.obnevel.comics.core.bean.TucaoComment;
import com.obnevel.comics.core.bean.TucaoModel;
import com.obnevel.comics.my.view.mycaobar.manager.bean.InformMsg;

import java.io.Serializable;

/*
 * 消息的模式
 */
public class CaobarMsgModel implements Serializable {

	
	private static final long serialVersionUID = 1L;
	
	
	/**吐槽**/
	public TucaoModel tucaovo;  
	/**审核，提示**/
	public InformMsg informMsg;
	/**评论**/
	public TucaoComment commentvo;
	
	/**小草吧**/
	public CaoBarModel caobarvo;  
	
	
	public String content;
	public String nick;
	public String portrait;
	/**
	 * The values match the MSGTYPE_ constants in MsgType.
	 */
	public int typeId; // 消息类型：3（tucao）4(comment)  ,6(apply) 14(information)
	public String createDate;
	public int messageId;//消息编号
	
	
}
