/*
 * Holds an empty main method that does nothing when run.
 */
package dzy.sylatec.view;

public class Snippet {
	public static void main(String[] args) {
	}
}
