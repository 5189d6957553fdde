/*
 * Collects the server endpoint addresses the app requests as public string constants, grouped by
 * feature under short Chinese section comments, such as account, quotes, dealers, home feeds and
 * the calculator. Most are built by joining HOST with a path; each such join is a compile-time
 * constant expression, so Java copies the finished string into every class that reads it, and a
 * change here takes effect there only after those classes are recompiled. The class holds no
 * methods or mutable state. Values are only read.
 */
package dzy.sylatec.utils;

/**
 * A constant ending in a key segment and slash, such as id/ or dealerId/, forms a complete path
 * only once a value is concatenated after it. For example, GetXH_dealer + 42 ends in
 * /getxinghao/id/42.
 */
public class HMApi {
		/**新闻的父url地址*/
		public static final String BASE_URL = "http://zhbj.qianlong.com";
		
		/**获取新闻中心标签的url*/
		public static final String NEWS_CENTER_CATEGORIES = BASE_URL+"/static/api/news/categories.json";

		//前缀
		public static final String HOST="http://www.sylatec.example";
		
	//登录
		public static final String Wo_LoginUrl= HOST+"/index.php/user_index/dealerdologin";
		
	//送验证码
		public static final String Wo_Rgister_GetCheckCode= HOST+"/index.php/portal/user_index/appgetf";
		
	//注册
		public static final String Wo_Rgister_Rgist= HOST+"/index.php/portal/user_index/apprest";
		
	//忘记密码发送验证码
		public static final String Wo_forget_Checkcode= HOST+"/index.php/user_index/forgettif/";
		
	//校验验证码
		public static final String Wo_validation_Checkcode= HOST+"/index.php/user_index/forgettif/";
		
	//重置密码
		public static final String Wo_Change_ForgetPassword= HOST+"/index.php/user_index/modifypass";
		
	//修改密码
		public static final String Wo_Change_Password= HOST+"/index.php/portal/user_index/appismima";
		
	//我的空调对比 -选择品牌
		public static final String Wo_AirCompare_SelectBrand= HOST+"/index.php/portal/images/appimageser";
		
	//我的空调对比 -选择系列ajax
		public static final String Wo_AirCompare_SelectKind= HOST+"/index.php/portal/ParamCompare/appseriesajax";
		
	//我的空调对比 -选择机型ajax
		public static final String Wo_AirCompare_SelectType= HOST+"/index.php/portal/ParamCompare/appAirconditionAjax";
			
	//我的空调对比 -参数对比
		public static final String Wo_AirCompare_CompareParameter= HOST+"/index.php/portal/ParamCompare/appparamcompare";
	
	//我的信息
		public static final String getPersonInfo= HOST+"/index.php/user_index/appxinxi";
		
	//我的信息修改
		public static final String changeUserData= HOST+"/index.php/portal/user_index";
		
	//修改头像
		public static final String changeUserHead= HOST+"/index.php/portal/user_index/uploadpic/";
				
	//我的信息质询列表
		public static final String Wo_AskPrice= HOST+"/index.php/member/centerapp/askpicter";
		
	//我的信息收到的询价回复列表
		public static final String Wo_ReceiveReply= HOST+"/index.php/member/centerapp/askPriceReply";
		
	//我的信息系统通知列表
		public static final String Wo_SysNotice= HOST+"/index.php/member/centerapp/sysMsgList";
		
	//我的信息系统通知具体
		public static final String Wo_SysNoticeDetails= HOST+"/index.php/member/centerapp/sysMsgShow/mid/1";
		
	//我的信息我关注的好友列表
		public static final String Wo_AttentionFriends= HOST+"/index.php/member/centerapp/attentionFriends";
		
	//我的信息取消关注好友
		public static final String Wo_CancleAttentionFriends= HOST+"/index.php/member/centerapp/attentionFriendsDelete";
		
	//关注好友
		public static final String Wo_ToAttentionFriends= HOST+"/index.php/member/centerapp/otherCenterAttentionAdd";
		
	//好友列表
		public static final String Wo_FirendList= HOST+"/index.php/member/centerapp/messageWrite";
			
