/*
 * Drives a battle-room screen: it loads battle data from the intent, pushes it into the view,
 * joins the chat room and then turns incoming chat-room messages into view updates. Messages carry
 * an integer "type" attribute. A dispatcher hands each one back as a `what` code plus a ChatBean,
 * and a switch maps that code to UI work. Outgoing traffic covers plain chat, images, a start
 * signal, a join notice and prop animations, while joinOrExit asks the model to enter or leave the
 * battle itself. initData must run first because `data` feeds every room id used later. The chat
 * listener is added after joining and is removed again by exitHX.
 */
package net.obtavex.nobb.presenter;

import android.os.Handler;

import cn.quanenex.postil.option.net.PostListener;
import cn.quanenex.postil.option.task.ZTask;
import cn.quanenex.postil.option.task.ZTaskListener;
import cn.quanenex.postil.option.task.ZThreadManager;
import cn.quanenex.postil.option.utils.MyToastUtil;

import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obtavex.nobb.base.BaseApplication;
import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.entity.ChatBean;
import net.obtavex.nobb.entity.JoinRoomData;
import net.obtavex.nobb.model.FightModel;
import net.obtavex.nobb.model.IFightModel;
import net.obtavex.nobb.net.BattleNetHelper;
import net.obtavex.nobb.ui.hall.FightActivityNew;
import net.obtavex.nobb.ui.hall.IFightView;
import net.obtavex.nobb.utils.LogUtil;
import net.obtavex.nobb.utils.MessageUtil;
import net.obtavex.nobb.utils.SPUtils;

public class FightPresenter {
    /**
     * Codes compared against the `what` argument that the message dispatcher passes to
     * handleMessage; their values mirror the MESSAGE_TYPE_* codes one for one.
     */
    public static final int WHAT_TYPE_STATUS_START = 1;
    public static final int WHAT_TYPE_VOTE = 2;
    public static final int WHAT_TYPE_JOIN_ROOM = 3;
    public static final int WHAT_TYPE_CHAT = 4;
    public static final int WHAT_TYPE_DANMU = 5;
    public static final int WHAT_TYPE_PROP = 6;

    /**
     * Values written under the "type" attribute of outgoing messages; 0 is the default
     * getMessageType falls back to when the attribute is absent.
     */
    public static final int MESSAGE_TYPE_ERROR = 0;
    public static final int MESSAGE_TYPE_STATUS_START = 1;
    public static final int MESSAGE_TYPE_VOTE = 2;
    public static final int MESSAGE_TYPE_JOIN_ROOM = 3;
    public static final int MESSAGE_TYPE_CHAT = 4;
    public static final int MESSAGE_TYPE_DANMU = 5;
    public static final int MESSAGE_TYPE_PROP = 6;

    /**
     * Room status codes handed to setCurrRoomStatus; only STATUS_STARTED is ever compared in this
     * class.
     */
    public static final int STATUS_NOT_START = 0;
    public static final int STATUS_STARTED = 1;
    public static final int STATUS_OVER = 2;
    public static final int STATUS_READY = 3;

    /**
     * Prop codes matched against arg1 for prop messages; sendAnimation writes id - 1 under
     * "animation", so for example id 2 is sent as 1, the value of PROP_ICE.
     */
    public static final int PROP_TOMATO = 0;
    public static final int PROP_ICE = 1;
    public static final int PROP_SPEED = 2;
    public static final int PROP_LIGHT = 3;


    /**
     * Used both as the Android context and directly for the prop animations, its countDown field
     * and its mMessageDatas list.
     */
    private FightActivityNew context;
    private IFightView view;
    private IFightModel model;

    /**
     * Null until initData runs; every send method and room call reads roomid_hx or id from it.
     */
    private BattleData data;
    /**
     * The same reference must be passed to removeMessageListener in exitHX, so it is kept as a
     * field instead of a local.
     */
    private EMMessageListener msgListener;

