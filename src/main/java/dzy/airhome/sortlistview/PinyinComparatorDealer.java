package dzy.airhome.sortlistview;

/**
 * 品牌按拼音首字母排序
 */
public class PinyinComparatorDealer extends PinyinComparator {
}
