/*
 * Orders SortModel items by their sort letters: "@" first, ordinary letters in string order, "#"
 * last.
 */
package dzy.airhome.sortlistview;

import java.util.Comparator;

/**
 * 按首字母排序，"@"在最前，"#"在最后
 */
public class PinyinComparator implements Comparator<SortModel> {
	@Override
	public int compare(SortModel o1, SortModel o2) {
		int r = rank(o1.getSortLetters()) - rank(o2.getSortLetters());
		return r != 0 ? r : o1.getSortLetters().compareTo(o2.getSortLetters());
	}

	private static int rank(String letters) {
		// For example, "#", "B", "@", "A" ranks as 2, 1, 0, 1 and sorts to "@", "A", "B", "#".
		return letters.equals("@") ? 0 : letters.equals("#") ? 2 : 1;
	}
}
