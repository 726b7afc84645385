/*
 * Routes incoming chat-room EMMessages by their int "type" attribute and forwards the result to a
 * ZTaskListener using FightPresenter WHAT_ codes. Start, vote and danmu messages go straight to
 * listener.sendMessage on the calling thread. Join-room, chat and prop messages are first turned
 * into a ChatBean, then sent from a ZTask run on ZThreadManager's single pool together with the
 * listener. Join-room and prop messages whose "time" attribute is more than 5000 ms old are
 * dropped. Messages whose "name" equals the locally stored "uname" are not forwarded. getInstance
 * replaces the stored context on each call; the error toast and the self check use that context.
 */
package net.obtavex.nobb.utils;

import android.content.Context;

import cn.quanenex.postil.option.task.ZTask;
import cn.quanenex.postil.option.task.ZTaskListener;
import cn.quanenex.postil.option.task.ZThreadManager;
import cn.quanenex.postil.option.utils.MyToastUtil;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import net.obtavex.nobb.entity.ChatBean;
import net.obtavex.nobb.presenter.FightPresenter;

/**
 * 该类实现了聊天室消息的divide管理处理问题
 * 目的为实现消息的区分功能
 */
public class MessageUtil {
	
	private static final String ERROR = "NameError";
	public static MessageUtil instance ;
	/**
	 * Read by the error toast and by isMessageBySelf through SPUtils; replaced by every
	 * getInstance call.
	 */
	private static Context mContext;
	
	public static MessageUtil getInstance(Context context){
		mContext = context;
		return instance == null ? instance = new MessageUtil() : instance ;
	}
	
	public void dispatchFunction(final EMMessage message, final ZTaskListener listener){
		try{
			// A message without a "type" attribute yields 0. Any type that matches no case is
			// silently ignored.
			switch(getMessageType(message)){
				case FightPresenter.MESSAGE_TYPE_STATUS_START:
					listener.sendMessage(FightPresenter.WHAT_TYPE_STATUS_START,null, 0, 0);
				break;
				case FightPresenter.MESSAGE_TYPE_VOTE:
					resolveVoteMessage(message, listener);
				break;
				case FightPresenter.MESSAGE_TYPE_JOIN_ROOM:
					// Age is now minus the sender's "time" in ms, e.g. a stamp 1200 ms old gives
					// 1200 and is handled. A missing "time" becomes "null", so parseLong throws
					// and the catch below shows a toast.
					int delay = (int) (System.currentTimeMillis() - Long.parseLong(getMessageStringAttribute(message, "time")));
					if(delay > 5000){
						return ;
					}
					resolveJoinRoomMessage(message,listener);
				break;
				case FightPresenter.MESSAGE_TYPE_CHAT:
					resolveChatMessage(message, listener);
				break;
				case FightPresenter.MESSAGE_TYPE_DANMU:
					resolveDanmuMessage(message, listener);
				break;
				// Same 5000 ms age cut-off as join-room, e.g. a prop stamped 6000 ms ago is
				// dropped without any notice.
				case FightPresenter.MESSAGE_TYPE_PROP:int delay2 = (int) (System.currentTimeMillis() - Long.parseLong(getMessageStringAttribute(message, "time")));
					if(delay2 > 5000){
						return ;
					}
					resolvePropMessage(message, listener);
				break;
			}
		}catch(Exception e){
			e.printStackTrace();
			MyToastUtil.getInstance().showToastOnCenter(mContext, "分配消息处理方法时出现错误:"+e.getMessage());
		}

	}
	
	public void resolveDanmuMessage(EMMessage message,ZTaskListener listener){
		// Falls back to "错误" as the danmu text when the "barrage" attribute is missing.
		listener.sendMessage(FightPresenter.WHAT_TYPE_DANMU,getMessageStringAttribute(message, "barrage","错误"),0,0);
	}
	
