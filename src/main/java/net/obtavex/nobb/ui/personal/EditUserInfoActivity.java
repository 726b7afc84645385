/*
 * Shows and edits the current user's profile (head icon, nickname, sex and age), with the account
 * shown read-only. initInfo fills the screen from the application's user and login data. The head,
 * name and age rows open chooser screens with startActivityForResult, and onActivityResult writes
 * their answers back and raises isNeedUpdate when a value really changed, while sex is toggled in
 * place and compared with sexRecoed. When the user leaves by the title back button or the back
 * key, the screen closes directly if nothing changed; otherwise updateInfo posts the profile and,
 * on success, refreshes preferences, in-memory user data and EventBus subscribers before closing.
 */
package net.obtavex.nobb.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import net.obtavex.nobb.entity.LoginData;
import net.obtavex.nobb.entity.UserData;
import net.obtavex.nobb.net.AccountNetHelper;
import net.obtavex.nobb.ui.Title;
import net.obtavex.nobb.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class EditUserInfoActivity extends BaseTitleActivity {
    private static final String TAG = EditUserInfoActivity.class.getSimpleName();
    /**
     * Passed as the flag extra to the icon chooser started from the head row.
     */
    public static final int EDIT_USER_INFO_FLAG = 12;

    @Bind(R.id.editInfoHeadIv)
    ImageView editHeadIv;
    @Bind(R.id.editInfoHeadRl)
    RelativeLayout editHeadRl;
    @Bind(R.id.editInfoNameTv)
    TextView editNameTv;
    @Bind(R.id.editInfoNameRl)
    RelativeLayout editNameRl;
    @Bind(R.id.editInfoSexFemaleIv)
    ImageView editSexFemaleIv;
    @Bind(R.id.editInfoSexMaleIv)
    ImageView editSexMaleIv;
    @Bind(R.id.editInfoAgeTv)
    TextView editAgeTv;
    @Bind(R.id.editInfoAgeRl)
    RelativeLayout editAgeRl;
    @Bind(R.id.editInfoIdTv)
    TextView editIdTv;

    private LoginData loginInfo;
    private UserData userInfo;

    private int which;  //需要进行更新的头像相应的id
    /**
     * Holds the icon number the profile had when the screen opened; choosing that icon again in
     * the chooser clears isNeedUpdate.
     */
    private int which_old;
    private boolean isNeedUpdate = false;
    /**
     * Icons are numbered from 1, so icon number n sits at index n-1, and which therefore has to
     * stay within 1 to 12.
     */
    private int[] headResourceIdArray = new int[]{
            R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3, R.drawable.icon_4,
            R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7, R.drawable.icon_8,
            R.drawable.icon_9, R.drawable.icon_10, R.drawable.icon_11, R.drawable.icon_12
    };

    private boolean isMan = false;  /*默认false*/
    /**
     * Compared with isMan on exit, so toggling sex and then back again counts as no change.
     */
    private boolean sexRecoed = false;  /*用于记录该账户的性别*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        ButterKnife.bind(this);

        initInfo();

    }

    private void initInfo() {
        userInfo = ((BaseApplication)getApplication()).getUserInfo();

        loginInfo = ((BaseApplication)getApplication()).getLoginData();
        // The icon is stored as text such as "1-7", and the part after the first two characters is
        // the icon number, so "1-7" gives which 7 and icon_7 at index 6. The literal string "null"
        // means no icon was set and falls back to icon 1.
        if (userInfo.getTouxiangpic().equals("null")) {
            editHeadIv.setImageResource(headResourceIdArray[0]);
            which = 1;
        } else {
            which = Integer.parseInt(userInfo.getTouxiangpic().toString().substring(2));

            editHeadIv.setImageResource(headResourceIdArray[which - 1]);

        }
            which_old = which;

        editNameTv.setText(userInfo.getUname());
        editAgeTv.setText(userInfo.getAge());
        // Both flags start false, so any stored sex other than the male value leaves them both
        // false.
        if (userInfo.getSex().equals("男")) {
            editSexFemaleIv.setImageResource(R.drawable.edit_sex_noselect);
            editSexMaleIv.setImageResource(R.drawable.edit_sex_selected);
            sexRecoed = true;
            isMan = true;

        }
        editIdTv.setText(loginInfo.account);
    }

    @Override
    protected void initView() {
        setTitleBackground(R.drawable.edit_info_title);
        setLeftImage(R.drawable.back);
        setTitleClickcListener(new Title.TitleClickListener() {
            @Override
            public void onRightClick(ViewGroup containerRight, ImageButton ibRight,
                                     TextView tvRight) {
            }

            @Override
            public void onLeftClick(ViewGroup containerLeft, ImageButton ibLeft, TextView tvLeft) {

                // There is nothing to save when no chooser changed a value and sex matches what it
                // was on opening. Otherwise the edits are put into a result intent and sent to the
                // server.
                if (isNeedUpdate == false && isMan ==sexRecoed) {
                    finish();
                } else {
                    //更新相关信息
                    Intent intent = new Intent();
                    intent.putExtra("nickname", editNameTv.getText().toString());
                    intent.putExtra("age", editAgeTv.getText().toString());
                    intent.putExtra("sex", isMan);
                    intent.putExtra("which", which);

                    // Result code 1 carries the edited fields, but if updateInfo succeeds its own
                    // setResult replaces this intent with one holding only which.
                    setResult(1, intent);
                    updateInfo();
                }

            }

            @Override
            public void onCenterClick(TextView tvCenter) {
            }
        });
    }

    private Intent generateIntent(Class activity) {
        return new Intent(getActivity(), activity);
    }


    @OnClick({R.id.editInfoHeadRl, R.id.editInfoNameRl, R.id.editInfoAgeRl, R.id.editInfoSexFemaleIv, R.id.editInfoSexMaleIv})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.editInfoHeadRl:
                Intent intent = generateIntent(ChooseHeadIconActivity.class);

                // The chooser gets the current icon number and this screen's flag, and its answer
                // comes back under request code 0.
                intent.putExtra("which", which);
                intent.putExtra("flag", EDIT_USER_INFO_FLAG);

                startActivityForResult(intent, 0);

                break;

            case R.id.editInfoNameRl:
                Intent eIntent = generateIntent(EditNickNameActivity.class);
                eIntent.putExtra("nickname",editNameTv.getText().toString());
                startActivityForResult(eIntent, 2);

                break;

            case R.id.editInfoSexFemaleIv:
                // Only a real change swaps the two icons; tapping the sex that is already selected
                // does nothing.
                if (isMan) {
                    editSexFemaleIv.setImageResource(R.drawable.edit_sex_selected);
                    editSexMaleIv.setImageResource(R.drawable.edit_sex_noselect);
                    isMan = false;
                }

                break;
            case R.id.editInfoSexMaleIv:
                if (!isMan) {
                    editSexFemaleIv.setImageResource(R.drawable.edit_sex_noselect);
                    editSexMaleIv.setImageResource(R.drawable.edit_sex_selected);
                    isMan = true;
                }

                break;
            case R.id.editInfoAgeRl:
                Intent aintent = generateIntent(EditAgeActivity.class);
                aintent.putExtra("age",editAgeTv.getText().toString());
                startActivityForResult(aintent, 3);

                break;
            default:
                break;
        }
    }

    private void updateInfo() {
        Map<String, Object> data = new HashMap<>();
        data.put("uaccount", ((BaseApplication)getActivity().getApplication()).getLoginData().account);
        data.put("uname", editNameTv.getText().toString().trim());
        // The server gets one of the two sex strings, the age as a number, and the icon in the
        // same "1-n" form that initInfo parses.
        data.put("sex", isMan ? "男" : "女");
        data.put("age", Integer.parseInt(editAgeTv.getText().toString()));
        data.put("touxiangpic", "1-"+which);


        AccountNetHelper.getInstance().updateHead(data, new PostListener<Integer>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Integer integer) {
                // On success the same values are written to the preferences and to the shared
                // UserData, and the nickname also goes into the login data, so other code reading
                // them sees the new profile.
                SPUtils.put(getActivity(), "touxiangpic", "1-"+which);


                ((BaseApplication)getApplication()).getUserInfo().setAge(
                        editAgeTv.getText().toString().trim());
                ((BaseApplication)getApplication()).getUserInfo().setSex(
                    isMan ? "男" : "女");
                ((BaseApplication)getApplication()).getUserInfo().setUname(
                        editNameTv.getText().toString().trim());
                ((BaseApplication)getApplication()).getUserInfo().setTouxiangpic(
                        "1-"+which);
                SPUtils.put(EditUserInfoActivity.this, "uname", editNameTv.getText().toString().trim());
                ((BaseApplication)getApplication()).getLoginData().uname = editNameTv.getText().toString().trim();
                SPUtils.put(EditUserInfoActivity.this, "sex", isMan ? "男" : "女");
                SPUtils.put(EditUserInfoActivity.this, "age", editAgeTv.getText().toString().trim());


                setResult(1, new Intent().putExtra("which", which));
                UserData userInfo = ((BaseApplication)getActivity().getApplication()).getUserInfo();
                userInfo.touxiangpic = "1-"+which;
                // Posting the updated UserData on EventBus notifies subscribers elsewhere; then
                // the toast shows and the screen closes.
                EventBus.getDefault().post(userInfo);
                showToastOnCenter("修改成功");
                finish();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

                // On failure nothing local changes and the screen stays open, so leaving again
                // retries the update.
                showToastOnCenter("修改失败" + "\n" + errorNo + "\n" + strMsg);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // A result code of 10 from the icon chooser is treated as no choice and leaves
                // everything as it was.
                if (resultCode != 10) {
                    int chosen = data.getIntExtra("which", 0);
                    // Example: the screen opens with icon 3 and the user picks 5, which sets the
                    // flag and makes which 5. Picking 3 again first sets the flag (5 differs from
                    // 3), then clears it because 3 equals which_old, and which goes back to 3.
                    if (which != chosen) {
                        isNeedUpdate = true;
                    }
                    if (which_old == chosen)
                        isNeedUpdate = false;

                    which = chosen;

                    if (resultCode != 10) {
                        editHeadIv.setImageResource(headResourceIdArray[which - 1]);
                    }
                }

                break;
            case 2:
                String nickname = data.getStringExtra("nickname");
                // Comparing with the label before it is overwritten flags only a real change of
                // nickname.
                if (!nickname.equals(editNameTv.getText().toString())) {
                    isNeedUpdate = true;
                }

                editNameTv.setText(nickname);

                break;
            case 3:
                String age = data.getStringExtra("age");
                if (!age.equals(editAgeTv.getText().toString())) {
                    isNeedUpdate = true;
                }
                editAgeTv.setText(age);

                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode ,KeyEvent event){
        // Only the first back-key event is acted on, because held-key repeats have a repeat count
        // above zero and fall through. The same change test as the title back button then decides
        // between closing and saving.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (isNeedUpdate == false && isMan==sexRecoed) {
                finish();
            } else {
                updateInfo();
            }
            return false;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }



}
