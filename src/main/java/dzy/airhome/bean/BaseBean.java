/*
 * Base for the response beans: it holds only the integer retcode that subclasses inherit next to
 * their own data.
 */
package dzy.airhome.bean;

public class BaseBean {
	public int retcode;
}
