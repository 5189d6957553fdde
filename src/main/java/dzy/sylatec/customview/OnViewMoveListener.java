package dzy.sylatec.customview;

/**
 * 
 * @Description: 监听滑动方向的用户跳转事件 只判断左右 X轴
 */
public interface OnViewMoveListener {

	/**
	 * 滑动及抬起时的事件
	 * 
	 * @param downX
	 *            按下时X坐标
	 * @param mvX
	 *            当前X坐标
	 * @param flag
	 *            是否为抬起时
	 */
	public void moveView(int downX, int mvX, boolean flag);
}
