/*
 * Shows one room entry from a search list and handles its four actions. bindData stores the
 * BattleData, fills in the names, title and images, picks a status icon and normalises the follow
 * flag through initGuanzhuLayout. onClick opens a progress dialog and then does one of two things:
 * it posts a join or watch event on RxBus carrying the same BattleData, or it sends an invite or
 * follow request through BattleNetHelper. The follow success callback flips the stored flag and
 * redraws the follow row, so data is state shared between binding and the asynchronous callbacks.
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
import net.obtavex.nobb.event.ItemSearchWatchEvent;
import net.obtavex.nobb.event.ItemSearchJionEvent;
import net.obtavex.nobb.net.BattleNetHelper;
import net.obtavex.nobb.utils.RxBus;
import net.obtavex.nobb.utils.ToastUtil;
import net.obtavex.nobb.utils.Utils;

/**
 * The annotated views are assigned by the companion binder, which is why they are package-private;
 * they are null until that binding has run.
 */
public class SearchRoomHolder extends BaseHolder {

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
     * Used for the Glide loads, while the click and network paths call getContext() instead.
     */
    private Context mContext;

    /**
     * Replaced on each bindData and changed by the follow callback; onClick needs bindData to have
     * run first.
     */
    private BattleData data;

    public SearchRoomHolder(Context context, ViewGroup parent) {
        // Passes the item_hall layout to BaseHolder; that layout must contain every id the binder
        // requires.
        super(context, parent, R.layout.item_hall);
        mContext = context;
    }

    @Override
    public void bindData(Object object) {
        // object must be a BattleData, or this cast throws ClassCastException.
        data = (BattleData) object;

        itemHallNameLeftTv.setText(data.role1);
        itemHallNameRightTv.setText(data.role2);
        itemHallTitleTv.setText(data.name);

        // Picture paths from the data are prefixed with the shared IMG_FRONT base before loading.
        Glide.with(mContext).load(net.obtavex.nobb.base.URL.IMG_FRONT + data.role1_pic).into(itemHallAvatarLeftIv);
        Glide.with(mContext).load(net.obtavex.nobb.base.URL.IMG_FRONT + data.role2_pic).into(itemHallAvatarRightIv);

        Glide.with(mContext).load(net.obtavex.nobb.base.URL.IMG_FRONT + data.type_pic).into(itemHallTypeIv);
        // Status codes "0" to "3" select the ready, fight, over and countdown icons, and any other
        // code loads nothing. roomfightstatus must be non-null, since equals is called on it.
        if (data.roomfightstatus.equals("0")) {
            Glide.with(mContext).load(R.drawable.item_status_ready).into(itemHallStatusIv);
        } else if (data.roomfightstatus.equals("1")) {
            Glide.with(mContext).load(R.drawable.item_status_fight).into(itemHallStatusIv);
        } else if (data.roomfightstatus.equals("2")) {
            Glide.with(mContext).load(R.drawable.item_status_over).into(itemHallStatusIv);
        } else if (data.roomfightstatus.equals("3")) {
            Glide.with(mContext).load(R.drawable.item_status_countdown).into(itemHallStatusIv);
        }
        // These are reset on every bind, so a reused holder always starts with both buttons
        // clickable and showing the join and watch images.
        itemHallJoinIv.setClickable(true);
        itemHallMatchIv.setClickable(true);
        itemHallJoinIv.setImageResource(R.drawable.item_join);
        itemHallMatchIv.setImageResource(R.drawable.item_watch);

        // The invite row is made visible for every bound room.
        layoutItemHallFight.setVisibility(View.VISIBLE);
        initGuanzhuLayout();
    }

    /**
     * Normalises r_guanzhu to exactly "0" or "1" and draws the matching icon and label. For
     * example, null or "0" becomes "0" with the unfocused icon, and any other value, such as "2",
     * becomes "1" with the focused icon. changeFollowStatu relies on this, so its equals calls
     * never see null.
     */
    private void initGuanzhuLayout() {
        if (data.r_guanzhu == null || data.r_guanzhu.equals("0")) {
            itemHallFouser.setImageResource(R.drawable.icon_unfocus);
            itemHallFouserTv.setText("关注");
            data.r_guanzhu = "0";
        } else {
            itemHallFouser.setImageResource(R.drawable.icon_focus);
            itemHallFouserTv.setText("取关");
            data.r_guanzhu = "1";
        }
    }

    @OnClick({R.id.itemHallJoinIv, R.id.itemHallMatchIv,R.id.layout_item_hall_focus,R.id.layout_item_hall_fight})
    public void onClick(View view) {
        // The dialog opens before dispatch for every click; invite and changeFollowStatu close it
        // in both their success and failure callbacks.
        Utils.showProgressDialog(getContext());
        switch (view.getId()) {
            case R.id.itemHallJoinIv:
                // Join and watch are handed off as events carrying the bound BattleData, so the
                // actual response is left to whatever subscribes on RxBus.
                RxBus.getDefault().send(new ItemSearchJionEvent(data));

                break;
            case R.id.layout_item_hall_focus:
                //关注功能
                changeFollowStatu();
                break;
            case R.id.itemHallMatchIv:
                RxBus.getDefault().send(new ItemSearchWatchEvent(data));
                break;
            case R.id.layout_item_hall_fight:
                //邀请
                invite();
                break;
        }
    }

    private void invite() {
        Map<String, Object> param = new HashMap<>();
        // The holder's context must be an Activity whose application is a BaseApplication with
        // login data, or these casts fail.
        param.put("uaccount", ((BaseApplication)((Activity)(getContext())).getApplication()).getLoginData().account);
        // data.id must parse as a decimal int, or NumberFormatException is thrown before any
        // request is sent.
        param.put("roomid", Integer.parseInt(data.id));
        param.put("uname", ((BaseApplication)((Activity)(getContext())).getApplication()).getLoginData().uname);
        param.put("room_name", data.name);
        param.put("jionrole", 1);
        param.put("istest", 0);
        BattleNetHelper.getInstance().invite(param, new PostListener<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                // Both callbacks close the dialog opened in onClick, and only success records the
                // analytics event.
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
        param.put("uaccount", ((BaseApplication)((Activity)(getContext())).getApplication()).getLoginData().account);
        param.put("roomid", Integer.parseInt(data.id));
        // gtype requests the opposite of the current state: with r_guanzhu "1" it sends 0, and
        // with "0" it sends 1.
        param.put("gtype", data.r_guanzhu.equals("1") ? 0 : 1);
        BattleNetHelper.getInstance().setFollow(param, new PostListener<List<FollowData>>() {
            @Override
            public void onSuccess(List<FollowData> followDatas) {
                // The local flag flips only after the request succeeds, and then initGuanzhuLayout
                // redraws the row; the returned FollowData list is not read. For example, "0"
                // becomes "1" and the focused icon is shown.
                data.r_guanzhu = data.r_guanzhu.equals("1") ? "0" : "1";
                initGuanzhuLayout();
                Utils.closeProgressDialog();
                MobclickAgent.onEvent(getContext(), "follow");
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // On failure the flag and the row stay as they were, so the next tap sends the
                // same change again.
                Utils.closeProgressDialog();
            }

            @Override
            public void onStart() {

            }
        });
    }
}
