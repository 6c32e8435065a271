/*
 * Copies magazine data between the Magazine entity and the Shopcar record in both directions
 * through static methods. Magazine holds year and month as strings while Shopcar holds them as
 * ints, so each direction converts them. toShopcar also stamps the current time as the add time.
 */
package com.dorvatro.utils;

import com.dorvatro.bean.db.Magazine;
import com.dorvatro.bean.db.Shopcar;

import java.math.BigDecimal;

public class MagazineConverter {

    public MagazineConverter() {
    }

    /**
     * 转换Magazine至Shopcar类
     *
     * @param data Magazine实例
     * @return 转换后的Shopcar实例
     */
    public static Shopcar toShopcar(Magazine data) {
        Shopcar shopcar = new Shopcar();
        shopcar.setPrice(data.price);
        shopcar.setAddtime(System.currentTimeMillis());
        // Integer.parseInt throws NumberFormatException when magazineYear or magazineMonth is null
        // or not a plain integer, so "2015" becomes 2015 but "2015年" aborts the whole conversion.
        shopcar.setMagazine_year(Integer.parseInt(data.magazineYear));
        shopcar.setMagazine_title(data.magazineTitle);
        shopcar.setMagazine_month(Integer.parseInt(data.magazineMonth));
        shopcar.setAddtime(System.currentTimeMillis());
        shopcar.setMagazine_cate(data.magazineCate);
        shopcar.setMagazine_cover(data.magazineCover);
        shopcar.setMagazine_cover_big(data.magazineCoverBig);
        shopcar.setMagazine_cover_small(data.magazineCoverSmall);
        shopcar.setMagazine_id(data.magazineId);
        shopcar.setPurchased(data.getPurchased());
        return shopcar;
    }

    /**
     * 转换Shopcar至Magazine类
     *
     * @param sc Shopcar实例
     * @return 转换后的Magazine实体
     */
    public static Magazine toMagazine(Shopcar sc) {
        Magazine magazine = new Magazine();
        magazine.setMagazineCate(sc.getMagazine_cate());
        magazine.setMagazineCover(sc.getMagazine_cover());
        magazine.setMagazineCoverBig(sc.getMagazine_cover_big());
        magazine.setMagazineCoverSmall(sc.getMagazine_cover_small());
        magazine.setMagazineId(sc.getMagazine_id());
        // Appending "" gives the plain decimal string, so month 3 becomes "3" and not "03". A
        // value of "03" that goes through toShopcar and back therefore returns as "3".
        magazine.setMagazineMonth(sc.getMagazine_month() + "");
        magazine.setMagazineYear(sc.getMagazine_year() + "");
        magazine.setMagazineTitle(sc.getMagazine_title());
        magazine.setPrice(sc.getPrice());
        magazine.setPurchased(sc.getPurchased());
        return magazine;
    }

    /**
     * 保留两位小数
     *
     * @param doubleNumber
     * @return
     */
    public static Double roundToTwoDecimals(double doubleNumber) {
        // BigDecimal.valueOf(double) uses the double's shortest decimal string. So 2.675 rounds
        // to 2.68, and 0.125 rounds up to 0.13.
        BigDecimal number = BigDecimal.valueOf(doubleNumber).setScale(2, BigDecimal.ROUND_HALF_UP);
        return number.doubleValue();
    }
}
