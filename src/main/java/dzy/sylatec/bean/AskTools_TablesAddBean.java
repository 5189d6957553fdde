package dzy.sylatec.bean;

/** One choice of the quote form: room use, floor, brand, series, type, model or machine. */
public class AskTools_TablesAddBean {
	public String roomId, roomName, floorId, floorName, brandId, brandName, seriesId, seriesName;
	public String type, typeParentId, model, cooling, power, modelId, machine;
}
