/*
 * Drives a spectator screen for a two-sided debate room: it loads room data from the launching
 * intent into the view, joins the chat room on a background pool, and registers a listener that
 * routes incoming chat-room messages back into the view. Votes and danmu go out twice: as a
 * chat-room text message with custom attributes for other clients, and as a server request whose
 * reply updates the screen. currSupport carries the side last voted for between the join reply,
 * each vote and the next vote message. initData must run first, since nearly every other method
 * reads data.id or data.roomid_hx, and exitHX removes the listener that onConversationInit
 * registers.
 */
package net.obtavex.nobb.presenter;

import cn.quanenex.postil.option.net.PostListener;
import cn.quanenex.postil.option.task.ZTask;
import cn.quanenex.postil.option.task.ZTaskListener;
import cn.quanenex.postil.option.task.ZThreadManager;
import cn.quanenex.postil.option.utils.MyToastUtil;

import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obtavex.nobb.R;
import net.obtavex.nobb.base.BaseApplication;
import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.entity.ChatBean;
import net.obtavex.nobb.entity.JoinRoomData;
import net.obtavex.nobb.entity.ToupiaoData;
import net.obtavex.nobb.model.FightModel;
import net.obtavex.nobb.model.IFightModel;
import net.obtavex.nobb.net.BattleNetHelper;
import net.obtavex.nobb.ui.hall.IWatchView;
import net.obtavex.nobb.ui.hall.WatchActivity;
import net.obtavex.nobb.utils.LogUtil;
import net.obtavex.nobb.utils.MessageUtil;

public class WatchPresenter {

    private WatchActivity context;
    private IWatchView view;
    private IFightModel model;
    private BattleData data;
    private EMMessageListener msgListener;
    /**
     * Stays 0 until a join reply or a vote sets it; 1 and 2 are the two sides, matching the values
     * sent as isSupport.
     */
    private int currSupport;    //当前投票对象


    public WatchPresenter(WatchActivity context, IWatchView view) {
        this.context = context;
        this.view = view;
        model = new FightModel();
    }

    /**
     * Any non-numeric or null string throws NumberFormatException in the caller; only joinOrExit's
     * success handler wraps its calls in a try, so bad server strings elsewhere escape from the
     * callback.
     */
    public int parseInt(String str) {
        return Integer.parseInt(str);
    }

    //读取DATA
    public void initData() {
        // The field is filled from the intent before setView and initHX, both of which read it;
        // the field is never replaced later, so the room id and chat-room id stay the intent's
        // values for the screen's lifetime.
        data = model.laodDataFromIntent(context);
        setView(data);
        initHX();
    }

    /** 发送投票消息 */
    public void sendToupiao(int role) {
        // The text body is fixed to "0"; receivers read the vote from the attributes set below,
        // not from the body.
        EMMessage message = EMMessage.createTxtSendMessage("0",data.roomid_hx);
        message.setAttribute("type", FightPresenter.MESSAGE_TYPE_VOTE);//自定义字段类型，2代表投票，3代表加入，4代表聊天，5代表弹幕
        message.setAttribute("isSupport", role + "");//自定义字段支持的辩论角色，1或2
        // Reads currSupport before it is overwritten further down, so switching from side 1 to
        // side 2 sends isSupport "2" together with WhetherCast 1; isSupport goes out as a string
        // while WhetherCast and roleid are ints.
        message.setAttribute("WhetherCast", currSupport);//自定义字段上次投票对象
        message.setAttribute("chat", false);
        message.setAttribute("roleid", 0);	//0是管理员，1是正方，2是反方
        message.setAttribute("roomid", data.id);	//房间ID
        message.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().sendMessage(message);
        // Updated as soon as the chat message is sent, before the server confirms the vote, so a
        // failed doVote leaves currSupport on the new side.
        currSupport = role;

        //实际观战投票
        doVote(role);

        MobclickAgent.onEvent(context, "touPiao");
    }


