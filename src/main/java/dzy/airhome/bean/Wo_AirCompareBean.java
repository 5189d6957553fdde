/*
 * Holds one air-conditioner entry for comparison: id and name strings, an int postion and an
 * isselect flag that starts false.
 */
package dzy.airhome.bean;

public class Wo_AirCompareBean {
public String id;
public String brandname;
public String xinghaoname;
public String xieliname;
public int postion;
public boolean isselect;

}
