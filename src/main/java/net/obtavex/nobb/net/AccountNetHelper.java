/*
 * Client calls for account features (login, profile and password edits, feedback, messages, props
 * and fire records), each posted to URL.API. Every call packs its arguments into one "key" form
 * field built by the inherited generateParam, posts it with a fresh FinalHttp, and parses the
 * reply with JsonUtil into a response class chosen for that call. The inherited isSuccessStatus
 * judges the reply's code. On a pass, the caller's PostListener gets the parsed Data, or just the
 * code. On a fail, the code and message go through the callback's own onFailure, so server errors
 * and transport errors reach the listener the same way, with a null Throwable.
 */
package net.obtavex.nobb.net;

import cn.quanenex.postil.core.FinalHttp;
import cn.quanenex.postil.core.http.AjaxCallBack;
import cn.quanenex.postil.core.http.AjaxParams;
import cn.quanenex.postil.option.net.PostListener;
import cn.quanenex.postil.option.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obtavex.nobb.base.ResponseData;
import net.obtavex.nobb.base.URL;
import net.obtavex.nobb.entity.LoginData;
import net.obtavex.nobb.entity.MsgInfo;
import net.obtavex.nobb.entity.MyRecordInfo;
import net.obtavex.nobb.entity.PropData;
import net.obtavex.nobb.entity.UserData;
import net.obtavex.nobb.json.LoginDataSC;
import net.obtavex.nobb.json.MsgDataSC;
import net.obtavex.nobb.json.MyRecordSC;
import net.obtavex.nobb.json.PropDataSC;
import net.obtavex.nobb.json.UsePropDataSC;
import net.obtavex.nobb.json.UserDataSC;

public class AccountNetHelper extends BaseNetHelper {
    /**
     * Created by the first getInstance call and reused after that. No other state is kept, because
     * each request builds its own params and FinalHttp.
     */
    private static AccountNetHelper instance;

    public static AccountNetHelper getInstance() {
        return instance == null ? instance = new AccountNetHelper() : instance;
    }