    /**
     *观战投票
     *
     * @param role
     */
    public void doVote(int role) {
        Map<String, Object> param = new HashMap<>();
        // The voter is the account stored in the application's login data, so a user must be
        // logged in before voting.
        param.put("uaccount", ((BaseApplication)context.getApplication()).getLoginData().account);
        param.put("roomid", parseInt(data.id));
        param.put("roleid", role);
        BattleNetHelper.getInstance().toupiao(param, new PostListener<ToupiaoData>() {
            @Override
            public void onSuccess(ToupiaoData toupiaoData) {
                showToastOnCenter("投票成功");
                // Both counts zero becomes the pair 1,1, so the bar never receives 0,0; otherwise
                // the second side's count goes first, e.g. role1dp "3" and role2dp "5" give
                // setVoteBar(5, 3, false).
                if(parseInt(toupiaoData.role1dp) == 0 && parseInt(toupiaoData.role2dp)==0){
                    view.setVoteBar(1, 1, false);
                }else {
                    view.setVoteBar(parseInt(toupiaoData.role2dp), parseInt(toupiaoData.role1dp), false);
                }
                view.setRole1Count(parseInt(toupiaoData.role1dp));
                view.setRole2Count(parseInt(toupiaoData.role2dp));

                // Refetches the room's base info, whose success handler redraws the bar through
                // updateVote with the flag true, so after a vote the bar is set twice: first from
                // the vote reply, then from the fresh room data.
                loadVoteInfo();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                showToastOnCenter("投票失败:" + strMsg);
            }

            @Override
            public void onStart() { }
        });
    }


    //请求基本信息的时候都需要调用
    private void setView(BattleData data) {
        // A spectator's role is fixed to side 1 here regardless of the room data.
        view.setCurrRole(1);     //观战默认是 正方
        view.setCurrRoomStatus(parseInt(data.roomfightstatus));
        view.initBattleData(data);

        view.setRole1FighterCount(parseInt(data.role1_leijicount));
        view.setRole2FighterCount(parseInt(data.role2_leijicount));
        view.setRole1Name(data.role1);
        view.setRole2Name(data.role2);
        view.setRole1Count(parseInt(data.role1votecount));
        view.setRole2Count(parseInt(data.role2votecount));
        // Same zero rule as doVote: no votes yet gives setVoteBar(1, 1, true) instead of two
        // zeros.
        if (parseInt(data.role1votecount) == 0 && parseInt(data.role2votecount) == 0) {
            view.setVoteBar(1, 1, true);
        } else {
            view.setVoteBar(parseInt(data.role2votecount), parseInt(data.role1votecount), true);
        }
        view.initCountDown(data.begintime, data.roomzhantime);
        // Picture fields are relative paths joined onto the image base URL by plain concatenation.
        view.setRole1Head(net.obtavex.nobb.base.URL.IMG_FRONT + data.role1_pic);
        view.setRole2Head(net.obtavex.nobb.base.URL.IMG_FRONT + data.role2_pic);
    }

    /** 加载基本信息 */
    public void loadBaseInfo() {
        // The callback parameter shadows the field, so setView draws the fresh reply while the
        // field keeps the intent's data.
        model.loadBaseInfo(parseInt(data.id), new PostListener<BattleData>() {
            @Override
            public void onSuccess(BattleData data) {
                setView(data);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                showError(errorNo, strMsg);
            }

            @Override
            public void onStart() { }
        });
    }

    /** 退出房间 */
    private void exitHX() {
        // Leaves the chat room first and then detaches the listener registered in
        // onConversationInit.
        EMClient.getInstance().chatroomManager().leaveChatRoom(data.roomid_hx);
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }

