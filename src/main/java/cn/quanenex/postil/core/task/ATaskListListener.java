package cn.quanenex.postil.core.task;

import java.util.List;

/**
 * 用来获取集合数据
 * 使用方法如下
 *		xxxlistener = new ATaskListListener(){
 *		
 *			public void get(){
 *				xxxListener = xxxhttpUtil.getxxxList();
 *			}
 *			public void update(List<?> adapter){
 *			
 *			}
 *		}
 */
public abstract class ATaskListListener extends ATaskListener {
    /**
     * Adds a list-taking update. AThread itself calls only the no-argument update().
     */
    public abstract void update(List<?> objList) ;
}