    /**
     * Shared path for actions whose reply is only judged by its status. On success the listener
     * receives sc.code itself, which is why it is typed to Integer. updateHead, updatePasswd and
     * feedback pass their map through unchanged, with only the action string differing.
     */
    private void postJudgeResultCode(String action, Map<String, Object> param, PostListener<Integer> listener) {
        AjaxParams params = new AjaxParams();
        try {
            // All request data travels in this single form field. If generateParam throws, the
            // stack trace is printed and the post below still goes out without a key.
            params.put("key", generateParam(action, param).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设置请求地址
        String requestUrl = URL.API;
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(requestUrl, params, new AjaxCallBack<Object>() {

            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                // Only code and message are read from the generic ResponseData, so any payload the
                // action returns is ignored here.
                ResponseData sc = JsonUtil.getInstance().fromJson(o.toString(), ResponseData.class);
                if (isSuccessStatus(sc.code)) {
                    listener.onSuccess(sc.code);
                } else {
                    // Calls the overriding onFailure below, not the library's. A rejected code
                    // therefore reaches the listener as errorNo with the server's message.
                    onFailure(null, sc.code, sc.message);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // The Throwable is dropped; callers get only the number and the text.
                listener.onFailure(null, errorNo, strMsg);
            }
        });
    }

    /**
     * 修改头像
     */
    public void updateHead(Map<String, Object> param, PostListener<Integer> listener) {
        // Posts param unchanged under editUserinfo and reports back only the status code.
        postJudgeResultCode("editUserinfo", param, listener);
    }

    /**
     * 获取消息列表
     */
    public void getMessageList(Map<String, Object> param, PostListener<List<MsgInfo>> listener) {
        AjaxParams params = new AjaxParams();
        try {
            params.put("key", generateParam("getMessageCenter", param).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设置请求地址
        String requestUrl = URL.API;
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(requestUrl, params, new AjaxCallBack<Object>() {

            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                // The reply is parsed as MsgDataSC, and its Data list is handed on as JsonUtil
                // produced it.
                MsgDataSC sc = JsonUtil.getInstance().fromJson(o.toString(), MsgDataSC.class);
                if (isSuccessStatus(sc.code)) {
                    listener.onSuccess(sc.Data);
                } else {
                    onFailure(null, sc.code, sc.message);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                listener.onFailure(null, errorNo, strMsg);
            }
        });
    }

    /**
     * 使用道具
     */
    public void useProp(Map<String, Object> param, PostListener<Integer> listener) {
        AjaxParams params = new AjaxParams();
        try {
            params.put("key", generateParam("removeRrop", param).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设置请求地址
        String requestUrl = URL.API;
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(requestUrl, params, new AjaxCallBack<Object>() {

            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                // A passing status is not enough here. The first entry of Data carries a field r,
                // and only the string "1" counts as the prop having been used. Any other value is
                // reported as a failure with the same code and a fixed message saying no props are
                // left.
                UsePropDataSC sc = JsonUtil.getInstance().fromJson(o.toString(), UsePropDataSC.class);
                if (isSuccessStatus(sc.code)) {
                    if (sc.Data.get(0).r.equals("1")) {
                        listener.onSuccess(sc.code);
                    } else {
                        onFailure(null, sc.code, "没有道具了哟");
                    }
                } else {
                    onFailure(null, sc.code, sc.message);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                listener.onFailure(null, errorNo, strMsg);
            }
        });
    }

    /**
     * 修改密码
     */
    public void updatePasswd(Map<String, Object> param, PostListener<Integer> listener) {
        // Same status-only path as updateHead, under the editPWD action.
        postJudgeResultCode("editPWD", param, listener);
    }

    /**
     * 意见反馈
     */
    public void feedback(Map<String, Object> param, PostListener<Integer> listener) {
        // Same status-only path, under the UserYijian action.
        postJudgeResultCode("UserYijian", param, listener);
    }

    /**
     * 登录成功获取用户信息
     */
    public void login(Map<String, Object> param, PostListener<LoginData> listener) {
        AjaxParams params = new AjaxParams();
        try {
            // Uses the same login action as loginByAccount, but the caller supplies every field.
            // Both parse LoginDataSC and return its Data.
            params.put("key", generateParam("login", param).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设置请求地址
        String requestUrl = URL.API;
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(requestUrl, params, new AjaxCallBack<Object>() {

            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                LoginDataSC sc = JsonUtil.getInstance().fromJson(o.toString(), LoginDataSC.class);
                if (isSuccessStatus(sc.code)) {
                    listener.onSuccess(sc.Data);
                } else {
                    onFailure(null, sc.code, sc.message);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                listener.onFailure(null, errorNo, strMsg);
            }
        });
    }

    /**
     * 普通用户登录
     */
    public void loginByAccount(String account, String psw, PostListener<LoginData> listener) {
        AjaxParams params = new AjaxParams();
        // Fills the login action's fields itself: account and password are set, flag is 1, and
        // nickname, qquid, province, city and sex are sent as empty strings rather than left out.
        Map<String, Object> param = new HashMap<>();
        param.put("uaccount", account);
        param.put("pwd", psw);
        param.put("flag", 1);
        param.put("nickname", "");
        param.put("qquid", "");
        param.put("province", "");
        param.put("city", "");
        param.put("sex", "");
        try {
            params.put("key", generateParam("login", param).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设置请求地址
        String requestUrl = URL.API;
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(requestUrl, params, new AjaxCallBack<Object>() {

            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                LoginDataSC sc = JsonUtil.getInstance().fromJson(o.toString(), LoginDataSC.class);
                if (isSuccessStatus(sc.code)) {
                    listener.onSuccess(sc.Data);
                } else {
                    onFailure(null, sc.code, sc.message);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                listener.onFailure(null, errorNo, strMsg);
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserData(String account, PostListener<UserData> listener) {
        Map<String, Object> param = new HashMap<>();
        // Only the account is sent. The getUserinfo reply is parsed as UserDataSC, and its Data
        // goes to the listener.
        param.put("uaccount", account);
        AjaxParams params = new AjaxParams();
        try {
            params.put("key", generateParam("getUserinfo", param).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设置请求地址
        String requestUrl = URL.API;
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(requestUrl, params, new AjaxCallBack<Object>() {

            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                UserDataSC sc = JsonUtil.getInstance().fromJson(o.toString(), UserDataSC.class);
                if (isSuccessStatus(sc.code)) {
                    listener.onSuccess(sc.Data);
                } else {
                    onFailure(null, sc.code, sc.message);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                listener.onFailure(null, errorNo, strMsg);
            }
        });
    }


    /**
     * 我的烧友
     */
    public void getUserFireRecord(Map<String, Object> param, final PostListener<List<MyRecordInfo>> listener) {
        AjaxParams params = new AjaxParams();
        try {
            params.put("key", generateParam("getUserFireRecord", param).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        FinalHttp finalHttp = new FinalHttp();
        // Posts straight to URL.API. The callbacks are declared in a different order but are
        // matched by name, so the flow is the same as in the other calls.
        finalHttp.post(URL.API, params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                MyRecordSC sc = JsonUtil.getInstance().fromJson(o.toString(), MyRecordSC.class);
                if (isSuccessStatus(sc.code)) {
                    listener.onSuccess(sc.Data);
                } else {
                    onFailure(null, sc.code, sc.message);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Unlike the other calls, the library's default onFailure runs first, and only
                // then is the listener told.
                super.onFailure(t, errorNo, strMsg);
                listener.onFailure(null, errorNo, strMsg);
            }

            @Override
            public void onStart() {
                listener.onStart();
            }
        });
    }

    /**
     * 获取道具列表
     */
    public void getProp(String account, PostListener<List<PropData>> listener) {
        Map<String, Object> param = new HashMap<>();
        // Props are looked up by account alone, and the PropDataSC list in Data is returned as is.
        param.put("uaccount", account);
        AjaxParams params = new AjaxParams();
        try {
            params.put("key", generateParam("getUserPropinfo", param).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设置请求地址
        String requestUrl = URL.API;
        FinalHttp finalHttp = new FinalHttp();

        finalHttp.post(requestUrl, params, new AjaxCallBack<Object>() {

            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                PropDataSC sc = JsonUtil.getInstance().fromJson(o.toString(), PropDataSC.class);
                if (isSuccessStatus(sc.code)) {
                    listener.onSuccess(sc.Data);
                } else {
                    onFailure(null, sc.code, sc.message);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                listener.onFailure(null, errorNo, strMsg);

            }
        });
    }
}
