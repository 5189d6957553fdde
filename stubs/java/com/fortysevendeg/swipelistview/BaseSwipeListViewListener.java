// Stand-in for SwipeListView's BaseSwipeListViewListener: the callbacks SwipeListView reports.
package com.fortysevendeg.swipelistview;

public class BaseSwipeListViewListener {
	public void onDismiss(int[] reverseSortedPositions) {
	}
}