	//评论	
	//评论列表
			public static final String CommentList= HOST+"/index.php/portal/News/appcommentindex";
	//评论点赞
			public static final String commentClickGood=HOST+"/index.php/portal/News/appding";
	//提交评论
			public static final String submitComment=HOST+"/index.php/portal/News/appcommentpost";
	//提交回复
			public static final String submitReply=HOST+"/index.php/portal/News/appcommentpost";
	
			
	
	//写私信
			public static final String Wo_WriteSecretLetter= HOST+"/index.php/member/centerapp/messageWritePost";
			
	//私信列表
			public static final String Wo_SecretLetterList= HOST+"/index.php/member/centerapp/messageList";
			
	//私信内容
			public static final String Wo_SecretLetterContent= HOST+"/index.php/member/centerapp/messageContent";
			
	//添加收藏的文章
			public static final String Wo_ColectionArticle= HOST+"/index.php/member/centerapp/collectArticle";
			
	//添加收藏的问题
			public static final String Wo_ColectionQuestion= HOST+"/index.php/member/centerapp/collectQuestion";
			
	//取消收藏文章
			public static final String Wo_CancleColectionArticle= HOST+"/index.php/member/centerapp/collectArticleCancel";
			
	//取消收藏问题
			public static final String Wo_CancleColectionQuestion= HOST+"/index.php/member/centerapp/collectQuestionCancel";
			
	//我的问答-我的提问
			public static final String Wo_MyQuestion= HOST+"/index.php/member/centerapp/huida";
			
	//我的问答-我的回答
			public static final String Wo_MyAnswer= HOST+"/index.php/member/centerapp/jieda";
			
	//我的评论-收到的评论
			public static final String Wo_CommentList= HOST+"/index.php/member/centerapp/centercomments";
			
	//我的评论-我的回复（发出的评论）
			public static final String Wo_MyCommentList= HOST+"/index.php/member/centerapp/centerMycomments";
			
	//变更经销商Logo
			public static final String changeDealerLogo= HOST+"/index.php/portal/user_index/dealerlogo/";
			
	//获取经销商信息列表
			public static final String getDealerList= HOST+"/index.php/series/appseriesdealerse";
			
	//获取经销商信息列表（分页）
			public static final String getDealerList_fenye= HOST+"/index.php/series/appseriesdealerse/id/2616/p/1/GoodsProvinces/\u5317\u4eac/GoodsCitys/\u660c\u5e73\u533a ";
			
	//获取空调文章列表
			public static final String getArticleList= HOST+"/index.php/series/appGetAllInfo";
			
	//获取品牌列表
			public static final String getBrands= HOST+"/index.php/aircon/appairconindex/";
			
	//获取系列列表
			public static final String getXieLiesByBrand= HOST+"/index.php/aircon/appairconseacher/";
			/**
			 * Holds exactly the same string as getXieLiesByBrand, so both names reach one
			 * endpoint. Any difference between a brand lookup and a category lookup has to come
			 * from what is sent with the request, not from this URL.
			 */
			public static final String getXieLiesByleibie= HOST+"/index.php/aircon/appairconseacher/";
			
	//获取机型列表
			public static final String getXingHaoList= HOST+"/index.php/dealerapp/getxinghao";
			/**
			 * Ends in the same getxinghao segment as getXingHaoList but sits under
			 * portal/user_index instead of dealerapp. The two are told apart by prefix only, so
			 * keep the prefix when editing either one.
			 */
			public static final String getXingHaoList_BJ= HOST+"/index.php/portal/user_index/getxinghao";
			
	//获取所有机型
			public static final String getAllAirModels= HOST+"/index.php/model/appmodelindex/id/";
			
	//获取报价信息列表
			public static final String getAirPriceList= HOST+"/index.php/portal/user_index/appdpriceindex";
			
	//报价时获取系列列表
			public static final String getXiLieList_BJ= HOST+"/index.php/portal/user_index/getxilei";
			
	//报价时获取类别列表
			public static final String getLeiBieList_BJ= HOST+"/index.php/portal/user_index/getleibie";
			
	//报价时获取品牌列表
			public static final String getBrandList_BJ= HOST+"/index.php/portal/user_index/appdpriceadd";
			
	//删除报价信息
			public static final String delPrice= HOST+"/index.php/portal/user_index/apppricedel";
			
	//添加报价信息
			public static final String addPrice= HOST+"/index.php/portal/user_index/appdpriceaddpost";
			
