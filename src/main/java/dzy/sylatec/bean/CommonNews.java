package dzy.sylatec.bean;

import dzy.airhome.bean.Newest;

/** 资讯、导购、技术列表的新闻，字段同最新列表的新闻 */
public class CommonNews extends Newest {
}
