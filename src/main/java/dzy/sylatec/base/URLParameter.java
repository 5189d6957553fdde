package dzy.sylatec.base;

/** One form field of HttpHelper.queryStringUsePostRequest. */
public class URLParameter {
	final String name, value;

	public URLParameter(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
