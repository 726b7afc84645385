/*
 * Shows the logged-in user's messages in a list. onCreate binds the ListView, attaches a
 * MsgCenterAdapter over an initially empty list, and then calls getMsg. getMsg requests the
 * messages and, on success, appends them to that list and notifies the adapter. A progress dialog
 * covers the request and is closed on both success and failure. The title's back button finishes
 * the activity.
 */
package net.obtavex.nobb.ui.personal;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.quanenex.postil.option.net.PostListener;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obtavex.nobb.R;
import net.obtavex.nobb.adapter.MsgCenterAdapter;
import net.obtavex.nobb.base.BaseApplication;
import net.obtavex.nobb.base.BaseTitleActivity;
import net.obtavex.nobb.entity.MsgInfo;
import net.obtavex.nobb.net.AccountNetHelper;
import net.obtavex.nobb.ui.Title;
import net.obtavex.nobb.utils.Utils;

public class MessageCenterActivity extends BaseTitleActivity {


    @Bind(R.id.msg_listview)
    public ListView msgListView;
    private MsgCenterAdapter adapter;
    /**
     * The list handed to the adapter; it is filled only by a successful getMsg.
     */
    private List<MsgInfo> list;

    @Override
    protected void initView() {
        setTitleBackground(R.drawable.msg_top);
        setLeftImage(R.drawable.back);
        setTitleClickcListener(new Title.TitleClickListener() {
            @Override
            public void onRightClick(ViewGroup containerRight,
                                     ImageButton ibRight, TextView tvRight) {
            }

            @Override
            public void onLeftClick(ViewGroup containerLeft, ImageButton ibLeft,
                                    TextView tvLeft) {
                finish();
            }

            @Override
            public void onCenterClick(TextView tvCenter) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);

        ButterKnife.bind(this);

        // The list and adapter must exist before getMsg runs, because its success callback writes
        // into both.
        list = new ArrayList<>();
        adapter = new MsgCenterAdapter(getActivity(), list);
        msgListView.setAdapter(adapter);

        getMsg();
        // Records the analytics event "newsCenten" each time the activity is created.
        MobclickAgent.onEvent(this,  "newsCenten");
    }

    private void getMsg() {

        Map<String, Object> param = new HashMap<>();

        param.put("uaccount", ((BaseApplication)getActivity().getApplication()).getLoginData().account);
        // The request carries the account plus a fixed id of 0.
        param.put("id", 0);

        AccountNetHelper.getInstance().getMessageList(param, new PostListener<List<MsgInfo>>() {
            @Override
            public void onStart() {
                Utils.showProgressDialog(getActivity());
            }

            @Override
            public void onSuccess(List<MsgInfo> msgInfoPojos) {
                // Results are appended rather than replacing the list; getMsg is called once, from
                // onCreate, so the list starts empty.
                list.addAll(msgInfoPojos);
                // Without this call the ListView keeps showing its old rows.
                adapter.notifyDataSetChanged();
                Utils.closeProgressDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                showToastOnCenter("获取消息失败="+strMsg);
                Utils.closeProgressDialog();
            }
        });

    }
}
