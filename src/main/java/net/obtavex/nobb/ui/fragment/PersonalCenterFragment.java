/*
 * Shows the user's profile: nickname, age, win/loss/draw record, avatar, sex icon, medal rating,
 * and follow and follower counts, along with the app version and a new-version marker. It reads
 * these from the application's UserData and from static BaseApplication flags. doCreateView binds
 * the views and registers a broadcast receiver that turns the title's right icon red, and
 * onDestroyView unbinds and unregisters it, so the two must stay paired. initInfo refills the
 * views on creation, on resume and whenever the fragment is shown again. One onClick dispatches
 * taps to other screens, analytics events, a medal dialog, or an update flow that shows a cached
 * NewVersionBean or fetches one through checkVersion and caches it.
 */
package net.obtavex.nobb.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.quanenex.postil.option.net.PostListener;

import com.selrivo.ileiqie.nobb.MyFollowActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import net.obtavex.nobb.R;
import net.obtavex.nobb.base.BaseApplication;
import net.obtavex.nobb.base.BaseTitleFragment;
import net.obtavex.nobb.entity.NewVersionBean;
import net.obtavex.nobb.entity.UserData;
import net.obtavex.nobb.net.BattleNetHelper;
import net.obtavex.nobb.ui.MainActivity;
import net.obtavex.nobb.ui.MyBattleActivity;
import net.obtavex.nobb.ui.Title;
import net.obtavex.nobb.ui.personal.MessageCenterActivity;
import net.obtavex.nobb.utils.CheckNet;
import net.obtavex.nobb.utils.DensityUtil;
import net.obtavex.nobb.utils.LaunchUtil;
import net.obtavex.nobb.utils.LogUtil;
import net.obtavex.nobb.utils.SPUtils;
import net.obtavex.nobb.utils.ToastUtil;
import net.obtavex.nobb.utils.Utils;
import net.obtavex.nobb.utils.VersionUtil;

/**
 * Description : 个人中心
 */
public class PersonalCenterFragment extends BaseTitleFragment implements View.OnClickListener {

	public static final int CODE_HEAD = 0;
	public static final int CODE_USERINFO = 1;
	public static final int CODE_NICKNAME = 2;
	public static final int CODE_AGE = 3;
	public static final int CODE_OTHER = 10;

	@Bind(R.id.personalHeadIv) public ImageView headIv;
	@Bind(R.id.personalSexIv) public ImageView sexIv;
	@Bind(R.id.personalNicknameTv) public TextView nicknameTv;
	@Bind(R.id.personalAgeTv) public TextView ageTv;
	@Bind(R.id.personalMedalRb) public RatingBar medalCountRb;
	@Bind(R.id.personalRecordTv) public TextView recordTv;
	@Bind(R.id.personalFollowCountTv) public TextView followCountTv;
	@Bind(R.id.personalFollowerCountTv) public TextView FollowerCountTv;
	@Bind(R.id.personalEditInfoRl) public RelativeLayout editInfoRl;
	@Bind(R.id.personalPropRl) public RelativeLayout myPropRl;
	@Bind(R.id.personalSettingRl) public RelativeLayout settingRl;
	@Bind(R.id.personalFllowRL)
	RelativeLayout personalFllowRL;
	@Bind(R.id.tv_new)
	TextView tvNew;
	@Bind(R.id.tv_version_code)
	TextView tvVersionCode;
	@Bind(R.id.personalCheckUpdate)
	RelativeLayout personalCheckUpdate;

	/**
	 * Avatar number n maps to index n-1, so only numbers 1 to 12 fit this table.
	 */
	private int[] headPicIdArray = { R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3, R.drawable.icon_4,
			R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7, R.drawable.icon_8, R.drawable.icon_9,
			R.drawable.icon_10, R.drawable.icon_11, R.drawable.icon_12 };

	/**
	 * Read once when the view is created; the avatar-tap branch reads its touxiangpic.
	 */
	private UserData user;

