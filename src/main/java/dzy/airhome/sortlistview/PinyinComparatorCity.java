package dzy.airhome.sortlistview;

/**
 * 城市按拼音首字母排序
 */
public class PinyinComparatorCity extends PinyinComparator {
}
