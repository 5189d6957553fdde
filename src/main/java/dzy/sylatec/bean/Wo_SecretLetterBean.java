/*
 * Holds one list row as two public strings, str1 and str2, each with a getter.
 */
package dzy.sylatec.bean;

/** 私信列表的一行 */
public class Wo_SecretLetterBean {
	public String str1, str2;

	public String getStr1() {
		return str1;
	}

	public String getStr2() {
		return str2;
	}
}