    /**
     * Stored by joinOrExit and compared with the faction of incoming join messages.
     */
    private int currRole;

    public FightPresenter(FightActivityNew context, IFightView view) {
        this.context = context;
        this.view = view;
        this.model = new FightModel();
    }

    /**
     * Throws NumberFormatException on null or non-numeric text with no fallback, so every
     * BattleData count and status field must hold a plain integer string.
     */
    public int parseInt(String s) {
        return Integer.parseInt(s);
    }

    public void initData() {
        // Order matters: the view is filled from the loaded data before initHX joins the chat room
        // named by data.roomid_hx.
        data = model.laodDataFromIntent(context);
        setView(data);
        initHX();
    }

    private void setView(BattleData data) {
        view.setCurrRole(model.laodRoleFromIntent(context));  // 设置当前角色
        // The status string is parsed on every call, so a refreshed BattleData from loadBaseInfo
        // overwrites the status set by start messages.
        view.setCurrRoomStatus(parseInt(data.roomfightstatus));  // 设置当前房间状态
        view.initBattleData(data);
        view.setRole1FighterCount(parseInt(data.role1_leijicount)); // 初始化双方累计次数
        view.setRole2FighterCount(parseInt(data.role2_leijicount));

        view.setRole1Name(data.role1);
        view.setRole2Name(data.role2);

        view.setRole1Count(parseInt(data.role1votecount));
        view.setRole2Count(parseInt(data.role2votecount));
        // When both vote counts are zero the bar gets equal weights of 1 and 1; otherwise role 2's
        // count goes first, e.g. role1 3 and role2 5 gives setVoteBar(5, 3, true).
        if(parseInt(data.role1votecount) == 0 && parseInt(data.role2votecount)== 0){
        	view.setVoteBar(1, 1, true);
        }else{
        	view.setVoteBar(parseInt(data.role2votecount), parseInt(data.role1votecount), true);
        }
        view.initCountDown(data.begintime, data.roomzhantime);
        // Head images are relative paths joined onto the IMG_FRONT prefix.
        view.setRole1Head(net.obtavex.nobb.base.URL.IMG_FRONT + data.role1_pic);
        view.setRole2Head(net.obtavex.nobb.base.URL.IMG_FRONT + data.role2_pic);
        // Every status other than started, including over and ready, shows the waiting animation
        // and leaves chat muted.
        if(parseInt(data.roomfightstatus) != STATUS_STARTED)  // 对局未开始 弹出提示
            view.showWaitAnim();
        else  // 取消禁言
            view.cancelMute();
    }

