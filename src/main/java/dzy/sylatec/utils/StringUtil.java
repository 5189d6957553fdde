package dzy.sylatec.utils;

public class StringUtil {
	/** A value read from the server's JSON: null or "null" becomes "". */
	public static String getString(String s) {
		return s == null || s.equals("null") ? "" : s;
	}

	public static boolean jsonInfoisNull(String s) {
		return getString(s).equals("");
	}

	public static boolean isEmail(String s) {
		return s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** An 11-digit mainland mobile number. */
	public static boolean isMobileNO(String s) {
		return s.matches("1[3-9]\\d{9}");
	}
}
