/*
 * One product record that moves between three forms: parseJSON fills the fields from a server JSON
 * object, beanToValues(Goods) turns a bean into ContentValues for a database row, and cursor2Bean
 * reads such a row back. JSON keys and column names match the field names except goods_img, which
 * is stored in the column goods_imag, so a rename must touch both database methods together. Every
 * field is a String, including prices, stock and the sale_type and today flags.
 */
package com.zaltavio.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lanbelia.db.IDB;
import com.zaltavio.utils.StaticConstant;

import org.json.JSONObject;

/**
 * <p>
 * title: 获取商品列表
 * </p>
 */
public class Goods extends BaseBean<Goods> implements IDB<Goods> {

    private static final long serialVersionUID = 1L;

    public String colore;//颜色
    public String f_end;//团购结束时间
    public String f_price;//	团购价格
    public String f_start;//团购开始时间
    public String goods_desc;
    public String goods_id;//编号
    public String goods_img;//图片
    public String goods_name;//名称
    public String market_price;
    public String model;//	型号
    public String onsale_time;//	上架时间
    public String price;
    public String sale_type;//1为零售，2为团购
    public String site_url;//连接
    public String size;//尺寸
    public String stock;//库存
    public String today;//是否为当日商品： 1是， 0 否

    @Override
    public String toJSON() {
        return null;
    }

    /**
     * Each field takes the value of the key of the same name; a missing key yields an empty
     * string, and a null object leaves every field as it was.
     */
    @Override
    public Goods parseJSON(JSONObject inputJsonObj, Context context) {
        if (inputJsonObj != null) {
            goods_id = inputJsonObj.optString("goods_id");// string 编号
            goods_img = inputJsonObj.optString("goods_img");// string URL地址
            goods_name = inputJsonObj.optString("goods_name");// string 名称
            model = inputJsonObj.optString("model");// string 型号
            size = inputJsonObj.optString("size");// string 大小
            colore = inputJsonObj.optString("colore");// string 颜色
            onsale_time = inputJsonObj.optString("onsale_time");// string 上架时间
            market_price = inputJsonObj.optString("market_price");// string 市场价
            sale_type = inputJsonObj.optString("sale_type");// string 类型
            price = inputJsonObj.optString("price");// string 价格
            f_price = inputJsonObj.optString("f_price");// string 团购价格
            f_start = inputJsonObj.optString("f_start");// string 团购开始时间
            f_end = inputJsonObj.optString("f_end");// string 团购结束时间
            today = inputJsonObj.optString("today");// string 是否是当日商品，1为是
            goods_desc = inputJsonObj.optString("goods_desc");
            stock = inputJsonObj.optString("stock");
            site_url = inputJsonObj.optString("site_url");
        }
        return this;
    }

    @Override
    public Goods cursorToBean(Cursor cursor) {
        return null;
    }

    /**
     * Copies the row at the cursor's current position into this bean, so the caller must move the
     * cursor to a row first; getColumnIndex returns -1 for any listed column the cursor lacks.
     */
    public void cursor2Bean(Cursor cursor) {
        if (cursor != null) {
            this.colore = cursor.getString(cursor.getColumnIndex("colore"));
            this.f_end = cursor.getString(cursor.getColumnIndex("f_end"));
            this.f_price = cursor.getString(cursor.getColumnIndex("f_price"));
            this.f_start = cursor.getString(cursor.getColumnIndex("f_start"));
            this.goods_desc = cursor.getString(cursor.getColumnIndex("goods_desc"));
            this.goods_id = cursor.getString(cursor.getColumnIndex("goods_id"));
            // Reads goods_imag, the column name beanToValues writes.
            this.goods_img = cursor.getString(cursor.getColumnIndex("goods_imag"));
            this.goods_name = cursor.getString(cursor.getColumnIndex("goods_name"));
            this.market_price = cursor.getString(cursor.getColumnIndex("market_price"));
            this.model = cursor.getString(cursor.getColumnIndex("model"));
            this.onsale_time = cursor.getString(cursor.getColumnIndex("onsale_time"));
            this.price = cursor.getString(cursor.getColumnIndex("price"));
            this.sale_type = cursor.getString(cursor.getColumnIndex("sale_type"));
            this.site_url = cursor.getString(cursor.getColumnIndex("site_url"));
            this.size = cursor.getString(cursor.getColumnIndex("size"));
            this.stock = cursor.getString(cursor.getColumnIndex("stock"));
            this.today = cursor.getString(cursor.getColumnIndex("today"));
        }
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * Builds a row from the given bean rather than from this, using the same column names that
     * cursor2Bean reads.
     */
    @Override
    public ContentValues beanToValues(Goods goods) {
        ContentValues values = new ContentValues();
        values.put("colore", goods.colore);
        values.put("f_end", goods.f_end);
        values.put("f_price", goods.f_price);
        values.put("f_start", goods.f_start);
        values.put("goods_desc", goods.goods_desc);
        values.put("goods_id", goods.goods_id);
        values.put("goods_imag", goods.goods_img);
        values.put("goods_name", goods.goods_name);
        values.put("market_price", goods.market_price);
        values.put("model", goods.model);
        values.put("onsale_time", goods.onsale_time);
        values.put("price", goods.price);
        values.put("sale_type", goods.sale_type);
        values.put("site_url", goods.site_url);
        values.put("size", goods.size);
        values.put("stock", goods.stock);
        values.put("today", goods.today);
        // Adds a userid column with no matching field, taken from whatever StaticConstant.userid
        // holds at the time of the call; cursor2Bean does not read it back.
        values.put("userid", StaticConstant.userid);
        return values;
    }

}
