/*
 * Holds one record of text values as a mutable bean that extends SortModel: every field is a
 * public String, and each has a plain getter and setter that read or store it unchanged. Nothing
 * is validated, converted, defaulted or derived, so a field stays null until a caller assigns it,
 * and callers may use either the public fields or the accessors for the same value. Instances
 * share no static state. No order of calls is required: any setter may run at any time, and later
 * writes simply replace earlier ones.
 */
package dzy.airhome.bean;

import dzy.airhome.sortlistview.SortModel;

/**
 * SortModel supplies the inherited part of this type, and this class adds only its own String
 * fields and accessors on top of it. Because each field is public and each setter assigns
 * directly, code that writes a field and code that calls its setter have the same effect. Any
 * accessor added later that normalizes or checks a value would still be bypassed by direct field
 * writes.
 */
public class Model_Msg extends SortModel {
	/**
	 * Like every field here, this has no initializer, so a freshly constructed instance returns
	 * null from its getter until something assigns it.
	 */
	public String JBCS_XiLie;// 系列名称
	/**
	 * Stored as a single String rather than a collection, so any grouping it carries must be split
	 * or parsed by the code that reads it; this class never does that.
	 */
	public String list; // 分组列表

	/**
	 * The JBCS_ fields that follow are independent Strings; no field is computed from another, so
	 * setting one never changes or clears its neighbours.
	 */
	public String JBCS_LeiBie;// 类别
	public String JBCS_PinPai;// 品牌
	public String JBCS_LeiXing;// 类型
	public String JBCS_ShuXing;// 属性
	/**
	 * An identifier kept as text, so callers that compare IDs must use equals rather than ==, and
	 * a value such as "12" and "012" count as different here.
	 */
	public String Air_ID;// 型号ID
	public String JBCS_GuoBie;// 国别
	/**
	 * Quantities that have a unit in their trailing comment are still plain text, so arithmetic or
	 * sorting by size needs parsing first; a blank or non-numeric string fails at that parse in
	 * the caller, not here.
	 */
	public String JBCS_ZhiLengLiang;// 制冷量
	/**
	 * Set and read like the other fields; nothing in this class reads it or ties it to another
	 * field.
	 */
	public String JBCS_Codebak;// 备用
	public String JBCS_NengXiaoBi;// 能效比
	public String JBCS_NengXiaoDengJi;// 能效等级
	public String JBCS_ChiCun;// 尺寸
	public String JBCS_ZhiReLiang;// 制热量
	/**
	 * The unit in the comment is not enforced: "1500" and "1.5kW" would both be stored as given,
	 * so a caller comparing values must settle on one format itself.
	 */
	public String JBCS_EDingGongLv;// 额定功率（W）
	public String JBCS_DianYuan;// 电源
	public String JBCS_Zaoyin;// 噪音
	public String JBCS_FengLiang;// 风量
	public String JBCS_ZhongLiang;// 重量
	public String JBCS_YaSuoJi;// 压缩机
	/**
	 * Width, height and depth are three separate Strings with no shared check, so one may be set
	 * while the others remain null.
	 */
	public String JZTD_Kuan;// 宽（MM）
	public String JZTD_Gao;// 高（MM）
	public String JZTD_Shen;// 深（MM）
	public String JZTD_ZhongLiang;// 重量（KG）
	public String JZTD_ZuHeFangShi;// 组合方式
	public String JZTD_JiWaiJingYa;// 机外静压（PA）
	public String JZTD_QiDongFangShi;// 启动方式
	/**
	 * Kept exactly as supplied, with the same null-until-set rule as the other fields.
	 */
	public String JZTD_IPLV;// IPLV
	public String JZTD_QiDongDianLiu;// 启动电流（A）
	public String JZTD_ZuiDaYunXingDianLiu;// 最大运行电流（A）
	/**
	 * The YSJ_ fields repeat field ideas also found in the JBCS_ group, such as a type and a rated
	 * power, but they are separate storage: writing one never updates the other.
	 */
	public String YSJ_LeiXing;// 类型
	public String YSJ_ShuLiang;// 数量（台）
	public String YSJ_EDingGongLv;// 额定功率（W）
	public String YSJ_ChongzhuLiang;// 冲注量（kg）
	/**
	 * The ZLJ_ and LDY_ groups each have their own charge-amount String, and nothing here keeps
	 * the two consistent.
	 */
	public String ZLJ_ZhongLei;// 种类
	public String ZLJ_ChongZhuLiang;// 冲注量（kg）
	public String ZLJ_ZhiLengJiJieLiu;// 制冷剂节流
	/**
	 * Note the lowercase "lei" in this name, unlike ZLJ_ZhongLei; the accessor names follow this
	 * spelling, so getLDY_Zhonglei is the method to call.
	 */
	public String LDY_Zhonglei;// 种类
	public String LDY_ChongZhuLiang;// 冲注量（kg）
	/**
	 * The PEIG_ fields hold text only, so a reading with a range or several sizes in one string is
	 * kept whole and never split.
	 */
	public String PEIG_QiGuan;// 气管
	public String PEIG_YeGuan;// 液管
	public String PEIG_JunYouGuan;// 均油管
	public String PEIG_PaiShuiGuan;// 排水管
	public String PEIG_DanGenPeiGuan;// 单根配管
	public String PEIG_ZuiDaPeiGuan;// 最大配管
	public String PEIG_ZuiDaGaoDiCha;// 最大高低差
	/**
	 * Free-text fields; any length or content is accepted, including the empty string, which stays
	 * distinct from null.
	 */
	public String KZZZ_KongZhiXiTong;// 控制系统
	public String KZZZ_AnQuanBaoHu;// 安全保护
	/**
	 * Each FZGN_ value carries its unit only in the trailing comment, so code that parses it must
	 * know that unit; the stored String holds whatever text was given.
	 */
	public String FZGN_DianJiaReLiang;// 电加热量（W）
	public String FZGN_ChuShiLiang;// 除湿量（L/D）
	public String FZGN_JiaShiLiang;// 加湿量（L/H）
	public String FZGN_YuLengLiang;// 预冷量（W）
	/**
	 * A control range, if present, stays as one String; turning it into bounds is left to the
	 * reader of the value.
	 */
	public String FZGN_WenDuKongZhi;// 温度控制（℃）
	public String FZGN_ShiDuKongZhi;// 湿度控制（％）
	public String FZGN_ShiNeiJiSong;// 室内机送风
	public String FZGN_FuZhuDianJiaRe;// 辅助电加热（ｋＷ）
	public String FZGN_ReHuiShouLv;// 热回收率
	public String FZGN_QiTa;// 其它
	/**
	 * Holds a text choice; this class does not restrict it to a fixed set of values, so any string
	 * is accepted.
	 */
	public String PJ_BiaoPeiXuanPei;// 标配/选配
	public String PJ_MianBanXingHao;// 面板型号
	public String PJ_MianBanChiCun;// 面板尺寸
	public String PJ_MianBanZhongLiang;// 面板重量
	/**
	 * The QTCS_ group follows the same rules as the rest: public, nullable, unchecked.
	 */
	public String QTCS_KeLianJieShiNei;// 可连接室内
	public String QTCS_NeiJiDiaoZhuang;// 内机吊装
	public String QTCS_ShiFouBiaoPei;// 与主机是否标配
	public String QTCS_FengKouChiCun;// 风口尺寸
	public String QTCS_YunZhuanFanWei;// 运转范围（℃）
	/**
	 * The FJ_ and DJ_ counts are text, so "2" and "two" would both be accepted; a caller doing
	 * math must parse the value and handle failure itself.
	 */
	public String FJ_XingShi;// 风机形式
	public String FJ_ShuLiang;// 风机数量
	public String FJ_ZaoSheng;// 噪声dB（A）
	/**
	 * Independent of the FCHRQ_ fan fields further down; setting either group leaves the other
	 * untouched.
	 */
	public String DJ_XingShi;// 电机形式
	public String DJ_ShuLiang;// 电机数量
	public String DJ_GongLv;// 电机功率（W）
	public String DJ_DianLiu;// 额定电流(A)
	/**
	 * The SCHRQ_, ZFQ_, LNQ_ and RHS_ groups reuse the same suffixes (XingShi, ShuiLiuLiang,
	 * WuGouXiShu and more), but each prefix has its own storage and accessor pair.
	 */
	public String SCHRQ_XingShi;// 型式
	public String SCHRQ_ShuiLiuLiang;// 水流量（t/h）
	public String SCHRQ_ShuiZuLiSunShi;// 水阻力损失（kPa）
	public String SCHRQ_BiaoZhunChengYa;// 标准承压（MPa）
	public String SCHRQ_JinChuShui;// 进出水管
	public String SCHRQ_JieGuanFangShi;// 接管方式
	public String SCHRQ_WuGouXiShu;// 污垢系数（m2.k/W）
	/**
	 * The FCHRQ_ group has no water-flow or fouling fields, unlike the SCHRQ_ group above; only
	 * its four listed values exist.
	 */
	public String FCHRQ_XingShi;// 型式
	public String FCHRQ_FengJiXingShi;// 风机型式
	public String FCHRQ_FengJiEDingGongLv;// 风机额定功率（W）
	public String FCHRQ_FengJiShuLiang;// 风机数量
	/**
	 * The ZFQ_ and LNQ_ groups have the same seven suffixes in the same order, which makes it easy
	 * to map one set onto the other by name.
	 */
	public String ZFQ_XingShi;// 型式
	public String ZFQ_JinChuKouWenDu;// 进出口温度
	public String ZFQ_ShuiLiuLiang;// 水流量
	public String ZFQ_YaLiSunShi;// 压力损失
	public String ZFQ_JieKouChiCun;// 接口尺寸
	public String ZFQ_WuGouXiShu;// 污垢系数
	public String ZFQ_BiaoZhunChengYa;// 标准承压
	/**
	 * Writing the LNQ_ fields does not affect the ZFQ_ fields with matching suffixes, since they
	 * are separate references.
	 */
	public String LNQ_XingShi;// 型式
	public String LNQ_JinChuKouWenDu;// 进出口温度
	public String LNQ_ShuiLiuLiang;// 水流量
	public String LNQ_YaLiSunShi;// 压力损失
	public String LNQ_JieKouChiCun;// 接口尺寸
	public String LNQ_WuGouXiShu;// 污垢系数（m2.k/W）
	public String LNQ_BiaoZhunChengYa;// 标准承压
	/**
	 * The PANG_ group has four values and, unlike the heat-exchanger groups, no XingShi field.
	 */
	public String PANG_GongZuoYaLi;// 工作压力
	public String PANG_PaiShu;// 排数
	public String PANG_ShuiLiuLiang;// 水流量
	public String PANG_YaLiSunShi;// 压力损失
	/**
	 * The RHS_ group has the same seven suffixes as ZFQ_ and LNQ_, each stored on its own.
	 */
	public String RHS_XingShi;// 型式
	public String RHS_JinChuKouWenDu;// 进出口温度
	public String RHS_ShuiLiuLiang;// 水流量
	public String RHS_YaLiSunShi;// 压力损失
	public String RHS_JieKouChiCun;// 接口尺寸
	public String RHS_WuGouXiShu;// 污垢系数（m2.k/W）
	public String RHS_BiaoZhunChengYa;// 标准承压
	/**
	 * The TFXT_, JRXT_ and JSXT_ fields close the grouped section; like the others, they have no
	 * defaults and no checks.
	 */
	public String TFXT_ShiNeiFengJiXingShi;// 室内风机形式
	public String TFXT_ShiNeiFengJiQuDong;// 室内风机驱动
	public String TFXT_ShiNeiFengJi;// 室内风机
	public String TFXT_GuoLvXiTong;// 过滤系统
	/**
	 * JRXT_ has a single field, so its getter and setter are the only accessors for that prefix.
	 */
	public String JRXT_JiaReQiXingShi;// 加热器形式
	public String JSXT_JiaShiQiXingShi;// 加湿器型式
	public String JSXT_JiaShiQiKongZhiFangShi;// 加湿器控制方式

