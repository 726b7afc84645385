/*
 * Shows the record of one past battle room: a list header summarizing both sides, their votes and
 * the result, above a pull-to-refresh list of chat messages loaded page by page. onCreate binds
 * the views, builds the header from the BattleData passed in the intent, then requests the first
 * page with timestamp "0". Each later pull requests another page, using the timestamp of the last
 * message already held as the cursor. The title bar's right button writes a share image to
 * external storage if it is absent, then opens a share dialog whose link is built from the room id
 * and the stored account.
 */
package net.obtavex.nobb.ui.history;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.quanenex.postil.option.net.PostListener;
import cn.quanenex.postil.option.utils.MyToastUtil;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.xiaosu.pulllayout.PullLayout;
import com.xiaosu.pulllayout.base.BasePullLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obtavex.nobb.R;
import net.obtavex.nobb.adapter.NHistoryDetailAdapter;
import net.obtavex.nobb.base.BaseTitleActivity;
import net.obtavex.nobb.base.URL;
import net.obtavex.nobb.common.View.VoteBar;
import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.entity.ChatBean;
import net.obtavex.nobb.net.BattleNetHelper;
import net.obtavex.nobb.ui.Title;
import net.obtavex.nobb.utils.CircleTransform;
import net.obtavex.nobb.utils.SPUtils;

