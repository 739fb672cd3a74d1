/*
 * Defines string key names for a driver's login data, such as phone, password, id, state, token,
 * company, city and trade permission, plus the two values of that permission key.
 */
package com.dorrifen.dxdjapp.activity.contstant;

/**
 * Description：<登录常量定义> <br>
 */

public class LoginConstant
{
    public static final String LOGIN_PHPNE = "driverPhone";
    
    public static final String LOGIN_PASSWORD = "driverPassWord";
    
    public static final String LOGIN_EDIT_PWD = "driverEditPwd";
    
    public static final String LOGIN_DRIVER_ID = "driverXh";

	public static final String LOGIN_DRIVER_STATE = "driverState";

    public static final String LOGIN_TOKEN = "token";

    public static final String COMPANYNAME="company_name";

    public static final String CITYNAME = "city_name";

    public static final String COMPANYID = "companyId";
    
    public static final String PERMISSION_OPEN_TRADE = "permissionOpenTrade";
    
    public static final String PERMISSION_OPEN_TRADE_OK = "OK";
    
    public static final String PERMISSION_OPEN_TRADE_NO = "NO";

    public static final String DRIVERZDYE = "driver_zdye";

    /**
     * DRIVERYYDLAT and DRIVERYYDLNG hold the same strings as TradeConstant's TRADEYYDLAT and
     * TRADEYYDLNG, so both classes name the same entries.
     */
    public static final String DRIVERYYDLAT = "trade_yyd_lat";

    public static final String DRIVERYYDLNG = "trade_yyd_lng";
}
