/*
 * Modal progress dialog using the loadingDialogStyle theme, whose image starts spinning
 * continuously when the dialog is created.
 */
package cn.quanenex.postil.option.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import cn.quanenex.postil.option.R;

public class LoadingDialog extends AlertDialog{
	
	private ImageView progressView;
	
	public LoadingDialog(Context context) {
		super(context, R.style.loadingDialogStyle);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loadingdialog);
		// 加载动画
		progressView = (ImageView) findViewById(R.id.progressBar);
		// Rotates a full turn around the image's own center, since both pivots are 0.5 relative to
		// the view itself.
		RotateAnimation animation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setInterpolator(new LinearInterpolator());
		// Each turn takes 500 ms at constant speed because of the linear interpolator, and it
		// repeats for as long as the dialog is shown.
		animation.setDuration(500);
		setCancelable(false);//不可以用“返回键”取消
		animation.setRepeatCount(Integer.MAX_VALUE);//设置动画重复次数
		animation.setRepeatMode(Animation.RESTART);//重复模式 RESTART从头开始播放 REVERSE反转播放
		progressView.setImageResource(R.drawable.ic_progress);
		progressView.startAnimation(animation);
		animation.start();
	}

	
}
