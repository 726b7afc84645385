/*
 * Receives push broadcasts and reacts by action: it logs registration, notification and connection
 * events, handles custom messages by their mtype field, and opens MainActivity when a notification
 * is tapped. onReceive first calls printBundle, which builds the log text and also copies every
 * field of the JSON in EXTRA_EXTRA into a second Bundle; the mtype checks and the extras given to
 * MainActivity read only that Bundle. An invite message leads to showInviteDialog, whose join
 * button calls getBattleInfo, which either launches a fight or watch screen through LaunchUtil or
 * shows showRefuseDialog. Every dialog and launch uses the static MainActivity.context.
 */
package net.obtavex.nobb.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.quanenex.postil.option.net.PostListener;
import cn.quanenex.postil.option.utils.MyToastUtil;
import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.obtavex.nobb.R;
import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.net.BattleNetHelper;
import net.obtavex.nobb.ui.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {

    /**
     * Prefix joined to the relative avatar paths from the push payload, as in picUrl + role1_pic.
     */
    public static final String picUrl = net.obtavex.nobb.base.URL.IMG_FRONT;
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
        // Collects the values passed on to MainActivity: push_title from the alert text, then
        // every key of the extra JSON added by printBundle.
        Bundle myBundle = new Bundle();
        if(bundle.getString(JPushInterface.EXTRA_ALERT)!=null){
            myBundle.putString("push_title", bundle.getString(JPushInterface.EXTRA_ALERT));
        }
		// This log call must stay before the action checks, because printBundle is what fills
		// myBundle with mtype and the other extra fields; moving or dropping it leaves every mtype
		// branch and the MainActivity extras empty.
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle, myBundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
			        
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // mtype "1" broadcasts com.selrivo.msg and sets isHaveMsg. "2" only sets the flag. "3"
            // opens the invite dialog. "5" does nothing for a custom message.
            if(myBundle.containsKey("mtype")){
                if(myBundle.getString("mtype").equals("1")){
                    Intent msgIntent = new Intent("com.selrivo.msg");
                    context.sendBroadcast(msgIntent);
                    SPUtils.put(context, "isHaveMsg", true);
                }else if(myBundle.getString("mtype").equals("2")){
                    SPUtils.put(context, "isHaveMsg", true);
                }else if(myBundle.getString("mtype").equals("3")){

                    String name = myBundle.getString("uname");
                    String roleid = myBundle.getString("org_roleid");
                    // The shown role is the side name for org_roleid 1 or 2, so org_roleid "2"
                    // shows role2; any other value shows 观战.
                    String role = "";
                    if(roleid.equals("1")){
                        role = myBundle.getString("role1");
                    }else if(roleid.equals("2")){
                        role = myBundle.getString("role2");
                    }else{
                        role = "观战";
                    }
                    String leftUrl = myBundle.getString("role1_pic");
                    String rightUrl = myBundle.getString("role2_pic");
                    String head = myBundle.getString("headpic");
                    String role1 = myBundle.getString("role1");
                    String role2 = myBundle.getString("role2");
                    String roomid = myBundle.getString("roomid");
                    // jointoroleid, not org_roleid, is what later decides which side getBattleInfo
                    // tries to join.
                    String toId = myBundle.getString("jointoroleid");
                    showInviteDialog(name, roomid, toId,head,role,leftUrl,rightUrl,role1,role2);
                }else if(myBundle.getString("mtype").equals("5")){

                }
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.e(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.e(TAG, "[MyReceiver] 用户点击打开了通知");
            // For mtype 5 the raw extra JSON string is also passed whole as articleData, next to
            // the individual fields already copied.
            if(!TextUtils.isEmpty(myBundle.getString("mtype"))){
                if(myBundle.getString("mtype").equals("5")){
                    String str = bundle.getString(JPushInterface.EXTRA_EXTRA);
                    myBundle.putString("articleData", str);
                }
            }
        	//打开自定义的Activity
        	Intent i = new Intent();
        	i.setClass(context, MainActivity.class);
            i.putExtras(myBundle);
        	// The receiver's context is not an Activity, so starting an Activity from it needs
        	// FLAG_ACTIVITY_NEW_TASK.
        	i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	context.startActivity(i);
        	
         } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
		
		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}


    /**
     * The dialog is built on MainActivity.context, not the receiver's context, so that static
     * field must hold a live Activity; with no main screen, or a finishing one, nothing is shown.
     */
    private void showInviteDialog(String name, String id, String toId,String headUrl,String role,String leftUrl,String rightUrl,String role1,String role2){
        Activity context = MainActivity.context;
        if (context == null || context.isFinishing()) return;
        final AlertDialog pushDialog = new AlertDialog.Builder(context).create();
        // show() runs before the window is sized and given its layout, because an AlertDialog
        // installs its own content when first shown and would replace a layout set earlier; the
        // findViewById calls below depend on this layout.
        pushDialog.show();
        WindowManager windowManager  = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = pushDialog.getWindow().getAttributes();
        // Width is the screen width less a 50 dp margin converted through DensityUtil; the height
        // is left as the window already has it.
        lp.width = display.getWidth() - DensityUtil.dp2px(context, 50);
        Window window = pushDialog.getWindow();
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_invite_friend_layout);
        // 上边框
        TextView who = (TextView) pushDialog.findViewById(R.id.dialog_invite_who);
        // 关闭按钮
        ImageView close_iv = (ImageView) pushDialog.findViewById(R.id.dialog_invite_close);
        // 按钮 取消和去吧
        Button ignore = (Button) pushDialog.findViewById(R.id.dialog_invite_ignore);
        Button go = (Button) pushDialog.findViewById(R.id.dialog_invite_go);

        // 左右 头像
        ImageView left = (ImageView) pushDialog.findViewById(R.id.dialog_invite_left_iv);
        ImageView right = (ImageView) pushDialog.findViewById(R.id.dialog_invite_right_iv);
        // 左右 名字
        TextView leftN = (TextView) pushDialog.findViewById(R.id.dialog_invite_left_tv);
        TextView rightN = (TextView) pushDialog.findViewById(R.id.dialog_invite_right_tv);
        who.setText("好基友 "+name+" ("+role+")");
        Glide.with(context)
                .load(picUrl + leftUrl)
                .into(left);
        Glide.with(context)
                .load(picUrl + rightUrl)
                .into(right);
        leftN.setText(role1);
        rightN.setText(role2);
        // 去加入 按钮
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取决于 role id : 1,左边 2,右边， 其他,观战
                getBattleInfo(id,toId);
                pushDialog.dismiss();
            }
        });
        // 忽略按钮
        ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushDialog.dismiss();

            }
        });
        // 关闭按钮
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushDialog.dismiss();

            }
        });
    }


    public void getBattleInfo(            String id,
            final String toId){
        Map<String, Object> param = new HashMap<>();
        // roomid arrives as a string and must parse as an int; a non-numeric value throws here,
        // before the progress dialog opens.
        param.put("roomid", Integer.parseInt(id));
        // The progress dialog opened here is closed in both onSuccess and onFailure.
        Utils.showProgressDialog(MainActivity.context);
        BattleNetHelper.getInstance().getBattleInfo(param, new PostListener<BattleData>() {

            @Override
            public void onStart() {}

            @Override
            public void onSuccess(BattleData response) {
                Utils.closeProgressDialog();
                // toId 1 or 2 asks for a side, which is refused once that side's count from the
                // server reaches 50: role1count "49" launches FightActivityNew with role 1, while
                // "50" shows the refusal dialog. Any other toId opens WatchActivity with role 0
                // and no count check.
                if(toId.equals("1")){
                    if(Integer.parseInt(response.role1count) >= 50){
                        showRefuseDialog();
                    }else{
                        LaunchUtil.getInstance(MainActivity.context).launchFightActivity(1, response);
                    }
                }else if(toId.equals("2")){
                    if(Integer.parseInt(response.role2count) >= 50){
                        showRefuseDialog();
                    }else{
                        LaunchUtil.getInstance(MainActivity.context).launchFightActivity(2, response);
                    }
                }else{
                    LaunchUtil.getInstance(MainActivity.context).launchFightActivity(0, response);
                }
            }

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                Utils.closeProgressDialog();
                MyToastUtil.getInstance().showToastOnCenter(MainActivity.context, "获取房间信息失败\n" + errorNo + "\n" + strMsg);

            }
        });
    }

    public void showRefuseDialog(){
        // Inflated before the dialog exists so that close can be found on this view; it becomes
        // the window content only after show(), for the same reason as in showInviteDialog.
        RelativeLayout layout_dialog = (RelativeLayout) LayoutInflater.from(MainActivity.context)
                .inflate(R.layout.dialog_refuse_join, null);
        final Dialog refuseDialog = new AlertDialog.Builder(MainActivity.context).create();
        refuseDialog.show();
        WindowManager m = MainActivity.context.getWindowManager(); // 获取屏幕宽、高
        Display d = m.getDefaultDisplay(); // 取得当前显示的设备
        WindowManager.LayoutParams p = refuseDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth()) - DensityUtil.dp2px(MainActivity.context, 94); // 宽度为屏幕宽度减去94dp
        refuseDialog.getWindow().setAttributes(p);
        refuseDialog.getWindow().setContentView(layout_dialog);
        ImageView close = (ImageView) layout_dialog.findViewById(R.id.refuse_dialog_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuseDialog.dismiss();
            }
        });
    }
	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle, Bundle myBundle) {
		// Builds the log text and, as a side effect, fills myBundle from the extra JSON; onReceive
		// depends on both results.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// The notification id and the connection flag are read with typed getters because
			// Bundle.getString returns null for values that are not Strings.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if(key.equals(JPushInterface.EXTRA_EXTRA)){
				// An empty extra string is skipped rather than parsed, so such a message adds no
				// keys to myBundle.
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}
				
				try {
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it =  json.keys();
					
					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" + 
				        		myKey + " - " +json.optString(myKey) + "]");
                        // Each JSON value is stored as a string through optString, so numbers
                        // arrive as text: {"mtype":1} becomes mtype "1", which is why onReceive
                        // compares mtype with string literals.
                        myBundle.putString(myKey, json.optString(myKey));
					}
				} catch (JSONException e) {
					Log.e(TAG, "Get message extra JSON error!");
				}
				
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}



    /**
     * Requests the same battle info for an int roomid, but on success only closes any progress
     * dialog shown through Utils; the response itself and any failure are not used.
     */
    public void getRoomInfo(int roomid){
        Map<String, Object> param = new HashMap<>();
        param.put("roomid", roomid);
        BattleNetHelper.getInstance().getBattleInfo(param, new PostListener<BattleData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BattleData response) {
                Utils.closeProgressDialog();
            }

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {

            }
        });
    }

	



}
