/*
 * Shows short toasts at the top, center or bottom, or with a custom view, and keeps only the
 * newest one from this class on screen. Every show method first cancels and forgets the toasts
 * shown before, then creates, shows and records a new one. Integer overloads resolve a string
 * resource and delegate. The list lives in a static field shared by all instances.
 */
package cn.quanenex.postil.option.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.quanenex.postil.option.R;

import java.util.ArrayList;

public class MyToastUtil {
	private static MyToastUtil instance = null;
	private Toast mToast = null;
	private static ArrayList<Toast> toastList = null;

	/**
	 * Every construction replaces the shared list, losing track of earlier toasts, and makes
	 * itself the instance getInstance returns.
	 */
	public MyToastUtil() {
		toastList = new ArrayList<Toast>();
		instance = this;
	}

	public static MyToastUtil getInstance() {
		if (instance == null) {
			new MyToastUtil();
		}
		return instance;
	}

	/**
	 * 顶部弹出Toast提示框
	 * 
	 * @param ctx
	 * @param msg
	 */
	public void showToastOnTop(Context ctx, String msg) {
		// A null Context makes the call do nothing, leaving earlier toasts in place.
		if(ctx != null){
			checkToastArryIsShow();
			mToast = Toast.makeText(ctx, "", Toast.LENGTH_SHORT);
			mToast.setGravity(Gravity.TOP, 0, 0);
			mToast.setText(msg);
			mToast.show();
			toastList.add(mToast);
		}
	}

	/**
	 * 中心位置弹出Toast提示框
	 * 
	 * @param ctx
	 * @param msg
	 */
	public void showToastOnCenter(Context ctx, String msg) {
		if(ctx != null){
			checkToastArryIsShow();
			mToast = Toast.makeText(ctx, "", Toast.LENGTH_SHORT);
			// CENTER_HORIZONTAL centers the toast across the width only; no vertical gravity is
			// set.
			mToast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
			mToast.setText(msg);
			mToast.show();
			toastList.add(mToast);
		}
	}
	public void showToastOnCenter(Context ctx, int msg) {
		if(ctx != null){
			showToastOnCenter(ctx, ctx.getString(msg));
		}
	}
	/**
	 * 底部弹出Toast提示框
	 * 
	 * @param ctx
	 * @param msg
	 */
	public void showToastOnButtom(Context ctx, String msg) {
		if(ctx != null){
			checkToastArryIsShow();
			mToast = Toast.makeText(ctx, "", Toast.LENGTH_SHORT);
			mToast.setGravity(Gravity.BOTTOM, 0, 0);
			mToast.setText(msg);
			mToast.show();
			toastList.add(mToast);
		}
	}
	public void showToastOnButtom(Context ctx, int msg) {
		if(ctx != null){
			showToastOnButtom(ctx, ctx.getString(msg));
		}
	}
	/**
	 * 中间位弹出自定义View
	 * 
	 * @param ctx
	 * @param v
	 */
	public void showCustomToastOnCenter(Context ctx, View v) {
		if(ctx != null){
			checkToastArryIsShow();
			mToast = Toast.makeText(ctx, "", Toast.LENGTH_SHORT);
			// The supplied view replaces the one makeText built.
			mToast.setView(v);
			mToast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
			mToast.show();
			toastList.add(mToast);
		}
	}

	/**
	 * 载入下载
	 * 
	 * @param ctx
	 * @param msg
	 * @param pic
	 */
	public void showCustomToastOnCenterDownload(Context ctx, String msg, int pic) {
		if(ctx != null){
			checkToastArryIsShow();
			mToast = Toast.makeText(ctx, "", Toast.LENGTH_SHORT);
			// 从Y轴的中心弹出来
			mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);

			// Inflates custom_toast and puts the icon to the left of the message text.
			View view = View.inflate(ctx, R.layout.custom_toast, null);
			TextView toastTv = (TextView) view.findViewById(R.id.toast_tv);
			
			Drawable icon = ctx.getResources().getDrawable(pic);
			// setCompoundDrawables draws with the drawable's existing bounds, so they are set to
			// its minimum size first.
			icon.setBounds(0, 0, icon.getMinimumWidth(),
					icon.getMinimumHeight());
			toastTv.setCompoundDrawables(icon, null, null, null);
			toastTv.setText(msg);

			mToast.setView(view);
			mToast.show();
			toastList.add(mToast);
		}
	}
	/**
	 * Entries are cancelled and then dropped, so the list holds only the toast shown last.
	 */
	private void checkToastArryIsShow(){
		if(toastList != null && toastList.size() > 0){
			for (int i = 0; i < toastList.size(); i++) {
				Toast t = toastList.get(i);
				if(t != null){
					t.cancel();
				}
			}
			toastList.clear();
		}
	}
}