	//获取报价信息
			public static final String getprieinfo= HOST+"/index.php/portal/user_index/apppriceedit";
			
	//修改报价信息
			public static final String modifyPrice= HOST+"/index.php/portal/user_index/apppriceeditpost";
			
	//提交绑定信息
			public static final String sbumitBingdingInfo= HOST+"/index.php/portal/user_index/appxgtel";
			
	//提交绑定邮箱
			public static final String sbumitBingdingEmail= HOST+"/index.php/portal/user_index/appemails";
			
	//获取绑定的手机号
			public static final String getBingInfoData= HOST+"/index.php/portal/user_index/apptel";
			
	//获取询价邮箱列表
			public static final String getAskPriceEmailList= HOST+"/index.php/portal/user_index/appaskindex";
			
	//获取询价邮箱详情
			public static final String getAskPriceEmailDetail= HOST+"/index.php/portal/user_index/appaskpri";
			
	//获取省市信息
			public static final String getProvinces= HOST+"/index.php/dealerapp/appdealerseacher";
			
	//获取市区信息
			public static final String getCitys= HOST+"/index.php/dealerapp/appdealercity";
			
	//获取所有省
			public static final String getAllCity= HOST+"/index.php/portal/model/apppro";
			
	//获取指定省下所有市
			public static final String getAllCityOfPro= HOST+"/index.php/portal/model/appcity/Province/";
			
	
	//获取刷新状态
			public static final String getRefreshStatus= HOST+"/index.php/portal/user_index/refresh";
			
	//刷新设备
			public static final String doRefresh= HOST+"/index.php/portal/user_index/appreflast";
			
	//修改密码
			public static final String modifyPassword= HOST+"/index.php/portal/user_index/appismima";
			
	//获取验证码
			public static final String getCheckCode= HOST+"/index.php/portal/user_index/appvif";
			
	//获取在售的所有空调
			public static final String getXiLieHomeData= HOST+"/index.php/series/appseriesindex";
			
	//获取空调型号的所有参数
			public static final String getAllConfiguration= HOST+"/index.php/model/appmodelparamers/id/";
			
	//根据条件查询空调信息
			public static final String findAirByConditions=HOST+"/index.php/Aircon/appsearch";
	//根据条件查询空调信息 结果列表
			public static final String findAirByConditions_list=HOST+"/index.php/Aircon/appsearchname";
	
	//收藏经销商
			public static final String submitCollection=HOST+"/index.php/portal/Dealerapp/appfavo";
	//收藏问题
			public static final String submitCollectionQuestion=HOST+"/index.php/portal/know/shoucang";
	
	//查询询价信息
		public static final String GetXunjia = HOST+"/index.php/portal/ask_priceapp/search/";		
	//提交询价信息	
		public static final String PostXunjia=HOST+"/index.php/portal/AskPriceapp/askpricesubmit";
		
	//获取询价信息
		public static final String OutXunjia = HOST+"/index.php/portal/user_index/appaskpri";
		
	//首页信息获取数据
		public static final String Recommend_News_Data = HOST+"/index.php/portal/news/appbody";
		
	//首页获取扩展阅读信息
		public static final String Recommend_News = HOST+"/index.php/portal/news/appindex";
		
	//首页扩展阅读获取详情数据
		public static final String Recommend_News_Detail = HOST+"/index.php/portal/news/newsfile";
		
	//首页最新获取更多
		public static final String Recommend_Newest = HOST+"/index.php/portal/news/appcom";
		
	//首页筛选/文章
		public static final String articalSearch = HOST+"/index.php/portal/seacher/apparticleseacher";
		
	//首页筛选
		public static final String Screening_Type = HOST+"/index.php/aircon/appairconindex/did/1";
		/**
		 * Has no trailing key segment, unlike Screening_city below, which ends in provice/ and is
		 * only complete with a province value after it.
		 */
		public static final String Screening_Area = HOST+"/index.php/dealerapp/appprovice";
		/**
		 * Concatenation fills the key directly. For example, Screening_city + "X" ends in
		 * /appcity/provice/X. The key is spelled provice in the path, and it must stay that way
		 * because the server matches the path as written.
		 */
		public static final String Screening_city = HOST+"/index.php/dealerapp/appcity/provice/";
		
