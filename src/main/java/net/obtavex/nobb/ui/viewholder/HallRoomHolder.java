/*
 * Shows one battle room as a list row and handles its buttons. bindData stores the BattleData
 * item, fills the texts and images, then draws the follow toggle from r_guanzhu. onClick shows a
 * progress dialog and either posts a join or watch event carrying the item on RxBus, or sends a
 * follow or invite request through BattleNetHelper, whose callbacks close the dialog.
 * initGuanzhuLayout normalizes r_guanzhu to "1" or "0", which changeFollowStatu relies on, so
 * bindData must run before any click.
 */
package net.obtavex.nobb.ui.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.quanenex.postil.option.net.PostListener;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obtavex.nobb.R;
import net.obtavex.nobb.base.BaseApplication;
import net.obtavex.nobb.base.BaseHolder;
import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.entity.FollowData;
import net.obtavex.nobb.event.ItemHallJionEvent;
import net.obtavex.nobb.event.ItemHallWatchEvent;
import net.obtavex.nobb.net.BattleNetHelper;
import net.obtavex.nobb.utils.RxBus;
import net.obtavex.nobb.utils.ToastUtil;
import net.obtavex.nobb.utils.Utils;

public class HallRoomHolder extends BaseHolder {
    @Bind(R.id.itemHallTypeIv)
    ImageView itemHallTypeIv;
    @Bind(R.id.itemHallStatusIv)
    ImageView itemHallStatusIv;
    @Bind(R.id.itemHallTitleTv)
    TextView itemHallTitleTv;
    @Bind(R.id.itemHallAvatarLeftIv)
    ImageView itemHallAvatarLeftIv;
    @Bind(R.id.itemHallNameLeftTv)
    TextView itemHallNameLeftTv;
    @Bind(R.id.itemHallNumLeftTv)
    TextView itemHallNumLeftTv;
    @Bind(R.id.layout_item_hall_left)
    RelativeLayout layoutItemHallLeft;
    @Bind(R.id.itemHallAvatarRightIv)
    ImageView itemHallAvatarRightIv;
    @Bind(R.id.itemHallNameRightTv)
    TextView itemHallNameRightTv;
    @Bind(R.id.itemHallNumRightTv)
    TextView itemHallNumRightTv;
    @Bind(R.id.layout_item_hall_right)
    RelativeLayout layoutItemHallRight;
    @Bind(R.id.itemHallJoinIv)
    ImageView itemHallJoinIv;
    @Bind(R.id.itemHallMatchIv)
    ImageView itemHallMatchIv;
    @Bind(R.id.item_hall_fouser)
    ImageView itemHallFouser;
    @Bind(R.id.item_hall_fouser_tv)
    TextView itemHallFouserTv;
    @Bind(R.id.layout_item_hall_focus)
    LinearLayout layoutItemHallFocus;
    @Bind(R.id.layout_item_hall_fight)
    LinearLayout layoutItemHallFight;

    /**
     * Item of the current binding; it is replaced on each bindData, and the follow logic rewrites
     * its r_guanzhu in place.
     */
    private BattleData data;
    private Context mContext;


