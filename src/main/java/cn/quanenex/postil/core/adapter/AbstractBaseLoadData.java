package cn.quanenex.postil.core.adapter;

/**
 * loadData runs on every getView, and the item can be null.
 */
public abstract class AbstractBaseLoadData<T> {
	/**
	 * 为指定位置加载数据
	 * 
	 * @param position
	 * @param t
	 */
	public abstract void loadData(int position, T t);
}
