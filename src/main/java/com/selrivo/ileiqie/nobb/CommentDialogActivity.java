/*
 * Reads the comment box, rejects blank text, then sends the login account, article id and content
 * through BattleNetHelper while a progress dialog covers the screen. Cancel just closes the
 * screen. A failure keeps it open with the text intact, so the user can send again.
 */
package com.selrivo.ileiqie.nobb;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.quanenex.postil.option.net.PostListener;

import java.util.HashMap;
import java.util.Map;

import net.obtavex.nobb.base.BaseActivity;
import net.obtavex.nobb.base.BaseApplication;
import net.obtavex.nobb.entity.ArticleData;
import net.obtavex.nobb.net.BattleNetHelper;
import net.obtavex.nobb.utils.Utils;

/**
 * Dialog-styled screen that publishes a comment on the article passed as "data". It finishes on
 * success; ArticleActivity fetches its comments again when it resumes.
 */
public class CommentDialogActivity extends BaseActivity implements View.OnClickListener {
  private EditText commentEt;
  private ArticleData data;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_comment_dialog);
    // The starting intent must carry an ArticleData under "data"; its id is read when sending.
    data = (ArticleData) getIntent().getSerializableExtra("data");
    commentEt = (EditText) findViewById(R.id.commentDialogEt);
    findViewById(R.id.commentDialogSendBtn).setOnClickListener(this);
    findViewById(R.id.commentDialogCancelBtn).setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.commentDialogCancelBtn) {
      finish();
      return;
    }
    // Trimmed first, so input of only spaces counts as empty and nothing is sent.
    String content = commentEt.getText().toString().trim();
    if (TextUtils.isEmpty(content)) {
      showToastOnCenter("请输入评论内容");
      return;
    }
    Map<String, Object> param = new HashMap<>();
    // getLoginData may reload the account from preferences after a process restart.
    param.put("uaccount", ((BaseApplication) getApplication()).getLoginData().account);
    param.put("artid", data.getId());
    param.put("c_content", content);
    // Both outcome callbacks close this dialog before showing their toast.
    Utils.showProgressDialog(this);
    BattleNetHelper.getInstance().commitComment(param, new PostListener<Integer>() {
      @Override
      public void onStart() {
      }

      @Override
      public void onSuccess(Integer result) {
        Utils.closeProgressDialog();
        showToastOnCenter("评论成功");
        finish();
      }

      @Override
      public void onFailure(Throwable t, int errorNo, String strMsg) {
        Utils.closeProgressDialog();
        showToastOnCenter("评论失败");
      }
    });
  }
}