	/**
	 * The Air_ fields from here on follow the same String-only rule, including the ones whose
	 * comments describe prices and dates.
	 */
	public String Air_XingHaoMingCheng;// 型号名称
	/**
	 * Prices are text, so string order applies when sorting: "900" sorts after "1200". Convert the
	 * values to numbers before comparing amounts.
	 */
	public String Air_ZhiDaoJia;// 指导价
	public String Air_ZuiDiBaoJia;// 最低报价
	public String Air_BeiZhuJia;// 备注价格
	/**
	 * Only an ID String is held here; this class holds no image data and does no lookup for it.
	 */
	public String Air_TuPianID;// 图片ID
	/**
	 * A flag kept as text, not a boolean, so callers must agree on the literal values they test
	 * for and compare them with equals.
	 */
	public String Air_IsNew;// 是否最新
	public String Air_XilieID;// 系列ID
	/**
	 * Dates are stored as given, with no parsing or format check, so "2020-1-5" and "2020-01-05"
	 * would be unequal strings for the same day.
	 */
	public String Air_CreateData;// 创建日期
	/**
	 * Another text flag; no set of allowed values is enforced, and null means it was never
	 * assigned.
	 */
	public String Air_NeiOrWai;// 内机/外机
	public String Air_CreateUser;// 创建人
	public String Air_LastUpdatetime;// 最后更新时间
	public String Air_LastUpdateUser;// 最后更新用户
	/**
	 * The only field in this class with no trailing comment. It has the same public String storage
	 * and plain accessor pair as the others.
	 */
	public String Air_Recommend;
	public String Img_Recommend;// 推荐图片
	/**
	 * A count kept as a String; a caller that increments it must parse, add and write the text
	 * back, and a non-numeric value fails in that caller.
	 */
	public String click_count;// 访问量
	/**
	 * A time kept as text with no format rule, like the creation and update fields.
	 */
	public String recommend_time;// 推荐时间

