/*
 * Lets the user edit an age string passed in as the "age" extra and returns it to the caller with
 * result code 3. onCreate binds the views and puts the incoming age in the edit text. The clear
 * icon empties the field. Confirm checks the entry in order (length, emptiness, range 1 to 99,
 * change) before returning the new value. The title's left button and the back key return the
 * original age, also with code 3, so the caller can tell a save from a leave only by comparing
 * values.
 */
package net.obtavex.nobb.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import net.obtavex.nobb.R;
import net.obtavex.nobb.base.BaseTitleActivity;
import net.obtavex.nobb.ui.Title;

public class EditAgeActivity extends BaseTitleActivity {
    @Bind(R.id.editAgeEtClearIv)
    ImageView clearIv;
    @Bind(R.id.editAgeAgeEt)
    EditText ageEt;
    @Bind(R.id.editAgeConfirmBtn)
    Button confirmBtn;
    /**
     * The incoming age, or null if the extra is absent. It is used both for the no-change check
     * and as the result when the user leaves.
     */
    String age;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_age);
        // Must come before initInfo, which writes into ageEt.
        ButterKnife.bind(this);
        initInfo();
    }

    private void initInfo() {
        age = getIntent().getStringExtra("age");
        ageEt.setText(age);
    }

    @Override
    protected void initView() {
        setTitleBackground(R.drawable.edit_age_top);
        setLeftImage(R.drawable.back);
        setTitleClickcListener(new Title.TitleClickListener() {
            @Override
            public void onRightClick(ViewGroup containerRight, ImageButton ibRight, TextView tvRight) {

            }

            @Override
            public void onLeftClick(ViewGroup containerLeft, ImageButton ibLeft, TextView tvLeft) {
                setResult(3, new Intent().putExtra("age",age));
                finish();
            }

            @Override
            public void onCenterClick(TextView tvCenter) {
            }
        });
    }

    @OnClick({R.id.editAgeEtClearIv, R.id.editAgeConfirmBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.editAgeEtClearIv:
                ageEt.setText("");
                break;
            case R.id.editAgeConfirmBtn:
                // Checked before any parsing. "100" has length 3 and gets the range toast at once,
                // and longer digit strings never reach parseInt.
                if (ageEt.getText().toString().length() > 2) {
                    Toast.makeText(this, "年龄需要在1-99之间", Toast.LENGTH_SHORT).show();
                } else if (ageEt.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "年龄不能为空", Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(ageEt.getText().toString()) < 1 || Integer.parseInt(ageEt.getText().toString()) > 99) {
                    Toast.makeText(this, "年龄需要在1-99之间", Toast.LENGTH_SHORT).show();
                } else if (ageEt.getText().toString().equals(age)) {
                    showToastOnCenter("年龄木有发生变化,重新输入或者点击左上角返回");
                } else {
                    // Returns the text as typed, still a string, under the same "age" key used
                    // when leaving without a change.
                    setResult(3, new Intent().putExtra("age", ageEt.getText().toString()));
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 捕捉返回事件按钮
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(3, new Intent().putExtra("age",age));
            finish();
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
