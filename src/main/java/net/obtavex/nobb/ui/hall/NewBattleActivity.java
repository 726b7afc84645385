/*
 * Lets the user set up a new battle room with a title, two opposing viewpoint names each with an
 * avatar, a duration in minutes, and a type chosen from a list fetched from the server. onCreate
 * binds the views, shows the default avatars and starts the type request, whose callback fills the
 * spinner and records the chosen type. Avatar taps open a picker whose result updates that side's
 * number. The commit button validates the fields before sending them to createBattle, and the
 * result code tells the caller whether a room was made.
 */
package net.obtavex.nobb.ui.hall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.quanenex.postil.option.net.PostListener;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obtavex.nobb.R;
import net.obtavex.nobb.base.BaseApplication;
import net.obtavex.nobb.base.BaseTitleActivity;
import net.obtavex.nobb.entity.TypeData;
import net.obtavex.nobb.net.BattleNetHelper;
import net.obtavex.nobb.ui.MainActivity;
import net.obtavex.nobb.ui.Title;
import net.obtavex.nobb.ui.personal.ChooseStandpointImgActivity;
import net.obtavex.nobb.utils.Utils;

public class NewBattleActivity extends BaseTitleActivity implements
		View.OnClickListener {

	/**
	 * Result codes for the caller: CREATE_ROOM comes with a "roomid" extra, and NOT_CREATE_ROOM is
	 * set by the title bar's back button.
	 */
	public static final int CREATE_ROOM = 1;
	public static final int NOT_CREATE_ROOM = 2;

	private ArrayAdapter<String> arr_adapter;
	private List<String> typeNames;

	@Bind(R.id.addTitleTv)
	public EditText title;
	/**
	 * Request codes passed to the avatar picker, which onActivityResult uses to choose the side
	 * whose avatar it updates.
	 */
	private static final int CODE_HEAD_LEFT = 1;
	private static final int CODE_HEAD_RIGHT = 2;
	@Bind(R.id.addTimeEt)
	public EditText time;
	@Bind(R.id.addNameLeftEt)
	public EditText leftName;
	@Bind(R.id.addNameRightEt)
	public EditText rightName;
	@Bind(R.id.addTypeTv)
	public Spinner type;
	@Bind(R.id.addAvatarLeftIv)
	public ImageView leftAvatar;
	@Bind(R.id.addAvatarRightIv)
	public ImageView rightAvatar;
	@Bind(R.id.addCommitBtn)
	public Button commitBtn;
	@Bind(R.id.typell)
	public LinearLayout typell;
	/**
	 * Twelve avatar drawables, indexed by a side's number minus one, so number 1 shows add_1 and
	 * 12 shows add_12. A number outside 1..12 makes the array access throw.
	 */
	private int[] headResourceIdArray = new int[] { R.drawable.add_1,
			R.drawable.add_2, R.drawable.add_3, R.drawable.add_4,
			R.drawable.add_5, R.drawable.add_6, R.drawable.add_7,
			R.drawable.add_8, R.drawable.add_9, R.drawable.add_10,
			R.drawable.add_11, R.drawable.add_12 };

	/**
	 * One-based avatar numbers for each side. Left unchanged, the defaults show add_5 and add_6
	 * and are sent as "opinion5" and "opinion6".
	 */
	private int leftWitch = 5;
	private int rightWitch = 6;

	/**
	 * Set only by the spinner's selection listener. Before any selection event they keep null and
	 * 0, and commit sends them as they are.
	 */
	private String typeName;
	private int typeId;

	@Override
	protected void initView() {
		setTitleBackground(R.drawable.addtitle);
		setLeftImage(R.drawable.back);
		setTitleClickcListener(new Title.TitleClickListener() {
			@Override
			public void onCenterClick(TextView tvCenter) {
			}

			@Override
			public void onLeftClick(ViewGroup containerLeft, ImageButton ibLeft,
					TextView tvLeft) {
				setResult(NOT_CREATE_ROOM);
				finish();
			}

			@Override
			public void onRightClick(ViewGroup containerRight,
					ImageButton ibRight, TextView tvRight) {
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_battle);
		ButterKnife.bind(this);
		// ButterKnife.bind must run first, because the avatars are bound fields.
		leftAvatar.setImageResource(headResourceIdArray[leftWitch - 1]);
		rightAvatar.setImageResource(headResourceIdArray[rightWitch - 1]);

		getTypeArray();
	}

	private void getTypeArray() {
		Utils.showProgressDialog(getActivity());
		BattleNetHelper.getInstance().getTypeArrays(new HashMap<String, Object>(),
				new PostListener<List<TypeData>>() {
					@Override
					public void onSuccess(final List<TypeData> typeDatas) {
						Utils.closeProgressDialog();
						// Names are copied in the server's order, so a spinner position indexes
						// the same entry in typeDatas.
						typeNames = new ArrayList<String>();
						for (int i = 0; i < typeDatas.size(); i++) {
							typeNames.add(typeDatas.get(i).typename);
						}
						arr_adapter = new ArrayAdapter<String>(
								getActivity(), R.layout.item_spinner,
								typeNames);
						arr_adapter.setDropDownViewResource(R.layout.item_spinner);
						type.setAdapter(arr_adapter);
						type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> parent,
													   View view, int position, long id) {
								typeId = parseInt(typeDatas.get(position).typeid);
								typeName = typeDatas.get(position).typename;
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {
							}
						});
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						Utils.closeProgressDialog();
						showToastOnCenter("获取战场类型失败:" + strMsg);
					}

					@Override
					public void onStart() {
					}
				});
	}

	private void commit(){

		Utils.showProgressDialog(getActivity());
		final Map<String, Object> param = new HashMap<String, Object>();
		param.put("uaccount", ((BaseApplication) getActivity().getApplication()).getLoginData().account);
		// Text is trimmed here. isInfoAvailable has already stripped newlines, so the values sent
		// match the ones validated.
		param.put("roomname", title.getText().toString().trim());
		param.put("r1name", leftName.getText().toString().trim());
		param.put("r2name", rightName.getText().toString().trim());
		// isInfoAvailable has already checked that this same untrimmed conversion lies in 1..60.
		param.put("ftimes", parseInt(time.getText().toString()));
		param.put("typeid", typeId);
		param.put("typename", typeName);
		// Avatars are sent as names built from the side's number, so leftWitch 5 gives "opinion5".
		param.put("role1_pic", "opinion" + leftWitch);
		param.put("role2_pic", "opinion" + rightWitch);
		BattleNetHelper.getInstance().createBattle(param,
				new PostListener<Integer>() {
					@Override
					public void onSuccess(final Integer roomId) {
						Utils.closeProgressDialog();
						showToastOnCenter("创建成功");
						final Intent intent = new Intent(NewBattleActivity.this,
								MainActivity.class);
						// The new room id goes back under "roomid" with CREATE_ROOM, and the
						// analytics event is logged before finish closes the screen.
						intent.putExtra("roomid", roomId);
						setResult(CREATE_ROOM, intent);
						MobclickAgent.onEvent(NewBattleActivity.this, "addRoom");
						finish();
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						Utils.closeProgressDialog();
						// On failure the screen stays open with every entry intact, so commit can
						// be tried again.
						showToastOnCenter("创建战场失败:" + strMsg);
					}

					@Override
					public void onStart() {
					}
				});

	}

	@OnClick({ R.id.typell, R.id.addAvatarLeftIv, R.id.addAvatarRightIv,
			R.id.addCommitBtn })
	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.typell:
			type.performClick();
			break;
		case R.id.addAvatarLeftIv:
			intent = new Intent(this, ChooseStandpointImgActivity.class);
			// The picker gets this side's number under "which" and the other side's under
			// "which_other". The right-side case mirrors this with the two swapped and its own
			// request code.
			intent.putExtra("which", leftWitch);
			intent.putExtra("which_other", rightWitch);
			intent.putExtra("add", 1);
			startActivityForResult(intent, CODE_HEAD_LEFT);
			break;
		case R.id.addAvatarRightIv:
			intent = generateIntent(ChooseStandpointImgActivity.class);
			intent.putExtra("which", rightWitch);
			intent.putExtra("which_other", leftWitch);
			intent.putExtra("add", 1);
			startActivityForResult(intent, CODE_HEAD_RIGHT);

			break;
		case R.id.addCommitBtn:
			// Nothing is sent unless every check passes, and isInfoAvailable shows its own message
			// when one fails.
			if(isInfoAvailable())
			commit();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in screen order and stop at the first failure, which shows a message and focuses
	 * that field. The limits are a title of 1 to 25 trimmed characters, each viewpoint 1 to 6, and
	 * a time of 1 to 60 minutes. For example, a 26-character title is rejected before the
	 * viewpoints are examined.
	 */
	private boolean isInfoAvailable() {
		// Newlines are removed from the fields themselves, so both these checks and commit see
		// single-line text.
		delTextViewLF(title);
		delTextViewLF(leftName);
		delTextViewLF(rightName);
		delTextViewLF(time);
		if (TextUtils.isEmpty(title.getText().toString().trim())) {
			showToastOnCenter("话题标题不能为空哦");
			title.requestFocus();
			return false;
		}else if(TextUtils.getTrimmedLength(title.getText().toString()) > 25){
			showToastOnCenter("话题标题不能超过25个字符");
			title.requestFocus();
			return false;
		}else if(TextUtils.isEmpty(leftName.getText().toString().trim())){
			showToastOnCenter("观点不能为空哦");
			leftName.requestFocus();
			return false;
		}else if(TextUtils.getTrimmedLength(leftName.getText().toString()) > 6){
			showToastOnCenter("观点不能超过6个字哦");
			leftName.requestFocus();
			return false;
		}else if(TextUtils.isEmpty(rightName.getText().toString().trim())){
			showToastOnCenter("观点不能为空哦");
			rightName.requestFocus();
			return false;
		}else if(TextUtils.getTrimmedLength(rightName.getText().toString()) > 6){
			showToastOnCenter("观点不能超过6个字哦");
			rightName.requestFocus();
			return false;
		}else if (parseInt(time.getText().toString()) > 60
				|| parseInt(time.getText().toString()) < 1) {
			showToastOnCenter("战斗时间范围只能是1~60分钟哟");
			time.requestFocus();
			return false;
		}else {
			return true;
		}
	}

	private void delTextViewLF(TextView tv){
		tv.setText(tv.getText().toString().replaceAll("\n", ""));
	}


	private Intent generateIntent(Class activity) {
		return new Intent(getActivity(), activity);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without a "which" extra are ignored whatever the result code, so a picker that
		// returns no choice leaves the current avatar.
		if (data != null && data.hasExtra("which")) {
			switch (requestCode) {
			case CODE_HEAD_LEFT:
				// The returned number replaces the left side's value, picks the image now and
				// becomes role1_pic at commit. It must lie in 1..12 for the array lookup.
				leftWitch = data.getIntExtra("which", leftWitch);
				leftAvatar.setImageResource(headResourceIdArray[leftWitch - 1]);
				break;
			case CODE_HEAD_RIGHT:
				rightWitch = data.getIntExtra("which", rightWitch);
				rightAvatar
						.setImageResource(headResourceIdArray[rightWitch - 1]);

				break;
			default:
				break;
			}
		}
	}

}
