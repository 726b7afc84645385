/*
 * Backs a ListView with a generic list and reuses row views. Subclasses supply a layout id and
 * build a holder from each newly inflated row, and getView asks that holder to bind the item at
 * every position shown. Each mutator takes a private lock and changes the list. It then calls
 * notifyDataSetChanged outside the lock, so the view re-reads getCount and getItem.
 */
package cn.quanenex.postil.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 用于批量加载ListVIew
 */
public abstract class AbstractBaseAdapter<T> extends BaseAdapter {

	// 数据
	protected List<T> dataList;

	public Context mContext;
	public LayoutInflater mInflater;

	/**
	 * Guards changes to dataList in the mutators; getCount, getItem and getDataList read the list
	 * without it.
	 */
	private final Object mLock = new Object();

	/**
	 * 创建 Adapter
	 * 
	 * @param context
	 */
	public AbstractBaseAdapter(Context context) {
		// Starts with an empty ArrayList, so getCount is 0 until data is added.
		init(context, new ArrayList<T>());
	}

	/**
	 * 创建 Adapter
	 * 
	 * @param context
	 * @param initList
	 */
	public AbstractBaseAdapter(Context context, List<T> initList) {
		// The given list is stored as the same reference, so later setData, clear or remove calls
		// also change the caller's list.
		init(context, initList);
	}

	/**
	 * 初始化参数
	 * 
	 * @param context
	 * @param objects
	 */
	private void init(Context context, List<T> objects) {
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dataList = objects;
	}

	/**
	 * 设置Data数据
	 * 
	 * @param datas
	 */
	public void setData(List<T> datas) {

		synchronized (mLock) {
			if (dataList == null) {
				dataList = new ArrayList<T>();
			}
			// Clearing then refilling keeps the same list instance, so a list passed to the
			// constructor is emptied and refilled too; datas must be non-null for addAll.
			dataList.clear();
			dataList.addAll(datas);
		}
		notifyDataSetChanged();
	}

	/**
	 * 添加multiData数据
	 * 
	 * @param datas
	 */
	public void addData(List<T> datas) {

		synchronized (mLock) {
			if (dataList == null) {
				dataList = new ArrayList<T>();
			}
			if (dataList != null) {
				dataList.addAll(datas);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 添加multiData数据
	 * 
	 * @param obj
	 */
	public void addData(T obj) {

		synchronized (mLock) {
			if (dataList == null) {
				dataList = new ArrayList<T>();
			}
			if (dataList != null) {
				dataList.add(obj);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 添加multi数据
	 * 
	 * @param index
	 * @param obj
	 */
	public void addData(int index, T obj) {

		synchronized (mLock) {
			if (dataList == null) {
				dataList = new ArrayList<T>();
			}
			// An index above the current size is skipped without error, and an index equal to the
			// size appends: with size 3, index 3 adds at the end. The view is notified either way.
			if (dataList != null && dataList.size() >= index) {
				dataList.add(index, obj);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 删除
	 * 
	 * @param item
	 */
	public void remove(T item) {

		synchronized (mLock) {
			if (dataList != null) {
				dataList.remove(item);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 删除
	 * 
	 * @param items
	 */
	public void remove(Collection<T> items) {

		synchronized (mLock) {
			if (dataList != null) {
				dataList.removeAll(items);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 清空数据
	 */
	public void clear() {

		synchronized (mLock) {
			if (dataList != null) {
				dataList.clear();
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 获取数据条数
	 */
	@Override
	public int getCount() {
		return dataList != null ? dataList.size() : 0;
	}

	/**
	 * 获取指定的数据
	 */
	@SuppressWarnings("unchecked")
	@Override
	public T getItem(int position) {
		Object item = null;
		if (dataList != null) {
			try{
				// For a position outside the list, the exception thrown here is swallowed, so
				// callers get null instead.
				item = dataList.get(position);
			}catch(Exception e){}
		}
		return (T) item;
	}

	/**
	 * 获取指定的数据的ID
	 */
	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes when items before it are inserted or
		// removed.
		return position;
	}

	/**
	 * 获取指定位置的视图实例
	 */
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AbstractBaseLoadData<T> holder;
		// 初始化View和holder对象
		if (convertView == null) {
			// initView runs only when a row is first inflated; recycled rows reuse the holder
			// stored in the tag, so per-item binding belongs in loadData.
			convertView = mInflater.inflate(getConvertViewId(), null);
			holder = initView(position, convertView);
			convertView.setTag(holder);
		} else {
			holder = (AbstractBaseLoadData<T>) convertView.getTag();
		}

		// Holder 加载数据
		holder.loadData(position, getItem(position));

		// 返回
		return convertView;
	}

	public List<T> getDataList() {
		return dataList;
	}

	/**
	 * 获取需要转变成View的ViewId
	 * 
	 * @return
	 */
	public abstract int getConvertViewId();

	/**
	 * 初始化View
	 * 
	 * @param position
	 * @param convertView
	 */
	public abstract AbstractBaseLoadData<T> initView(int position,View convertView);

}
