/*
 * Collects a feedback text, checks it, and posts it together with the logged-in account. onCreate
 * inflates the layout and binds feedbackEt and commitBtn. A commit click runs onClick, which
 * rejects blank or over-long input with a toast and otherwise calls sendFeedback. A successful
 * post closes the screen, while a failed one leaves it open with the error shown. The title's back
 * button also closes it, and onResume and onPause report to MobclickAgent.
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

public class FeedbackActivity extends BaseTitleActivity {


    private static final String TAG = "FeedbackActivity";
    @Bind(R.id.feedbackEt)
    EditText feedbackEt;
    @Bind(R.id.feedbackCommitBtn)
    Button commitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding must come after setContentView because the views are looked up in the content
        // just set; binding earlier fails on the required views not being found.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setTitleBackground(R.drawable.feedback_top);
        setLeftImage(R.drawable.back);
        // Only the left (back) button does anything; the right and center callbacks are empty.
        setTitleClickcListener(new Title.TitleClickListener() {
            @Override
            public void onRightClick(ViewGroup containerRight,
                                     ImageButton ibRight, TextView tvRight) {
            }

            @Override
            public void onLeftClick(ViewGroup containerLeft, ImageButton ibLeft,
                                    TextView tvLeft) {
                FeedbackActivity.this.finish();
            }

            @Override
            public void onCenterClick(TextView tvCenter) {
            }
        });

    }

    @OnClick(R.id.feedbackCommitBtn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feedbackCommitBtn:
                // The check runs on trimmed text, so input made only of spaces or line breaks
                // counts as empty.
                if(feedbackEt.getText().toString().trim().equals("")){
                    Toast.makeText(this,"内容不能为空",Toast.LENGTH_SHORT).show();
                }else if(feedbackEt.getText().toString().trim().length()>500){
                    Toast.makeText(this,"内容超过500了",Toast.LENGTH_SHORT).show();
                }else{
                    sendFeedback();
                }
                break;

        }
    }

    private void sendFeedback() {
        Map<String, Object> data = new HashMap<>();
        // The account is read from the application's login data at send time.
        data.put("uaccount", ((BaseApplication)getApplication()).getLoginData().account);
        // Sends the same trimmed text that passed the checks in onClick.
        data.put("content", feedbackEt.getText().toString().trim());
        AccountNetHelper.getInstance().feedback(data, new PostListener<Integer>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Integer integer) {
                // finish runs only here, so after a failed submit the typed text stays in place
                // for another try.
                showToastOnCenter("提交成功，感谢您的建议");
                finish();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // The error number and server message are shown on separate lines under the
                // failure text.
                showToastOnCenter("提交建议失败\n"+errorNo+"\n"+strMsg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so Umeng can track time spent on this page.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
