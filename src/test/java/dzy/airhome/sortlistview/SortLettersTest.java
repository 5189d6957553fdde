/*
 * Checks the pinyin spelling used for index letters, and that PinyinComparatorDealer orders the
 * letter groups.
 */
package dzy.airhome.sortlistview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SortLettersTest {

	/** The callers' rule: first letter of the spelling, upper-cased, else "#". */
	static String letter(String name) {
		// Takes the first character of the spelling, so 格力 gives G and 3D空调 gives 3, which the
		// match turns into #.
		String s = CharacterParser.getInstance().getSelling(name).substring(0, 1).toUpperCase();
		return s.matches("[A-Z]") ? s : "#";
	}

	@Test
	public void spellingGivesTheLetters() {
		assertEquals("beijing", CharacterParser.getInstance().getSelling("北京"));
		assertEquals("TCLkongqi", CharacterParser.getInstance().getSelling("TCL空气"));
		assertEquals("G", letter("格力"));
		assertEquals("D", letter("daikin"));
		assertEquals("#", letter("3D空调"));
	}

	@Test
	public void atSortsFirstAndHashLast() {
		List<SortModel> list = new ArrayList<SortModel>();
		for (String s : new String[] { "#", "M", "@", "A", "#", "B" }) {
			SortModel m = new SortModel();
			m.setSortLetters(s);
			list.add(m);
		}
		Collections.sort(list, new PinyinComparatorDealer());
		StringBuilder order = new StringBuilder();
		for (SortModel m : list)
			order.append(m.getSortLetters());
		// Letters sort alphabetically between @ first and # last, and the two # entries end up
		// together at the end.
		assertEquals("@ABM##", order.toString());
	}
}
