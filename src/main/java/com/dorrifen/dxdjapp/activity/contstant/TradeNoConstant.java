/*
 * Defines tag strings for logging order progress: start, run, end, status, number, activity name
 * and base.
 */
package com.dorrifen.dxdjapp.activity.contstant;

/** Description:  日志打印 订单情况
 */

public class TradeNoConstant
{
    public static final String TRADE_START = "LogTradeStart";
    
    public static final String TRADE_RUN = "LogTradeRun";
    
    public static final String TRADE_End = "LogTradeEnd";
    
    public static final String TRADE_STATUS = "LogTradeStatus";
    
    public static final String TRADE_NO = "LogTradeNo";
    
    public static final String ACTIVITY_NAME = "LogActivityName";
    
    public static final String BASE_NAME = "LogBase";
    
    //空车状态
    public static final String TRADE_STATELESS = "logTradeStateless";
}
