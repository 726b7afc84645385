/*
 * Feeds a ListView with message-center entries of two kinds: system messages (mtype "1") and
 * follow notices (any other mtype). getViewTypeCount and getItemViewType report two layouts, so
 * the list reuses a recycled view only for a row of the same kind. getView inflates the matching
 * layout on first use and caches its views in a ViewHodler stored as the view's tag. It then fills
 * the date, time and content, plus name, sex, age and avatar for follow notices.
 */
package net.obtavex.nobb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.obtavex.nobb.R;
import net.obtavex.nobb.entity.MsgInfo;

public class MsgCenterAdapter extends BaseAdapter {
	private List<MsgInfo> list;
	private Context context;
	/**
	 * Type codes must lie in 0..getViewTypeCount()-1, so with two types they are 0 and 1.
	 */
	private static final int SYSTEM_MSG = 1;
	private static final int FOCUS_MSG = 0;
    /**
     * Avatar drawables in order; an avatar number n selects element n-1.
     */
    private int touxiang_id[]={R.drawable.icon_1,R.drawable.icon_2,R.drawable.icon_3,
			R.drawable.icon_4,R.drawable.icon_5,R.drawable.icon_6,R.drawable.icon_7,
			R.drawable.icon_8,R.drawable.icon_9,R.drawable.icon_10,R.drawable.icon_11,R.drawable.icon_12};

	public MsgCenterAdapter(Context context, List<MsgInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// getMtype is called with equals, so it must be non-null for every entry.
		return list.get(position).getMtype().equals("1")?SYSTEM_MSG:FOCUS_MSG;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler = null;
		int type = this.getItemViewType(position);
		// Only a null convertView triggers inflation; otherwise the cached holder is reused, which
		// works because the list recycles views only within the same view type.
		if (convertView == null) {
			if (type == SYSTEM_MSG) {
				viewHodler = new ViewHodler();
				// With a null parent, the item root's layout parameters from the XML are not
				// applied.
				convertView = LayoutInflater.from(context).inflate(R.layout.msg_center_item1, null);
				viewHodler.content = (TextView) convertView.findViewById(R.id.msg_content);
				viewHodler.date = (TextView) convertView.findViewById(R.id.msg_date);
				viewHodler.time = (TextView) convertView.findViewById(R.id.msg_time);
				convertView.setTag(viewHodler);
			} else if (type == FOCUS_MSG) {
				viewHodler = new ViewHodler();
				convertView = LayoutInflater.from(context).inflate(R.layout.msg_center_item2, null);
				viewHodler.date = (TextView) convertView.findViewById(R.id.msg_date);
				viewHodler.time = (TextView) convertView.findViewById(R.id.msg_time);
				viewHodler.sex = (TextView) convertView.findViewById(R.id.msg_sex);
				viewHodler.uname = (TextView) convertView.findViewById(R.id.msg_name);
				viewHodler.age = (TextView) convertView.findViewById(R.id.msg_age);
				viewHodler.touxiangpic = (ImageView) convertView.findViewById(R.id.msg_touxiang);
				viewHodler.content = (TextView) convertView.findViewById(R.id.msg_focus_text);
				convertView.setTag(viewHodler);
			}
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		//填充数据
		if ( type== SYSTEM_MSG) {
			  viewHodler.content.setText(list.get(position).getContent());
			  // Splits the dt text at fixed offsets: the first ten characters become the date and
			  // everything from index 11 the time, so a value shaped like yyyy-MM-dd HH:mm:ss
			  // yields its two halves. Text shorter than ten characters makes substring throw.
			  viewHodler.date.setText(list.get(position).getDt().toString().substring(0,10));
			  viewHodler.time.setText(list.get(position).getDt().toString().substring(11));
		} else if (type == FOCUS_MSG) {
			viewHodler.date.setText(list.get(position).getDt().toString().substring(0,10));
			viewHodler.time.setText(list.get(position).getDt().toString().substring(11));
			viewHodler.uname.setText(list.get(position).getUname());
			viewHodler.sex.setText(list.get(position).getSex());
			viewHodler.age.setText(list.get(position).getAge()+"岁");
			viewHodler.content.setText("\"" + list.get(position).getUname() + "\"关注了你");
			// The literal string "null" is treated like a missing avatar and falls back to the
			// first icon.
			if(list.get(position).getTouxiangpic()!=null&&!list.get(position).getTouxiangpic().equals("null")){
				// Skips the first two characters of the avatar string and parses the rest as a
				// 1-based index; a tail of "3" selects touxiang_id[2]. Numbers outside 1..12 fall
				// outside the array.
				int which = Integer.parseInt((list.get(position).getTouxiangpic().toString()).substring(2));
				viewHodler.touxiangpic.setImageResource(touxiang_id[which-1]);
			}else{
				viewHodler.touxiangpic.setImageResource(touxiang_id[0]);
			}
		}
		return convertView;
	}

	/**
	 * Caches the views looked up once per inflated row; fields the system layout does not bind
	 * stay null.
	 */
	public class ViewHodler {
		public TextView date;
		public TextView time;
		public TextView sex;
		public TextView uname;
		public ImageView touxiangpic;
		public TextView content;
		public TextView age;

	}
}
