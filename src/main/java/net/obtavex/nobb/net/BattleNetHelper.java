/*
 * Client-side calls to the app's server API. Most public methods turn a caller's parameter map and
 * an action name into a single "key" form field through generateParam, post it to URL.API with a
 * fresh FinalHttp, and parse the JSON reply into a typed response class. If isSuccessStatus
 * accepts the reply's code, the extracted Data (or just the code) goes to the caller's
 * PostListener. Otherwise the anonymous callback calls its own onFailure, which hands errorNo and
 * the message to the listener with a null Throwable. One shared instance comes from getInstance,
 * and no request state is kept between calls, so the methods can be called in any order.
 */
package net.obtavex.nobb.net;

import cn.quanenex.postil.core.FinalHttp;
import cn.quanenex.postil.core.http.AjaxCallBack;
import cn.quanenex.postil.core.http.AjaxParams;
import cn.quanenex.postil.option.net.PostListener;
import cn.quanenex.postil.option.utils.JsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.obtavex.nobb.base.ResponseData;
import net.obtavex.nobb.base.URL;
import net.obtavex.nobb.entity.ArticleCommentData;
import net.obtavex.nobb.entity.ArticleData;
import net.obtavex.nobb.entity.BannerData;
import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.entity.ChatBean;
import net.obtavex.nobb.entity.FollowData;
import net.obtavex.nobb.entity.JoinRoomData;
import net.obtavex.nobb.entity.MyBattleData;
import net.obtavex.nobb.entity.NewVersionBean;
import net.obtavex.nobb.entity.ToupiaoData;
import net.obtavex.nobb.entity.TypeData;
import net.obtavex.nobb.entity.UserListData;
import net.obtavex.nobb.json.ArtRoomSC;
import net.obtavex.nobb.json.ArticleCommentDataSC;
import net.obtavex.nobb.json.ArticleDataSC;
import net.obtavex.nobb.json.BannerDataSC;
import net.obtavex.nobb.json.BattleDataSC;
import net.obtavex.nobb.json.FollowDataSC;
import net.obtavex.nobb.json.HistoryMessageDataSC;
import net.obtavex.nobb.json.JoinRoomDataSC;
import net.obtavex.nobb.json.MyBattleDataSC;
import net.obtavex.nobb.json.NewVersionSC;
import net.obtavex.nobb.json.RoomIdDataSC;
import net.obtavex.nobb.json.ToupiaoDataSC;
import net.obtavex.nobb.json.TypeDataSC;
import net.obtavex.nobb.json.UserListDataSC;
import net.obtavex.nobb.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * generateParam and isSuccessStatus are not defined here and are called unqualified, so they come
 * from BaseNetHelper; every request and every success check goes through them.
 */
public class BattleNetHelper extends BaseNetHelper {


	/**
	 * Created on the first getInstance call; it holds no per-request data, so all callers can
	 * share it.
	 */
	private static BattleNetHelper instance;

