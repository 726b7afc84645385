package cn.quanenex.postil.core.task;

/**
 * 用来获取单个对象数据
 * 使用方法如下
 *		xxxlistener = new ATaskObjectListener(){
 *		public void get(){
 *		xxx= xxxhttpUtil.getxxxObject();
 *		}
 *		public void update(final Object obj){
 *
 *		}
 *		}
 */
public abstract class ATaskObjectListener extends ATaskListener {

    /**
     * T is chosen by the caller and is not checked against the fetched object.
     */
    public abstract <T> void update(final T obj) ;
}
