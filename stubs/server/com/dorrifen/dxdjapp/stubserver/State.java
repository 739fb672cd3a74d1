// Part of the replacement of the driver app's backend (which can't be had), written from the app's side of the
// contract: the server's state, kept in memory, and the rules every answer is computed from (drivers and their
// registration, SMS codes, orders through their statuses, fees, wallet rows, notices, online time).
package com.dorrifen.dxdjapp.stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class State {

    public static class Driver {
        public String xh, phone, password = "", token, device = "", name = "", openid, nickname;
        public String city = "", companyName = "", companyId = "", address = "";
        public int registStatus, registHt;
        public String auditStatus = "0", rejectReason = "";
        public BigDecimal money = BigDecimal.ZERO, deposit = BigDecimal.ZERO;
        public boolean black;
        public boolean online;
        public Long onlineSince;
        public String offered, active;          // the order offered to / being driven by this driver
        public double lat, lng;                 // last pushed location
        public final Map<String, String> profile = new LinkedHashMap<>(); // registration fields as sent
        public final List<long[]> onlineSpans = new ArrayList<>();        // {from, to} in epoch ms
    }

    public static class Order {
        public String tradeno, driverXh, customerXh = "", customerName = "", customerPhone = "", contactNumber = "";
        public String city = "", yyd = "", mdd = "", jftype = "lcjf", cancelReason = "", bxyhqid = "";
        public int tradeFrom = 1, status = 1, payType;
        public double yydLat, yydLng, endLat, endLng;
        public long createTime, yysj, pdsj, jdsj, ddyydsj, ksj, ddmddsj, jssj;
        public final List<double[]> track = new ArrayList<>();       // uploaded track: {lat, lng}
        public final List<double[]> pushedTrack = new ArrayList<>(); // locations pushed while driving
        public final List<String> declinedBy = new ArrayList<>();
        public boolean customerPaid;
        public int km100;       // distance in 1/100 km, set on arrival at the destination
        public int waitMinutes, tripMinutes, price, commission, insurance, df, sys;
        public int logUploads;
    }

    public static class WalletRow {
        public String driverXh, discountName;
        public int type, status = 1, totalFee;
        public long createTime;
    }

    public static class Notice {
        public String title, msg;
        public long insTime;
    }

    public static class Recharge {
        public String outTradeNo, driverXh, totalFee;
        public boolean paidByWx, credited;
    }

    // tariff (whole yuan): base fee covers BASE_KM; then per km; waiting free minutes, then per minute
    public static final int BASE_FEE = 20, BASE_KM = 3, PER_KM = 3, FREE_WAIT = 10, PER_WAIT_MIN = 1, PER_TRIP_MIN = 1;
    public static final int INSURANCE = 2, COMMISSION_PERCENT = 20;

    public final Map<String, Driver> drivers = new LinkedHashMap<>();
    public final Map<String, String> tokens = new LinkedHashMap<>();     // token -> driverXh
    public final Map<String, String> kicked = new LinkedHashMap<>();     // token replaced by a login elsewhere
    public final Map<String, String> smsCodes = new LinkedHashMap<>();   // phone -> last code sent
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<WalletRow> wallet = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public final Map<String, Recharge> recharges = new LinkedHashMap<>();
    public final Map<String, String[]> companies = new LinkedHashMap<>(); // city -> {company_id, company_name}
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    public final Map<String, String> wxCodes = new LinkedHashMap<>();    // access_token -> openid
    public final List<String> logs = new ArrayList<>();                  // permission, volume and trip logs
    public final List<String> received = new ArrayList<>();              // STOMP SEND bodies, in order
    public final List<String> logRequests = new ArrayList<>();           // orders whose logs the server asks for
    public int appVersionCode = 35;
    public String appVersionName = "1.0.22";
    private int seq = 1000;
    private final Random random = new Random();

    public State() {
        companies.put("北京市", new String[]{"1", "北京代驾服务公司"});
        companies.put("上海市", new String[]{"2", "上海代驾服务公司"});
        companies.put("杭州市", new String[]{"3", "杭州代驾服务公司"});
    }

    synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    public synchronized Driver driverByPhone(String phone) {
        for (Driver d : drivers.values()) if (d.phone.equals(phone)) return d;
        return null;
    }

    public synchronized Driver newDriver(String phone) {
        Driver d = new Driver();
        d.xh = nextId("D");
        d.phone = phone;
        drivers.put(d.xh, d);
        return d;
    }

    synchronized String issueToken(Driver d, String device) {
        for (Map.Entry<String, String> e : new ArrayList<>(tokens.entrySet())) {
            if (e.getValue().equals(d.xh) && device != null && !device.equals(d.device)) {
                tokens.remove(e.getKey());
                kicked.put(e.getKey(), d.xh);
            }
        }
        if (device != null) d.device = device;
        d.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(d.token, d.xh);
        return d.token;
    }

    synchronized String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The given password matches when it equals the stored MD5 hex, or its own MD5 does. */
    static boolean passwordMatches(Driver d, String given) {
        return !d.password.isEmpty() && given != null && (given.equalsIgnoreCase(d.password) || md5(given).equalsIgnoreCase(d.password));
    }

    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- orders

    public synchronized Order newOrder(int tradeFrom, String driverXh) {
        Order o = new Order();
        o.tradeno = nextId(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        o.tradeFrom = tradeFrom;
        o.driverXh = driverXh;
        o.createTime = System.currentTimeMillis();
        o.yysj = o.createTime;
        orders.put(o.tradeno, o);
        return o;
    }

    static boolean cancelled(Order o) {
        return o.status == 9 || o.status == 10 || o.status == 11 || o.status == 13;
    }

    static boolean active(Order o) {
        return o.status >= 2 && o.status <= 7;
    }

    /** Accept (status 1 offered to this driver -> 2). Repeating it for the same driver is harmless. */
    synchronized boolean accept(Driver d, Order o) {
        if (o == null) return false;
        if (o.status == 2 && d.xh.equals(o.driverXh)) return true;
        if (o.status != 1 || !o.tradeno.equals(d.offered)) return false;
        o.status = 2;
        o.driverXh = d.xh;
        o.jdsj = System.currentTimeMillis();
        d.offered = null;
        d.active = o.tradeno;
        return true;
    }

    /** Arrival at the pickup (2 -> 3). */
    synchronized boolean arrive(Order o) {
        if (o == null || cancelled(o)) return false;
        if (o.status == 2) {
            o.status = 3;
            o.ddyydsj = System.currentTimeMillis();
        }
        return o.status >= 3 && o.status <= 8;
    }

    /** The customer is aboard (3, or 2 -> 5; status 4 is skipped: the app can't resume it). */
    synchronized boolean start(Order o) {
        if (o == null || cancelled(o) || o.status < 2) return false;
        if (o.status == 2 || o.status == 3) {
            if (o.ddyydsj == 0) o.ddyydsj = System.currentTimeMillis();
            o.status = 5;
            o.ksj = System.currentTimeMillis();
        }
        return true;
    }

    /** Arrival at the destination (5 -> 6): the fare is computed from the trip. */
    synchronized boolean reachDestination(Order o, Double lat, Double lng) {
        if (o == null || cancelled(o) || o.status < 5) return false;
        if (o.status == 5) {
            o.status = 6;
            o.ddmddsj = System.currentTimeMillis();
            if (lat != null && lng != null) {
                o.endLat = lat;
                o.endLng = lng;
            }
            computeFare(o);
        }
        return true;
    }

    /** The driver reports the arrival (STOMP dest or HTTP permission/desc): 6 -> 7, awaiting payment. */
    synchronized boolean dest(Order o) {
        if (o == null || cancelled(o) || o.status < 5) return false;
        if (o.status == 5) reachDestination(o, null, null);
        if (o.status == 6) o.status = 7;
        return true;
    }

    /** Payment: cash (paytype 3) finishes the order; online (2) waits for the customer. */
    synchronized boolean pay(Order o, int payType) {
        if (o == null || cancelled(o) || o.status < 6) return false;
        if (o.status == 6) dest(o);
        if (o.status == 7) {
            o.payType = payType;
            if (payType == 3 || o.customerPaid) finish(o);
        }
        Driver d = drivers.get(o.driverXh);
        if (d != null && o.tradeno.equals(d.active)) d.active = null;
        return true;
    }

    /** The customer pays online (7 -> 8). */
    public synchronized boolean customerPays(Order o) {
        if (o == null || cancelled(o) || o.status == 8) return false;
        o.customerPaid = true;
        if (o.status == 7 && o.payType == 2) {
            finish(o);
            return true;
        }
        return false;
    }

    private void finish(Order o) {
        o.status = 8;
        o.jssj = System.currentTimeMillis();
        Driver d = drivers.get(o.driverXh);
        if (d == null) return;
        if (o.payType == 2) addWallet(d, 4, o.price, "订单" + o.tradeno + "线上支付");
        addWallet(d, 5, -o.commission, "订单" + o.tradeno + "平台服务费");
        addWallet(d, 8, -o.insurance, "订单" + o.tradeno + "保险费");
    }

    synchronized void cancel(Order o, int status, String reason) {
        o.status = status;
        o.cancelReason = reason;
        for (Driver d : drivers.values()) {
            if (o.tradeno.equals(d.offered)) d.offered = null;
            if (o.tradeno.equals(d.active)) d.active = null;
        }
    }

    /** The driver declines (or lets the countdown run out): the order goes back to the pool. */
    synchronized void decline(Driver d, Order o) {
        if (o != null && o.status == 1) {
            o.declinedBy.add(d.xh);
            if (o.tradeFrom == 3) cancel(o, 11, "拒单");
        }
        if (o != null && o.tradeno.equals(d.offered)) d.offered = null;
        if (o != null && o.status == 1 && o.tradeFrom != 2) o.driverXh = null;
    }

    public synchronized void addWallet(Driver d, int type, int yuan, String name) {
        WalletRow w = new WalletRow();
        w.driverXh = d.xh;
        w.type = type;
        w.totalFee = yuan;
        w.discountName = name;
        w.createTime = System.currentTimeMillis();
        wallet.add(w);
        d.money = d.money.add(BigDecimal.valueOf(yuan));
    }

    // ---------------------------------------------------------------- fares

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0088, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    static double pathKm(List<double[]> points) {
        double sum = 0;
        for (int i = 1; i < points.size(); i++) {
            sum += km(points.get(i - 1)[0], points.get(i - 1)[1], points.get(i)[0], points.get(i)[1]);
        }
        return sum;
    }

    /** Distance from the uploaded track, else the pushed locations, else pickup to drop-off in a line. */
    void computeFare(Order o) {
        double dist = pathKm(o.track);
        if (o.track.size() < 2) dist = pathKm(o.pushedTrack);
        if (o.track.size() < 2 && o.pushedTrack.size() < 2 && (o.endLat != 0 || o.endLng != 0)) {
            dist = km(o.yydLat, o.yydLng, o.endLat, o.endLng);
        }
        o.km100 = (int) Math.round(dist * 100);
        o.waitMinutes = o.ksj > o.ddyydsj && o.ddyydsj > 0 ? (int) ((o.ksj - o.ddyydsj) / 60000) : 0;
        o.tripMinutes = o.ddmddsj > o.ksj && o.ksj > 0 ? (int) ((o.ddmddsj - o.ksj) / 60000) : 0;
        o.price = BASE_FEE + distanceFee(o) + timeFee(o) + waitFee(o);
        o.insurance = INSURANCE;
        o.commission = BigDecimal.valueOf(o.price * COMMISSION_PERCENT).divide(BigDecimal.valueOf(100), 0, RoundingMode.HALF_UP).intValue();
    }

    static int distanceFee(Order o) {
        if (!"lcjf".equals(o.jftype)) return 0;
        double extra = Math.max(0, o.km100 / 100.0 - BASE_KM);
        return (int) Math.ceil(extra) * PER_KM;
    }

    static int timeFee(Order o) {
        return "scjf".equals(o.jftype) ? o.tripMinutes * PER_TRIP_MIN : 0;
    }

    static int waitFee(Order o) {
        return Math.max(0, o.waitMinutes - FREE_WAIT) * PER_WAIT_MIN;
    }

    static String kmText(Order o) {
        return BigDecimal.valueOf(o.km100).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP).toPlainString();
    }

    // ---------------------------------------------------------------- online time

    synchronized void goOnline(Driver d) {
        if (d.onlineSince == null) d.onlineSince = System.currentTimeMillis();
    }

    synchronized void goOffline(Driver d) {
        if (d.onlineSince != null) d.onlineSpans.add(new long[]{d.onlineSince, System.currentTimeMillis()});
        d.onlineSince = null;
        d.online = false;
        d.offered = null;
    }
}