	public static BattleNetHelper getInstance() {
		// The assignment inside the conditional both stores the new object and returns it, so the
		// first call creates it and later calls reuse it.
		return instance == null ? instance = new BattleNetHelper() : instance;
	}
	/**
	 * Builds chat messages by hand from the raw reply instead of a typed response class. Each
	 * record's first "bodies" entry sets the kind: "txt" gives type 4 with the text in msg, and
	 * anything else gives type 7 with a full address in messageUrl. For example, bodies
	 * [{"type":"img","msg":"/a.png"}] with ext roleid "2" gives type 7, messageUrl URL.HOST +
	 * "/a.png", faction 1. Any missing key throws JSONException and discards the whole list.
	 */
	private List<ChatBean> resolveData(String response) throws JSONException {
		JSONArray data=new JSONObject(response).getJSONArray("Data");
		List<ChatBean> Beans = new ArrayList<>();
		for (int i =0;i<data.length();i++){
			JSONObject bean=data.getJSONObject(i);
			ChatBean chatBean = new ChatBean();
			// Only the first body entry is read; an empty bodies array throws here.
			JSONObject bodies=bean.getJSONArray("bodies").getJSONObject(0);
			JSONObject ext=bean.getJSONObject("ext");
			//判断消息的类型
			if (bodies.getString("type").equals("txt")) {
				chatBean.type = 4;
				chatBean.msg = bodies.getString("msg");
			} else {
				chatBean.type = 7;
				// The non-text body carries a path relative to the host, so URL.HOST is prefixed
				// to form the full address.
				chatBean.messageUrl = net.obtavex.nobb.base.URL.HOST + bodies.getString("msg");
			}
			//判断阵营  0 R  1 D
			if (ext.getString("roleid").equals("1")) {  //R
				// Only the exact string "1" maps to faction 0; every other roleid value, including
				// one that is absent from the mapping, falls to faction 1.
				chatBean.faction = 0;
			} else {  //D
				chatBean.faction = 1;
			}
			// All four fields are read as strings from the record and its ext object; if any one
			// is missing, the exception aborts the loop and no partial list is returned.
			chatBean.timestamp = bean.getString("timestamp");
			chatBean.uaccount = ext.getString("account");
			chatBean.uname = ext.getString("name");
			chatBean.touxiangpic = ext.getString("headPic");
			Beans.add(chatBean);
		}
		return Beans;
	}