    /**
     * Refetches the battle by its numeric id and reapplies the whole setView, which also restarts
     * the countdown and re-checks the room status.
     */
    public void loadBaseInfo() {
        model.loadBaseInfo(parseInt(data.id), new PostListener<BattleData>() {
            @Override
            public void onSuccess(BattleData battleData) {
                setView(battleData);
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                showError(errorNo, strMsg);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Uses the same base-info request as loadBaseInfo but applies only the vote fields through
     * updateVote.
     */
    public void loadVoteInfo() {
        model.loadBaseInfo(parseInt(data.id), new PostListener<BattleData>() {
            @Override
            public void onSuccess(BattleData battleData) {
                updateVote(battleData);
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                showError(errorNo, strMsg);
            }

            @Override
            public void onStart() {

            }
        });
    }

    // 加载聊天历史信息
    public void loadMessageHistory(int id, PostListener<List<ChatBean>> listener) {

        // Paging anchor: "0" when nothing is loaded yet, otherwise the timestamp of the entry at
        // index 0 of the activity's message list; orderby 1 is sent as given.
        String timestamp = "0";
        if(context.mMessageDatas.size()>0)
            timestamp=context.mMessageDatas.get(0).timestamp;
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("roomid", id);
        param.put("timestamp", timestamp);
        param.put("orderby", 1);
        // The result goes only to the caller's listener; this method touches no view state.
        BattleNetHelper.getInstance().getHistoryMessage(param, listener);

    }

    public void sendVoteInfo(int role) {

    }

    public void sendTextMessage(String content) {
        // The message is addressed to the chat room id, while the "roomid" attribute below carries
        // the numeric battle id instead.
        EMMessage message = EMMessage.createTxtSendMessage(content, data.roomid_hx);
        message.setAttribute("type", MESSAGE_TYPE_CHAT);
        // The sender's name comes from stored preferences with "null" as the default text.
        message.setAttribute("name", SPUtils.get(context, "uname", "null").toString());
        message.setAttribute("headPic", ((BaseApplication)context.getApplication()).getUserInfo().touxiangpic.toString());
        message.setAttribute("account", ((BaseApplication)context.getApplication()).getLoginData().account);
        message.setAttribute("chat", true);
        message.setAttribute("roomid", data.id);
        message.setAttribute("roleid",model.laodRoleFromIntent(context));
        // 如果是群聊，设置chattype,默认是单聊
        message.setChatType(EMMessage.ChatType.ChatRoom);
        // 发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
        // 刷新ui
        MessageUtil.getInstance(context).resolveChatMessage(message, new ZTaskListener(context) {
            @Override
            public void handleMessage(int what, Object obj, int arg1, int arg2) {

                ChatBean cb = (ChatBean) obj;
                // Factions are swapped for a user on role 1, so faction 1 becomes 2 and any other
                // value becomes 1; the incoming chat branch applies the same mapping.
                if (model.laodRoleFromIntent(FightPresenter.this.context) == 1) {
                    if (cb.faction == 1) {
                        cb.faction = 2;

                    }else{
                        cb.faction =1;
                    }
                }
                view.addMessage((ChatBean) obj);
            }
        });
        // Runs right after resolveChatMessage is called, not inside its callback, so the input is
        // cleared whatever the callback later does.
        view.clearChatContent();
    }

    /**
     * Builds the same attribute set as sendTextMessage, so receivers treat images as chat messages
     * of MESSAGE_TYPE_CHAT.
     */
    public void sendImageMessage(String path) {
        EMMessage message = EMMessage.createImageSendMessage(path, false, data.roomid_hx);
        message.setAttribute("type", MESSAGE_TYPE_CHAT);
        message.setAttribute("name", SPUtils.get(context, "uname", "null").toString());
        message.setAttribute("headPic", ((BaseApplication)context.getApplication()).getUserInfo().touxiangpic.toString());
        message.setAttribute("account", ((BaseApplication)context.getApplication()).getLoginData().account);
        message.setAttribute("chat", true);
        message.setAttribute("roomid", data.id);
        message.setAttribute("roleid",model.laodRoleFromIntent(context));
        message.setChatType(EMMessage.ChatType.ChatRoom);
        ((EMImageMessageBody) message.getBody()).setRemoteUrl("//");
        // 发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
        // 刷新ui
        MessageUtil.getInstance(context).resolveChatMessage(message, new ZTaskListener(context) {
            @Override
            public void handleMessage(int what, Object obj, int arg1, int arg2) {
                ChatBean cb = (ChatBean) obj;
                if (model.laodRoleFromIntent(FightPresenter.this.context) == 1) {
                    if (cb.faction == 1) {
                        cb.faction = 2;
                    }else{
                        cb.faction =1;
                    }
                }
                view.addMessage((ChatBean) obj);
            }
        });
    }

    /**
     * Unlike setView, the zero case also resets both counters to 0 explicitly, and the bar keeps
     * role 2's count as its first argument.
     */
    public void updateVote(BattleData data) {
    	if(parseInt(data.role1votecount) == 0 && parseInt(data.role2votecount)== 0){
    		view.setVoteBar(1, 1, true);
    		view.setRole1Count(0);
            view.setRole2Count(0);
    	}else{
    		view.setVoteBar(parseInt(data.role2votecount), parseInt(data.role1votecount), true);
    		view.setRole1Count(parseInt(data.role1votecount));
            view.setRole2Count(parseInt(data.role2votecount));
    	}    	
    }

    /**
     * 初始化环信
     */
    private void initHX() {
        // 加入聊天房间
        try {
            // The join runs inside a task on the long pool; the listener passed second is what
            // registers the message listener and announces the join.
            ZThreadManager.getLongPool().execute(new ZTask() {
                @Override
                public void excute() {
                    // A failed join shows a toast and closes the screen, so the battle cannot go
                    // on without chat.
                    EMClient.getInstance().chatroomManager().joinChatRoom(data.roomid_hx, new EMValueCallBack<EMChatRoom>() {
                        @Override
                        public void onSuccess(EMChatRoom emChatRoom) {
                            // sendMessage(1) belongs to the enclosing ZTask, since this class
                            // declares no method of that name.
                            sendMessage(1);
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            LogUtil.d("加入房间失败 : " + errorCode + errorMsg);
                            showToastOnCenter("加入聊天室失败");
                            view.finishThis();
                        }
                    });
                }
            }, new ZTaskListener(context) {
                @Override
                public void handleMessage(int what, Object obj, int arg1, int arg2) {
                    // The listener is registered before the join notice goes out, so replies to
                    // that notice can reach the switch below.
                    onConversationInit();
                    sendJoinMessage();
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while submitting the task land here; errors from the chat SDK
            // come back through onError.
            e.printStackTrace();
        }

    }

    /**
     * 设置环信消息监听
     */
    protected void onConversationInit() {
        msgListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {

                // Each received batch is processed on its own new thread, and each message has its
                // own try, so one failing message does not stop the rest of the batch.
                new Thread(){
                    @Override
                    public void run() {
                        for (int i = 0; i < messages.size(); i++) {
                            try {
                                final EMMessage message = messages.get(i);
                                MessageUtil.getInstance(context).dispatchFunction(message, new ZTaskListener(context) {
                                    @Override
                                    public void handleMessage(int what, Object obj, int arg1, int arg2) {
                                        ChatBean chatbean = null;
                                        // Vote messages skip the cast because their branch ignores
                                        // obj; every other branch relies on the dispatcher passing
                                        // a ChatBean.
                                        if (what != WHAT_TYPE_VOTE) {
                                            chatbean = (ChatBean) obj;
                                        }
                                        switch (what) {
                                            case WHAT_TYPE_STATUS_START:
                                                // The isFightStart guard keeps the start sequence of
                                                // refresh, animation, status and unmute from running
                                                // again once the fight has begun.
                                                if (!view.isFightStart()) {
                                                    loadBaseInfo();
                                                    view.showStartAnim();
                                                    view.setCurrRoomStatus(STATUS_STARTED);
                                                    view.cancelMute();
                                                }
                                                break;
                                            case WHAT_TYPE_VOTE:
                                                // 查询投票情况
                                                loadVoteInfo();
                                                break;
                                            case WHAT_TYPE_JOIN_ROOM:
                                                // A join notice starts the fight only while it has
                                                // not started and only when its faction, read before
                                                // any swapping, equals the role stored by
                                                // joinOrExit; the notice is shown either way.
                                                if (!view.isFightStart() && chatbean.faction == currRole){
                                                    loadBaseInfo();
                                                    view.showStartAnim();
                                                    view.setCurrRoomStatus(STATUS_STARTED);
                                                    view.cancelMute();
                                                }
                                                view.addMessage(chatbean);
                                                break;
                                            case WHAT_TYPE_CHAT:
                                                // 如果是角色1 则双方颠倒
                                                if (model.laodRoleFromIntent(FightPresenter.this.context) == 1) {
                                                    if (chatbean.faction == 1) {
                                                        chatbean.faction = 2;
                                                    }else{
                                                        chatbean.faction =1;
                                                    }
                                                }
                                                if (view.isFightStart())
                                                    view.addMessage(chatbean);
                                                break;
                                            case WHAT_TYPE_PROP:
                                                // The prop notice is always shown, then arg1 chooses
                                                // the animation.
                                                view.addMessage(chatbean);
                                                switch (arg1) {
                                                    case PROP_TOMATO:
                                                        // A missing "roleid" reads as 0, so the message is
                                                        // treated as one's own only when the local role is
                                                        // also 0.
                                                        if (getMessageIntAttribute(message,"roleid")==model.laodRoleFromIntent(FightPresenter.this.context))
                                                            FightPresenter.this.context.tomatoLeft(true);
                                                        else
                                                            FightPresenter.this.context.tomatoLeft(false);
                                                        break;
                                                    case PROP_ICE:
                                                        // Ice sent by the other side plays the other
                                                        // animation and also mutes this user for ten seconds
                                                        // through disableTen.
                                                        if (getMessageIntAttribute(message,"roleid")==model.laodRoleFromIntent(FightPresenter.this.context))
                                                            FightPresenter.this.context.icebergLeft(true);
                                                        else{
                                                            FightPresenter.this.context.icebergLeft(false);
                                                            disableTen();
                                                        }
                                                        break;
                                                    case PROP_SPEED:
                                                        // Speed and light props ignore the sender; speed
                                                        // also calls reducetenTime on the activity's
                                                        // countdown.
                                                        FightPresenter.this.context.rockLeft();
                                                        FightPresenter.this.context.countDown.reducetenTime();
                                                        break;
                                                    case PROP_LIGHT:
                                                        FightPresenter.this.context.lightningLeft();
                                                        break;
                                                }

                                                break;
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                }.start();
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                // Command messages and read or delivery receipts are only logged, by count.
                LogUtil.d("收到透传消息" + messages.size());
            }

            @Override
            public void onMessageReadAckReceived(List<EMMessage> messages) {
                LogUtil.d("收到已读回执" + messages.size());
            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> message) {
                LogUtil.d("收到已送达回执" + message.size());
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        };
        // Messages are delivered to this listener only after this call, and until exitHX removes
        // it.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    /**
     * 禁言十秒
     */
    public void disableTen() {
        // The mute is lifted 10000 ms later by a Handler built on the calling thread's Looper.
        view.beMute("已被禁言");
        new Handler().postDelayed(new Runnable() {
            public void run() {
                view.cancelBeMute();
            }
        }, 10000);
    }

    /**
     * 退出 - 删除会话 - 离开聊天室
     */
    private void exitHX() {
        // Passing true also removes the stored messages of the room's conversation.
        EMClient.getInstance().chatManager().deleteConversation(data.roomid_hx, true);
        // The conversation is deleted and the room left before the listener is detached.
        EMClient.getInstance().chatroomManager().leaveChatRoom(data.roomid_hx);
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }


    /**
     * 加入或退出房间
     *
     * @param currRole 当前用户所选队伍
     * @param roomId   聊天房间ID
     * @param joinorexit 1 为加入, 其他为退出
     */
    public void joinOrExit(final int currRole, int roomId, final int joinorexit) {
        // Stored before the request so the join-notice check in the message switch compares
        // against the newly chosen role.
        this.currRole = currRole;
        model.joinOrExit(currRole, roomId, joinorexit, context,new PostListener<List<JoinRoomData>>() {
            @Override
            public void onSuccess(List<JoinRoomData> battleDatas) {
                try {

                    if (joinorexit == 1) {
                        //加入房间
                        if (battleDatas.get(0).chatroomstatus.equals("start")) {
                            // 第一个进入房间的 需要发送start消息
                            sendStartMessage();
                            // 第一个进入房间的 自己 先拉取状态
                            loadBaseInfo();
                            //播放开始动画
                            view.showStartAnim();
                            view.setCurrRoomStatus(STATUS_STARTED);
                            view.cancelMute();
                        }
                    }else {
                        //直接退出房间
                        exitHX();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures of join or exit are shown, with no retry.
            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                showError(errorNo, strMsg);
            }

            @Override
            public void onStart() {

            }
        });
    }


    public void sendStartMessage() {
        // No start message is sent once the view reports the fight has started, so a client
        // joining later does not repeat the signal.
        if (!view.isFightStart()){
            EMMessage startMessage = EMMessage.createTxtSendMessage("started", data.roomid_hx);
            // Here "roomid" holds the chat room id, unlike chat and prop messages, which put the
            // numeric battle id under the same key.
            startMessage.setAttribute("roomid", data.roomid_hx);
            startMessage.setAttribute("chat", false);
            startMessage.setAttribute("battleState", "start");
            startMessage.setAttribute("type", MESSAGE_TYPE_STATUS_START);
            startMessage.setChatType(EMMessage.ChatType.ChatRoom);
            EMClient.getInstance().chatManager().sendMessage(startMessage);
        }
    }

    public void sendJoinMessage() {
        // 发送加入房间消息
        EMMessage joinMessage = EMMessage.createTxtSendMessage("123", data.roomid_hx);
        joinMessage.setAttribute("roomid", data.roomid_hx);
        joinMessage.setAttribute("chat", false);
        // The time is sent as decimal milliseconds text, and the name falls back to an empty
        // string rather than "null".
        joinMessage.setAttribute("time", "" + System.currentTimeMillis());
        joinMessage.setAttribute("name",SPUtils.get(context, "uname","").toString());
        joinMessage.setAttribute("joinRoom",SPUtils.get(context, "uname","").toString()+"加入了房间");
        joinMessage.setAttribute("isCome",true);
        joinMessage.setAttribute("isLeftTeam",true);
        joinMessage.setAttribute("type", MESSAGE_TYPE_JOIN_ROOM);
        joinMessage.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().sendMessage(joinMessage);
    }

    /**
     * Attribute readers with fixed defaults: type 0 (MESSAGE_TYPE_ERROR), empty string and 0.
     */
    public int getMessageType(EMMessage message) {
        return message.getIntAttribute("type", MESSAGE_TYPE_ERROR);
    }

    public String getMessageStringAttribute(EMMessage message, String key) {
        return message.getStringAttribute(key, "");
    }

    public int getMessageIntAttribute(EMMessage message, String key) {
        return message.getIntAttribute(key, 0);
    }


    /**
     * For example, error 500 with text "timeout" shows "出现错误500:timeout" as a centred toast.
     */
    public void showError(int error, String errStr) {
        showToastOnCenter("出现错误" + error + ":" + errStr);
    }

    public void showToastOnCenter(String content) {
        MyToastUtil.getInstance().showToastOnCenter(context, content);
    }


    /**
     * Broadcasts a prop use as a non-chat message; receivers compare its "roleid" with their own
     * role to choose the animation side.
     */
    public void sendAnimation(final int id) {
        EMMessage message = EMMessage.createTxtSendMessage("使用了动画", data.roomid_hx);
        message.setAttribute("time", "" + System.currentTimeMillis());
        message.setAttribute("type", MESSAGE_TYPE_PROP);
        message.setAttribute("isNeedShowAnimation", true);
        // The caller's id is shifted down by one before sending, so ids start at 1 while the
        // PROP_* codes start at 0.
        message.setAttribute("animation", id - 1);
        message.setAttribute("isSelf", "101");
        message.setAttribute("name", SPUtils.get(context, "uname", "null").toString());
        message.setAttribute("chat", false);
        message.setAttribute("joinRoom", " ");
        message.setAttribute("roomid", data.id);
        message.setAttribute("roleid",model.laodRoleFromIntent(context));
        message.setChatType(EMMessage.ChatType.ChatRoom);
        // Nothing is added to the local view here; this client reacts only if the message also
        // comes back through the listener.
        EMClient.getInstance().chatManager().sendMessage(message);
    }

}
