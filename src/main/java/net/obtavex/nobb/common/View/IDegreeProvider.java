package net.obtavex.nobb.common.View;

/**选择轮盘任务
 * 
 * 构建接口，封装一些与ZhuanpanView相关的操作。
 * 
 */
public interface IDegreeProvider {

	/**@param start 起始角度
	 * @param value 旋转参数
	 * @return 根据start与value值返回的角度数组
	 */
	public float[] getDegrees(int start, float value);
}
