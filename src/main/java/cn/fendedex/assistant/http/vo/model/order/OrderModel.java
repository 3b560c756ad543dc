/*
 * Holds the full detail of one order: product, game and server, amounts and discounts, status
 * codes, account credentials, and flags that decide which actions apply. It also holds nested
 * types for pending requests, a deposit block and key-value attributes. The class and its nested
 * Pendding, Yyg and OrderAttr types are all Serializable, so the nested objects can be written out
 * with the order. Two lists, attrs and image_list, start as empty ArrayLists and have add methods;
 * the other list fields start null. A few string getters return an empty string for a missing
 * value, and the rest return fields as stored.
 */
package cn.fendedex.assistant.http.vo.model.order;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderModel implements Serializable {
	/**
	 * Changing this value makes instances serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Kept as a raw string; no parsing or format check happens here.
	 */
	private String create_time;
	/**
	 * Starts as an empty list so addAttr can append without a null check; passing null to setAttrs
	 * makes a later addAttr throw NullPointerException.
	 */
	private List<OrderAttr> attrs = new ArrayList<>();
	private String pay_error_msg;

	public boolean isCan_reminder() {
		return can_reminder;
	}

	public void setCan_reminder(boolean can_reminder) {
		this.can_reminder = can_reminder;
	}

	public boolean isCan_cancel_order() {
		return can_cancel_order;
	}

	public void setCan_cancel_order(boolean can_cancel_order) {
		this.can_cancel_order = can_cancel_order;
	}

	/**
	 * Like every boolean flag in this class, these read false unless set to true.
	 */
	private boolean can_reminder; //  是否可催单
	private boolean can_cancel_order; // 是否可立即取消
	private boolean can_kefu_chat; // 是否可在线客服交流
	private boolean show_flash_doc; // 是否展示闪电租号的闪租工具包


	/**
	 * Starts null, unlike attrs and image_list, so a caller must check for null before iterating.
	 */
	private List<Pendding> order_pending_list;//待处理的请求订单信息

	/**
	 * One pending request attached to the order: content, time, id, kefu_id, kefu_team_id, message
	 * type, order id and real_name. The class is static, so it can be built without an OrderModel
	 * instance.
	 */
	public static class Pendding implements Serializable {
		private String content;
		private String create_time;
		/**
		 * All the int fields here read 0 when never set, so 0 cannot be told apart from a missing
		 * value.
		 */
		private int id;
		private int kefu_id;
		private int kefu_team_id;
		private int message_type;
		private String order_id;
		private String real_name;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getCreate_time() {
			return create_time;
		}

		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getKefu_id() {
			return kefu_id;
		}

		public void setKefu_id(int kefu_id) {
			this.kefu_id = kefu_id;
		}

		public int getKefu_team_id() {
			return kefu_team_id;
		}

		public void setKefu_team_id(int kefu_team_id) {
			this.kefu_team_id = kefu_team_id;
		}

		public int getMessage_type() {
			return message_type;
		}

		public void setMessage_type(int message_type) {
			this.message_type = message_type;
		}

		public String getOrder_id() {
			return order_id;
		}

		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}

		public String getReal_name() {
			return real_name;
		}

		public void setReal_name(String real_name) {
			this.real_name = real_name;
		}
	}

	public boolean isComplain_flag() {
		return complain_flag;
	}

	public void setComplain_flag(boolean complain_flag) {
		this.complain_flag = complain_flag;
	}

	private boolean complain_flag;  //  是否可投诉

	public String getCancel_reason() {
		return cancel_reason;
	}

	public void setCancel_reason(String cancel_reason) {
		this.cancel_reason = cancel_reason;
	}

	private String cancel_reason;   //  撤销原因

	public boolean isClick_yyg() {
		return click_yyg;
	}

	public void setClick_yyg(boolean click_yyg) {
		this.click_yyg = click_yyg;
	}

	private boolean click_yyg;  //  游戏供应商已标记游戏帐号密码已修改

	/**
	 * This nested class is not static, unlike Pendding and OrderAttr. Each instance therefore
	 * holds a reference to its enclosing OrderModel and can only be created through one.
	 * Serializing a Yyg also writes out that enclosing OrderModel.
	 */
	public class Yyg implements Serializable {
		private boolean checked;
		private String desc;
		/**
		 * Stored as a double, with no rounding applied by the getter.
		 */
		private double price;
		private String url;
		private String value;

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public double getPrice() {
			return price;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
	private Yyg yyg_info; //   押金

	public Yyg getYyg_info() {
		return yyg_info;
	}

	public void setYyg_info(Yyg yyg_info) {
		this.yyg_info = yyg_info;
	}
	/**
	 * Each entry pairs a payment method name with its fee ratio; the list stays null until set.
	 */
	private List<PayRatioModel> pay_strategy; //  可选的支付方式及其费率

	public List<PayRatioModel> getPay_strategy() {
		return pay_strategy;
	}

	public boolean isCan_share_order() {
		return can_share_order;
	}

	public void setCan_share_order(boolean can_share_order) {
		this.can_share_order = can_share_order;
	}

	private boolean can_share_order; // 是否可分享订单

	public boolean isChat_flag() {
		return chat_flag;
	}

	public void setChat_flag(boolean chat_flag) {
		this.chat_flag = chat_flag;
	}

	private boolean chat_flag;  //  是否可在线客服交流

	public void setPay_strategy(List<PayRatioModel> pay_strategy) {
		this.pay_strategy = pay_strategy;
	}

	public int getTrade_mode() {
		return trade_mode;
	}

	public void setTrade_mode(int trade_mode) {
		this.trade_mode = trade_mode;
	}

	private int trade_mode;             //游戏点卡1:中转充值  2：账号下单
	private double product_original_price;  //  商品的原商品价格

	public double getProduct_original_price() {
		return product_original_price;
	}

	public void setProduct_original_price(double product_original_price) {
		this.product_original_price = product_original_price;
	}

	private String game_role_name; // 充值角色名
	private double discount;    //商品享受折扣
	private double sdc_discount_info;//超级大黄蜂，大黄蜂保险补贴

	public double getSdc_discount_info() {
		return sdc_discount_info;
	}

	public void setSdc_discount_info(double sdc_discount_info) {
		this.sdc_discount_info = sdc_discount_info;
	}
	public double getVoucher() {
		return voucher;
	}

	public void setVoucher(double voucher) {
		this.voucher = voucher;
	}
	private double voucher; // 优惠券

	public int getVoucher_num() {
		return voucher_num;
	}

	public void setVoucher_num(int voucher_num) {
		this.voucher_num = voucher_num;
	}

	private int voucher_num; // 优惠券数量

	public boolean isSecond_charge() {
		return second_charge;
	}

	public void setSecond_charge(boolean second_charge) {
		this.second_charge = second_charge;
	}

	/**
	 * Public and also reachable through isSecond_charge and setSecond_charge, so both routes read
	 * and write the same field.
	 */
	public boolean second_charge;   //7天内是否能再次充值

	public String getGame_role_name() {
		return game_role_name;
	}

	public void setGame_role_name(String game_role_name) {
		this.game_role_name = game_role_name;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	private String download_url; //用于闪电租号下载游戏
	//游戏账号
	private String game_account;
	//游戏密码
	private String game_password;
	//游戏安全码
	private String game_safekey;
	private String game_account_info;
	//红包个数
	private int envelope_count;

	/**
	 * Starts as an empty list that addImageUrl appends to; setImage_list replaces it outright,
	 * including with null.
	 */
	private List<String> image_list = new ArrayList<String>();

	private String product_id;
	private double user_balance;
	private double pay_amount;
	/**
	 * goods_price, pay_amount and order_amount are separate stored values; nothing here derives
	 * one from another.
	 */
	private double goods_price; // 原商品金额
	private String order_id; // 订单ID
	private double order_amount; // 订单金额
	/**
	 * 订单状态
	 * -4:订单取消
	 * 0:准备中
	 * 1:待付款
	 * 2:已付款
	 * 3:充值中
	 * 4:充值成功
	 * 5：充值失败
	 * 6:等待卖家确认
	 * -10:等待充值
	 * -11:等待发货
	 * -12:已发货，店铺还有待发货的商品
	 * -13:已发货,用户还有待确认订单的货物
	 * -14:订单完结
	 * 以上状态-10~~~-14，必须携带product_subtype_id  商品交易类型，才能确定。
	 */
	private int order_status;
	private int unread_msg_count; // 未读消息的数量
	private String product_name;
	private String product_server_info;

	public int getProduct_stock() {
		return product_stock;
	}

	public void setProduct_stock(int product_stock) {
		this.product_stock = product_stock;
	}

	private int product_stock; // （1:库存充足 2:库存不足 3:暂无库存）

	public int getProduct_status() {
		return product_status;
	}

	public void setProduct_status(int product_status) {
		this.product_status = product_status;
	}

	private int product_status; // （1:上架 2 :下架 0:未上架）
	private String game_id;
	private String game_name;
	private String game_server_id;
	private String game_server_name;
	/**
	 * Reads 0 when never set.
	 */
	private int product_count;
	private String game_pic;
	private String product_type_id;
	private String product_subtype_name;//商品类型的名称

	public boolean isShow_flash_doc() {
		return show_flash_doc;
	}

	public void setShow_flash_doc(boolean show_flash_doc) {
		this.show_flash_doc = show_flash_doc;
	}

	public List<Pendding> getOrder_pending_list() {
		return order_pending_list;
	}

	public void setOrder_pending_list(List<Pendding> order_pending_list) {
		this.order_pending_list = order_pending_list;
	}

	public boolean isCan_kefu_chat() {
		return can_kefu_chat;
	}

	public void setCan_kefu_chat(boolean can_kefu_chat) {
		this.can_kefu_chat = can_kefu_chat;
	}


	public String getDownload_url() {
		// Only null is turned into an empty string; an empty value passes through as it is, while
		// getGame_server_name also treats empty as missing.
		return download_url == null ? "" : download_url;
	}

	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}

	public String getGame_account() {
		return game_account;
	}

	public void setGame_account(String game_account) {
		this.game_account = game_account;
	}

	public String getGame_password() {
		return game_password;
	}

	public void setGame_password(String game_password) {
		this.game_password = game_password;
	}

	public String getGame_safekey() {
		return game_safekey;
	}

	public void setGame_safekey(String game_safekey) {
		this.game_safekey = game_safekey;
	}

	public String getGame_account_info() {
		return game_account_info;
	}

	public void setGame_account_info(String game_account_info) {
		this.game_account_info = game_account_info;
	}

	public int getEnvelope_count() {
		return envelope_count;
	}

	public void setEnvelope_count(int envelope_count) {
		this.envelope_count = envelope_count;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public double getUser_balance() {
		return user_balance;
	}

	public void setUser_balance(double user_balance) {
		this.user_balance = user_balance;
	}

	public double getPay_amount() {
		return pay_amount;
	}

	public void setPay_amount(double pay_amount) {
		this.pay_amount = pay_amount;
	}

	public double getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(double goods_price) {
		this.goods_price = goods_price;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public double getOrder_amount() {
		return order_amount;
	}

	public void setOrder_amount(double order_amount) {
		this.order_amount = order_amount;
	}

	public int getOrder_status() {
		return order_status;
	}

	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}

	public int getUnread_msg_count() {
		return unread_msg_count;
	}

	public void setUnread_msg_count(int unread_msg_count) {
		this.unread_msg_count = unread_msg_count;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getProduct_server_info() {
		return product_server_info;
	}

	public void setProduct_server_info(String product_server_info) {
		this.product_server_info = product_server_info;
	}

	public String getGame_id() {
		return game_id;
	}

	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}

	public String getGame_name() {
		return game_name;
	}

	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}

	public String getGame_server_id() {
		return game_server_id;
	}

	public void setGame_server_id(String game_server_id) {
		this.game_server_id = game_server_id;
	}

	public String getGame_server_name() {
		// TextUtils.isEmpty is true for both null and zero length, so either comes back as an
		// empty string; a value made only of spaces is returned unchanged.
		return TextUtils.isEmpty(game_server_name) ? "" : game_server_name;
	}

	public void setGame_server_name(String game_server_name) {
		this.game_server_name = game_server_name;
	}

	public int getProduct_count() {
		return product_count;
	}

	public void setProduct_count(int product_count) {
		this.product_count = product_count;
	}

	public String getGame_pic() {
		// A null picture reads as an empty string; an empty one is returned as stored.
		return game_pic == null ? "" : game_pic;
	}

	public void setGame_pic(String game_pic) {
		this.game_pic = game_pic;
	}

	public String getProduct_type_id() {
		return product_type_id;
	}

	public void setProduct_type_id(String product_type_id) {
		this.product_type_id = product_type_id;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	/**
	 * A static key-value entry with an id and public fields; UserOrderHistoryResultModel reuses it
	 * for its attrValues list, and it carries its own serialVersionUID of 1.
	 */
	public static class OrderAttr implements Serializable {
		private static final long serialVersionUID = 1L;
		public String id;
		public String key;
		public String value;
	}

	public List<OrderAttr> getAttrs() {
		// Returns the live list, not a copy, so a caller that adds or removes entries changes this
		// order's attributes directly.
		return attrs;
	}

	public void addAttr(OrderAttr attr) {
		// Appends to whatever list attrs holds at the time, including one passed earlier to
		// setAttrs; null and duplicate entries are kept in order.
		attrs.add(attr);
	}

	public String getPay_error_msg() {
		return pay_error_msg;
	}

	public void setPay_error_msg(String pay_error_msg) {
		this.pay_error_msg = pay_error_msg;
	}

	/**
	 * Reads 0 when never set; the two contact strings next to it stay null.
	 */
	private int order_model;
	private String order_buy_qq;
	private String order_buy_phonenum;

	public int getOrder_model() {
		return order_model;
	}

	public void setOrder_model(int order_model) {
		this.order_model = order_model;
	}

	public String getOrder_buy_qq() {
		return order_buy_qq;
	}

	public void setOrder_buy_qq(String order_buy_qq) {
		this.order_buy_qq = order_buy_qq;
	}

	public String getOrder_buy_phonenum() {
		return order_buy_phonenum;
	}

	public void setOrder_buy_phonenum(String order_buy_phonenum) {
		this.order_buy_phonenum = order_buy_phonenum;
	}

	public String getProduct_info() {
		return product_info;
	}

	public void setProduct_info(String product_info) {
		this.product_info = product_info;
	}
	private String product_info;

	public String getPackage_code() {
		return package_code;
	}

	public void setPackage_code(String package_code) {
		this.package_code = package_code;
	}

	private String package_code;

	public List<String> getImage_list() {
		return image_list;
	}

	public void setImage_list(List<String> image_list) {
		this.image_list = image_list;
	}

	/**
	 * A static accessor that returns the fixed serialVersionUID of 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public void setAttrs(List<OrderAttr> attrs) {
		this.attrs = attrs;
	}

	public void addImageUrl(String s) {
		// Appends without any null or duplicate check; this throws NullPointerException if
		// setImage_list was given null.
		this.image_list.add(s);
	}

	public String getChannel_name() {
		return channel_name;
	}

	public void setChannel_name(String channel_name) {
		this.channel_name = channel_name;
	}

	private String channel_name;


	public String getProduct_subtype_name() {
		// Treats null and empty alike through TextUtils.isEmpty and returns an empty string for
		// either.
		return TextUtils.isEmpty(product_subtype_name) ? "" : product_subtype_name;
	}

	public void setProduct_subtype_name(String product_subtype_name) {
		this.product_subtype_name = product_subtype_name;
	}
}
