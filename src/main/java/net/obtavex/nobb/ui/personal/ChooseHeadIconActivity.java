/*
 * Lets the user pick one of twelve head icons and reports the choice back to the caller. onCreate
 * binds the views, reads the starting icon from the "which" extra and shows its mark, and it swaps
 * in alternate drawables when "add" is 1. Each icon tap moves the mark and updates which_current,
 * and ok runs updateHead. updateHead either returns the choice at once when "flag" is 12, or sends
 * it to the server and, on success, stores it, updates the shared user info and posts that object
 * on EventBus before returning result 0. Cancel, the title's left button and the back key all
 * finish with result 10.
 */
package net.obtavex.nobb.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.quanenex.postil.option.net.PostListener;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import net.obtavex.nobb.R;
import net.obtavex.nobb.base.BaseApplication;
import net.obtavex.nobb.base.BaseTitleActivity;
import net.obtavex.nobb.entity.UserData;
import net.obtavex.nobb.net.AccountNetHelper;
import net.obtavex.nobb.ui.Title;
import net.obtavex.nobb.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The bound fields are filled only by ButterKnife.bind in onCreate, so they are null before that
 * call.
 */
public class ChooseHeadIconActivity extends BaseTitleActivity {
	@Bind(R.id.icon_1)
	ImageView icon1;
	@Bind(R.id.icon_2)
	ImageView icon2;
	@Bind(R.id.icon_3)
	ImageView icon3;
	@Bind(R.id.icon_4)
	ImageView icon4;
	@Bind(R.id.icon_5)
	ImageView icon5;
	@Bind(R.id.icon_6)
	ImageView icon6;
	@Bind(R.id.icon_7)
	ImageView icon7;
	@Bind(R.id.icon_8)
	ImageView icon8;
	@Bind(R.id.icon_9)
	ImageView icon9;
	@Bind(R.id.icon_10)
	ImageView icon10;
	@Bind(R.id.icon_11)
	ImageView icon11;
	@Bind(R.id.icon_12)
	ImageView icon12;
	@Bind(R.id.chooes_head_ok)
	TextView chooesHeadOk;
	@Bind(R.id.chooes_head_cancel)
	TextView chooesHeadCancel;
	/**
	 * Each select view is the mark for the icon with the same number. onClick keeps at most one of
	 * them visible.
	 */
	@Bind(R.id.select_1)
	ImageView select1;
	@Bind(R.id.select_2)
	ImageView select2;
	@Bind(R.id.select_3)
	ImageView select3;
	@Bind(R.id.select_4)
	ImageView select4;
	@Bind(R.id.select_5)
	ImageView select5;
	@Bind(R.id.select_6)
	ImageView select6;
	@Bind(R.id.select_7)
	ImageView select7;
	@Bind(R.id.select_8)
	ImageView select8;
	@Bind(R.id.select_9)
	ImageView select9;
	@Bind(R.id.select_10)
	ImageView select10;
	@Bind(R.id.select_11)
	ImageView select11;
	@Bind(R.id.select_12)
	ImageView select12;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_head_icon);
		// The bind must come after setContentView so the ids resolve, and before the arrays so
		// they hold real views rather than nulls.
		ButterKnife.bind(this);
		// In each array, index i belongs to icon i + 1. onClick relies on selects, and onCreate
		// uses array for the first mark.
		selects = new ImageView[]{select1, select2, select3, select4, select5, select6, select7, select8, select9, select10, select11, select12};
		array = new ImageView[]{select1, select2, select3, select4, select5, select6, select7, select8, select9, select10, select11, select12};
		icon = new ImageView[]{icon1, icon2, icon3, icon4, icon5, icon6, icon7, icon8, icon9, icon10, icon11, icon12};
		// which is the icon the caller came in with, defaulting to 1. which_current is the current
		// choice, and anything not above 0 falls back to 1.
		which = getIntent().getIntExtra("which", 1);
		if (which > 0) {
			which_current = which;
		} else {
			which_current = 1;
		}
		// When "add" is 1, every icon takes the drawable at the same index. An exception here is
		// printed and onCreate still goes on to show the mark.
		try {
			if (getIntent().getIntExtra("add", 0) == 1) {
				for (int i = 0; i < icon.length; i++) {
					icon[i].setImageResource(headResourceIdArray[i]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// which_current is 1-based, so subtracting 1 gives the array index. For example, which = 3 marks
		// array[2], which is select3.
		array[which_current - 1].setVisibility(View.VISIBLE);
	}

	@OnClick(value = {R.id.icon_1, R.id.icon_2, R.id.icon_3, R.id.icon_4, R.id.icon_5, R.id.icon_6, R.id.icon_7, R.id.icon_8, R.id.icon_9, R.id.icon_10, R.id.icon_11, R.id.icon_12, R.id.chooes_head_ok, R.id.chooes_head_cancel})
	public void onClick(View view) {
		// Hide the marks before the switch shows the new one, so only the tapped icon stays
		// marked. The ok and cancel buttons also run this loop and keep the current mark (which_current
		// is 1-based).
		for (int i = 0; i < selects.length; i++) {
			// Worked example: with which_current = 4, tapping ok skips i = 3, so select4 stays
			// visible and the other marks are hidden. Tapping icon 7 hides all twelve, and the
			// switch then shows select7.
			if (i != which_current - 1 || (view != chooesHeadOk && view != chooesHeadCancel)) {
				selects[i].setVisibility(View.GONE);
			}
		}
		// which_current changes only on icon taps. ok and cancel leave it as it is.
		switch (view.getId()) {
			case R.id.icon_1:
				select1.setVisibility(View.VISIBLE);
				which_current = 1;
				break;
			case R.id.icon_2:
				select2.setVisibility(View.VISIBLE);
				which_current = 2;
				break;
			case R.id.icon_3:
				select3.setVisibility(View.VISIBLE);
				which_current = 3;
				break;
			case R.id.icon_4:
				select4.setVisibility(View.VISIBLE);
				which_current = 4;
				break;
			case R.id.icon_5:
				select5.setVisibility(View.VISIBLE);
				which_current = 5;
				break;
			case R.id.icon_6:
				select6.setVisibility(View.VISIBLE);
				which_current = 6;
				break;
			case R.id.icon_7:
				select7.setVisibility(View.VISIBLE);
				which_current = 7;
				break;
			case R.id.icon_8:
				select8.setVisibility(View.VISIBLE);
				which_current = 8;
				break;
			case R.id.icon_9:
				select9.setVisibility(View.VISIBLE);
				which_current = 9;
				break;
			case R.id.icon_10:
				select10.setVisibility(View.VISIBLE);
				which_current = 10;
				break;
			case R.id.icon_11:
				select11.setVisibility(View.VISIBLE);
				which_current = 11;
				break;
			case R.id.icon_12:
				select12.setVisibility(View.VISIBLE);
				which_current = 12;
				break;
			case R.id.chooes_head_ok:
				updateHead();
				break;
			case R.id.chooes_head_cancel:
				// Result 10 with an empty Intent is the same reply the title's back button and the
				// back key give.
				setResult(10, new Intent());
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void initView() {
		setLeftImage(R.drawable.back_left);
		setTitleBackground(R.drawable.choosehead_top);
		setTitleClickcListener(new Title.TitleClickListener() {
			@Override
			public void onRightClick(ViewGroup containerRight, ImageButton ibRight, TextView tvRight) {

			}

			@Override
			public void onLeftClick(ViewGroup containerLeft, ImageButton ibLeft, TextView tvLeft) {
				Intent intent = new Intent();
				intent.putExtra("whitch", which_current);
				// The left title button ends the screen the same way cancel does, with result 10
				// and no extras.
				setResult(10, new Intent());
				finish();
			}

			@Override
			public void onCenterClick(TextView tvCenter) {

			}
		});
	}

	/**
	 * 修改头像
	 */
	private void updateHead() {
		// which is the icon the screen opened with. If the choice has not changed, only a toast is
		// shown and the screen stays open.
		if (which != which_current) {
			// A "flag" of 12 hands the choice back in the result without any network call.
			if (getIntent().getIntExtra("flag", -1) == 12) {
				setResult(0, new Intent().putExtra("which", which_current));
				showToastOnCenter("修改成功");
				finish();
			} else {
				Map<String, Object> data = new HashMap<>();
				UserData user = ((BaseApplication) getApplication()).getUserInfo();
				// The account comes from the login data, while the name, sex and age come from the
				// stored user info.
				data.put("uaccount", ((BaseApplication) getActivity().getApplication()).getLoginData().account);
				data.put("uname", user.uname);
				data.put("sex", user.sex);
				// Integer.parseInt throws on a null or non-numeric age, and that happens before
				// the request is sent.
				data.put("age", Integer.parseInt(user.age));
				// The server value is "1-" plus the number, so which_current = 7 gives "1-7".
				data.put("touxiangpic", "1-" + which_current);
				// Only the success callback changes local state. It updates the saved preference,
				// then the shared user object, then posts on EventBus, and only then finishes with
				// result 0.
				AccountNetHelper.getInstance().updateHead(data, new PostListener<Integer>() {
					@Override
					public void onSuccess(Integer integer) {
						//修改用户基本信息
						SPUtils.put(getActivity(), "touxiangpic", "1-" + which_current);
						((BaseApplication) getApplication()).getUserInfo().setTouxiangpic("1-" + which_current);
						// Only a saved icon reaches the other screens.
						UserData userInfo = ((BaseApplication) getActivity().getApplication()).getUserInfo();
						userInfo.touxiangpic = "1-" + which_current;
						// Subscribers receive the same UserData instance the application holds,
						// already carrying the new touxiangpic value.
						EventBus.getDefault().post(userInfo);

						//返回修改后的头像Id值
						setResult(0, new Intent().putExtra("which", which_current));
						showToastOnCenter("修改成功");
						finish();
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						// On failure the screen stays open with the current choice, so the user
						// can tap ok again. The toast shows the error number and message.
						showToastOnCenter("修改失败\n" + errorNo + "\n" + strMsg);

					}
				});
			}
		} else {
			showToastOnCenter("你还是选择了以前的头像,可以换个口味试试");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is handled, when the repeat count is 0. The method returns
		// false in every case.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			setResult(10, new Intent());
			finish();
		}
		return false;
	}

	private static final String TAG = "ChooseHeadIconActivity";
	/**
	 * which keeps the starting icon for the change check in updateHead, and which_current is the
	 * live choice from 1 to 12.
	 */
	private int which;
	private int which_current;
	private ImageView[] icon;
	private ImageView[] array;
	private ImageView[] selects;
	/**
	 * The order matches icon1 to icon12, and onCreate applies these drawables only when "add" is
	 * 1.
	 */
	private int[] headResourceIdArray = new int[]{
			R.drawable.add_1,
			R.drawable.add_2,
			R.drawable.add_3,
			R.drawable.add_4,
			R.drawable.add_5,
			R.drawable.add_6,
			R.drawable.add_7,
			R.drawable.add_8,
			R.drawable.add_9,
			R.drawable.add_10,
			R.drawable.add_11,
			R.drawable.add_12
	};

	@Override
	protected void onResume() {
		// MobclickAgent.onResume and onPause are called in pairs so the analytics library can time
		// how long this screen is visible.
		super.onResume();
		//友盟统计接口onResume
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		//友盟统计接口onPause
		MobclickAgent.onPause(this);
	}
}
