/*
 * Backs a list of the user's past battles by drawing each MyBattleData into a newly inflated
 * item_my_battle row. The row shows the time, the user's side, a result icon, both sides' names
 * and pictures, and a win frame on the side with more votes. Inside getView, three small
 * Observables choose the side label, the result drawable and the framed side, and each writes its
 * choice straight into a view. Tapping a row copies that item's fields into a BattleData and opens
 * HistoryDetailActivity with it under the "bean" extra. The constructor keeps the caller's list
 * reference, so that list's size and order are exactly what the list shows.
 */
package net.obtavex.nobb.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.obtavex.nobb.R;
import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.entity.MyBattleData;
import net.obtavex.nobb.ui.history.HistoryDetailActivity;

import rx.Observable;
import rx.Subscriber;

public class MyBattleAdapter extends BaseAdapter {

    private Context context;
    private List<MyBattleData> data;
    /**
     * The picture URLs are built by joining this prefix directly to role1_pic or role2_pic, with
     * no separator added between them.
     */
    public static final String picUrl = net.obtavex.nobb.base.URL.IMG_FRONT;

    public MyBattleAdapter(Context context, List<MyBattleData> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MyBattleData getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id changes whenever items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never used, so every view starts
        // from the layout's defaults. That is why nothing below resets the result icon or the
        // frames. Inflating with a null parent means the root's XML layout params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_battle, null);
        TextView role = (TextView) view.findViewById(R.id.mybattlerole);
        TextView time = (TextView) view.findViewById(R.id.mybattletime);
        TextView roleleft = (TextView) view.findViewById(R.id.itemMyBattleRoleLeftNameTv);
        TextView roleright = (TextView) view.findViewById(R.id.itemMyBattleRoleRightNameTv);
        ImageView result = (ImageView) view.findViewById(R.id.myhistoryresult);
        ImageView roleleftimg = (ImageView) view.findViewById(R.id.itemMyBattleAvatarLeftIv);
        ImageView rolerightimg = (ImageView) view.findViewById(R.id.itemMyBattleAvatarRightIv);
        ImageView roleleftframe = (ImageView) view.findViewById(R.id.itemMyBattleAvatarLeftFrameIv);
        ImageView rolerightframe = (ImageView) view.findViewById(R.id.itemMyBattleAvatarRightFrameIv);

        MyBattleData d = this.getItem(position);

        time.setText(d.dt);
        // With no scheduler, Observable.create runs call() on the subscribing thread, so the label
        // is set before getView returns. A jroleid of "1" picks role1, "2" picks role2, and any
        // other value yields a fixed label; map then adds the prefix.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (d.jroleid.equals("1")) {
                    subscriber.onNext(d.role1);
                } else if (d.jroleid.equals("2")) {
                    subscriber.onNext(d.role2);
                } else {
                    subscriber.onNext("观战");
                }
            }
        }).map(s -> "你的战队是" + s)
                .subscribe(s -> role.setText(s));

        // Both "g" and "draw" map to the pingju drawable. A result matching none of the four
        // strings emits nothing, so the icon stays as the layout defines it.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> sub) {
                if (d.result.equals("g")) {
                    sub.onNext(R.drawable.pingju);
                } else if (d.result.equals("win")) {
                    sub.onNext(R.drawable.win);
                } else if (d.result.equals("fail")) {
                    sub.onNext(R.drawable.lose);
                } else if (d.result.equals("draw")) {
                    sub.onNext(R.drawable.pingju);
                }
                sub.onCompleted();
            }

        }).subscribe(s -> result.setImageResource(s));

        // Mark the frame of the side with more votes; none on a tie
        Observable.create(new Observable.OnSubscribe<ImageView>() {
            @Override
            public void call(Subscriber<? super ImageView> subscriber) {
                // parseInt throws NumberFormatException for a count that is not a decimal integer
                // string. Example: role1votecount "12" and role2votecount "7" emit the left frame,
                // while "5" and "5" emit null, which the subscriber skips.
                if (Integer.parseInt(d.role1votecount) == Integer.parseInt(d.role2votecount)) {
                    subscriber.onNext(null);
                } else if (Integer.parseInt(d.role1votecount) > Integer.parseInt(d.role2votecount)) {
                    subscriber.onNext(roleleftframe);
                } else {
                    subscriber.onNext(rolerightframe);
                }
                subscriber.onCompleted();
            }
        }).subscribe(s -> {
            if (s != null)
                s.setImageResource(R.drawable.history_frame_win);
        });

        roleleft.setText(d.role1);
        roleright.setText(d.role2);

        // Glide loads each avatar asynchronously, so the pictures may appear after the row is
        // already on screen.
        Glide.with(context).load(picUrl + d.role1_pic).into(roleleftimg);
        Glide.with(context).load(picUrl + d.role2_pic).into(rolerightimg);

        // The handler reads the item again by the captured position when tapped, rather than
        // reusing the d bound above.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HistoryDetailActivity.class);

                // Only the fields below are copied. The room id goes into id and the battle time
                // dt into begintime. putExtra accepts BattleData only because it is Serializable
                // or Parcelable.
                BattleData data = new BattleData();
                MyBattleData d = MyBattleAdapter.this.getItem(position);

                data.id = d.jroomid;

                data.name = d.name;

                data.roomid_hx = d.roomid_hx;

                data.role1 = d.role1;
                data.role1_pic = d.role1_pic;
                data.role2 = d.role2;
                data.role2_pic = d.role2_pic;

                data.role1votecount = d.role1votecount;
                data.role2votecount = d.role2votecount;

                data.role1_leijicount = d.role1_leijicount;
                data.role2_leijicount = d.role2_leijicount;

                data.begintime = d.dt;
                intent.putExtra("bean", data);
                context.startActivity(intent);
            }
        });
        return view;
    }
}