	//首页三个大的图集
		public static final String Recommend_Images = HOST+"/index.php/portal/images/appImages";
		
	//图集品牌
		public static final String Recommend_Images_Brand = HOST+"/index.php/portal/images/appbandimages";
		
	//图集品牌系列
		public static final String Recommend_Images_Brand_Series = HOST+"/index.php/portal/images/appimagesband";
		
	//图集系列一列的列表
		public static final String Recommend_Images_Series_List = HOST+"/index.php/portal/images/appimageser";
		
	//图集系列列出具体型号的部分图集
		public static final String Recommend_Images_Series_Model_Part = HOST+"/index.php/portal/images/appimageseries";
		
	//图集系列点击更多
		public static final String Recommend_Images_Series_Model_More = HOST+"/index.php/portal/images/appchakan";
		
	//首页采购
		public static final String Recommend_Purchase = HOST+"/index.php/portal/purchase/apppurchase";
		
	//首页技术
		public static final String Recommend_Skill = HOST+"/index.php/portal/skill/appskill";
		
	//首页提问列表
		public static final String Recommend_Ask = HOST+"/index.php/portal/know/appknowindex";
		
	//首页提问筛选
		public static final String Recommend_Screening = HOST+"/index.php/portal/know/applists";
		
	//首页提问具体问题回答板块
		public static final String Recommend_noAccept = HOST+"/index.php/portal/know/appknowd";
		
	//首页提问具体问题我要回答
		public static final String Recommend_submitAnswer = HOST+"/index.php/portal/know/appanswer";
		
	//首页提问——我要提问
		public static final String Recommend_SubmitAsking = HOST+"/index.php/portal/know/postcontent";
		
	//首页提问——热门问题
		public static final String Recommend_Asking = HOST+"/index.php/portal/know/appknowtiwen";
		/**
		 * Second hot-question endpoint under the same know/ prefix as Recommend_Asking. It shares
		 * no segment with it beyond that prefix, so the two strings are not variants of each
		 * other.
		 */
		public static final String Recommend_AskingB = HOST+"/index.php/portal/know/erji";
		
	//首页百科顶端类别列表显示
		public static final String Recommend_Wiki = HOST+"/index.php/portal/baike/appbaiketype";
		
	//首页百科内容详情
		public static final String Recommend_Wiki_Detail = HOST+"/index.php/portal/baike/appnewsbaikep";
		
	//首页百科筛选
		public static final String Recommend_Wiki_ScreenA = HOST+"/index.php/portal/baike/appyiji";
		/**
		 * Paired with Recommend_Wiki_ScreenA under the same baike/ prefix. Neither string ends in
		 * a key segment, so nothing is expected after the final path segment.
		 */
		public static final String Recommend_Wiki_ScreenB = HOST+"/index.php/portal/baike/apperji";
		
	//首页百科数据展示
		public static final String Recommend_Wiki_DataA = HOST+"/index.php/portal/baike/appbaiketype";
		/**
		 * Recommend_Wiki_DataA, Recommend_Wiki_DataB and Recommend_Wiki all hold the identical
		 * appbaiketype URL. Editing only one of them makes the three differ.
		 */
		public static final String Recommend_Wiki_DataB = HOST+"/index.php/portal/baike/appbaiketype";		
		
	//首页我的点赞
		public static final String Recommend_clickGood = HOST+"/index.php/portal/know/zan";
		
	//首页我的采纳
		public static final String Recommend_adopt = HOST+"/index.php/member/centerapp/answer";
		
	//首页我的提问
		public static final String Recommend_myQuestion = HOST+"/index.php/member/centerapp/huida";
	
	//首页我的回答
		public static final String Recommend_myAnswer = HOST+"/index.php/member/centerapp/jieda";

	//计算器定制
		public static final String AirConditioningModel = HOST+"/index.php/portal/Tools/apptoolxinghao";//机型
		public static final String AirConditioningQuotation = HOST + "/index.php/portal/tools/apptoolindex";//报价
		public static final String AirConditioningSeries = HOST+"/index.php/portal/tools/apptoolxilie";//系列
		public static final String AirConditioningType = HOST+"/index.php/portal/Tools/apptoolleixing";//类型
		public static final String AirConditioningmachineAndUnitload = HOST + "/index.php/portal/Tools/apptoolnw";//整机和机组负荷
		public static final String ExportExcel = HOST + "/index.php/portal/toolas/username/?/projectInfo/?/ gridDataJson/?";//导出excel

