/*
 * Lets the user change a nickname: the current one arrives in the "nickname" extra and prefills
 * the field, and the confirm button checks the trimmed text and returns it. The back key and the
 * title bar's left button both go through onBackPressed, which returns the untouched original.
 */
package net.obtavex.nobb.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import net.obtavex.nobb.R;
import net.obtavex.nobb.base.BaseTitleActivity;
import net.obtavex.nobb.ui.Title;

/**
 * Edits the nickname. Like EditAgeActivity it always answers with a "nickname" extra (result code
 * 2): the new name on confirm, the one passed in when the user backs out. The name must not be
 * empty and at most 10 characters, as at registration.
 */
public class EditNickNameActivity extends BaseTitleActivity {
    private EditText nickNameEt;
    /**
     * Holds the value received at start, so backing out can return it unchanged even after the
     * field was edited.
     */
    private String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nickname);
        nickname = getIntent().getStringExtra("nickname");
        nickNameEt = (EditText) findViewById(R.id.editNickNameEt);
        nickNameEt.setText(nickname);
        findViewById(R.id.editNickNameConfirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming comes first, so "  Tom  " is saved as "Tom" and a name of only spaces
                // counts as empty. The length test counts characters after trimming, so 10 passes
                // and 11 is refused with a toast.
                String name = nickNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToastOnCenter("请输入昵称");
                } else if (name.length() > 10) {
                    showToastOnCenter("昵称长度需要小于10");
                } else {
                    setResult(2, new Intent().putExtra("nickname", name));
                    finish();
                }
            }
        });
    }

    @Override
    protected void initView() {
        title.setCenterTitle(getString(R.string.edit_nickname_title));
        setLeftImage(R.drawable.back);
        setTitleClickcListener(new Title.TitleClickListener() {
            @Override
            public void onLeftClick(ViewGroup containerLeft, ImageButton ibLeft, TextView tvLeft) {
                // Routed through onBackPressed so the left button sets the same result as the
                // system back key.
                onBackPressed();
            }

            @Override
            public void onCenterClick(TextView tvCenter) {
            }

            @Override
            public void onRightClick(ViewGroup containerRight, ImageButton ibRight, TextView tvRight) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(2, new Intent().putExtra("nickname", nickname));
        finish();
    }
}