	/**
	 * Under the JavaBeans rule for property names, getJBCS_XiLie gives the property "JBCS_XiLie",
	 * because the first two letters are capitals. getAir_ID gives "air_ID", so tools that match by
	 * property name and tools that match by field name see different keys for the Air_ fields.
	 */
	public String getJBCS_XiLie() {
		return JBCS_XiLie;
	}

	/**
	 * The parameter name begins in lowercase, so the bare name on the left side refers to the
	 * field, and no "this." is needed.
	 */
	public void setJBCS_XiLie(String jBCS_XiLie) {
		JBCS_XiLie = jBCS_XiLie;
	}

	/**
	 * Returns the stored reference itself. Since String is immutable, the caller cannot change
	 * this object's state through the returned value.
	 */
	public String getList() {
		return list;
	}

	/**
	 * Here the parameter has the same name as the field and hides it, so "this." is what makes the
	 * assignment reach the field; without it the parameter would be assigned to itself and the
	 * field would stay unchanged.
	 */
	public void setList(String list) {
		this.list = list;
	}

	public String getJBCS_LeiBie() {
		return JBCS_LeiBie;
	}

	public void setJBCS_LeiBie(String jBCS_LeiBie) {
		JBCS_LeiBie = jBCS_LeiBie;
	}

	public String getJBCS_PinPai() {
		return JBCS_PinPai;
	}

	public void setJBCS_PinPai(String jBCS_PinPai) {
		JBCS_PinPai = jBCS_PinPai;
	}

	public String getJBCS_LeiXing() {
		return JBCS_LeiXing;
	}

	public void setJBCS_LeiXing(String jBCS_LeiXing) {
		JBCS_LeiXing = jBCS_LeiXing;
	}

	public String getJBCS_ShuXing() {
		return JBCS_ShuXing;
	}

	public void setJBCS_ShuXing(String jBCS_ShuXing) {
		JBCS_ShuXing = jBCS_ShuXing;
	}

	/**
	 * Follows the same shape as every getter in this class: a direct field read with no fallback
	 * for null.
	 */
	public String getAir_ID() {
		return Air_ID;
	}

	/**
	 * Accepts null and the empty string alike; nothing prevents an ID from being blanked after it
	 * has been set.
	 */
	public void setAir_ID(String air_ID) {
		Air_ID = air_ID;
	}

	public String getJBCS_GuoBie() {
		return JBCS_GuoBie;
	}

	public void setJBCS_GuoBie(String jBCS_GuoBie) {
		JBCS_GuoBie = jBCS_GuoBie;
	}

	/**
	 * Returns the raw text; any numeric use depends on the caller parsing it.
	 */
	public String getJBCS_ZhiLengLiang() {
		return JBCS_ZhiLengLiang;
	}

	public void setJBCS_ZhiLengLiang(String jBCS_ZhiLengLiang) {
		JBCS_ZhiLengLiang = jBCS_ZhiLengLiang;
	}

	public String getJBCS_Codebak() {
		return JBCS_Codebak;
	}

	public void setJBCS_Codebak(String jBCS_Codebak) {
		JBCS_Codebak = jBCS_Codebak;
	}

	public String getJBCS_NengXiaoBi() {
		return JBCS_NengXiaoBi;
	}

	public void setJBCS_NengXiaoBi(String jBCS_NengXiaoBi) {
		JBCS_NengXiaoBi = jBCS_NengXiaoBi;
	}

	public String getJBCS_NengXiaoDengJi() {
		return JBCS_NengXiaoDengJi;
	}

	public void setJBCS_NengXiaoDengJi(String jBCS_NengXiaoDengJi) {
		JBCS_NengXiaoDengJi = jBCS_NengXiaoDengJi;
	}

	public String getJBCS_ChiCun() {
		return JBCS_ChiCun;
	}

	public void setJBCS_ChiCun(String jBCS_ChiCun) {
		JBCS_ChiCun = jBCS_ChiCun;
	}

	public String getJBCS_ZhiReLiang() {
		return JBCS_ZhiReLiang;
	}

	public void setJBCS_ZhiReLiang(String jBCS_ZhiReLiang) {
		JBCS_ZhiReLiang = jBCS_ZhiReLiang;
	}

	public String getJBCS_EDingGongLv() {
		return JBCS_EDingGongLv;
	}

	public void setJBCS_EDingGongLv(String jBCS_EDingGongLv) {
		JBCS_EDingGongLv = jBCS_EDingGongLv;
	}

	public String getJBCS_DianYuan() {
		return JBCS_DianYuan;
	}

	public void setJBCS_DianYuan(String jBCS_DianYuan) {
		JBCS_DianYuan = jBCS_DianYuan;
	}

	public String getJBCS_Zaoyin() {
		return JBCS_Zaoyin;
	}

	public void setJBCS_Zaoyin(String jBCS_Zaoyin) {
		JBCS_Zaoyin = jBCS_Zaoyin;
	}

	public String getJBCS_FengLiang() {
		return JBCS_FengLiang;
	}

	public void setJBCS_FengLiang(String jBCS_FengLiang) {
		JBCS_FengLiang = jBCS_FengLiang;
	}

	public String getJBCS_ZhongLiang() {
		return JBCS_ZhongLiang;
	}

	public void setJBCS_ZhongLiang(String jBCS_ZhongLiang) {
		JBCS_ZhongLiang = jBCS_ZhongLiang;
	}