    /**
     * Passes the item_hall layout to BaseHolder. The context is kept for Glide loads, while the
     * click code uses getContext().
     */
    public HallRoomHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_hall);
        mContext = context;
    }

    @Override
    public void bindData(Object o) {
        data = (BattleData) o;
        itemHallNameLeftTv.setText(data.role1);
        itemHallNameRightTv.setText(data.role2);
        itemHallTitleTv.setText(data.name);
        // Image fields hold paths relative to IMG_FRONT, so a role1_pic of "a.png" loads IMG_FRONT
        // + "a.png" into the left avatar.
        Glide.with(mContext).load(net.obtavex.nobb.base.URL.IMG_FRONT + data.role1_pic).into(itemHallAvatarLeftIv);
        Glide.with(mContext).load(net.obtavex.nobb.base.URL.IMG_FRONT + data.role2_pic).into(itemHallAvatarRightIv);
        Glide.with(mContext).load(net.obtavex.nobb.base.URL.IMG_FRONT + data.type_pic).into(itemHallTypeIv);
        // Codes "0" to "3" pick the ready, fight, over and countdown drawables in turn. Any other
        // code loads nothing and leaves the status icon as it was.
        if(data.roomfightstatus.equals("0")){
            Glide.with(mContext).load(R.drawable.item_status_ready).into(itemHallStatusIv);
        }else if(data.roomfightstatus.equals("1")){
            Glide.with(mContext).load(R.drawable.item_status_fight).into(itemHallStatusIv);
        }else if(data.roomfightstatus.equals("2")){
            Glide.with(mContext).load(R.drawable.item_status_over).into(itemHallStatusIv);
        }else if(data.roomfightstatus.equals("3")){
            Glide.with(mContext).load(R.drawable.item_status_countdown).into(itemHallStatusIv);
        }
        // These defaults are set on every bind so that a reused row starts with both buttons
        // clickable, the join and watch icons shown, and the fight layout visible.
        itemHallJoinIv.setClickable(true);
        itemHallMatchIv.setClickable(true);

        itemHallJoinIv.setImageResource(R.drawable.item_join);
        itemHallMatchIv.setImageResource(R.drawable.item_watch);
        layoutItemHallFight.setVisibility(View.VISIBLE);

        initGuanzhuLayout();
    }

    /**
     * A null or "0" counts as not followed and anything else as followed; for example, "5" shows
     * the focus icon and is rewritten to "1". The label names the action a tap would perform.
     */
    private void initGuanzhuLayout() {
        if(data.r_guanzhu != null && !data.r_guanzhu.equals("0")){
            itemHallFouser.setImageResource(R.drawable.icon_focus);
            itemHallFouserTv.setText("取关");
            data.r_guanzhu = "1";
        }else{
            itemHallFouser.setImageResource(R.drawable.icon_unfocus);
            itemHallFouserTv.setText("关注");
            data.r_guanzhu = "0";
        }
    }

    @OnClick({R.id.itemHallJoinIv, R.id.itemHallMatchIv, R.id.layout_item_hall_focus, R.id.layout_item_hall_fight})
    public void onClick(View view) {
        // The dialog opens for all four ids. Only the focus and fight cases close it here, in
        // their network callbacks.
        Utils.showProgressDialog(getContext());
        switch (view.getId()) {
            case R.id.itemHallJoinIv:
                RxBus.getDefault().send(new ItemHallJionEvent(data));
                break;
            case R.id.itemHallMatchIv:
                RxBus.getDefault().send(new ItemHallWatchEvent(data));
                break;
            case R.id.layout_item_hall_focus:
                changeFollowStatu();
                break;
            case R.id.layout_item_hall_fight:
                invite();
                break;
        }
    }

    private void invite() {
        Map<String, Object> param = new HashMap<>();
        // Login data is reached by casting getContext() to Activity, so this holder must be
        // created with an Activity context.
        param.put("uaccount", ((BaseApplication) ((Activity) getContext()).getApplication()).getLoginData().account);
        // data.id must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException before the request is sent.
        param.put("roomid", Integer.parseInt(data.id));
        param.put("uname", ((BaseApplication) ((Activity) getContext()).getApplication()).getLoginData().uname);
        param.put("room_name", data.name);
        param.put("jionrole", 1);
        param.put("istest", 0);
        BattleNetHelper.getInstance().invite(param, new PostListener<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                // Success closes the dialog, shows a toast and records the yuezhan analytics
                // event; the row itself does not change.
                Utils.closeProgressDialog();
                ToastUtil.showShort(getContext(), "小伙伴们正在路上~");
                MobclickAgent.onEvent(getContext(), "yuezhan");
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Utils.closeProgressDialog();
                ToastUtil.showShort(getContext(), "网络君狗带了~");
            }

            @Override
            public void onStart() {

            }
        });
    }

    private void changeFollowStatu() {
        Map<String, Object> param = new HashMap<>();
        param.put("uaccount", ((BaseApplication) ((Activity) getContext()).getApplication()).getLoginData().account);
        param.put("roomid", Integer.parseInt(data.id));
        // gtype is the requested change: an r_guanzhu of "1" sends 0, and "0" sends 1.
        param.put("gtype", data.r_guanzhu.equals("1") ? 0 : 1);
        BattleNetHelper.getInstance().setFollow(param, new PostListener<List<FollowData>>() {
            @Override
            public void onSuccess(List<FollowData> followDatas) {
                // Local state flips only after the server accepts, for example from "1" to "0",
                // and then initGuanzhuLayout redraws the icon and label.
                data.r_guanzhu = data.r_guanzhu.equals("1") ? "0" : "1";
                initGuanzhuLayout();
                Utils.closeProgressDialog();
                MobclickAgent.onEvent(getContext(), "follow");
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // On failure, r_guanzhu and the toggle stay as they were; only the dialog closes,
                // and no message is shown.
                Utils.closeProgressDialog();
            }

            @Override
            public void onStart() {

            }
        });
    }
}
