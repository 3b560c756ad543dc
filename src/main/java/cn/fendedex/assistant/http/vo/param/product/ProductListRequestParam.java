/*
 * Collects the query for a product list request: game, channel, product type and id, a paging
 * window, three lists of where conditions, sort orders and filters, the seller's published account
 * and a package code. Every field is a plain property with a getter and setter, and none is
 * validated. Only seller_uid starts with a value other than the Java default, read from AppHelper
 * when the object is built.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.entity.product.ProductListCondition;
import cn.fendedex.assistant.entity.product.ProductListFilter;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.http.base.BaseParam;

import java.util.List;

public class ProductListRequestParam extends BaseParam {

	private String product_type_id;
	private String game_id;
	private String channel_id;
	/**
	 * start_no and page_size default to 0 and are never checked, so callers must set a usable
	 * window themselves.
	 */
	private int start_no;
	private int page_size;
	/**
	 * The three sel_ lists stay null until set and are kept by reference; their setters and
	 * getters do no copying.
	 */
	private List<ProductListCondition> sel_where;
	private List<ProductListOrder> sel_order;
	private List<ProductListFilter> sel_filter;
	private String product_id;

	/**
	 * 卖家发布账号
	 */
	private String sd_account;

	/**
	 * 渠道号
	 */
	private String package_code;

	/**
	 * Set from AppHelper.getShopChannelId() during construction, so each new instance takes the
	 * value current at that moment; setSeller_uid replaces it afterwards.
	 */
	private int seller_uid = AppHelper.getShopChannelId();

	public String getSd_account() {
		return sd_account;
	}

	public void setSd_account(String sd_account) {
		this.sd_account = sd_account;
	}

	public String getPackage_code() {
		return package_code;
	}

	public void setPackage_code(String package_code) {
		this.package_code = package_code;
	}

	public String getGame_id() {
		return game_id;
	}

	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}

	public String getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public int getSeller_uid() {
		return seller_uid;
	}

	public void setSeller_uid(int seller_uid) {
		this.seller_uid = seller_uid;
	}

	public String getProduct_type_id() {
		return product_type_id;
	}

	public void setProduct_type_id(String product_type_id) {
		this.product_type_id = product_type_id;
	}

	public int getStart_no() {
		return start_no;
	}

	public void setStart_no(int start_no) {
		this.start_no = start_no;
	}

	public int getPage_size() {
		return page_size;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public List<ProductListCondition> getSel_where() {
		return sel_where;
	}

	public void setSel_where(List<ProductListCondition> sel_where) {
		this.sel_where = sel_where;
	}

	public List<ProductListOrder> getSel_order() {
		return sel_order;
	}

	public void setSel_order(List<ProductListOrder> sel_order) {
		this.sel_order = sel_order;
	}

	public List<ProductListFilter> getSel_filter() {
		return sel_filter;
	}

	public void setSel_filter(List<ProductListFilter> sel_filter) {
		this.sel_filter = sel_filter;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

}