	public String getJBCS_YaSuoJi() {
		return JBCS_YaSuoJi;
	}

	public void setJBCS_YaSuoJi(String jBCS_YaSuoJi) {
		JBCS_YaSuoJi = jBCS_YaSuoJi;
	}

	/**
	 * Each dimension getter returns its own field, so a missing width does not affect reading
	 * height or depth.
	 */
	public String getJZTD_Kuan() {
		return JZTD_Kuan;
	}

	public void setJZTD_Kuan(String jZTD_Kuan) {
		JZTD_Kuan = jZTD_Kuan;
	}

	public String getJZTD_Gao() {
		return JZTD_Gao;
	}

	public void setJZTD_Gao(String jZTD_Gao) {
		JZTD_Gao = jZTD_Gao;
	}

	public String getJZTD_Shen() {
		return JZTD_Shen;
	}

	public void setJZTD_Shen(String jZTD_Shen) {
		JZTD_Shen = jZTD_Shen;
	}

	public String getJZTD_ZhongLiang() {
		return JZTD_ZhongLiang;
	}

	public void setJZTD_ZhongLiang(String jZTD_ZhongLiang) {
		JZTD_ZhongLiang = jZTD_ZhongLiang;
	}

	public String getJZTD_ZuHeFangShi() {
		return JZTD_ZuHeFangShi;
	}

	public void setJZTD_ZuHeFangShi(String jZTD_ZuHeFangShi) {
		JZTD_ZuHeFangShi = jZTD_ZuHeFangShi;
	}

	public String getJZTD_JiWaiJingYa() {
		return JZTD_JiWaiJingYa;
	}

	public void setJZTD_JiWaiJingYa(String jZTD_JiWaiJingYa) {
		JZTD_JiWaiJingYa = jZTD_JiWaiJingYa;
	}

	public String getJZTD_QiDongFangShi() {
		return JZTD_QiDongFangShi;
	}

	public void setJZTD_QiDongFangShi(String jZTD_QiDongFangShi) {
		JZTD_QiDongFangShi = jZTD_QiDongFangShi;
	}

	public String getJZTD_IPLV() {
		return JZTD_IPLV;
	}

	public void setJZTD_IPLV(String jZTD_IPLV) {
		JZTD_IPLV = jZTD_IPLV;
	}

	public String getJZTD_QiDongDianLiu() {
		return JZTD_QiDongDianLiu;
	}

	public void setJZTD_QiDongDianLiu(String jZTD_QiDongDianLiu) {
		JZTD_QiDongDianLiu = jZTD_QiDongDianLiu;
	}

	public String getJZTD_ZuiDaYunXingDianLiu() {
		return JZTD_ZuiDaYunXingDianLiu;
	}

	public void setJZTD_ZuiDaYunXingDianLiu(String jZTD_ZuiDaYunXingDianLiu) {
		JZTD_ZuiDaYunXingDianLiu = jZTD_ZuiDaYunXingDianLiu;
	}

	/**
	 * Same direct-read pattern as the JBCS_ getters; it shares no value with them.
	 */
	public String getYSJ_LeiXing() {
		return YSJ_LeiXing;
	}

	public void setYSJ_LeiXing(String ySJ_LeiXing) {
		YSJ_LeiXing = ySJ_LeiXing;
	}

	public String getYSJ_ShuLiang() {
		return YSJ_ShuLiang;
	}

	public void setYSJ_ShuLiang(String ySJ_ShuLiang) {
		YSJ_ShuLiang = ySJ_ShuLiang;
	}

	public String getYSJ_EDingGongLv() {
		return YSJ_EDingGongLv;
	}

	public void setYSJ_EDingGongLv(String ySJ_EDingGongLv) {
		YSJ_EDingGongLv = ySJ_EDingGongLv;
	}

	public String getYSJ_ChongzhuLiang() {
		return YSJ_ChongzhuLiang;
	}

	public void setYSJ_ChongzhuLiang(String ySJ_ChongzhuLiang) {
		YSJ_ChongzhuLiang = ySJ_ChongzhuLiang;
	}

	public String getZLJ_ZhongLei() {
		return ZLJ_ZhongLei;
	}

	public void setZLJ_ZhongLei(String zLJ_ZhongLei) {
		ZLJ_ZhongLei = zLJ_ZhongLei;
	}

	public String getZLJ_ChongZhuLiang() {
		return ZLJ_ChongZhuLiang;
	}

	public void setZLJ_ChongZhuLiang(String zLJ_ChongZhuLiang) {
		ZLJ_ChongZhuLiang = zLJ_ChongZhuLiang;
	}

	public String getZLJ_ZhiLengJiJieLiu() {
		return ZLJ_ZhiLengJiJieLiu;
	}

	public void setZLJ_ZhiLengJiJieLiu(String zLJ_ZhiLengJiJieLiu) {
		ZLJ_ZhiLengJiJieLiu = zLJ_ZhiLengJiJieLiu;
	}

	public String getLDY_Zhonglei() {
		return LDY_Zhonglei;
	}

	public void setLDY_Zhonglei(String lDY_Zhonglei) {
		LDY_Zhonglei = lDY_Zhonglei;
	}

	public String getLDY_ChongZhuLiang() {
		return LDY_ChongZhuLiang;
	}

	public void setLDY_ChongZhuLiang(String lDY_ChongZhuLiang) {
		LDY_ChongZhuLiang = lDY_ChongZhuLiang;
	}

	/**
	 * Returns the stored text as-is; no unit or size parsing is done here.
	 */
	public String getPEIG_QiGuan() {
		return PEIG_QiGuan;
	}

	public void setPEIG_QiGuan(String pEIG_QiGuan) {
		PEIG_QiGuan = pEIG_QiGuan;
	}

	public String getPEIG_YeGuan() {
		return PEIG_YeGuan;
	}

	public void setPEIG_YeGuan(String pEIG_YeGuan) {
		PEIG_YeGuan = pEIG_YeGuan;
	}

	public String getPEIG_JunYouGuan() {
		return PEIG_JunYouGuan;
	}

	public void setPEIG_JunYouGuan(String pEIG_JunYouGuan) {
		PEIG_JunYouGuan = pEIG_JunYouGuan;
	}

	public String getPEIG_PaiShuiGuan() {
		return PEIG_PaiShuiGuan;
	}

	public void setPEIG_PaiShuiGuan(String pEIG_PaiShuiGuan) {
		PEIG_PaiShuiGuan = pEIG_PaiShuiGuan;
	}