	public void resolvePropMessage(final EMMessage message, final ZTaskListener listener){
		final ChatBean chatBean = new ChatBean();
		// Prop beans always get faction 1, whatever the sender's role.
		chatBean.faction = 1;
		chatBean.type = getMessageType(message);
		// "animation" defaults to 0. An id that matches none of the PROP_ cases below produces no
		// message.
		final int id = getMessageIntAttribute(message, "animation");
		try{
			ZThreadManager.getSinglePool().execute(new ZTask() {
				@Override
				public void excute() {
					// Each case builds the text from the sender name and passes the prop id as an
					// extra argument. Props sent by this user are not forwarded.
					switch (id) {
					case FightPresenter.PROP_TOMATO:// 番茄
						chatBean.msg = getMessageStringAttribute(message, "name")
								+ "使用了番茄";
						if (!isMessageBySelf(message)) {
							sendMessage(FightPresenter.WHAT_TYPE_PROP, chatBean, FightPresenter.PROP_TOMATO);
						}
						break;
					case FightPresenter.PROP_ICE:// 冰冻
						chatBean.msg = getMessageStringAttribute(message, "name")
								+ "使用了冰冻术";
						if (!isMessageBySelf(message)) {
							sendMessage(FightPresenter.WHAT_TYPE_PROP, chatBean, FightPresenter.PROP_ICE);
						}
						break;
					case FightPresenter.PROP_SPEED:// 超加速
						chatBean.msg = getMessageStringAttribute(message, "name")
								+ "使用了超加速";
						if (!isMessageBySelf(message)) {
							sendMessage(FightPresenter.WHAT_TYPE_PROP, chatBean, FightPresenter.PROP_SPEED);
						}
						break;
					case FightPresenter.PROP_LIGHT:// 闪电
						chatBean.msg = getMessageStringAttribute(message, "name")
								+ "使用了闪电";
						if (!isMessageBySelf(message)) {
							sendMessage(FightPresenter.WHAT_TYPE_PROP, chatBean, FightPresenter.PROP_LIGHT);
						}
						break;
					}
				}
			}, listener);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void resolveVoteMessage(EMMessage message, final ZTaskListener listener){
		listener.sendMessage(FightPresenter.WHAT_TYPE_VOTE, null, 0, 0);
	}
		
	public void resolveJoinRoomMessage(EMMessage message, final ZTaskListener listener){
		final ChatBean chatBean = new ChatBean();
		try {
			chatBean.type = getMessageType(message);
			chatBean.addName = getMessageStringAttribute(message, "joinRoom");
			chatBean.uname = getMessageStringAttribute(message, "name");
			// The head-picture default is "1-1" here, while chat messages use "1-2".
			chatBean.touxiangpic = getMessageStringAttribute(message, "headPic", "1-1");
			chatBean.timestamp = message.getMsgTime() + "";
			chatBean.uaccount = getMessageStringAttribute(message, "account");
			chatBean.faction = 2;
			// The bean is built for every join, but the user's own join is never forwarded.
			if (!isMessageBySelf(message)) {
				ZThreadManager.getSinglePool().execute(new ZTask() {//开启新线程处理慢速操作
					@Override
					public void excute() {
						sendMessage(FightPresenter.WHAT_TYPE_JOIN_ROOM, chatBean);
					}
				},listener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void resolveChatMessage(EMMessage message, final ZTaskListener listener){
		final ChatBean chatBean = new ChatBean();
		try {
			chatBean.type = getMessageType(message);
			// Only TXT and IMAGE bodies are read. Other body types leave msg and messageUrl unset,
			// yet the bean is still forwarded.
			if (message.getType() == EMMessage.Type.TXT) {//处理为text消息的内容
				EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
				chatBean.msg = txtBody.getMessage();
			}else if(message.getType() == EMMessage.Type.IMAGE){//处理image类型的Message
				EMImageMessageBody imageBody = (EMImageMessageBody) message.getBody();
				chatBean.messageUrl = imageBody.getRemoteUrl();
				// A remote URL of "//" is replaced by the local path, so an image that is only on
				// this device still shows.
				if(imageBody.getRemoteUrl().equals("//")){
					chatBean.messageUrl = imageBody.getLocalUrl();
				}
				// Images always get type 7, overriding the "type" attribute read above.
				chatBean.type = 7;
			}
			chatBean.uname = getMessageStringAttribute(message, "name");
			chatBean.touxiangpic = getMessageStringAttribute(message, "headPic", "1-2");
			chatBean.timestamp = message.getMsgTime() + "";
			chatBean.uaccount = getMessageStringAttribute(message, "account");
			// A missing "roleid" defaults to 1, giving faction 1; any other value gives faction 2.
			if (message.getIntAttribute("roleid", 1) == 1) {
				chatBean.faction = 1;
			} else {
				chatBean.faction = 2;
			}
			//实现异步操作，开启一个新线程来处理该消息数据，
			ZThreadManager.getSinglePool().execute(new ZTask() {
				@Override
				public void excute() {
					sendMessage(FightPresenter.WHAT_TYPE_CHAT, chatBean);
				}
			},listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public int getMessageType(EMMessage message){
		return message.getIntAttribute("type", 0);
	}
	
	public String getMessageStringAttribute(EMMessage message, String key){
		// A missing attribute becomes the literal string "null", not Java null, so callers can
		// call methods on the result.
		return message.getStringAttribute(key, "null");
	}
	
	public String getMessageStringAttribute(EMMessage message, String key, String defaultString){
		// A null default is mapped to "null", so this overload never returns Java null.
		return message.getStringAttribute(key, defaultString == null ? "null" : defaultString );
	}
	
	public boolean isMessageBySelf(EMMessage message){
		// Compares the message "name" with the stored "uname", both defaulting to "null". A
		// message with no name, received while no uname is stored, therefore counts as sent by
		// this user.
		return (getMessageStringAttribute(message, "name").equals(SPUtils.get(mContext, "uname", "null")));
	}
	
	public int getMessageIntAttribute(EMMessage message, String key){
		return message.getIntAttribute(key, 0);
	}
}