import onekeyshare.OnekeyShare;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HistoryDetailActivity extends BaseTitleActivity {
    private View head;
    /**
     * Message list handed to the adapter when it is created; LoadHistory appends each page here
     * and then notifies the adapter, and the pull callbacks read its last element as the paging
     * cursor.
     */
    private List<ChatBean> data;
    private NHistoryDetailAdapter adapter;
    private static final String TAG ="HistoryDetailActivity" ;
    /**
     * Battle record read from the intent in initHead; LoadHistory, the vote-bar callback and
     * showShare all read it, so initHead must run before any of them.
     */
    private BattleData bean;
    /**
     * Prefix joined to role1_pic and role2_pic to form the avatar image addresses.
     */
    public static final String picUrl = URL.IMG_FRONT;

    @Bind(R.id.history_list)
    ListView historyList;
    @Bind(R.id.pull)
    public  PullLayout pull;

    @Override
    protected void initView() {
        setTitleBackground(R.drawable.title_history);
        setLeftImage(R.drawable.back);
        setRightImage(R.drawable.history_share);

        setTitleClickcListener(new Title.TitleClickListener() {
            @Override
            public void onRightClick(ViewGroup containerRight, ImageButton ibRight, TextView tvRight) {

                // Sharing needs the image on external storage, so when storage is not mounted only
                // a centered toast is shown and no share starts.
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                {
                    String path = Environment.getExternalStorageDirectory().getPath();
                    path+="/sharelogo.jpg";

                    File f = new File(path);
                    // The image is written once and reused by later shares; savePicture runs
                    // synchronously here, before showShare hands the same path to the share
                    // dialog.
                    if(!f.exists()){
                        savePicture(BitmapFactory.decodeResource(getResources(), R.drawable.icon_8));
                    }

                    showShare();
                    MobclickAgent.onEvent(HistoryDetailActivity.this,"share");
                }
                else
                {
                    showToastOnCenter("SD卡不可用");
                }
            }

            @Override
            public void onLeftClick(ViewGroup containerLeft, ImageButton ibLeft, TextView tvLeft) {
                finish();
            }

            @Override
            public void onCenterClick(TextView tvCenter) {

            }
        });
    }

    /**
     * Requests the current room's messages from the given timestamp cursor, with "0" meaning the
     * first page, and appends the result to data; both callbacks end the pull so the layout does
     * not stay in its loading state.
     */
    public void LoadHistory(final String timestamp){
        Map<String, Object> param = new HashMap<>();
        // bean.id must hold a decimal integer; otherwise parseInt throws NumberFormatException
        // before any request is sent.
        param.put("roomid", Integer.parseInt(bean.id));
        param.put("timestamp", timestamp);
        param.put("orderby", "0");
        BattleNetHelper.getInstance().getHistoryMessage(param, new PostListener<List<ChatBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<ChatBean> chatBeans) {
                data.addAll(chatBeans);
                adapter.notifyDataSetChanged();
                pull.finishPull();

                // Only the first page scrolls the list back to the top; later pages keep the
                // current position.
                if(timestamp.equals("0")){
                    historyList.smoothScrollToPosition(0);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Error number 300 ends the pull silently; any other failure shows the error
                // number and message in a centered toast.
                if(errorNo != 300)
                    MyToastUtil.getInstance().showToastOnCenter(getActivity(),"加载历史消息失败\n"+errorNo+"\n"+strMsg);
                pull.finishPull();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        ButterKnife.bind(this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL );

        // The header is filled before data and the adapter exist because initHead sets bean, which
        // the first LoadHistory below needs for the room id.
        head = LayoutInflater.from(this).inflate(R.layout.layout_history_head,null);
        initHead();

        data = new ArrayList<>();
        adapter = new NHistoryDetailAdapter(data,this);
        // The header is added before setAdapter, the order ListView requires on older Android
        // versions.
        historyList.addHeaderView(head);
        historyList.setAdapter(adapter);
        pull.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                // Refresh and load behave the same: with no messages yet they ask for the first
                // page, otherwise they pass the last held message's timestamp, so a last message
                // stamped "1500" requests from "1500".
                if(data.size() == 0)
                    LoadHistory("0");
                else
                    LoadHistory(data.get(data.size()-1).timestamp);
            }

            @Override
            public void onLoad() {
                if(data.size() == 0)
                    LoadHistory("0");
                else
                    LoadHistory(data.get(data.size()-1).timestamp);
            }
        });

        // Initial page request; its result arrives later through the listener in LoadHistory.
        LoadHistory("0");
        historyList.scrollTo(0,0);

        adapter.setListener(new NHistoryDetailAdapter.onItemClickListener() {
            @Override
            public void onGravatarClick(int position) {
            }
        });
    }

    private void initHead(){
        TextView title = (TextView)head.findViewById(R.id.history_head_title);
        TextView time = (TextView)head.findViewById(R.id.history_head_time);
        TextView lname = (TextView)head.findViewById(R.id.history_head_name_left);
        TextView lbname = (TextView)head.findViewById(R.id.history_head_people_left);
        TextView rname = (TextView)head.findViewById(R.id.history_head_name_right);
        TextView rbname = (TextView)head.findViewById(R.id.history_head_people_right);
        TextView lpoll = (TextView)head.findViewById(R.id.history_head_poll_lnum);
        TextView lbpoll = (TextView)head.findViewById(R.id.history_head_poll_left);
        TextView rpoll = (TextView)head.findViewById(R.id.history_head_poll_rnum);
        TextView rbpoll = (TextView)head.findViewById(R.id.history_head_poll_right);
        TextView lpeople = (TextView)head.findViewById(R.id.history_head_people_left);
        TextView rpeople = (TextView)head.findViewById(R.id.history_head_people_right);
        TextView lleijia = (TextView)head.findViewById(R.id.history_head_num_left);
        TextView rleijia = (TextView)head.findViewById(R.id.history_head_num_right);
        TextView result = (TextView)head.findViewById(R.id.history_head_result);
        ImageView lavatar = (ImageView)head.findViewById(R.id.history_head_gravatar_left);
        ImageView lbavatar = (ImageView)head.findViewById(R.id.history_head_gl);
        ImageView ravatar = (ImageView)head.findViewById(R.id.history_head_gravatar_right);
        ImageView rbavatar = (ImageView)head.findViewById(R.id.history_head_gr);
        ImageView lframe = (ImageView)head.findViewById(R.id.history_head_gravatar_left_frame);
        ImageView rframe = (ImageView)head.findViewById(R.id.history_head_gravatar_right_frame);
        ImageView lbframe = (ImageView)head.findViewById(R.id.history_head_glf);
        ImageView rbframe = (ImageView)head.findViewById(R.id.history_head_grf);
        ImageView my = (ImageView)head.findViewById(R.id.history_head_my);
        final VoteBar vb = (VoteBar)head.findViewById(R.id.history_head_voteBar);

        // Reads the record passed under the key "bean"; if the extra is missing, bean is null and
        // the setText calls below throw.
        bean = (BattleData) getIntent().getSerializableExtra("bean");
        title.setText("话题："+bean.name);
        time.setText(bean.begintime);
        lname.setText(bean.role1);
        lbname.setText(bean.role1);
        rname.setText(bean.role2);
        rbname.setText(bean.role2);
        lpoll.setText("（"+bean.role1votecount+"票）");
        lbpoll.setText(bean.role1votecount+"票");
        rpoll.setText("（"+bean.role2votecount+"票）");
        rbpoll.setText(bean.role2votecount + "票");
        lleijia.setText("参战人次："+bean.role1_leijicount);
        rleijia.setText("参战人次："+bean.role2_leijicount);
        lpeople.setText(bean.role1);
        rpeople.setText(bean.role2);
        Glide.with(this).load(picUrl + bean.role1_pic).into(lavatar);
        Glide.with(this).load(picUrl + bean.role1_pic).transform(new CircleTransform(this)).into(lbavatar);
        Glide.with(this).load(picUrl + bean.role2_pic).into(ravatar);
        Glide.with(this).load(picUrl + bean.role2_pic).transform(new CircleTransform(this)).into(rbavatar);
        my.setImageResource(R.drawable.icon_5);

        // Vote counts arrive as strings and are compared as integers: for "12" against "7" the
        // left side wins, gets the winning frame and shows its lower frame, while equal counts set
        // only the tie text.
        if(Integer.parseInt(bean.role1votecount) > Integer.parseInt(bean.role2votecount)){
            result.setText("多数帅比美比们认为是\"" + bean.role1 + "\"");
            lframe.setImageResource(R.drawable.history_frame_win);
            lbframe.setVisibility(View.VISIBLE);
        }
        else if(Integer.parseInt(bean.role1votecount) < Integer.parseInt(bean.role2votecount)){
            result.setText("多数帅比美比们认为是\"" + bean.role2 + "\"");
            rframe.setImageResource(R.drawable.history_frame_win);
            rbframe.setVisibility(View.VISIBLE);
        }
        else {
            result.setText("帅比美比们很难抉择");
        }

        // Emits one value after a one-second sleep on a new thread and observes it on the main
        // thread, so the vote bar is weighted a second after the header is built; an interrupted
        // sleep is swallowed and nothing is emitted, leaving the bar unweighted.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try{
                    Thread.sleep(1000);
                    subscriber.onNext(1);
                }catch (Exception e){

                }
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer s) {
                        int left = Integer.parseInt(bean.role1votecount);
                        int right =Integer.parseInt(bean.role2votecount);
                        // Zero votes on both sides become 1 to 1, so the bar is split evenly
                        // instead of receiving two zero weights.
                        if(left == 0 && right == 0){
                            left = 1;
                            right = 1;
                        }
                        vb.setWeight(left,right);
                    }
                });
  }

    //保存图片至内存卡
    public void savePicture(Bitmap bitmap) {
        // Writes the bitmap as a quality-100 JPEG to sharelogo.jpg at the external storage root,
        // the same path showShare gives as the share image; write errors are only printed, so
        // sharing still proceeds after a failed save.
        String path = Environment.getExternalStorageDirectory().getPath();
        path+="/sharelogo.jpg";
        File file = new File(path);
        // try-with-resources closes the stream even when compress or flush throws.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showShare() {
        // Link is shareRecordUrl followed by the room id, "/uc/" and the account stored under
        // "account" (empty when none is saved); for id "42" and account "abc" it ends in
        // "42/uc/abc".
        String share_url = URL.shareRecordUrl+bean.id+"/uc/"+ SPUtils.get(HistoryDetailActivity.this,"account","").toString();
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(bean.name);
        // The same link serves as the title, main and site URL of the share.
        oks.setTitleUrl(share_url);
        oks.setText("请看我的精彩\"撕逼\"!");
        oks.setImagePath(Environment.getExternalStorageDirectory().getPath()+"/sharelogo.jpg");
        oks.setSite("憋吵吵");
        oks.setUrl(share_url);
        oks.setSiteUrl(share_url);
        oks.show(this);
    }
}