	public String getPEIG_DanGenPeiGuan() {
		return PEIG_DanGenPeiGuan;
	}

	public void setPEIG_DanGenPeiGuan(String pEIG_DanGenPeiGuan) {
		PEIG_DanGenPeiGuan = pEIG_DanGenPeiGuan;
	}

	public String getPEIG_ZuiDaPeiGuan() {
		return PEIG_ZuiDaPeiGuan;
	}

	public void setPEIG_ZuiDaPeiGuan(String pEIG_ZuiDaPeiGuan) {
		PEIG_ZuiDaPeiGuan = pEIG_ZuiDaPeiGuan;
	}

	public String getPEIG_ZuiDaGaoDiCha() {
		return PEIG_ZuiDaGaoDiCha;
	}

	public void setPEIG_ZuiDaGaoDiCha(String pEIG_ZuiDaGaoDiCha) {
		PEIG_ZuiDaGaoDiCha = pEIG_ZuiDaGaoDiCha;
	}

	public String getKZZZ_KongZhiXiTong() {
		return KZZZ_KongZhiXiTong;
	}

	public void setKZZZ_KongZhiXiTong(String kZZZ_KongZhiXiTong) {
		KZZZ_KongZhiXiTong = kZZZ_KongZhiXiTong;
	}

	public String getKZZZ_AnQuanBaoHu() {
		return KZZZ_AnQuanBaoHu;
	}

	public void setKZZZ_AnQuanBaoHu(String kZZZ_AnQuanBaoHu) {
		KZZZ_AnQuanBaoHu = kZZZ_AnQuanBaoHu;
	}

	/**
	 * Returns whatever text was last set, or null if nothing was set.
	 */
	public String getFZGN_DianJiaReLiang() {
		return FZGN_DianJiaReLiang;
	}

	public void setFZGN_DianJiaReLiang(String fZGN_DianJiaReLiang) {
		FZGN_DianJiaReLiang = fZGN_DianJiaReLiang;
	}

	public String getFZGN_ChuShiLiang() {
		return FZGN_ChuShiLiang;
	}

	public void setFZGN_ChuShiLiang(String fZGN_ChuShiLiang) {
		FZGN_ChuShiLiang = fZGN_ChuShiLiang;
	}

	public String getFZGN_JiaShiLiang() {
		return FZGN_JiaShiLiang;
	}

	public void setFZGN_JiaShiLiang(String fZGN_JiaShiLiang) {
		FZGN_JiaShiLiang = fZGN_JiaShiLiang;
	}

	public String getFZGN_YuLengLiang() {
		return FZGN_YuLengLiang;
	}

	public void setFZGN_YuLengLiang(String fZGN_YuLengLiang) {
		FZGN_YuLengLiang = fZGN_YuLengLiang;
	}

	public String getFZGN_WenDuKongZhi() {
		return FZGN_WenDuKongZhi;
	}

	public void setFZGN_WenDuKongZhi(String fZGN_WenDuKongZhi) {
		FZGN_WenDuKongZhi = fZGN_WenDuKongZhi;
	}

	public String getFZGN_ShiDuKongZhi() {
		return FZGN_ShiDuKongZhi;
	}

	public void setFZGN_ShiDuKongZhi(String fZGN_ShiDuKongZhi) {
		FZGN_ShiDuKongZhi = fZGN_ShiDuKongZhi;
	}

	public String getFZGN_ShiNeiJiSong() {
		return FZGN_ShiNeiJiSong;
	}

	public void setFZGN_ShiNeiJiSong(String fZGN_ShiNeiJiSong) {
		FZGN_ShiNeiJiSong = fZGN_ShiNeiJiSong;
	}

	public String getFZGN_FuZhuDianJiaRe() {
		return FZGN_FuZhuDianJiaRe;
	}

	public void setFZGN_FuZhuDianJiaRe(String fZGN_FuZhuDianJiaRe) {
		FZGN_FuZhuDianJiaRe = fZGN_FuZhuDianJiaRe;
	}

	public String getFZGN_ReHuiShouLv() {
		return FZGN_ReHuiShouLv;
	}

	public void setFZGN_ReHuiShouLv(String fZGN_ReHuiShouLv) {
		FZGN_ReHuiShouLv = fZGN_ReHuiShouLv;
	}

	public String getFZGN_QiTa() {
		return FZGN_QiTa;
	}

	public void setFZGN_QiTa(String fZGN_QiTa) {
		FZGN_QiTa = fZGN_QiTa;
	}

	/**
	 * Plain read, and no set of allowed choices is checked on the way out.
	 */
	public String getPJ_BiaoPeiXuanPei() {
		return PJ_BiaoPeiXuanPei;
	}

	public void setPJ_BiaoPeiXuanPei(String pJ_BiaoPeiXuanPei) {
		PJ_BiaoPeiXuanPei = pJ_BiaoPeiXuanPei;
	}

	public String getPJ_MianBanXingHao() {
		return PJ_MianBanXingHao;
	}

	public void setPJ_MianBanXingHao(String pJ_MianBanXingHao) {
		PJ_MianBanXingHao = pJ_MianBanXingHao;
	}

	public String getPJ_MianBanChiCun() {
		return PJ_MianBanChiCun;
	}

	public void setPJ_MianBanChiCun(String pJ_MianBanChiCun) {
		PJ_MianBanChiCun = pJ_MianBanChiCun;
	}

	public String getPJ_MianBanZhongLiang() {
		return PJ_MianBanZhongLiang;
	}

	public void setPJ_MianBanZhongLiang(String pJ_MianBanZhongLiang) {
		PJ_MianBanZhongLiang = pJ_MianBanZhongLiang;
	}

	public String getQTCS_KeLianJieShiNei() {
		return QTCS_KeLianJieShiNei;
	}

	public void setQTCS_KeLianJieShiNei(String qTCS_KeLianJieShiNei) {
		QTCS_KeLianJieShiNei = qTCS_KeLianJieShiNei;
	}

	public String getQTCS_NeiJiDiaoZhuang() {
		return QTCS_NeiJiDiaoZhuang;
	}

	public void setQTCS_NeiJiDiaoZhuang(String qTCS_NeiJiDiaoZhuang) {
		QTCS_NeiJiDiaoZhuang = qTCS_NeiJiDiaoZhuang;
	}

	public String getQTCS_ShiFouBiaoPei() {
		return QTCS_ShiFouBiaoPei;
	}