	@Override
	protected View doCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_personal_center, container, false);
		ButterKnife.bind(this, view);

		// Each registration here is undone by the unregisterReceiver call in onDestroyView, so
		// every created view registers exactly once.
		IntentFilter filter = new IntentFilter("com.selrivo.msg");
		getActivity().registerReceiver(msgReceiver, filter);

		user = ((BaseApplication) getActivity().getApplication()).getUserInfo();

		initInfo();

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the application's user data so values changed while another screen was in front
		// show up again.
		initInfo();
	}

	@Override
	protected void initView() {
		setTitleBackground(R.drawable.my_top);
		setRightImage(R.drawable.personceter_tongzhi);
		setTitleClickcListener(new Title.TitleClickListener() {

			@Override
			public void onRightClick(ViewGroup containerRight, ImageButton ibRight, TextView tvRight) {
				// Clearing the flag and resetting the icon before leaving stops onHiddenChanged
				// from painting the icon red again until a new broadcast or flag arrives.
				SPUtils.put(getActivity(), "isHaveMsg", false);
				setRightImage(R.drawable.personceter_tongzhi);
				Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
				getActivity().startActivity(intent);

			}

			@Override
			public void onLeftClick(ViewGroup containerLeft, ImageButton ibLeft, TextView tvLeft) {
			}

			@Override
			public void onCenterClick(TextView tvCenter) {
			}
		});

	}

	/**
	 * 初始化信息
	 */
	private void initInfo() {

		// Fetched fresh on every call instead of using the user field, so the display follows the
		// application's current data.
		UserData data = ((BaseApplication) (getActivity().getApplication())).getUserInfo();

		nicknameTv.setText("昵称:" + data.uname);
		ageTv.setText("年龄:" + data.age);
		// For example, 3 wins, 1 loss and 2 draws show as "3胜1败2平".
		recordTv.setText(data.canzhanwincount + "胜" + data.canzhanfailcount + "败"
				+ data.canzhandraw + "平");
		// 头像编号为 touxiangpic 前两位之后的数字
		if (Integer.parseInt(data.touxiangpic.toString().substring(2)) > 0) {
			// A touxiangpic whose text after its first two characters is "7" selects index 6,
			// icon_7; a number of 0 or below takes the first icon.
			headIv.setImageResource(headPicIdArray[Integer.parseInt(data.touxiangpic.toString().substring(2)) - 1]);
		} else {
			headIv.setImageResource(headPicIdArray[0]);
		}
		// Any value other than "男", an empty one included, shows the women drawable.
		sexIv.setImageResource(data.sex.equals("男") ? R.drawable.man : R.drawable.women);
		// ulevel must be numeric text, otherwise Float.parseFloat throws NumberFormatException.
		medalCountRb.setRating(Float.parseFloat(data.ulevel));
		followCountTv.setText(data.guanzhucount);
		FollowerCountTv.setText(data.fensicount);
		tvVersionCode.setText("当前版本："+ VersionUtil.getAppVersionCode(getContext()));

        // hasNewVersion is the static flag that checkVersion sets after a successful fetch.
        if(BaseApplication.hasNewVersion){
            tvNew.setVisibility(View.VISIBLE);
        }else{
            tvNew.setVisibility(View.GONE);
        }

		// Each initInfo call replaces the previous touch listener. Returning true consumes every
		// touch, so the bar cannot be dragged to a new rating and the dialog opens when the finger
		// lifts.
		medalCountRb.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_UP) {
					final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
					// The dialog is shown before its window is sized and filled, so the custom
					// layout replaces the AlertDialog's default content.
					dialog.show();

					WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
					Display display = windowManager.getDefaultDisplay();
					WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
					// The width is the screen width minus 75dp. On a 1080-pixel display where 75dp
					// is 225px, the dialog is 855px wide.
					lp.width = display.getWidth() -DensityUtil.dp2px(getContext(),75);
					Window window = dialog.getWindow();
					window.setAttributes(lp);
					window.setContentView(R.layout.dialog_medal);
					// The close button is looked up only after setContentView has put dialog_medal
					// in place.
					ImageView imageView = (ImageView) dialog.findViewById(R.id.close);
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

				}
				return true;
			}
		});
	}

	@Override public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// This covers fragment show/hide transactions, which do not trigger onResume, so the view
		// is refreshed here too; with the flag false the icon is left as it is.
		if (!hidden) {
			initInfo();
			if ((Boolean)SPUtils.get(getContext(), "isHaveMsg", false)) {
				setRightImage(R.drawable.personcenter_red);
			}
		}
	}

	@OnClick({ R.id.personalEditInfoRl, R.id.personalFllowRL,  R.id.personalPropRl, R.id.personalSettingRl,R.id.personalCheckUpdate,
			R.id.personalHeadIv, R.id.personalMedalRb,R.id.personalRecordTv })
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.personalHeadIv:// 头像
			LaunchUtil.getInstance(getActivity())
					.launchChooseHeadActivityForResult(Integer.parseInt(user.touxiangpic.toString().substring(2)));
			break;
		case R.id.personalEditInfoRl:// 编辑个人资料
			LaunchUtil.getInstance(getActivity()).launchEditInfoActivity();
			MobclickAgent.onEvent(getActivity(),"UpdateSelfNews");
			break;
		case R.id.personalPropRl:// 我的道具
			LaunchUtil.getInstance(getActivity()).launchPropActivity();
			MobclickAgent.onEvent(getActivity(), "myProps");
			break;
			case R.id.personalSettingRl:// 系统设置
			LaunchUtil.getInstance(getActivity()).launchSettingActivity();
			MobclickAgent.onEvent(getActivity(), "setting");
			break;

			case R.id.personalCheckUpdate:  //检测新版本
				// There are three outcomes: no new version shows a toast, a new version with no
				// cached bean fetches one, and a cached bean opens the dialog at once.
				if (BaseApplication.hasNewVersion){
					if (BaseApplication.newVersion==null){
						checkVersion();
					}else{
						showUpdateDialog(BaseApplication.newVersion);
					}
				}else{
					ToastUtil.showShort(getContext(),"您当前已经是最新版本了~");
				}
				break;
			case R.id.personalFllowRL:
				Intent intent = new Intent();
				intent.setClass(getActivity(), MyFollowActivity.class);
				startActivity(intent);
				break;
		case R.id.personalMedalRb:
			// This is the same medal dialog the touch listener in initInfo builds.
			final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
			dialog.show();

			WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.width = display.getWidth() -DensityUtil.dp2px(getContext(),75);
			Window window = dialog.getWindow();
			window.setAttributes(lp);
			window.setContentView(R.layout.dialog_medal);
			ImageView imageView = (ImageView) dialog.findViewById(R.id.close);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			break;
		case R.id.personalRecordTv:
			startActivity(new Intent(getActivity(), MyBattleActivity.class));
			MobclickAgent.onEvent(getActivity(),"recordDetail");
			break;
		default:
			break;
		}
	}


	/**
	 * Fills the version name and message from the bean, and the transparent window background lets
	 * the layout's own shape show.
	 */
	private void showUpdateDialog(NewVersionBean newVersionBean) {
		final Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_update_new, null);
		TextView version = (TextView) view.findViewById(R.id.tv_version);
		TextView message = (TextView) view.findViewById(R.id.tv_message);
		RelativeLayout rl_close = (RelativeLayout) view.findViewById(R.id.rl_close);
		TextView update = (TextView) view.findViewById(R.id.tv_update);
		message.setText(newVersionBean.ms);
		version.setText(newVersionBean.vs);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		dialog.setContentView(view);
		rl_close.setOnClickListener(v -> dialog.dismiss());
		update.setOnClickListener(v -> {
			dialog.dismiss();
			// The update starts straight away only on a Wi-Fi connection; any other result goes
			// through the confirmation dialog.
			if (CheckNet.WIFI_CONNECTION == CheckNet.checkNet(getActivity())) {
				Utils.updateVersion(getActivity());
			} else {
				showWifiTIpDialog();
			}
		});
		dialog.show();
		// Width is set after show, at 85% of the screen; a 1080-pixel display gives 918px.
		Window window = dialog.getWindow();
		Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (d.getWidth() * 0.85); // 宽度设置为屏幕的0.85
		window.setAttributes(p);
	}

	/**
	 * The left button only closes the dialog; the right one closes it and starts the update even
	 * without Wi-Fi.
	 */
	private void showWifiTIpDialog() {
		final Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_wifi, null);
		TextView leftButton = (TextView) view.findViewById(R.id.left_button);
		TextView rightButton = (TextView) view.findViewById(R.id.right_button);
		dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		leftButton.setOnClickListener(v -> dialog.dismiss());
		rightButton.setOnClickListener(v -> {
			dialog.dismiss();
			Utils.updateVersion(getActivity());
		});
		dialog.show();
	}

    /**
     * 检测新版本
     */
    private void checkVersion() {
        Map<String, Object> param = new HashMap<>();
        // Asks the server for the latest version with type "1".
        param.put("type", "1");
        BattleNetHelper.getInstance().getVersionCode(param, new PostListener<NewVersionBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failure only logs; the flags stay untouched, so the next tap on the update row
                // tries again.
                LogUtil.e("错误信息:" + strMsg + ",返回码：" + errorNo);
            }

            @Override
            public void onSuccess(final NewVersionBean newVersionBean) {
                // An update is offered only when the server's version string differs from the
                // local one, for example "1.3" against "1.2". If they are equal, nothing is shown
                // or cached.
                if(!newVersionBean.vs.equals(VersionUtil.getAppVersionCode(MainActivity.context))){
                    showUpdateDialog(newVersionBean);
                    // Caching the bean lets the next tap show the dialog without a network call.
                    BaseApplication.newVersion = newVersionBean;
                    BaseApplication.hasNewVersion = true;
                }
            }
        });
    }

	BroadcastReceiver msgReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast with the registered action turns the icon red, but it does not set the
			// isHaveMsg flag.
			setRightImage(R.drawable.personcenter_red);
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		// This must match the single registration in doCreateView.
		getActivity().unregisterReceiver(msgReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater,container,savedInstanceState);
		// Binds the fields again on whichever root view the base class returned.
		ButterKnife.bind(this,rootView);
		return rootView;
	}
}
