/*
 * Logs the user in to the Hyphenate chat server; when that login fails, it registers the account
 * and tries again. Login calls EMClient, and its error callback hands work to a background
 * HandlerThread whose handler runs the blocking createAccount. Results come back through mHandler,
 * which either calls Login again after a successful registration or passes the error code and
 * message to the LoginListener. The handler thread is started on the first error and kept for
 * later ones. mContext must be an Activity, because the success callback posts to its UI thread.
 */
package net.obtavex.nobb.net;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import cn.quanenex.postil.core.utils.LoggerUtil;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

public class HXLoginModel implements IHXLoginModel {
    private LoginListener listener;
    private Handler threadHandler;
    private Context mContext;


    public HXLoginModel(Context context) {
        mContext = context;
    }

    private String username;

    @Override
    public void Login(final String username, final String password) {
        this.username = username;
        // If a session from earlier is still recorded, nothing is sent and no listener is told.
        if (EMClient.getInstance().isLoggedInBefore()) {
            LoggerUtil.d("HX", "already login");
        } else {
            LoggerUtil.d("HX", "username  " + username);
            // Success work is posted to the Activity's UI thread through the cast below, so a
            // non-Activity context fails there.
            EMClient.getInstance().login(username, "123456", new EMCallBack() {
                @Override
                public void onSuccess() {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // ** manually load all local groups and
                            // conversations
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();

                            LoggerUtil.d("HX", "登陆聊天服务器成功");
                        }
                    });

                }

                @Override
                public void onProgress(int i, String s) {
                    LoggerUtil.d("HX", "login progress" + i + "  status:" + s);
                }

                @Override
                public void onError(int i, final String s) {
                    LoggerUtil.d("HX","\u767b\u9646\u804a\u5929\u670d\u52a1\u5668\u5931\u8d25"+ s+i);

                    // A thread may be started only once, so this flag keeps later errors from
                    // calling start on handlerThread again.
                    if(firstError==true){
                        handlerThread.start();
                        firstError=false;
                    }
                    // A new Handler is bound to the same looper on every error, and each one
                    // receives a single message 0.
                    threadHandler= new Handler(handlerThread.getLooper()){
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            final Message msgRet = new Message();
                            final Bundle bundle = new Bundle();

                            switch (msg.what) {
                                case 0:
                                    try {
                                        // 注册到HX服务器
                                        EMClient.getInstance().createAccount(username, "123456");
                                        bundle.putString("username", username);
                                        msgRet.setData(bundle);
                                        msgRet.what = 0;
                                        // Message 0 makes mHandler call Login again with this
                                        // name. If that login fails as well, this whole path runs
                                        // once more.
                                        mHandler.sendMessageDelayed(msgRet,500);//延时发送线程完成消息

                                    } catch (final HyphenateException e) {
                                        e.printStackTrace();
                                        Log.d("HX","createAccount ErrorCode"+e.getErrorCode());
                                        // The code is sent as a string and parsed back to an int
                                        // in mHandler before it reaches the listener.
                                        bundle.putString("ErrorCode", ""+e.getErrorCode());
                                        bundle.putString("Message", e.getMessage());
                                        msgRet.setData(bundle);
                                        msgRet.what = 1;
                                        mHandler.sendMessage(msgRet);

                                        if (e.getErrorCode() == 203) {   //账号已存在，不重新操作

                                        }
                                    }
                                    break;
                            }
                        }
                    };

                    threadHandler.sendEmptyMessage(0);


                }
            });
        }

    }
    /**
     * Background thread for account creation; it is started in onError, not here.
     */
    HandlerThread handlerThread = new HandlerThread("jerome");
    private boolean firstError=true;

    /**
     * Built with the no-argument constructor while the object is created, so it runs on the looper
     * of the thread that constructed HXLoginModel. Message 0 retries Login with the bundled name,
     * and message 1 forwards the failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    LoggerUtil.d("HX","createAccount onSuccess");
                    Login(msg.getData().getString("username"), "123456");
                    break;
                case 1:
                    LoggerUtil.d("HX","createAccount  onError");
                    LoggerUtil.d("HX",msg.getData().getString("ErrorCode"));
                    LoggerUtil.d("HX",msg.getData().getString("Message"));
                    // With no listener set, registration failures are only logged.
                    if (listener != null)
                        listener.onLoginFail(Integer.parseInt(msg.getData().getString("ErrorCode")), msg.getData().getString("Message"));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives login outcomes and is set through setLoginFailListener.
     */
    public interface LoginListener {
        void onLoginSuccess();

        void onLoginFail(int errorCode, String s);
    }

    @Override
    public void setLoginFailListener(LoginListener listener) {
        this.listener = listener;
    }
}
