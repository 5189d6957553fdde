/*
 * Base for letter-sorted entries: name is the default row text, and sortLetters drives both the
 * ordering and the section headers.
 */
package dzy.airhome.sortlistview;

/**
 * 列表中按拼音首字母排序的一项：名称和首字母
 */
public class SortModel {
	private String name;
	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