	public void setQTCS_ShiFouBiaoPei(String qTCS_ShiFouBiaoPei) {
		QTCS_ShiFouBiaoPei = qTCS_ShiFouBiaoPei;
	}

	public String getQTCS_FengKouChiCun() {
		return QTCS_FengKouChiCun;
	}

	public void setQTCS_FengKouChiCun(String qTCS_FengKouChiCun) {
		QTCS_FengKouChiCun = qTCS_FengKouChiCun;
	}

	public String getQTCS_YunZhuanFanWei() {
		return QTCS_YunZhuanFanWei;
	}

	public void setQTCS_YunZhuanFanWei(String qTCS_YunZhuanFanWei) {
		QTCS_YunZhuanFanWei = qTCS_YunZhuanFanWei;
	}

	/**
	 * The count comes back as text; parsing is the caller's job.
	 */
	public String getFJ_XingShi() {
		return FJ_XingShi;
	}

	public void setFJ_XingShi(String fJ_XingShi) {
		FJ_XingShi = fJ_XingShi;
	}

	public String getFJ_ShuLiang() {
		return FJ_ShuLiang;
	}

	public void setFJ_ShuLiang(String fJ_ShuLiang) {
		FJ_ShuLiang = fJ_ShuLiang;
	}

	public String getFJ_ZaoSheng() {
		return FJ_ZaoSheng;
	}

	public void setFJ_ZaoSheng(String fJ_ZaoSheng) {
		FJ_ZaoSheng = fJ_ZaoSheng;
	}

	public String getDJ_XingShi() {
		return DJ_XingShi;
	}

	public void setDJ_XingShi(String dJ_XingShi) {
		DJ_XingShi = dJ_XingShi;
	}

	public String getDJ_ShuLiang() {
		return DJ_ShuLiang;
	}

	public void setDJ_ShuLiang(String dJ_ShuLiang) {
		DJ_ShuLiang = dJ_ShuLiang;
	}

	public String getDJ_GongLv() {
		return DJ_GongLv;
	}

	public void setDJ_GongLv(String dJ_GongLv) {
		DJ_GongLv = dJ_GongLv;
	}

	public String getDJ_DianLiu() {
		return DJ_DianLiu;
	}

	public void setDJ_DianLiu(String dJ_DianLiu) {
		DJ_DianLiu = dJ_DianLiu;
	}

	/**
	 * The first accessor pair of the SCHRQ_ group; all the pairs that follow use the same plain
	 * read and write.
	 */
	public String getSCHRQ_XingShi() {
		return SCHRQ_XingShi;
	}

	public void setSCHRQ_XingShi(String sCHRQ_XingShi) {
		SCHRQ_XingShi = sCHRQ_XingShi;
	}

	public String getSCHRQ_ShuiLiuLiang() {
		return SCHRQ_ShuiLiuLiang;
	}

	public void setSCHRQ_ShuiLiuLiang(String sCHRQ_ShuiLiuLiang) {
		SCHRQ_ShuiLiuLiang = sCHRQ_ShuiLiuLiang;
	}

	public String getSCHRQ_ShuiZuLiSunShi() {
		return SCHRQ_ShuiZuLiSunShi;
	}

	public void setSCHRQ_ShuiZuLiSunShi(String sCHRQ_ShuiZuLiSunShi) {
		SCHRQ_ShuiZuLiSunShi = sCHRQ_ShuiZuLiSunShi;
	}

	public String getSCHRQ_BiaoZhunChengYa() {
		return SCHRQ_BiaoZhunChengYa;
	}

	public void setSCHRQ_BiaoZhunChengYa(String sCHRQ_BiaoZhunChengYa) {
		SCHRQ_BiaoZhunChengYa = sCHRQ_BiaoZhunChengYa;
	}

	public String getSCHRQ_JinChuShui() {
		return SCHRQ_JinChuShui;
	}

	public void setSCHRQ_JinChuShui(String sCHRQ_JinChuShui) {
		SCHRQ_JinChuShui = sCHRQ_JinChuShui;
	}

	public String getSCHRQ_JieGuanFangShi() {
		return SCHRQ_JieGuanFangShi;
	}

	public void setSCHRQ_JieGuanFangShi(String sCHRQ_JieGuanFangShi) {
		SCHRQ_JieGuanFangShi = sCHRQ_JieGuanFangShi;
	}

	public String getSCHRQ_WuGouXiShu() {
		return SCHRQ_WuGouXiShu;
	}

	public void setSCHRQ_WuGouXiShu(String sCHRQ_WuGouXiShu) {
		SCHRQ_WuGouXiShu = sCHRQ_WuGouXiShu;
	}

	public String getFCHRQ_XingShi() {
		return FCHRQ_XingShi;
	}

	public void setFCHRQ_XingShi(String fCHRQ_XingShi) {
		FCHRQ_XingShi = fCHRQ_XingShi;
	}

	public String getFCHRQ_FengJiXingShi() {
		return FCHRQ_FengJiXingShi;
	}

	public void setFCHRQ_FengJiXingShi(String fCHRQ_FengJiXingShi) {
		FCHRQ_FengJiXingShi = fCHRQ_FengJiXingShi;
	}

	public String getFCHRQ_FengJiEDingGongLv() {
		return FCHRQ_FengJiEDingGongLv;
	}

	public void setFCHRQ_FengJiEDingGongLv(String fCHRQ_FengJiEDingGongLv) {
		FCHRQ_FengJiEDingGongLv = fCHRQ_FengJiEDingGongLv;
	}

	public String getFCHRQ_FengJiShuLiang() {
		return FCHRQ_FengJiShuLiang;
	}

	public void setFCHRQ_FengJiShuLiang(String fCHRQ_FengJiShuLiang) {
		FCHRQ_FengJiShuLiang = fCHRQ_FengJiShuLiang;
	}

	/**
	 * The ZFQ_ accessors mirror the LNQ_ and RHS_ ones below but touch only ZFQ_ fields.
	 */
	public String getZFQ_XingShi() {
		return ZFQ_XingShi;
	}

	public void setZFQ_XingShi(String zFQ_XingShi) {
		ZFQ_XingShi = zFQ_XingShi;
	}

	public String getZFQ_JinChuKouWenDu() {
		return ZFQ_JinChuKouWenDu;
	}

	public void setZFQ_JinChuKouWenDu(String zFQ_JinChuKouWenDu) {
		ZFQ_JinChuKouWenDu = zFQ_JinChuKouWenDu;
	}

	public String getZFQ_ShuiLiuLiang() {
		return ZFQ_ShuiLiuLiang;
	}

