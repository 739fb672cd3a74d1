/*
 * Carries one upload record for an order: tradeNo links it to the order, upType and upLoad
 * describe the upload, and insertTime stamps it. Each history kind is held twice, once as a text
 * field (locations, actions, sends) and once as a typed list of LocationHis, ActionHis or SendHis.
 * Nothing here converts between the two forms, so each one a caller needs must be filled
 * separately.
 */
package com.dorrifen.dxdjapp.mvp.model;

import com.dorrifen.dxdjapp.bean.ActionHis;
import com.dorrifen.dxdjapp.bean.LocationHis;
import com.dorrifen.dxdjapp.bean.SendHis;

import java.util.Date;
import java.util.List;

/**
 *订单日志类
 */

public class TradeInfoLog{
	/**
	 * Boxed Long, so null is a possible value and unboxing it throws NullPointerException.
	 */
	private Long id;
	private String tradeNo;
	private String upType;
	private Date insertTime;
	private String upLoad;
	private String locations;
	private String actions;
	private String sends;
	
	/**
	 * The three lists stay null until their setters run, and the getters hand back the stored list
	 * itself, so adding to a returned list changes this record.
	 */
	private List<LocationHis> locationHis;
	private List<ActionHis> actionHis;
	private List<SendHis> sendHis;

	public TradeInfoLog() {
	}
	
	/**
	 * Fills only the eight scalar and text fields; the three history lists are left null.
	 */
	public TradeInfoLog(Long id, String tradeNo, String upType, Date insertTime, String upLoad, String locations, String actions, String sends) {
		this.id = id;
		this.tradeNo = tradeNo;
		this.upType = upType;
		this.insertTime = insertTime;
		this.upLoad = upLoad;
		this.locations = locations;
		this.actions = actions;
		this.sends = sends;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getUpType() {
		return upType;
	}

	public void setUpType(String upType) {
		this.upType = upType;
	}

	public Date getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(Date insertTime) {
		this.insertTime = insertTime;
	}

	public String getUpLoad() {
		return upLoad;
	}

	public void setUpLoad(String upLoad) {
		this.upLoad = upLoad;
	}

	public String getLocations() {
		return locations;
	}

	public void setLocations(String locations) {
		this.locations = locations;
	}

	public String getActions() {
		return actions;
	}

	public void setActions(String actions) {
		this.actions = actions;
	}

	public String getSends() {
		return sends;
	}

	public void setSends(String sends) {
		this.sends = sends;
	}

	public List<LocationHis> getLocationHis() {
		return locationHis;
	}

	public void setLocationHis(List<LocationHis> locationHis) {
		this.locationHis = locationHis;
	}

	public List<ActionHis> getActionHis() {
		return actionHis;
	}

	public void setActionHis(List<ActionHis> actionHis) {
		this.actionHis = actionHis;
	}

	public List<SendHis> getSendHis() {
		return sendHis;
	}

	public void setSendHis(List<SendHis> sendHis) {
		this.sendHis = sendHis;
	}

	/**
	 * Prints the text fields quoted and the lists through List.toString, which calls toString on
	 * each element, so a long history yields a long line.
	 */
	@Override
	public String toString() {
		return "TradeInfoLog{" +
				"id=" + id +
				", tradeNo='" + tradeNo + '\'' +
				", upType='" + upType + '\'' +
				", insertTime=" + insertTime +
				", upLoad='" + upLoad + '\'' +
				", locations='" + locations + '\'' +
				", actions='" + actions + '\'' +
				", sends='" + sends + '\'' +
				", locationHis=" + locationHis +
				", actionHis=" + actionHis +
				", sendHis=" + sendHis +
				'}';
	}
}
