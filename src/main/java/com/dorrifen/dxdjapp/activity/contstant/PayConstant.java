/*
 * Defines the two string key names for a payment's trade number and total fee.
 */
package com.dorrifen.dxdjapp.activity.contstant;

/**Description：支付常量
 */

public class PayConstant
{
    public static final String OUTTRADENO = "out_trade_no";

    public static final String TOTALLFEE = "total_fee";
}
