package dzy.sylatec.base;

/**
 * Declares a class with no fields or methods.
 */
public class MyToast {

}
