/*
 * Draws the user's battle records into my_record_item rows, reusing convertView and caching child
 * lookups in a ViewHolder stored as the row's tag. Each bind writes the title, date, the user's
 * side, both sides' names with vote counts, the result icon and both pictures, then places a crown
 * over the winning side. Because rows are reused, every item-dependent view is written on each
 * bind; the crowns are cleared and the result icon is overwritten, even with 0.
 */
package net.obtavex.nobb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.obtavex.nobb.R;
import net.obtavex.nobb.entity.MyRecordInfo;

public class MyRecordAdapter extends BaseAdapter {
    private List<MyRecordInfo> data;
    private Context context;

    /**
     * Holds a row's child views, so findViewById runs only when a row is first inflated. The
     * holder is attached with setTag and read back with getTag.
     */
    public static class ViewHolder {
        TextView record_title_tv;
        TextView record_date_tv;

        ImageView left_frame_top_iv;

        TextView you_side_tv;
        ImageView left_image_iv;
        TextView left_count_tv;

        ImageView right_frame_top_iv;

        ImageView right_image_iv;
        TextView right_count_tv;

        ImageView result_iv;
    }

    public MyRecordAdapter(Context context, List<MyRecordInfo> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Returns the raw MyRecordInfo typed as Object, so callers must cast it.
     */
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no row is available to reuse, so one is inflated and its holder
        // built. Otherwise the holder saved in the tag is reused as is.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_record_item, null);
            viewHolder.record_title_tv = (TextView) convertView.findViewById(R.id.record_title);
            viewHolder.record_date_tv = (TextView) convertView.findViewById(R.id.record_date);
            viewHolder.you_side_tv = (TextView) convertView.findViewById(R.id.you_side);
            viewHolder.left_image_iv = (ImageView) convertView.findViewById(R.id.left_image);
            viewHolder.left_frame_top_iv = (ImageView) convertView.findViewById(R.id.left_frame_top);
            viewHolder.right_image_iv = (ImageView) convertView.findViewById(R.id.right_image);
            viewHolder.right_frame_top_iv = (ImageView) convertView.findViewById(R.id.right_frame_top);
            viewHolder.result_iv = (ImageView) convertView.findViewById(R.id.result_iv);
            viewHolder.left_count_tv = (TextView) convertView.findViewById(R.id.left_count);
            viewHolder.right_count_tv = (TextView) convertView.findViewById(R.id.right_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.record_title_tv.setText("战场标题:" + data.get(position).getName());
        viewHolder.record_date_tv.setText(data.get(position).getDt());
        // Only "1" selects role1. Every other jroleid, including one matching neither side, is
        // shown as role2's side.
        if (data.get(position).getJroleid().equals("1")) {
            viewHolder.you_side_tv.setText("你的战队是:" + data.get(position).getRole1());
        } else
            viewHolder.you_side_tv.setText("你的战队是:" + data.get(position).getRole2());
        // Each side reads name(count票). For example, role1 "A" with role1votecount "12" shows
        // "A(12票)".
        viewHolder.left_count_tv.setText(data.get(position).getRole1() + "(" + data.get(position).getRole1votecount() + "票)");
        viewHolder.right_count_tv.setText(data.get(position).getRole2() + "(" + data.get(position).getRole2votecount() + "票)");

        // result_id stays 0 when the result matches none of the four strings, and
        // setImageResource(0) leaves the icon empty, which also clears an icon left behind by a
        // reused row. Here "g" maps to guanzhan, not pingju.
        int result_id = 0;
        if (data.get(position).getResult().equals("win"))
            result_id = R.drawable.win;
        else if (data.get(position).getResult().equals("fail"))
            result_id = R.drawable.lose;
        else if (data.get(position).getResult().equals("g"))
            result_id = R.drawable.guanzhan;
        else if (data.get(position).getResult().equals("draw"))
            result_id = R.drawable.pingju;
        viewHolder.result_iv.setImageResource(result_id);
        // Glide targets the recycled ImageView, so this load replaces any earlier load still
        // pending for that view.
        Glide.with(context).load(net.obtavex.nobb.base.URL.IMG_FRONT + data.get(position).getRole1_pic()).into(viewHolder.left_image_iv);
        Glide.with(context).load(net.obtavex.nobb.base.URL.IMG_FRONT + data.get(position).getRole2_pic()).into(viewHolder.right_image_iv);
        // Crown the winning side, derived from the user's side and result; a reused row drops its old crown first
        viewHolder.left_frame_top_iv.setImageResource(0);
        viewHolder.right_frame_top_iv.setImageResource(0);
        // The crown goes left when the user held side 1 and won or held side 2 and lost; the
        // mirror cases crown the right side. For example, jroleid "2" with result "fail" crowns
        // the left. A "draw" or "g" result, or any other jroleid, leaves both crowns cleared.
        if (((data.get(position).getJroleid().equals("1")) && data.get(position).getResult().equals("win")) || ((data.get(position).getJroleid().equals("2")) && data.get(position).getResult().equals("fail")))
            viewHolder.left_frame_top_iv.setImageResource(R.drawable.huangguang);
        else if ((data.get(position).getJroleid().equals("2") && data.get(position).getResult().equals("win")) || ((data.get(position).getJroleid().equals("1")) && data.get(position).getResult().equals("fail")))
            viewHolder.right_frame_top_iv.setImageResource(R.drawable.huangguang);

        return convertView;
    }

}
