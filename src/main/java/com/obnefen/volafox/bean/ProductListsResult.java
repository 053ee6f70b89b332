/*
 * Models one page of products. The outer class holds paging counters and a list of the nested
 * ProductBean, and each nested ProductBean holds one product line with its price, count, discount
 * and subtotal. A line is built empty, as a copy of another line, or from a JSONObject. With a
 * JSONObject, plain keys fill the String fields, and eight keys from cost_price to im_age are each
 * turned into a ProductFieldBean through GsonUtils. The discount percentage feeds
 * getDiscountPrice, which scales sellPrice through DecimalUtils.
 */
package com.obnefen.volafox.bean;

import com.obnefen.volafox.utils.number.GsonUtils;
import com.obnefen.volafox.utils.number.DecimalUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class ProductListsResult {
	/**
	 * The four paging counters are set independently, and nothing checks that they agree with each
	 * other or with the list size.
	 */
	private int total;
	private int page;
	private int pageSize;
	private int records;
	/**
	 * Stays null until setList is called.
	 */
	private List<ProductBean> list;

	public List<ProductBean> getList() {
		return list;
	}

	public int getPage() {
		return page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getRecords() {
		return records;
	}

	public int getTotal() {
		return total;
	}

	public void setList(List<ProductBean> list) {
		this.list = list;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setRecords(int records) {
		this.records = records;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	@Override
	public String toString() {
		// Appending list calls the list's toString, which prints each nested ProductBean through
		// its own shorter toString.
		return "ProductListsResult{" + "total=" + total + ", page=" + page + ", pageSize=" + pageSize + ", records=" + records + ", list=" + list + "}";
	}

	/**
	 * This is a static nested class, so it can be created without an outer instance. It shares its
	 * simple name with com.obnefen.volafox.bean.ProductBean, so code that imports both must
	 * qualify one of them.
	 */
	public static class ProductBean implements Serializable {

		/**
		 * 产品编号名称
		 */
		private String productNumName;

		/**
		 * 产品编号
		 */
		private String productNum;
		/**
		 * 规格型号
		 */
		private String specModel;
		/**
		 * 规格型号名字
		 */
		private String specModelName;

		/**
		 * 销售价格
		 */
		private String sellPrice;

		/**
		 * 图片key
		 */
		private String imageUrl;

		/**
		 * 产品名称
		 */
		private String dataName;

		/**
		 * id
		 */
		private String productId;


		/**
		 * 状态
		 */
		private int state;

		/**
		 * 数量
		 */
		private int count = 1;

		/**
		 * 折扣百分比
		 */
		private float discount = 100.0F;

		/**
		 * 小计金额
		 */
		private String itemSum;

		/**
		 * 备注
		 */
		private String memo;

		/**
		 * Defaults to the text "0", and the JSON constructor also falls back to "0" when costPrice
		 * is absent.
		 */
		private String costPrice = "0";

		/**
		 * The copy constructor does not carry this flag over, so a copy always starts unselected.
		 */
		private boolean isSelect = false;

		public ProductBean() {
		}

		/**
		 * Strings and numbers are copied by value, but fieldList and every ProductFieldBean are
		 * copied by reference. The copy and the source therefore share the same list and field
		 * objects, so a change through one shows in the other. productNumName, specModel and
		 * specModelName stay null in the copy.
		 */
		public ProductBean(ProductBean bean) {
			this.setSellPrice(bean.getSellPrice());
			this.setImageUrl(bean.getImageUrl());
			this.setDataName(bean.getDataName());
			this.productId = bean.getProductId();
			this.productNum = bean.getProductNum();
			this.state = bean.getState();
			this.count = bean.getCount();
			this.discount = bean.getDiscout();
			this.itemSum = bean.getItemSum();
			this.memo = bean.getMemo();
			this.costPrice = bean.getCostPrice();
			this.fieldList = bean.getFieldList();
			this.cost_price = bean.getCost_price();
			this.dis_count = bean.getDis_count();
			this.sell_price = bean.getSell_price();
			this.co_unt = bean.getCountBean();
			this.sub_total = bean.getSub_total();
			this.me_mo = bean.getMe_mo();
			this.special_money = bean.getSpecial_Money();
			this.im_age = bean.getIm_age();
		}

		/**
		 * Plain keys are read with optString or optInt, so a missing key gives an empty String or
		 * 0 instead of throwing. A missing count key therefore makes count 0, not the field
		 * default of 1. The keys productName and subtotal fill dataName and itemSum.
		 */
		public ProductBean(JSONObject object) {
			this.setDataName(object.optString("productName"));
			this.setImageUrl(object.optString("imageUrl"));
			this.setProductNum(object.optString("productNum"));
			this.setProductId(object.optString("productId"));
			this.setCount(object.optInt("count"));
			this.setSellPrice(object.optString("sellPrice"));
			this.setItemSum(object.optString("subtotal"));
			this.setCostPrice(object.optString("costPrice", "0"));
			this.setMemo(object.optString("memo"));
			this.setFieldList(GsonUtils.fromJsonList(object.optString("fieldList"), ProductFieldBean.class));
			this.setCost_price(GsonUtils.fromJson2(ProductFieldBean.class, object.optString("cost_price")));
			this.setDis_count(GsonUtils.fromJson2(ProductFieldBean.class, object.optString("dis_count")));
			this.setSell_price(GsonUtils.fromJson2(ProductFieldBean.class, object.optString("sell_price")));
			this.setCountBean(GsonUtils.fromJson2(ProductFieldBean.class, object.optString("co_unt")));
			this.setSub_total(GsonUtils.fromJson2(ProductFieldBean.class, object.optString("sub_total")));
			this.setMe_mo(GsonUtils.fromJson2(ProductFieldBean.class, object.optString("me_mo")));
			this.setSpecial_Money(GsonUtils.fromJson2(ProductFieldBean.class, object.optString("special_money")));
			this.setIm_age(GsonUtils.fromJson2(ProductFieldBean.class, object.optString("im_age")));
			// dis_count is read a second time here, as a raw object whose value becomes the
			// discount percentage; for example {"value":"85"} gives discount 85.0. When the object
			// is absent, discount keeps 100. When value is empty or not a number, Float.parseFloat
			// throws NumberFormatException out of the constructor.
			JSONObject disJson = object.optJSONObject("dis_count");
			if (disJson != null) {
				this.setDiscout(Float.parseFloat(disJson.optString("value")));
			}
		}

		/**
		 * These parsed field objects are ordinary instance fields and stay null until set; co_unt
		 * is read and written through getCountBean and setCountBean.
		 */
		private List<ProductFieldBean> fieldList;
		private ProductFieldBean cost_price;
		private ProductFieldBean dis_count;
		private ProductFieldBean sell_price;
		private ProductFieldBean co_unt;
		private ProductFieldBean sub_total;
		private ProductFieldBean me_mo;
		private ProductFieldBean special_money;
		private ProductFieldBean im_age;

		public String getCostPrice() {
			return costPrice;
		}

		public ProductFieldBean getCost_price() {
			return cost_price;
		}

		public int getCount() {
			return count;
		}

		public ProductFieldBean getCountBean() {
			return co_unt;
		}

		public String getDataName() {
			return dataName;
		}

		public ProductFieldBean getDis_count() {
			return dis_count;
		}

		/**
		 * Divides the percentage by 100 as a float, turns the result into a String, passes it with
		 * sellPrice to DecimalUtils.multiply2, and formats that result with formatBigDecimal. With
		 * discount 85 the factor passed is "0.85", and with the default of 100 it is "1.0".
		 */
		public String getDiscountPrice() {
			float v = discount / 100.0f;
			return DecimalUtils.formatBigDecimal(DecimalUtils.multiply2(String.valueOf(v), sellPrice));
		}

		/**
		 * Returns the raw percentage, not a factor; getDiscountPrice divides it by 100.
		 */
		public float getDiscout() {
			return discount;
		}

		public List<ProductFieldBean> getFieldList() {
			return fieldList;
		}

		public ProductFieldBean getIm_age() {
			return im_age;
		}

		public String getImageUrl() {
			return imageUrl;
		}


		public String getItemSum() {
			return itemSum;
		}

		/**
		 * Returns the subtotal with every comma removed, so "1,234.50" becomes "1234.50". When
		 * StringUtils.isEmpty reports itemSum empty, it returns an empty String instead.
		 */
		public String getItemSumFigure(){
			if (StringUtils.isEmpty(itemSum)){
				return "";
			}else {
				return itemSum.replace(",","");
			}
		}

		public ProductFieldBean getMe_mo() {
			return me_mo;
		}

		public String getMemo() {
			return memo;
		}

		public String getProductId() {
			return productId;
		}

		public String getProductNum() {
			return productNum;
		}

		public String getProductNumName() {
			return productNumName;
		}

		public String getSellPrice() {
			return sellPrice;
		}

		public ProductFieldBean getSell_price() {
			return sell_price;
		}

		public String getSpecModel() {
			return specModel;
		}

		public String getSpecModelName() {
			return specModelName;
		}

		public ProductFieldBean getSpecial_Money() {
			return special_money;
		}

		public int getState() {
			return state;
		}

		public ProductFieldBean getSub_total() {
			return sub_total;
		}

		public boolean isSelect() {
			return isSelect;
		}

		public void setCostPrice(String costPrice) {
			this.costPrice = costPrice;
		}

		public void setCost_price(ProductFieldBean cost_price) {
			this.cost_price = cost_price;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setCountBean(ProductFieldBean co_unt) {
			this.co_unt = co_unt;
		}

		public void setDataName(String dataName) {
			this.dataName = dataName;
		}

		public void setDis_count(ProductFieldBean dis_count) {
			this.dis_count = dis_count;
		}

		public void setDiscout(float discount) {
			this.discount = discount;
		}

		public void setFieldList(List<ProductFieldBean> fieldList) {
			this.fieldList = fieldList;
		}

		public void setIm_age(ProductFieldBean im_age) {
			this.im_age = im_age;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}


		public void setItemSum(String itemSum) {
			this.itemSum = itemSum;
		}

		public void setMe_mo(ProductFieldBean me_mo) {
			this.me_mo = me_mo;
		}

		public void setMemo(String memo) {
			this.memo = memo;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public void setProductNum(String productNum) {
			this.productNum = productNum;
		}

		public void setProductNumName(String productNumName) {
			this.productNumName = productNumName;
		}

		public void setSelect(boolean select) {
			isSelect = select;
		}

		public void setSellPrice(String sellPrice) {
			this.sellPrice = sellPrice;
		}

		public void setSell_price(ProductFieldBean sell_price) {
			this.sell_price = sell_price;
		}

		public void setSpecModel(String specModel) {
			this.specModel = specModel;
		}

		public void setSpecModelName(String specModelName) {
			this.specModelName = specModelName;
		}

		public void setSpecial_Money(ProductFieldBean special_money) {
			this.special_money = special_money;
		}

		public void setState(int state) {
			this.state = state;
		}

		public void setSub_total(ProductFieldBean sub_total) {
			this.sub_total = sub_total;
		}

		/**
		 * Prints only five fields, and leaves out count, discount, the other prices and the parsed
		 * field objects.
		 */
		@Override
		public String toString() {
			return "ProductBean{" +
					"sellPrice=" + sellPrice +
					", imageUrl='" + imageUrl + '\'' +
					", dataName='" + dataName + '\'' +
					", productId='" + productId + '\'' +
					", state=" + state +
					'}';
		}
	}
}
