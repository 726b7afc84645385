/*
 * Lets a logged-in user change their password. Tapping the update button runs onClick, which
 * checks the new password's trimmed length, compares the typed old password with the one held in
 * the application's login data, and checks the confirmation field. Only when all three checks pass
 * does updatePsw send the request. On success the new password replaces both the stored preference
 * and the in-memory login data, so a later check in onClick compares against it, and the screen
 * closes.
 */
package net.obtavex.nobb.ui.personal;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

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
import net.obtavex.nobb.net.AccountNetHelper;
import net.obtavex.nobb.ui.Title;
import net.obtavex.nobb.utils.SPUtils;

public class EditPswActivity extends BaseTitleActivity {
    private static final String TAG = EditPswActivity.class.getSimpleName();

    @Bind(R.id.updatePasswdOldpwdEt)
    EditText oldPasswdEt;
    @Bind(R.id.updatePasswdNewpwdEt)
    EditText newPasswdEt;
    @Bind(R.id.updatePasswdNewpwdConfirmEt)
    EditText newPasswdConfirmEt;
    @Bind(R.id.updatePasswdUpdateBtn)
    Button updateBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_psw);

        // This must come after setContentView, because binding looks the fields up in the inflated
        // layout and fails if a required view is absent.
        ButterKnife.bind(this);

    }

    @Override
    protected void initView() {
        setTitleBackground(R.drawable.editpsw_top);
        setLeftImage(R.drawable.back);
        setTitleClickcListener(new Title.TitleClickListener() {
            @Override
            public void onRightClick(ViewGroup containerRight, ImageButton ibRight,
                                     TextView tvRight) {
            }

            @Override
            public void onLeftClick(ViewGroup containerLeft, ImageButton ibLeft, TextView tvLeft) {
                // The left title button closes the screen without saving anything.
                finish();
            }

            @Override
            public void onCenterClick(TextView tvCenter) {
            }
        });
    }

    @OnClick(R.id.updatePasswdUpdateBtn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.updatePasswdUpdateBtn:
                String old = ((BaseApplication)getApplication()).getLoginData().pwd;
                // The trimmed length must be 6 to 16 inclusive. For example, "abc" (length 3)
                // shows the length toast and stops before the old password is even checked.
                if (newPasswdEt.getText().toString().trim().length() < 6 ||
                        newPasswdEt.getText().toString().trim().length() > 16) {
                    Toast.makeText(EditPswActivity.this,"密码需要在6-16位之间",Toast.LENGTH_SHORT).show();

                    break;
                }
                // The old password is verified locally against the login data before any request
                // is made. The checks run in this order, and each failure breaks out after its
                // toast.
                if (!oldPasswdEt.getText().toString().trim().equals(old)) {
                    Toast.makeText(EditPswActivity.this,"旧密码输入错误",Toast.LENGTH_SHORT).show();

                    break;
                }
                if (!newPasswdEt.getText().toString().trim().equals(newPasswdConfirmEt
                        .getText().toString().trim())) {
                    Toast.makeText(EditPswActivity.this,"两次输入的密码不一致",Toast.LENGTH_SHORT).show();

                    break;
                }


                updatePsw();
                break;
            default:
                break;
        }
    }

    private void updatePsw() {
        Map<String, Object> data = new HashMap<>();

        String account = ((BaseApplication)getApplication()).getLoginData().account;
        data.put("uaccount", account);
        data.put("oldpwd", oldPasswdEt.getText().toString().trim());
        data.put("newpwd", newPasswdEt.getText().toString().trim());

        AccountNetHelper.getInstance().updatePasswd(data, new PostListener<Integer>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Integer integer) {

                showToastOnCenter("修改成功");
                // Updating both the preference and the in-memory copy keeps the local old-password
                // check in onClick in step with the new password.
                SPUtils.put(EditPswActivity.this, "pwd", newPasswdEt.getText().toString().trim());
                ((BaseApplication)getApplication()).getLoginData().pwd = newPasswdEt.getText().toString().trim();
                finish();

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

                // On failure the screen stays open and shows the error number and message on
                // separate lines.
                showToastOnCenter("修改失败" + "\n" + errorNo + "\n" + strMsg);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the onPause call below so the analytics agent can time this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
