package com.dorrifen.dxdjapp.websocket.bean;

/**
 * Each constant is a fixed message type string. Editing a value changes the text itself, so
 * anything comparing against the old string stops matching.
 */
public class AppMsgTypeConstants {
    public static final String CREATE = "create";  //创建订单 类型
    public static final String CANCEL = "cancel";  //取消订单 类型
    public static final String END = "end";    //结束订单 类型
    public static final String PAY = "pay";    //支付订单 类型
    public static final String LOCATION = "location";  //司机位置更新 类型
    /**
     * Values are not always the lowercased constant name; this one is "cash_pay".
     */
    public static final String CASHPAY = "cash_pay";  //订单现金支付 类型
    public static final String ONLINEPAY = "online_pay";  //订单网银支付 类型
    public static final String WORK = "work";    //司机上线
    public static final String WAITING = "waiting";  //等待类型
    public static final String ACCEPT = "accept";  //接单
    public static final String ARRIVAL = "arrival";  //到达
    public static final String RUNNING = "running";  //运营
    public static final String BXFAIL = "bxfail";  //保险失败
    public static final String TOYYD = "toyyd";
    public static final String JFTYPE = "jftype";   //缴费类型
    public static final String DEST = "dest";
    public static final String LCJF = "lcjf";
    public static final String SCJF = "scjf";
    public static final String REJECT = "reject";  //司机拒绝接单
}
