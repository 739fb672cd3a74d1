/*
 * Defines string key names for an order: its status and work status, number, type, passenger
 * phone, pickup place and destination with coordinates, times, customer, coupon, positions,
 * payment way and city. All are compile-time constants, so code compiled against an old value
 * keeps it until that code is compiled again.
 */
package com.dorrifen.dxdjapp.activity.contstant;

/** Description: 订单常量
 */

public class TradeConstant
{
    //订单接取状态
    public static final String STATUS = "status";

    //工作状态
    public static final String WORKSTUTAS = "workstatus";
    
    public static final String PLATENUMBER = "plate_number";
    
    //订单号
    public static final String TRADENO = "tradeno";

    //订单类型
    public static final String TRADETYPE = "type";
    
    //乘客电话
    public static final String TRADETEL = "trade_tel";
    
    //预约地点
    public static final String TRADEYYD = "trade_yyd";
    
    //目的地
    public static final String TRADEMDD = "trade_mdd";

    //预约地点经纬度 lat: 纬度值 lng: 经度值
    public static final String TRADEYYDLAT = "trade_yyd_lat";

    public static final String TRADEYYDLNG = "trade_yyd_lng";
    
    //预约时间
    public static final String TRADEYYSJ = "trade_yysj";
    
    //派单时间
    public static final String TRADEPDSJ = "trade_pdsj";
    
    //经度
    public static final String LONGITUDE = "longitude";
    
    //纬度
    public static final String LATITUDE = "latitude";

    /** 客户ID*/
    public static final String CUSTOMERXH = "customer_xh";

    public static final String CUSTOMERPHONE = "customer_phone";

    public static final String CUSTOMERNAME = "customer_name";
    
    /** 服务人员*/
    public static final String TRADEFWRY = "driver";

    /** 优惠卷编码*/
    public static final String DISCOUNTCODE = "discount_code";

    /** 优惠券状态*/
    public static final String COUPONSTATUS = "couponStatus";
    
    /** 分享有惠券编号 */
    public static final String BXYHQID = "bxyhqid";
    /** 是否分享有惠券*/
    public static final String ISBXYHQID = "is_bxyhqid";

    public static final String SPEED = "speed";

    public static final String BEARING = "bearing";

    public static final String ADDRESS = "address";

    /** 打开页面方式*/
    public static final String WAY = "way";

    /**支付方式：现金*/
    public static final String CASHPAY = "cash_pay";

    /**支付方式：在线支付*/
    public static final String ONLINEPAY = "online_pay";

    /**从哪开启的*/
    public static final String TRADEFROM = "trade_from";
    /**传过来的lat*/
    public static final String LAT = "lat";
    /**传过来的lng*/
    public static final String LNG = "lng";
    
    
    /** 客户 经度*/
    public static final String CUSTOMER_LONGITUDE = "customer_longitude";
    
    public static final String CUSTOMER_LATITUDE = "customer_latitude";
    
    public static final String CONTACT_NUMBER = "contact_number";
    
    /** 城市*/
    public static final String ZJCITY = "city";
}