	public void setZFQ_ShuiLiuLiang(String zFQ_ShuiLiuLiang) {
		ZFQ_ShuiLiuLiang = zFQ_ShuiLiuLiang;
	}

	public String getZFQ_YaLiSunShi() {
		return ZFQ_YaLiSunShi;
	}

	public void setZFQ_YaLiSunShi(String zFQ_YaLiSunShi) {
		ZFQ_YaLiSunShi = zFQ_YaLiSunShi;
	}

	public String getZFQ_JieKouChiCun() {
		return ZFQ_JieKouChiCun;
	}

	public void setZFQ_JieKouChiCun(String zFQ_JieKouChiCun) {
		ZFQ_JieKouChiCun = zFQ_JieKouChiCun;
	}

	public String getZFQ_WuGouXiShu() {
		return ZFQ_WuGouXiShu;
	}

	public void setZFQ_WuGouXiShu(String zFQ_WuGouXiShu) {
		ZFQ_WuGouXiShu = zFQ_WuGouXiShu;
	}

	public String getZFQ_BiaoZhunChengYa() {
		return ZFQ_BiaoZhunChengYa;
	}

	public void setZFQ_BiaoZhunChengYa(String zFQ_BiaoZhunChengYa) {
		ZFQ_BiaoZhunChengYa = zFQ_BiaoZhunChengYa;
	}

	public String getLNQ_XingShi() {
		return LNQ_XingShi;
	}

	public void setLNQ_XingShi(String lNQ_XingShi) {
		LNQ_XingShi = lNQ_XingShi;
	}

	public String getLNQ_JinChuKouWenDu() {
		return LNQ_JinChuKouWenDu;
	}

	public void setLNQ_JinChuKouWenDu(String lNQ_JinChuKouWenDu) {
		LNQ_JinChuKouWenDu = lNQ_JinChuKouWenDu;
	}

	public String getLNQ_ShuiLiuLiang() {
		return LNQ_ShuiLiuLiang;
	}

	public void setLNQ_ShuiLiuLiang(String lNQ_ShuiLiuLiang) {
		LNQ_ShuiLiuLiang = lNQ_ShuiLiuLiang;
	}

	public String getLNQ_YaLiSunShi() {
		return LNQ_YaLiSunShi;
	}

	public void setLNQ_YaLiSunShi(String lNQ_YaLiSunShi) {
		LNQ_YaLiSunShi = lNQ_YaLiSunShi;
	}

	public String getLNQ_JieKouChiCun() {
		return LNQ_JieKouChiCun;
	}

	public void setLNQ_JieKouChiCun(String lNQ_JieKouChiCun) {
		LNQ_JieKouChiCun = lNQ_JieKouChiCun;
	}

	public String getLNQ_WuGouXiShu() {
		return LNQ_WuGouXiShu;
	}

	public void setLNQ_WuGouXiShu(String lNQ_WuGouXiShu) {
		LNQ_WuGouXiShu = lNQ_WuGouXiShu;
	}

	public String getLNQ_BiaoZhunChengYa() {
		return LNQ_BiaoZhunChengYa;
	}

	public void setLNQ_BiaoZhunChengYa(String lNQ_BiaoZhunChengYa) {
		LNQ_BiaoZhunChengYa = lNQ_BiaoZhunChengYa;
	}

	/**
	 * Direct read with no unit handling.
	 */
	public String getPANG_GongZuoYaLi() {
		return PANG_GongZuoYaLi;
	}

	public void setPANG_GongZuoYaLi(String pANG_GongZuoYaLi) {
		PANG_GongZuoYaLi = pANG_GongZuoYaLi;
	}

	public String getPANG_PaiShu() {
		return PANG_PaiShu;
	}

	public void setPANG_PaiShu(String pANG_PaiShu) {
		PANG_PaiShu = pANG_PaiShu;
	}

	public String getPANG_ShuiLiuLiang() {
		return PANG_ShuiLiuLiang;
	}

	public void setPANG_ShuiLiuLiang(String pANG_ShuiLiuLiang) {
		PANG_ShuiLiuLiang = pANG_ShuiLiuLiang;
	}

	public String getPANG_YaLiSunShi() {
		return PANG_YaLiSunShi;
	}

	public void setPANG_YaLiSunShi(String pANG_YaLiSunShi) {
		PANG_YaLiSunShi = pANG_YaLiSunShi;
	}

	/**
	 * Reads only the RHS_ field, never the ZFQ_ or LNQ_ field with the same suffix.
	 */
	public String getRHS_XingShi() {
		return RHS_XingShi;
	}

	public void setRHS_XingShi(String rHS_XingShi) {
		RHS_XingShi = rHS_XingShi;
	}

	public String getRHS_JinChuKouWenDu() {
		return RHS_JinChuKouWenDu;
	}

	public void setRHS_JinChuKouWenDu(String rHS_JinChuKouWenDu) {
		RHS_JinChuKouWenDu = rHS_JinChuKouWenDu;
	}

	public String getRHS_ShuiLiuLiang() {
		return RHS_ShuiLiuLiang;
	}

	public void setRHS_ShuiLiuLiang(String rHS_ShuiLiuLiang) {
		RHS_ShuiLiuLiang = rHS_ShuiLiuLiang;
	}

	public String getRHS_YaLiSunShi() {
		return RHS_YaLiSunShi;
	}

	public void setRHS_YaLiSunShi(String rHS_YaLiSunShi) {
		RHS_YaLiSunShi = rHS_YaLiSunShi;
	}

	public String getRHS_JieKouChiCun() {
		return RHS_JieKouChiCun;
	}

	public void setRHS_JieKouChiCun(String rHS_JieKouChiCun) {
		RHS_JieKouChiCun = rHS_JieKouChiCun;
	}

	public String getRHS_WuGouXiShu() {
		return RHS_WuGouXiShu;
	}

	public void setRHS_WuGouXiShu(String rHS_WuGouXiShu) {
		RHS_WuGouXiShu = rHS_WuGouXiShu;
	}

	public String getRHS_BiaoZhunChengYa() {
		return RHS_BiaoZhunChengYa;
	}

	public void setRHS_BiaoZhunChengYa(String rHS_BiaoZhunChengYa) {
		RHS_BiaoZhunChengYa = rHS_BiaoZhunChengYa;
	}

	/**
	 * The TFXT_ accessors follow the same plain read and write pattern.
	 */
	public String getTFXT_ShiNeiFengJiXingShi() {
		return TFXT_ShiNeiFengJiXingShi;
	}

