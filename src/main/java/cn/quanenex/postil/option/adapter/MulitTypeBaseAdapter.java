/*
 * Base ListView adapter for rows that use several layouts. Items sit in dataList; each mutator
 * changes it inside mLock and then calls notifyDataSetChanged outside the lock. getView inflates
 * the layout from getConvertViewId for a new row and asks the subclass for a holder through
 * initView, storing it as the view's tag. On a recycled row the holder comes back from the tag,
 * and loadData then fills it with the item at that position.
 */
package cn.quanenex.postil.option.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.quanenex.postil.core.adapter.AbstractBaseLoadData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class MulitTypeBaseAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	private List<T> dataList;

	/**
	 * Guards changes to dataList; getCount, getItem and getView read the list without it.
	 */
	private final Object mLock = new Object();

	public MulitTypeBaseAdapter(Context ctx) {
		init(ctx, new ArrayList<T>());
	}

	private void init(Context context, List<T> objects) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dataList = objects;
	}

	public void setData(List<T> data) {
		synchronized (mLock) {
			if (dataList == null)
				dataList = new ArrayList<T>();
			dataList.clear();
			// Elements are copied into the adapter's own list, so later changes to the caller's
			// list do not show; a null argument throws.
			dataList.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void addData(List<T> data) {
		synchronized (mLock) {
			if (dataList == null)
				dataList = new ArrayList<T>();
			if (dataList != null)
				dataList.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void addData(T data) {
		synchronized (mLock) {
			if (dataList == null)
				dataList = new ArrayList<T>();
			if (dataList != null)
				dataList.add(data);
		}
		notifyDataSetChanged();
	}

	public void addData(int index, T data) {
		synchronized (mLock) {
			if (dataList == null)
				dataList = new ArrayList<T>();
			// An index equal to size appends, and one beyond it is skipped while listeners are
			// still notified; a negative index throws IndexOutOfBoundsException.
			if (dataList != null && dataList.size() >= index)
				dataList.add(index, data);
		}
		notifyDataSetChanged();
	}

	public void remove(T t) {
		synchronized (mLock) {
			if (dataList != null)
				dataList.remove(t);
		}
		notifyDataSetChanged();
	}

	public void remove(Collection<T> items) {
		synchronized (mLock) {
			if (dataList != null)
				dataList.removeAll(items);
		}
		notifyDataSetChanged();
	}

	public void clear() {
		synchronized (mLock) {
			dataList.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public T getItem(int position) {
		if (dataList != null) {
			try {
				// A position out of range yields null rather than an exception, and loadData then
				// receives null.
				return dataList.get(position);
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever items are inserted or removed.
		return position;
	}

	public abstract int getConvertViewId(int position);

	/**
	 * One type for each layout that getConvertViewId returns, so a recycled row always has the
	 * layout and holder of its position.
	 */
	@Override
	public abstract int getViewTypeCount();

	@Override
	public abstract int getItemViewType(int position);

	public abstract AbstractBaseLoadData<T> initView(int position,
			View convertView);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AbstractBaseLoadData<T> holder = null;
		if (convertView == null) {
			// Inflating with a null parent means the row's root layout_ attributes are not
			// applied.
			convertView = mInflater.inflate(getConvertViewId(position), null);

			holder = initView(position, convertView);
			convertView.setTag(holder);
		} else
			holder = (AbstractBaseLoadData<T>) convertView.getTag();
		holder.loadData(position, getItem(position));

		return convertView;
	}

	/**
	 * Returns the live list; changes made through it skip both the lock and the change
	 * notification.
	 */
	public List<T> getDataList() {
		return dataList;
	}

}
