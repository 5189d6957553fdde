package dzy.sylatec.base;

/** Placeholder until the real helper lands (infrastructure issue). */
public class HttpHelper {
	public static String server;
}