	public void setTFXT_ShiNeiFengJiXingShi(String tFXT_ShiNeiFengJiXingShi) {
		TFXT_ShiNeiFengJiXingShi = tFXT_ShiNeiFengJiXingShi;
	}

	public String getTFXT_ShiNeiFengJiQuDong() {
		return TFXT_ShiNeiFengJiQuDong;
	}

	public void setTFXT_ShiNeiFengJiQuDong(String tFXT_ShiNeiFengJiQuDong) {
		TFXT_ShiNeiFengJiQuDong = tFXT_ShiNeiFengJiQuDong;
	}

	public String getTFXT_ShiNeiFengJi() {
		return TFXT_ShiNeiFengJi;
	}

	public void setTFXT_ShiNeiFengJi(String tFXT_ShiNeiFengJi) {
		TFXT_ShiNeiFengJi = tFXT_ShiNeiFengJi;
	}

	public String getTFXT_GuoLvXiTong() {
		return TFXT_GuoLvXiTong;
	}

	public void setTFXT_GuoLvXiTong(String tFXT_GuoLvXiTong) {
		TFXT_GuoLvXiTong = tFXT_GuoLvXiTong;
	}

	public String getJRXT_JiaReQiXingShi() {
		return JRXT_JiaReQiXingShi;
	}

	public void setJRXT_JiaReQiXingShi(String jRXT_JiaReQiXingShi) {
		JRXT_JiaReQiXingShi = jRXT_JiaReQiXingShi;
	}

	public String getJSXT_JiaShiQiXingShi() {
		return JSXT_JiaShiQiXingShi;
	}

	public void setJSXT_JiaShiQiXingShi(String jSXT_JiaShiQiXingShi) {
		JSXT_JiaShiQiXingShi = jSXT_JiaShiQiXingShi;
	}

	public String getJSXT_JiaShiQiKongZhiFangShi() {
		return JSXT_JiaShiQiKongZhiFangShi;
	}

	public void setJSXT_JiaShiQiKongZhiFangShi(String jSXT_JiaShiQiKongZhiFangShi) {
		JSXT_JiaShiQiKongZhiFangShi = jSXT_JiaShiQiKongZhiFangShi;
	}

	/**
	 * The Air_ accessors begin here and keep the same plain read and write pattern as the grouped
	 * fields.
	 */
	public String getAir_XingHaoMingCheng() {
		return Air_XingHaoMingCheng;
	}

	public void setAir_XingHaoMingCheng(String air_XingHaoMingCheng) {
		Air_XingHaoMingCheng = air_XingHaoMingCheng;
	}

	/**
	 * Returns the price as text; for example, "3999.00" and "3999" are unequal strings even though
	 * they are the same amount.
	 */
	public String getAir_ZhiDaoJia() {
		return Air_ZhiDaoJia;
	}

	public void setAir_ZhiDaoJia(String air_ZhiDaoJia) {
		Air_ZhiDaoJia = air_ZhiDaoJia;
	}

	public String getAir_ZuiDiBaoJia() {
		return Air_ZuiDiBaoJia;
	}

	public void setAir_ZuiDiBaoJia(String air_ZuiDiBaoJia) {
		Air_ZuiDiBaoJia = air_ZuiDiBaoJia;
	}

	public String getAir_BeiZhuJia() {
		return Air_BeiZhuJia;
	}

	public void setAir_BeiZhuJia(String air_BeiZhuJia) {
		Air_BeiZhuJia = air_BeiZhuJia;
	}

	public String getAir_TuPianID() {
		return Air_TuPianID;
	}

	public void setAir_TuPianID(String air_TuPianID) {
		Air_TuPianID = air_TuPianID;
	}

	/**
	 * Returns the flag text exactly as stored, so case or spacing differences survive.
	 */
	public String getAir_IsNew() {
		return Air_IsNew;
	}

	public void setAir_IsNew(String air_IsNew) {
		Air_IsNew = air_IsNew;
	}

	public String getAir_XilieID() {
		return Air_XilieID;
	}

	public void setAir_XilieID(String air_XilieID) {
		Air_XilieID = air_XilieID;
	}

	/**
	 * No date parsing here; the caller receives the string exactly as it was set.
	 */
	public String getAir_CreateData() {
		return Air_CreateData;
	}

	public void setAir_CreateData(String air_CreateData) {
		Air_CreateData = air_CreateData;
	}

	public String getAir_NeiOrWai() {
		return Air_NeiOrWai;
	}

	public void setAir_NeiOrWai(String air_NeiOrWai) {
		Air_NeiOrWai = air_NeiOrWai;
	}

	public String getAir_CreateUser() {
		return Air_CreateUser;
	}

	public void setAir_CreateUser(String air_CreateUser) {
		Air_CreateUser = air_CreateUser;
	}

	public String getAir_LastUpdatetime() {
		return Air_LastUpdatetime;
	}

	public void setAir_LastUpdatetime(String air_LastUpdatetime) {
		Air_LastUpdatetime = air_LastUpdatetime;
	}

	public String getAir_LastUpdateUser() {
		return Air_LastUpdateUser;
	}

	public void setAir_LastUpdateUser(String air_LastUpdateUser) {
		Air_LastUpdateUser = air_LastUpdateUser;
	}

	/**
	 * Declared in a different order from the fields, but each accessor still touches only its own
	 * field, so the order has no effect.
	 */
	public String getClick_count() {
		return click_count;
	}

	/**
	 * The parameter hides the field of the same name, so "this." is required here, just as in
	 * setList and setRecommend_time.
	 */
	public void setClick_count(String click_count) {
		this.click_count = click_count;
	}

	/**
	 * Plain read of the field that has no trailing comment; it returns null until a value is set.
	 */
	public String getAir_Recommend() {
		return Air_Recommend;
	}

	public void setAir_Recommend(String air_Recommend) {
		Air_Recommend = air_Recommend;
	}

	/**
	 * Returns only the stored text for this field.
	 */
	public String getImg_Recommend() {
		return Img_Recommend;
	}

	public void setImg_Recommend(String img_Recommend) {
		Img_Recommend = img_Recommend;
	}

	/**
	 * Returns the time text unchanged, with no conversion to a date type.
	 */
	public String getRecommend_time() {
		return recommend_time;
	}

	/**
	 * The last setter also relies on "this." because the parameter name matches the field, so
	 * removing it would leave the field unchanged.
	 */
	public void setRecommend_time(String recommend_time) {
		this.recommend_time = recommend_time;
	}

}
