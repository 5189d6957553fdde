/*
 * Shows one popup at a time below an anchor view. A single static PopupWindow is shared by every
 * caller, so each show replaces whatever was open and dismiss closes it from anywhere.
 */
package dzy.sylatec.customdialog;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import dzy.sylatec.main.R;

public class PouUpWindowUtils {
	public static PopupWindow popupWindow = new PopupWindow();

	public static void showPopUpWindow(View view, View customView, int width ,int height) {
		// 每次重新布局
		popupWindow.dismiss();
		// 设置popupwindow的宽高
		popupWindow.setWidth(width);
		popupWindow.setHeight(height);
		//设置动画
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		// 设置popupwindow的背景(透明背景)
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置popuwindow外可以触摸
		popupWindow.setOutsideTouchable(true);
		// 设置popuwindow可以获取焦点
		popupWindow.setFocusable(true);
		// 将自定义的布局文件设置给popuwindow
		popupWindow.setContentView(customView);
		// The x offset is a quarter of the requested width: width 400 places the popup 100 pixels
		// right of the anchor's left edge.
		popupWindow.showAsDropDown(view, width/4, 0);
	}
	
	public static void dismiss(){
		try { 
			popupWindow.dismiss();
	    } catch (Exception e)  {
	    	e.printStackTrace();
	    }
		
		
	}
}
