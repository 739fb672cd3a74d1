/*
 * Collects the timestamps of one order's stages next to its source, status, price and pickup
 * place, and can hold the TradeInfo and TradeInfoFee it belongs to. Apart from serialVersionUID,
 * each field has a getter and setter that store and return the value unchanged. trade_from and
 * status are primitive ints, so they read 0 when never set, while all Date, String and object
 * fields read null.
 */
package com.dorrifen.dxdjapp.mvp.model;

import java.io.Serializable;
import java.util.Date;

/**
 *订单时间类
 */

public class TradeInfoTime implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes instances written earlier fail to
	 * read back with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**订单来源， 1、APP  2、热线  3、微信 10a、SP  20b、手机WEB 30c、导航 40d、上门 50、录订单 60、MAS 70、紧急 80、短信 90、按键*/
	private int trade_from;
	/**订单状态 ，
	 * 其他 暂时没用/
	 * 101：调度总监已经确认
	 * 102：已派单司机待接单/省公司已经同意（已推送省公司重新派单）
	 * 103：取消派单
	 * 104：司机放弃待接单
	 * 105：调度总监释放
	 * 106：航段超速
	 * 107：省公司未同意预约
	 * 108：后台自动接单
	 * 109：乘客未抢到票
	 * 110：省公司确认可变更 (地面服务时间变更, 需要重新预约, 请重新订车)
	 * 111：订单过期，司机未抢单
	 * 112：订单过期，地面服务单，航班未取消
	 * 113：司机拒绝执行订单
	 * 114：乘客未接机
	 * 115：乘客未送机
	 * 116：预约驳回
	 * 117：后台取消预约失败，请联系客服
	 * 118：变更时间请重新预约
	 * 120：订单完结
	 * 121：举报
	 * 122：惩罚工单
	 * 123：自营公司录单，因为超速，后台用户修改状态为102待接单状态
	 * 124：20b 点击乘客提醒起飞
	 * 125：20b 已确认起飞，待送机
	 * 126：20b 已确认乘客未登机，待送机
	 */
	private int status;
	
	private String trade_price;
	private String trade_yyd;
	/**订单开启时间（司机到达目的地或预约地的时间）*/
	private Date trade_ddmddsj;
	private Date trade_ddyydsj;
	/**完成时间*/
	private Date trade_jssj;
	
	private Date trade_qwyydsj;
	/**接单时间(立即用车拍单时间)*/
	private Date trade_jdsj;
	/**拍单时间*/
	private Date trade_pdsj;
	/**场建时间*/
	private Date trade_cjsj;
	private Date trade_qwmddsj;
	/**司机接单时间*/
	private Date trade_sjjdsj;

	/**
	 * Java serialization writes these two objects along with the rest. TradeInfo and TradeInfoFee
	 * as shown do not implement Serializable, so both must be null when an instance is written, or
	 * writeObject throws NotSerializableException.
	 */
	private TradeInfo tradeinfo;
	private TradeInfoFee tradeinfo_fee;

	/**预约时间*/
	private Date trade_yysj;
	/**创建时间*/
	private Date trade_create_time;
	
	private String tradeno;
	
	
	public TradeInfoTime() {
	}
	
	/**
	 * Sets all 18 fields, but its parameter order differs from the declaration order:
	 * trade_create_time, trade_yysj and tradeno come right after status. Eleven parameters are
	 * Dates, so swapping two of them compiles and stores the times in the wrong fields.
	 */
	public TradeInfoTime(int trade_from, int status, Date trade_create_time, Date trade_yysj,String tradeno,
						 String trade_price, String trade_yyd, Date trade_ddmddsj, Date trade_ddyydsj,
						 Date trade_jssj, Date trade_qwyydsj, Date trade_jdsj, TradeInfo tradeinfo,
						 TradeInfoFee tradeinfo_fee, Date trade_pdsj, Date trade_cjsj, Date trade_qwmddsj,
						 Date trade_sjjdsj) {
		this.trade_from = trade_from;
		this.status = status;
		this.trade_create_time = trade_create_time;
		this.trade_yysj = trade_yysj;
		this.tradeno=tradeno;
		this.trade_price = trade_price;
		this.trade_yyd = trade_yyd;
		this.trade_ddmddsj = trade_ddmddsj;
		this.trade_ddyydsj = trade_ddyydsj;
		this.trade_jssj = trade_jssj;
		this.trade_qwyydsj = trade_qwyydsj;
		this.trade_jdsj = trade_jdsj;
		this.tradeinfo = tradeinfo;
		this.tradeinfo_fee = tradeinfo_fee;
		this.trade_pdsj = trade_pdsj;
		this.trade_cjsj = trade_cjsj;
		this.trade_qwmddsj = trade_qwmddsj;
		this.trade_sjjdsj = trade_sjjdsj;
	}

	public int getTrade_from() {
		return trade_from;
	}

	public void setTrade_from(int trade_from) {
		this.trade_from = trade_from;
	}

	/**
	 * Returns 0 for an instance whose status was never set, a value that none of the listed codes
	 * uses.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Date getTrade_create_time() {
		return trade_create_time;
	}

	public void setTrade_create_time(Date trade_create_time) {
		this.trade_create_time = trade_create_time;
	}

	public Date getTrade_yysj() {
		return trade_yysj;
	}

	public void setTrade_yysj(Date trade_yysj) {
		this.trade_yysj = trade_yysj;
	}

	public String getTradeno() {
		return tradeno;
	}

	public void setTradeno(String tradeno) {
		this.tradeno = tradeno;
	}

	public String getTrade_price() {
		return trade_price;
	}

	public void setTrade_price(String trade_price) {
		this.trade_price = trade_price;
	}

	public String getTrade_yyd() {
		return trade_yyd;
	}

	public void setTrade_yyd(String trade_yyd) {
		this.trade_yyd = trade_yyd;
	}

	public Date getTrade_ddmddsj() {
		return trade_ddmddsj;
	}

	public void setTrade_ddmddsj(Date trade_ddmddsj) {
		this.trade_ddmddsj = trade_ddmddsj;
	}

	public Date getTrade_ddyydsj() {
		return trade_ddyydsj;
	}

	public void setTrade_ddyydsj(Date trade_ddyydsj) {
		this.trade_ddyydsj = trade_ddyydsj;
	}

	public Date getTrade_jssj() {
		return trade_jssj;
	}

	public void setTrade_jssj(Date trade_jssj) {
		this.trade_jssj = trade_jssj;
	}

	public Date getTrade_qwyydsj() {
		return trade_qwyydsj;
	}

	public void setTrade_qwyydsj(Date trade_qwyydsj) {
		this.trade_qwyydsj = trade_qwyydsj;
	}

	public Date getTrade_jdsj() {
		return trade_jdsj;
	}

	public void setTrade_jdsj(Date trade_jdsj) {
		this.trade_jdsj = trade_jdsj;
	}

	/**
	 * Returns the stored TradeInfo itself; when that object's tradeInfoTime points back here, each
	 * can be reached from the other.
	 */
	public TradeInfo getTradeinfo() {
		return tradeinfo;
	}

	public void setTradeinfo(TradeInfo tradeinfo) {
		this.tradeinfo = tradeinfo;
	}

	public TradeInfoFee getTradeinfo_fee() {
		return tradeinfo_fee;
	}

	public void setTradeinfo_fee(TradeInfoFee tradeinfo_fee) {
		this.tradeinfo_fee = tradeinfo_fee;
	}

	public Date getTrade_pdsj() {
		return trade_pdsj;
	}

	public void setTrade_pdsj(Date trade_pdsj) {
		this.trade_pdsj = trade_pdsj;
	}

	public Date getTrade_cjsj() {
		return trade_cjsj;
	}

	public void setTrade_cjsj(Date trade_cjsj) {
		this.trade_cjsj = trade_cjsj;
	}

	public Date getTrade_qwmddsj() {
		return trade_qwmddsj;
	}

	public void setTrade_qwmddsj(Date trade_qwmddsj) {
		this.trade_qwmddsj = trade_qwmddsj;
	}

	public Date getTrade_sjjdsj() {
		return trade_sjjdsj;
	}

	public void setTrade_sjjdsj(Date trade_sjjdsj) {
		this.trade_sjjdsj = trade_sjjdsj;
	}

	/**
	 * Prints ints and Dates bare, tradeno, trade_price and trade_yyd quoted, and tradeinfo and
	 * tradeinfo_fee through their own toString.
	 */
	@Override
	public String toString() {
		return "TradeInfoTime{" +
				"trade_from=" + trade_from +
				", status=" + status +
				", trade_create_time=" + trade_create_time +
				", trade_yysj=" + trade_yysj +
				", tradeno='" + tradeno + '\'' +
				", trade_price='" + trade_price + '\'' +
				", trade_yyd='" + trade_yyd + '\'' +
				", trade_ddmddsj=" + trade_ddmddsj +
				", trade_ddyydsj=" + trade_ddyydsj +
				", trade_jssj=" + trade_jssj +
				", trade_qwyydsj=" + trade_qwyydsj +
				", trade_jdsj=" + trade_jdsj +
				", tradeinfo=" + tradeinfo +
				", tradeinfo_fee=" + tradeinfo_fee +
				", trade_pdsj=" + trade_pdsj +
				", trade_cjsj=" + trade_cjsj +
				", trade_qwmddsj=" + trade_qwmddsj +
				", trade_sjjdsj=" + trade_sjjdsj +
				'}';
	}
	
}
