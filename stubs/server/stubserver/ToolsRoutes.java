/*
 * Tools tab (quote form, project export) and the air-conditioner comparison. A model's parameters
 * are its model record's fields over its model_param record, the names (类别, 品牌, 系列, 国别,
 * 类型, 属性, 能效等级) joined in from type/brand/series/leixing; every column of the parameter
 * table (Wo_AirCompareParameterBean's fields) is answered, "" when the record has none. The
 * comparison shows them as the model page does (SearchRoutes.params).
 */
package stubserver;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.pick;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import dzy.sylatec.bean.Wo_AirCompareParameterBean;

class ToolsRoutes {
	static void register(StubServer s) {
		s.route("portal/tools/apptoolindex", r -> obj("roomtype", pick(s.table("toolroom"), "id", "name"),
				"flootlist", pick(s.table("toolfloor"), "id", "name"), "pinpaiList", pick(s.table("brand"), "id", "name")));
		s.route("portal/tools/apptoolxilie", r -> obj("xilieList", pick(s.where("series", "brand", r.get("id")), "id", "name")));
		s.route("portal/tools/apptoolleixing", r -> {
			Set<String> types = new LinkedHashSet<String>();
			for (JSONObject m : params(s, r.get("id")))
				types.add(m.getString("JBCS_LeiXing"));
			JSONArray a = new JSONArray();
			for (String t : types)
				a.put(obj("JBCS_LeiXing", t));
			return obj("typeList", a, "xilieid", r.get("id"));
		});
		s.route("portal/tools/apptoolxinghao", r -> {
			List<JSONObject> ms = new ArrayList<JSONObject>();
			for (JSONObject m : params(s, r.get("id")))
				if (m.getString("JBCS_LeiXing").equals(r.get("lx")))
					ms.add(m);
			return obj("airconlistxh", pick(ms, "Air_XingHaoMingCheng", "JBCS_ZhiLengLiang", "JBCS_EDingGongLv", "Air_ID"));
		});
		s.route("portal/tools/apptoolnw", r -> {
			JSONObject m = param(s, r.get("id"));
			return obj("airconlistxh", m == null ? new JSONArray() : pick(List.of(m), "Air_NeiOrWai"));
		});
		// The export's values travel in the path as JSON text (which may hold '/'): the last of each name's segments is read.
		s.route("portal/toolas", r -> {
			String p = r.path;
			int u = p.lastIndexOf("/username/"), i = p.lastIndexOf("/projectInfo/"), g = p.lastIndexOf("/ gridDataJson/");
			String user = p.substring(u + 10, i);
			if (s.filter("user", o -> user.equals(o.optString("login")) || user.equals(o.optString("nicename"))).isEmpty())
				return null;
			JSONObject project = new JSONObject(p.substring(i + 13, g));
			project.put("user", user).put("rows", new JSONArray(p.substring(g + 15)));
			return obj("status", "1", "id", s.insert("project", "id", project).getString("id"));
		});
		s.route("portal/paramcompare/appseriesajax", r -> obj("xilieList", pick(s.where("series", "brand", r.get("id")), "id", "name")));
		s.route("portal/paramcompare/appairconditionajax",
				r -> obj("airList", pick(s.where("model", "series", r.get("id")), "id:Air_ID", "name:Air_XingHaoMingCheng")));
		s.route("portal/paramcompare/appparamcompare", r -> {
			JSONArray a = new JSONArray();
			for (String id : r.get("id").split(","))
				if (s.one("model", "id", id) != null)
					a.put(SearchRoutes.params(r, id));
			return obj("list", a);
		});
	}

	/** The parameters of the series' models. */
	static List<JSONObject> params(StubServer s, String series) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject m : s.where("model", "series", series))
			out.add(param(s, m.getString("id")));
		return out;
	}

	/** A model's parameter record, or null for an unknown model. */
	static JSONObject param(StubServer s, String id) throws Exception {
		JSONObject m = s.one("model", "id", id);
		if (m == null)
			return null;
		JSONObject x = s.one("series", "id", m.optString("series")), b = s.one("brand", "id", x.optString("brand"));
		JSONObject o = new JSONObject(), p = s.one("model_param", "model", id);
		for (Field f : Wo_AirCompareParameterBean.class.getFields())
			o.put(f.getName(), "");
		for (JSONObject src : new JSONObject[] { p, m })
			if (src != null)
				for (Iterator<String> k = src.keys(); k.hasNext();) {
					String n = k.next();
					o.put(n, src.get(n));
				}
		String[] joined = { "Air_ID", id, "Air_XingHaoMingCheng", m.optString("name"), "JBCS_PinPai", b.optString("name"),
				"JBCS_GuoBie", b.optString("country"), "JBCS_XiLie", x.optString("name"),
				"JBCS_LeiBie", s.one("type", "id", x.optString("type")).optString("name"),
				"JBCS_LeiXing", s.one("leixing", "id", x.optString("leixing")).optString("name"),
				"JBCS_ShuXing", m.optString("attr"), "JBCS_NengXiaoDengJi", m.optString("energy") };
		for (int i = 0; i < joined.length; i += 2)
			if (o.optString(joined[i]).isEmpty())
				o.put(joined[i], joined[i + 1]);
		return o;
	}
}
