/*
 * Keeps the signed-in user's and dealer's profile in static string fields, so code anywhere in the
 * process reads and writes one shared copy without making an instance. Values stay until something
 * overwrites them or clear() nulls them.
 */
package dzy.airhome.bean;

public class CurrentUserInfo {

	/**
	 * 用户信息
	 */
	public static String channelId;

	public static String dealerID;
	public static String sturts;
	public static String companyNmae;
	public static String city;
	public static String province;
	public static String address;
	public static String teltPhone;
	public static String startDate;
	public static String endDate;
	public static String cellPhone;
	public static String userEmail;
	public static String userName;
	public static String userUrl;
	public static String userNiceName;
	public static String logo;
	public static String business_license;
	public static String isAuthorization;
	public static String companyDescription;
	public static String createDate;
	public static String zuoji;
	
	
	
	/**
	 * userID through role_id are all reset by clear(), like the dealer fields above.
	 */
	public static String userID;
	public static String display_name;
	public static String last_login_time;
	public static String last_login_ip;
	public static String user_status;
	public static String user_activation_key;
	public static String create_time;
	public static String role_id;
	

	/**
	 * 浏览记录接口
	 */
	public static String content;
	
	
	/**
	 * Nulls the user and dealer fields one by one. channelId, sturts and content are not in this
	 * list and keep their values, so code that must reset them too has to do it itself. A field
	 * added to the class is not reset unless it is also added here.
	 */
	public static void clear(){
		userID=null;
		userName=null;
		userNiceName=null;
		userEmail=null;
		userUrl=null;
		last_login_ip=null;
		last_login_time=null;
		create_time=null;
		user_activation_key=null;
		user_status=null;
		display_name=null;
		cellPhone=null;
		role_id=null;
		dealerID=null;
		companyNmae=null;
		createDate=null;
		startDate=null;
		endDate=null;
		
		 province=null;
		 city=null;
		 address=null;
		 teltPhone=null;
		 zuoji=null;
		 companyDescription=null;
		 isAuthorization=null;
		 business_license=null;
		 logo=null;
		
		
	}
}