	/**
	 * Requests the chat record list with the getChatRecordList action. The reply is parsed twice:
	 * first into HistoryMessageDataSC only to read code and message, then the same raw text again
	 * through resolveData, which produces the ChatBean list.
	 */
	public void getHistoryMessage(Map<String, Object> param, final PostListener<List<ChatBean>> listener) {
		AjaxParams params = new AjaxParams();
        try {
            // If generateParam throws, the exception is only printed and the request is still
            // posted without a key field; the same pattern recurs in every request method below.
            params.put("key", generateParam("getChatRecordList", param).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String requestUrl = URL.API;
        // A new FinalHttp per call, so requests share no client state.
        FinalHttp fh = new FinalHttp();
        fh.post(requestUrl, params, new AjaxCallBack<Object>() {

            @Override
            public void onStart() {
                // Forwarded when FinalHttp starts the request, before any reply arrives.
                listener.onStart();
            }

            @Override
            public void onSuccess(Object o) {
				HistoryMessageDataSC sc = JsonUtil.getInstance().fromJson(o.toString(), HistoryMessageDataSC.class);
                // The code check runs before resolveData, so a rejected reply is never parsed into
                // messages.
                if (isSuccessStatus(sc.code)) {
					try {
						listener.onSuccess(resolveData(o.toString()));
					} catch (JSONException e) {
						e.printStackTrace();
						// A parse failure is reported with the server's code, which already passed
						// the success check, and the exception message; the Throwable itself is
						// dropped by onFailure below.
						onFailure(e, sc.code, e.getMessage());
					}
				} else {
                    // Here errorNo is the server's own code, not a transport error number, so
                    // listeners get both kinds through the same parameter.
                    onFailure(null, sc.code, sc.message);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Both network errors and server rejections end here; the listener always gets
                // null as the Throwable.
                listener.onFailure(null, errorNo, strMsg);
            }

        });
	}

	/**
	 * Posts the join_exitChatRoom action and hands the parsed JoinRoomData list to the listener.
	 */
	public void joinOrExitBattle(Map<String, Object> param, final PostListener<List<JoinRoomData>> listener) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("key", generateParam("join_exitChatRoom", param).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String requestUrl = URL.API;
		FinalHttp fh = new FinalHttp();
		fh.post(requestUrl, params, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public void onSuccess(Object o) {
				JoinRoomDataSC sc = JsonUtil.getInstance().fromJson(o.toString(), JoinRoomDataSC.class);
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
	 * Posts InviteUser and logs the raw reply; JoinRoomDataSC is read only for code and message,
	 * and on success the listener gets the code, not any data.
	 */
	public void invite(Map<String, Object> param, final PostListener<Integer> listener) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("key", generateParam("InviteUser", param).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String requestUrl = URL.API;
		FinalHttp fh = new FinalHttp();
		fh.post(requestUrl, params, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public void onSuccess(Object o) {
				LogUtil.d(o.toString());
				JoinRoomDataSC sc = JsonUtil.getInstance().fromJson(o.toString(), JoinRoomDataSC.class);
				if (isSuccessStatus(sc.code)) {
					listener.onSuccess(sc.code);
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
	 * Posts sendDanMuinfo; like invite, only the success code reaches the listener.
	 */
	public void sendDanmu(Map<String, Object> param, final PostListener<Integer> listener) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("key", generateParam("sendDanMuinfo", param).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String requestUrl = URL.API;
		FinalHttp fh = new FinalHttp();
		fh.post(requestUrl, params, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public void onSuccess(Object o) {
				JoinRoomDataSC sc = JsonUtil.getInstance().fromJson(o.toString(), JoinRoomDataSC.class);
				if (isSuccessStatus(sc.code)) {
					listener.onSuccess(sc.code);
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
	 * Posts diyCreateChatRoom and reports the new room id as an Integer.
	 */
	public void createBattle(Map<String, Object> param, final PostListener<Integer> listener) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("key", generateParam("diyCreateChatRoom", param).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String requestUrl = URL.API;
		FinalHttp fh = new FinalHttp();
		fh.post(requestUrl, params, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public void onSuccess(Object o) {
				RoomIdDataSC sc = JsonUtil.getInstance().fromJson(o.toString(), RoomIdDataSC.class);
				if (isSuccessStatus(sc.code)) {
					// The room id arrives as a string, so "123" becomes 123; a non-numeric value
					// throws NumberFormatException inside this callback, which is not caught and
					// so does not reach the listener's onFailure.
					listener.onSuccess(Integer.parseInt(sc.Data.roomid));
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
	 * Posts getChatRoomType and delivers the TypeData list unchanged.
	 */
	public void getTypeArrays(Map<String, Object> param, final PostListener<List<TypeData>> listener) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("key", generateParam("getChatRoomType", param).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String requestUrl = URL.API;
		FinalHttp fh = new FinalHttp();
		fh.post(requestUrl, params, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public void onSuccess(Object o) {
				TypeDataSC sc = JsonUtil.getInstance().fromJson(o.toString(), TypeDataSC.class);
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
	 * Posts the toupiao action; the reply's Data is a list, but only one ToupiaoData is handed on.
	 */
	public void toupiao(Map<String, Object> param, final PostListener<ToupiaoData> listener) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("key", generateParam("toupiao", param).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String requestUrl = URL.API;
		FinalHttp fh = new FinalHttp();
		fh.post(requestUrl, params, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public void onSuccess(Object o) {
				ToupiaoDataSC sc = JsonUtil.getInstance().fromJson(o.toString(), ToupiaoDataSC.class);
				if (isSuccessStatus(sc.code)) {
					// Only the first element is delivered; an empty Data list throws
					// IndexOutOfBoundsException here instead of reaching onFailure.
					listener.onSuccess(sc.Data.get(0));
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
	 * Posts getBannerinfo and delivers the BannerData list.
	 */
	public void getBanner(Map<String, Object> param, final PostListener<List<BannerData>> listener) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("key", generateParam("getBannerinfo", param).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String requestUrl = URL.API;
		FinalHttp fh = new FinalHttp();
		fh.post(requestUrl, params, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public void onSuccess(Object o) {
				BannerDataSC sc = JsonUtil.getInstance().fromJson(o.toString(), BannerDataSC.class);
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
	 * Posts getUserFireRecord and delivers the MyBattleData list.
	 */
	public void getMyBattle(Map<String, Object> param, final PostListener<List<MyBattleData>> listener) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("key", generateParam("getUserFireRecord", param).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String requestUrl = URL.API;
		FinalHttp fh = new FinalHttp();
		fh.post(requestUrl, params, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public void onSuccess(Object o) {
				MyBattleDataSC sc = JsonUtil.getInstance().fromJson(o.toString(), MyBattleDataSC.class);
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
	 * Posts getAllUserlist; getFriendList parses its reply with the same UserListDataSC type.
	 */
	public void getUserList(Map<String, Object> paramsData, final PostListener<List<UserListData>> listener) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("key",generateParam("getAllUserlist", paramsData).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String requestUrl = URL.API;
		FinalHttp fh = new FinalHttp();
		fh.post(requestUrl, params, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public void onSuccess(Object o) {
				UserListDataSC sc = JsonUtil.getInstance().fromJson(o.toString(), UserListDataSC.class);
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
	 * Delegates to postJudgeResultCode, which needs only an action name because the reply is
	 * checked for its code alone.
	 */
	public void inviteFriend(Map<String, Object> param, final PostListener<Integer> listener) {
		postJudgeResultCode("invitedFriend", param, listener);
	}

	/**
	 * Shared form of the code-only request: the reply is parsed into the base ResponseData, and on
	 * success the listener gets the code. Any action whose reply carries no needed data can use
	 * it; only inviteFriend does here.
	 */
	private void postJudgeResultCode(String action, Map<String, Object> param, final PostListener<Integer> listener) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("key", generateParam(action, param).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String requestUrl = URL.API;
		FinalHttp fh = new FinalHttp();
		fh.post(requestUrl, params, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public void onSuccess(Object o) {
				ResponseData sc = JsonUtil.getInstance().fromJson(o.toString(), ResponseData.class);
				if (isSuccessStatus(sc.code)) {
					listener.onSuccess(sc.code);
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
	 * Same reply shape as getUserList, but uses the getAllFriendlist action.
	 */
	public void getFriendList(Map<String, Object> paramsData, final PostListener<List<UserListData>> listener) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("key",generateParam("getAllFriendlist", paramsData).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String requestUrl = URL.API;
		FinalHttp fh = new FinalHttp();
		fh.post(requestUrl, params, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public void onSuccess(Object o) {
				UserListDataSC sc = JsonUtil.getInstance().fromJson(o.toString(), UserListDataSC.class);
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
	 * Posts getGuanzhuRoomList; setFollow parses its reply with the same FollowDataSC type.
	 */
	public void getFollowList(Map<String, Object> paramsData, final PostListener<List<FollowData>> listener) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("key",generateParam("getGuanzhuRoomList", paramsData).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String requestUrl = URL.API;
		FinalHttp fh = new FinalHttp();
		fh.post(requestUrl, params, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public void onSuccess(Object o) {
				FollowDataSC sc = JsonUtil.getInstance().fromJson(o.toString(), FollowDataSC.class);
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
	 * Posts getChatRoomList and delivers the BattleData list; searchBattle and getBattleInfo use
	 * the same reply type.
	 */
	public void getBattleHistory(Map<String, Object> paramsData, final PostListener<List<BattleData>> listener) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("key",generateParam("getChatRoomList", paramsData).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String requestUrl = URL.API;
		FinalHttp fh = new FinalHttp();
		fh.post(requestUrl, params, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public void onSuccess(Object o) {
				BattleDataSC sc = JsonUtil.getInstance().fromJson(o.toString(), BattleDataSC.class);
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
	 * Starts two requests: a download whose callback only calls AjaxCallBack's own methods, so its
	 * outcome never reaches the listener, and the getArtList post below, which alone drives the
	 * listener.
	 */
	public void getArticleList(Map<String, Object> paramsData, final PostListener<List<ArticleData>> listener) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("key",generateParam("getArtList", paramsData).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String requestUrl = URL.API;
		FinalHttp fh = new FinalHttp();
		fh.download(requestUrl,"",new AjaxCallBack<File>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}

			@Override
			public AjaxCallBack<File> progress(boolean progress, int rate) {
				return super.progress(progress, rate);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			@Override
			public void onSuccess(File file) {
				super.onSuccess(file);
			}
		});
		// The ArticleData list delivered to the listener comes only from this post's reply.
		new FinalHttp().post(requestUrl, params, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public void onSuccess(Object o) {
				ArticleDataSC sc = JsonUtil.getInstance().fromJson(o.toString(), ArticleDataSC.class);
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
	 * Posts roomSetGuanzhu; the reply is parsed as a follow list, and that list is what the
	 * listener receives.
	 */
	public void setFollow(Map<String, Object> paramsData, final PostListener<List<FollowData>> listener) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("key", generateParam("roomSetGuanzhu", paramsData).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String requestUrl = URL.API;
		FinalHttp fh = new FinalHttp();
		fh.post(requestUrl, params, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public void onSuccess(Object o) {
				FollowDataSC sc = JsonUtil.getInstance().fromJson(o.toString(), FollowDataSC.class);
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
	 * Posts searchChatRoom; the matching rooms arrive in the same BattleDataSC shape as the
	 * history list.
	 */
	public void searchBattle(Map<String, Object> paramsData, final PostListener<List<BattleData>> listener) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("key", generateParam("searchChatRoom", paramsData).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String requestUrl = URL.API;
		FinalHttp fh = new FinalHttp();
		fh.post(requestUrl, params, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public void onSuccess(Object o) {
				BattleDataSC sc = JsonUtil.getInstance().fromJson(o.toString(), BattleDataSC.class);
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
	 * Posts getSingleChatRoom and delivers only the first room of the reply's list.
	 */
	public void getBattleInfo(Map<String, Object> paramsData, final PostListener<BattleData> listener) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("key", generateParam("getSingleChatRoom", paramsData).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String requestUrl = URL.API;
		FinalHttp fh = new FinalHttp();
		fh.post(requestUrl, params, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public void onSuccess(Object o) {
				BattleDataSC sc = JsonUtil.getInstance().fromJson(o.toString(), BattleDataSC.class);
				if (isSuccessStatus(sc.code)) {
					// An empty Data list throws IndexOutOfBoundsException here instead of reaching
					// onFailure.
					listener.onSuccess(sc.Data.get(0));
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
	 * Posts getArtComment. There is no onStart override here, so listener.onStart is never called
	 * for this request.
	 */
	public void getArtComment(Map<String, Object> paramsData, final PostListener<List<ArticleCommentData>> listener) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("key", generateParam("getArtComment", paramsData).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String requestUrl = URL.API;
		FinalHttp fh = new FinalHttp();
		fh.post(requestUrl, params, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object o) {
				ArticleCommentDataSC sc = JsonUtil.getInstance().fromJson(o.toString(), ArticleCommentDataSC.class);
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
	 * Posts publishArtComment; on success the listener gets the code. Like the methods below it,
	 * it does not forward onStart.
	 */
	public void commitComment(Map<String, Object> paramsData, final PostListener<Integer> listener) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("key", generateParam("publishArtComment", paramsData).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String requestUrl = URL.API;
		FinalHttp fh = new FinalHttp();
		fh.post(requestUrl, params, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object o) {
				ResponseData data = JsonUtil.getInstance().fromJson(o.toString(), ResponseData.class);
				if (isSuccessStatus(data.code)) {
					listener.onSuccess(data.code);
				} else {
					onFailure(null, data.code, data.message);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// AjaxCallBack's own onFailure runs before the listener is told; server rejections
				// come here too, because onSuccess calls onFailure.
				super.onFailure(t, errorNo, strMsg);
				listener.onFailure(null, errorNo, strMsg);
			}
		});
	}

	/**
	 * Posts joinArtRoom; ArtRoomSC's Data is delivered as a single BattleData, not a list.
	 */
	public void joinArtRoom(Map<String, Object> paramsData, final PostListener<BattleData> listener) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("key", generateParam("joinArtRoom", paramsData).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String requestUrl = URL.API;
		FinalHttp fh = new FinalHttp();
		fh.post(requestUrl, params, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object o) {
				ArtRoomSC sc = JsonUtil.getInstance().fromJson(o.toString(), ArtRoomSC.class);
				if (isSuccessStatus(sc.code)) {
					listener.onSuccess(sc.Data);
				} else {
					onFailure(null, sc.code, sc.message);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				listener.onFailure(null, errorNo, strMsg);
			}
		});
	}

	/**
	 * Posts setArtCommentZan and reports only the success code.
	 */
	public void setArtCommentZan(Map<String, Object> paramsData, final PostListener<Integer> listener) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("key", generateParam("setArtCommentZan", paramsData).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String requestUrl = URL.API;
		FinalHttp fh = new FinalHttp();
		fh.post(requestUrl, params, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object o) {
				ResponseData data = JsonUtil.getInstance().fromJson(o.toString(), ResponseData.class);
				if (isSuccessStatus(data.code)) {
					listener.onSuccess(data.code);
				} else {
					onFailure(null, data.code, data.message);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				listener.onFailure(null, errorNo, strMsg);
			}
		});
	}

	/**
	 * Takes no listener, so the caller learns nothing of the outcome; a rejected reply only
	 * reaches AjaxCallBack's own onFailure.
	 */
	public void updateArtRead(Map<String, Object> paramsData) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("key", generateParam("updateArtRead", paramsData).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String requestUrl = URL.API;
		FinalHttp fh = new FinalHttp();
		fh.post(requestUrl, params, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object o) {
				ResponseData data = JsonUtil.getInstance().fromJson(o.toString(), ResponseData.class);
				// A successful reply needs no handling, so only the failure branch exists.
				if (!isSuccessStatus(data.code)) {
					onFailure(null, data.code, data.message);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	/**
	 * Posts getAi_isFirst; the listener gets only the success code, and any failure code comes
	 * through onFailure.
	 */
	public void isChristmasFirst(Map<String, Object> paramsData, final PostListener<Integer> listener) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("key", generateParam("getAi_isFirst", paramsData).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String requestUrl = URL.API;
		FinalHttp fh = new FinalHttp();
		fh.post(requestUrl, params, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object o) {
				ResponseData data = JsonUtil.getInstance().fromJson(o.toString(), ResponseData.class);
				if (isSuccessStatus(data.code)) {
					listener.onSuccess(data.code);
				} else {
					onFailure(null, data.code, data.message);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				listener.onFailure(null, errorNo, strMsg);
			}
		});
	}

	/**
	 * Posts getNewVersionNumber and delivers the NewVersionBean from the reply's Data. Both the
	 * generated key string and the raw reply are logged.
	 */
	public void getVersionCode(Map<String, Object> paramsData, final PostListener<NewVersionBean> listener) {
		AjaxParams params = new AjaxParams();
		try {
			// The key string is built into a local first so the same value can be logged and then
			// sent.
			String getNewVersionNumber = generateParam("getNewVersionNumber", paramsData).toString();
			LogUtil.e("参数：" + getNewVersionNumber);
			params.put("key", getNewVersionNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String requestUrl = URL.API;
		FinalHttp fh = new FinalHttp();
		fh.post(requestUrl, params, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object o) {
				// The raw reply is logged before parsing, so it shows in the log even when parsing
				// or the code check fails.
				LogUtil.e("返回参数："+o.toString());
				NewVersionSC data = JsonUtil.getInstance().fromJson(o.toString(), NewVersionSC.class);
				if (isSuccessStatus(data.code)) {
					listener.onSuccess(data.Data);
				} else {
					onFailure(null, data.code, data.message);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				listener.onFailure(null, errorNo, strMsg);
			}
		});
	}
}