    /** 加入退出房间 */
    public void joinOrExit(int currRole, int roomId, final int joinorexit) {
        // joinorexit 1 is the join case; any other value is handled as an exit and leaves the chat
        // room once the reply succeeds.
        model.joinOrExit(currRole, roomId, joinorexit, context,new PostListener<List<JoinRoomData>>() {

            @Override
            public void onSuccess(List<JoinRoomData> datas) {
                try {
                    if (joinorexit == 1) {
                        // The first reply entry names the side this user already voted for; "1"
                        // greys and disables supportRight, "2" greys supportLeft, and any other
                        // value leaves both buttons enabled. An empty list makes get(0) throw,
                        // which the catch below only prints.
                        currSupport = parseInt(datas.get(0).toupiaoto_rid);

                        if (currSupport == 1) {
                            context.supportRight.setImageResource(R.drawable.support_gray);
                            context.supportRight.setEnabled(false);
                        } else if (currSupport == 2) {
                            context.supportLeft.setImageResource(R.drawable.support_gray);
                            context.supportLeft.setEnabled(false);
                        }

                    } else {    //退出聊天室
                        // The chat room is left only when the exit reply succeeds. onFailure only
                        // shows the error, so a failed exit keeps the room joined.
                        exitHX();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                showError(errorNo, strMsg);
            }

            @Override
            public void onStart() { }
        });
    }

    /**
     *请求基本信息的方法请求投票信息
     */
    public void loadVoteInfo() {
        // Sends the same request as loadBaseInfo but applies only the vote counts, leaving names,
        // status, countdown and heads untouched.
        model.loadBaseInfo(parseInt(data.id), new PostListener<BattleData>() {
            @Override
            public void onSuccess(BattleData data) {
                updateVote(data);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                showError(errorNo, strMsg);
            }

            @Override
            public void onStart() { }
        });
    }

    /** 加载聊天记录 */
    public void loadMessageHistory(PostListener<List<ChatBean>> listener) {
        // The cursor is the timestamp of the entry at index 0 of the activity's message list, or
        // "0" when the list is empty; results go straight to the caller's listener, so this method
        // does not touch the view.
        String timestamp;
        if (context.mMessageDatas.size() > 0) {
            timestamp = context.mMessageDatas.get(0).timestamp;
        } else {
            timestamp = "0";
        }
        Map<String, Object> param = new HashMap<>();
        param.put("roomid", Integer.parseInt(data.id));
        param.put("timestamp", timestamp);
        param.put("orderby", 1);
        BattleNetHelper.getInstance().getHistoryMessage(param, listener);
    }

    /**
     *发送弹幕
     *
     * @param content
     */
    public void sendDanmu(final String content) {
        //观战发送弹幕消息,类型5，
        EMMessage message = EMMessage.createTxtSendMessage(content, data.roomid_hx);
        message.setAttribute("type", FightPresenter.MESSAGE_TYPE_DANMU);       //自定义字段类型，2代表投票，3代表加入，4代表聊天，5代表弹幕
        message.setAttribute("barrage", content);                         //自定义字段弹幕内容，String类型数据
        message.setAttribute("roomid", data.id);                          //房间ID
        message.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().sendMessage(message);
        // The input is cleared right after the chat-room message is sent, before the server reply,
        // so the text is gone even if the server call below fails.
        view.clearChatContent();

        Map<String, Object> param = new HashMap<>();
        param.put("uaccount", ((BaseApplication)context.getApplication()).getLoginData().account);
        param.put("roomid", parseInt(data.id));
        param.put("content", content);
        // On success the sender's own danmu is added to the view here; the chat-room copy sent
        // above is for the other clients.
        BattleNetHelper.getInstance().sendDanmu(param, new PostListener<Integer>() {
            @Override
            public void onSuccess(Integer i) {
                showToastOnCenter("发送成功");
                view.addDanmu(content);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                showToastOnCenter("发送失败:" + strMsg);
            }

            @Override
            public void onStart() { }
        });
    }

    /**
     * 更新投票信息
     *
     * @param data
     */
    public void updateVote(BattleData data) {
        // With no votes the bar gets 1,1 but the count labels are set to a real 0; otherwise the
        // labels show the counts and the bar takes side 2's count first.
        if (parseInt(data.role1votecount) == 0 && parseInt(data.role2votecount) == 0) {
            view.setVoteBar(1, 1, true);
            view.setRole1Count(0);
            view.setRole2Count(0);
        } else {
            view.setVoteBar(parseInt(data.role2votecount), parseInt(data.role1votecount), true);
            view.setRole1Count(parseInt(data.role1votecount));
            view.setRole2Count(parseInt(data.role2votecount));

        }
    }

    //初始化环信
    private void initHX() {
        try {
            //异步加入群
            ZThreadManager.getLongPool().execute(new ZTask() {
                @Override
                public void excute() {
                    //加入群
                    EMClient.getInstance().chatroomManager().joinChatRoom(data.roomid_hx, new EMValueCallBack<EMChatRoom>() {
                        @Override
                        public void onSuccess(EMChatRoom emChatRoom) {
                            sendMessage(1);
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            LogUtil.d("加入房间失败 : " + errorCode + errorMsg);
                            // A failed join closes the screen and hands the server's error text to
                            // the view.
                            view.finishThis(errorMsg);
                        }
                    });
                }
            }, new ZTaskListener(context) {
                @Override
                public void handleMessage(int what, Object obj, int arg1, int arg2) {

                    onConversationInit();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onConversationInit() {
        //注册监听
        msgListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(final List<EMMessage> messages) {
                // Each delivered batch is handled on a new thread; every message is dispatched
                // separately inside its own try, so one failing message does not stop the rest of
                // the batch.
                new Thread() {
                    public void run() {
                        for (int i = 0; i < messages.size(); i++) {
                            try {
                                EMMessage message = messages.get(i);

                                MessageUtil.getInstance(context).dispatchFunction(message,
                                        new ZTaskListener(context) {

                                            @Override
                                            public void handleMessage(int what, Object obj, int arg1, int arg2) {
                                                // Vote and danmu events carry no ChatBean, so obj is
                                                // cast only for other event types; a danmu's text is
                                                // taken from obj.toString() instead.
                                                ChatBean chatbean = null;
                                                if (what != FightPresenter.WHAT_TYPE_VOTE && what != FightPresenter.WHAT_TYPE_DANMU) {
                                                    chatbean = (ChatBean) obj;
                                                }
                                                // 收到消息
                                                switch (what) {
                                                    case FightPresenter.WHAT_TYPE_STATUS_START://消息的状态
                                                        // The isFightStart guard means only the first start
                                                        // event reloads base info, marks the room started
                                                        // and lifts the mute; repeated start events do
                                                        // nothing.
                                                        if (!view.isFightStart()) {
                                                            //更新辩论的基本信息
                                                            loadBaseInfo();
                                                            view.setCurrRoomStatus(FightPresenter.STATUS_STARTED);
                                                            view.cancelMute();
                                                        }
                                                        break;

                                                    case FightPresenter.WHAT_TYPE_VOTE://投票的消息
                                                        loadVoteInfo();
                                                        break;

                                                    case FightPresenter.WHAT_TYPE_JOIN_ROOM://加入的消息
                                                        // A join event can also start the room when the view
                                                        // has not started yet, and the join entry is added
                                                        // to the chat list in either case.
                                                        if (!view.isFightStart()) {
                                                            //更新辩论的基本信息
                                                            loadBaseInfo();
                                                            view.setCurrRoomStatus(FightPresenter.STATUS_STARTED);
                                                            view.cancelMute();//取消禁言
                                                        }
                                                        //加入
                                                        view.addMessage(chatbean);
                                                        break;

                                                    case FightPresenter.WHAT_TYPE_CHAT://聊天
                                                        // When the intent's role is 1, the faction is
                                                        // mirrored: 1 becomes 2, and every other value, 2 or
                                                        // otherwise, becomes 1.
                                                        if (model.laodRoleFromIntent(context) == 1) {//观众正反方发言互相掉转
                                                            if (chatbean.faction == 1) {
                                                                chatbean.faction = 2;
                                                            } else {
                                                                chatbean.faction = 1;
                                                            }
                                                        }
                                                        view.addMessage(chatbean);
                                                        break;

                                                    case FightPresenter.WHAT_TYPE_DANMU://弹幕
                                                        view.addDanmu(obj.toString());
                                                        break;

                                                    default:
                                                        break;
                                                }
                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    ;
                }.start();
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                //收到透传消息
                LogUtil.d("收到透传消息" + messages.size());
            }

            @Override
            public void onMessageReadAckReceived(List<EMMessage> messages) {
                //收到已读回执
                LogUtil.d("收到已读回执" + messages.size());

            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> message) {
                //收到已送达回执
                LogUtil.d("收到已送达回执" + message.size());

            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
                //消息状态变动
            }
        };

        // Registered only after the listener object is built; exitHX removes this same instance,
        // so msgListener must not be reassigned between the two calls.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    public int getMessageType(EMMessage message) {
        // A message without a type attribute yields MESSAGE_TYPE_ERROR, which matches none of the
        // known message types.
        return message.getIntAttribute("type", FightPresenter.MESSAGE_TYPE_ERROR);
    }

    public String getMessageStringAttribute(EMMessage message, String key) {
        // A missing string attribute comes back as the empty string; the int helper below returns
        // 0 when the key is absent.
        return message.getStringAttribute(key, "");
    }

    public int getMessageIntAttribute(EMMessage message, String key) {
        return message.getIntAttribute(key, 0);
    }

    public void showError(int errorNo, String msg) {
        // The error code and message are joined into one toast, e.g. errorNo 404 and "x" show
        // "出现错误404:x".
        showToastOnCenter("出现错误" + errorNo + ":" + msg);
    }

    public void showToastOnCenter(String msg) {
        MyToastUtil.getInstance().showToastOnCenter(context, msg);
    }
}
