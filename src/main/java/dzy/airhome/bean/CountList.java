/*
 * Response bean that pairs the inherited retcode with a map from string keys to integer counts.
 */
package dzy.airhome.bean;

import java.util.HashMap;

public class CountList extends BaseBean {
	public HashMap<String, Integer> data;
}