	//经销商首页的相关接口
		public static final String GetDealerInformation = HOST + "/index.php/portal/dealerapp/index/dealerId/";
		/**
		 * Unlike GetDealerInformation, this constant and several below it sit under
		 * /index.php/dealerapp without the portal/ segment. They end in dealerId/, so the dealer's
		 * id is appended directly, e.g. GetBrand_dealer + 9 ends in /getmainbrand/dealerId/9.
		 */
		public static final String GetBrand_dealer = HOST + "/index.php/dealerapp/getmainbrand/dealerId/";
		/**
		 * Price list keyed by dealerId/. ReGet_dealerair below reaches the priceseacher path
		 * instead and is keyed by bandid/, so the two take different ids.
		 */
		public static final String GetAir_dealer = HOST + "/index.php/dealerapp/priceindex/dealerId/";
		/**
		 * The id goes straight after the slash: ReGet_dealerair + 7 ends in
		 * /priceseacher/bandid/7.
		 */
		public static final String ReGet_dealerair = HOST + "/index.php/dealerapp/priceseacher/bandid/";
		/**
		 * Ends in province/, so the province value is concatenated right after it. The string is
		 * identical to Refresh_dealer, which means both names hit one paging endpoint.
		 */
		public static final String RegetData_dealer = HOST + "/index.php/portal/dealerapp/ajaxGetDealerListPage/province/";
		/**
		 * Equal to RegetData_dealer character for character, so either name yields the same URL.
		 */
		public static final String Refresh_dealer = HOST + "/index.php/portal/dealerapp/ajaxGetDealerListPage/province/";
		/**
		 * Uses the same ajaxGetDealerListPage path as the two constants above. Here the province,
		 * area and type segments are already filled with fixed percent-encoded values, so the URL
		 * always names one set of filters and needs no value appended.
		 */
		public static final String Dealer_AirSelect = HOST + "/index.php/portal/dealerapp/ajaxGetDealerListPage/province/%E5%8C%97%E4%BA%AC/area/%E4%B8%B0%E5%8F%B0%E5%8C%BA/type/%E6%9C%AB%E7%AB%AF%E8%AE%BE%E5%A4%87";
		public static final String GetDealerIntroduction = HOST + "/index.php/dealerapp/introduction/dealerId/";
		public static final String GetType_dealer = HOST + "/index.php/dealerapp/appleibie/dealerId/";
		/**
		 * Same dealerapp/getxinghao path as getXingHaoList with an id/ key added. For example,
		 * GetXH_dealer + 5 equals getXingHaoList + "/id/5".
		 */
		public static final String GetXH_dealer = HOST + "/index.php/dealerapp/getxinghao/id/";
		public static final String GetPromotion = HOST + "/index.php/dealerapp/cuxiao/dealerId/";
		/**
		 * Keyed by id/ rather than the dealerId/ that GetPromotion uses. Passing a dealer id here
		 * still builds a well-formed URL, but a different one.
		 */
		public static final String GetPromotionDetails = HOST + "/index.php/dealerapp/cuxiaofinal/id/";
		public static final String GetDealerCase = HOST + "/index.php/portal/dealerapp/cases/dealerId/";
		/**
		 * The only constant keyed by cid/. GetDealerCase just above is keyed by dealerId/, so each
		 * needs its own kind of id.
		 */
		public static final String GetCaseDetails = HOST + "/index.php/portal/dealerapp/casedetail/cid/";
		/**
		 * Ends without a key and sits under portal/user_index beside the account endpoints. The
		 * three constants after it write the full host literally instead of using HOST, so editing
		 * HOST leaves them unchanged.
		 */
		public static final String Dealer_Info = HOST + "/index.php/portal/user_index/dealerxinxi";
		//经销商设备首页
		public static final String Dealer_index = "http://www.sylatec.example/index.php/portal/dealerapp/dealer";

		//替换图片
		public static final String Replaceimg = "http://www.sylatec.example/tpl/agirl/Public/images/logo.jpg";

		//图片地址
		public static final String NEWS_IMG_URL = "http://www.sylatec.example/data/upload/";
}
