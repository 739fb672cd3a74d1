// Part of the replacement of the driver app's backend (which can't be had), written from the app's side of the
// contract (ApiService paths, the raw historyOrder call, the update check, and a plain stand-in for WeChat's
// sign-in server). Every answer is computed from State. Envelope {code, message, response}: 200 success,
// 1008 a business error with a message for the user, 400 a session replaced by a login on another device;
// HTTP 401 when an endpoint that needs a token gets an unknown one.
package com.dorrifen.dxdjapp.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static com.dorrifen.dxdjapp.stubserver.State.Driver;
import static com.dorrifen.dxdjapp.stubserver.State.Order;

class Routes {
    private final StubServer server;
    private final State state;

    Routes(StubServer server) {
        this.server = server;
        this.state = server.state();
    }

    static MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(JSON.toJSONString(body));
    }

    static MockResponse ok(Object response) {
        return json(new JSONObject(true).fluentPut("code", 200).fluentPut("message", "ok").fluentPut("response", response));
    }

    static MockResponse fail(int code, String message) {
        return json(new JSONObject(true).fluentPut("code", code).fluentPut("message", message).fluentPut("response", null));
    }

    static String time(long ms, String pattern) {
        return ms == 0 ? "" : new SimpleDateFormat(pattern).format(new Date(ms));
    }

    private String token(RecordedRequest r) {
        String t = r.getHeader("loginToken");
        if (t == null || t.isEmpty()) t = r.getHeader("token");
        String cookie = r.getHeader("Cookie");
        if ((t == null || t.isEmpty()) && cookie != null && cookie.contains("JSESSIONID=")) {
            t = cookie.substring(cookie.indexOf("JSESSIONID=") + 11).split(";")[0];
        }
        return t == null ? "" : t;
    }

    MockResponse handle(RecordedRequest r, String path) {
        byte[] raw = r.getBody().readByteArray();
        String bodyText = new String(raw, StandardCharsets.UTF_8);
        if (path.startsWith("sns/")) return wechat(r, path);
        if (path.equals("android/App/upJson")) return update();
        if (path.startsWith("apk/app-")) {
            String apk = apk(path.substring(8, path.length() - 4));
            return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive").setBody(apk);
        }
        if (path.equals("android/driver/registered/upload")) return upload(r, raw);
        if (path.startsWith("upload/")) {
            byte[] file = state.uploads.get(path.substring(7));
            return file == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(new okio.Buffer().write(file));
        }
        if (path.startsWith("ht/")) return contract(path);
        JSONObject body = bodyText.startsWith("{") ? JSON.parseObject(bodyText) : new JSONObject();
        synchronized (state) {
            switch (path) {
                case "android/driver/login/login": return login(body);
                case "android/driver/registered/verificationCode": {
                    state.newSmsCode(body.getString("driverPhone"));
                    return ok("验证码已发送");
                }
                case "android/driver/registered/verifyRegistPhone": return verifyRegistPhone(body);
                case "android/driver/registered/verifyDriverPhoneEditPassWord": {
                    Driver d = state.driverByPhone(body.getString("driverPhone"));
                    if (d == null) return fail(1008, "用户不存在");
                    String code = state.smsCodes.get(d.phone);
                    if (code == null || !code.equals(body.getString("code"))) return fail(1008, "验证码错误");
                    state.smsCodes.remove(d.phone);
                    return ok(state.issueToken(d, null));
                }
            }
            String token = token(r);
            Driver d = state.drivers.get(state.tokens.get(token));
            if (path.equals("app/driver/historyOrder")) return historyOrder(d);
            if (d == null && state.kicked.containsKey(token)) return fail(400, "登录已过期，请重新登录");
            if (d == null && path.startsWith("android/driver/registered/")) return fail(1008, "请先验证手机号");
            if (d == null) return new MockResponse().setResponseCode(401).setBody("{\"code\":401,\"message\":\"未登录\"}");
            if (path.startsWith("android/driver/registered/")) return registered(d, path, body);
            if (path.startsWith("android/driver/order/")) return order(d, path, body);
            return driver(d, path, body, bodyText);
        }
    }

    // ---------------------------------------------------------------- login and registration

    private MockResponse login(JSONObject body) {
        Driver d = state.driverByPhone(String.valueOf(body.getString("driverPhone")));
        if (d == null || !State.passwordMatches(d, body.getString("driverPassword"))) return fail(1008, "手机号或密码错误");
        if (!"6".equals(d.auditStatus)) return fail(1008, "账号尚未通过审核");
        state.issueToken(d, body.getString("device"));
        return ok(driverJson(d));
    }

    JSONObject driverJson(Driver d) {
        JSONObject j = new JSONObject(true);
        j.putAll(d.profile);
        return j.fluentPut("driver_xh", d.xh).fluentPut("driver_phone", d.phone).fluentPut("driver_password", d.password)
                .fluentPut("token", d.token).fluentPut("driver_status", d.black ? "0" : "1").fluentPut("driver_xm", d.name)
                .fluentPut("city_name", d.city).fluentPut("company_name", d.companyName).fluentPut("driver_address", d.address)
                .fluentPut("driver_money", d.money).fluentPut("is_bd", d.openid == null ? 0 : 1)
                .fluentPut("openid", d.openid).fluentPut("nickname", d.nickname).fluentPut("device", d.device);
    }

    private JSONObject auditJson(Driver d) {
        JSONObject j = new JSONObject(true);
        j.putAll(d.profile);
        return j.fluentPut("driver_xh", d.xh).fluentPut("driver_phone", d.phone).fluentPut("token", d.token)
                .fluentPut("regist_status", d.registStatus).fluentPut("regist_ht", d.registHt)
                .fluentPut("audit_status", d.auditStatus).fluentPut("reject_reason", d.rejectReason)
                .fluentPut("driver_address", d.address).fluentPut("driver_company", d.companyId.isEmpty() ? 0 : Integer.parseInt(d.companyId));
    }

    private MockResponse verifyRegistPhone(JSONObject body) {
        String phone = body.getString("driverPhone");
        String code = state.smsCodes.get(phone);
        if (code == null || !code.equals(body.getString("code"))) return fail(1008, "验证码错误");
        state.smsCodes.remove(phone);
        Driver d = state.driverByPhone(phone);
        if (d == null) d = state.newDriver(phone);
        state.issueToken(d, null);
        return ok(auditJson(d));
    }

    private MockResponse registered(Driver d, String path, JSONObject body) {
        switch (path.substring("android/driver/registered/".length())) {
            case "queryRestistJD":
            case "auditResult":
                return ok(auditJson(d));
            case "bycompany": {
                String[] c = state.companies.get(body.getString("city"));
                if (c == null) return fail(1008, "该城市暂未开通服务");
                return ok(new JSONObject().fluentPut("list", new JSONObject().fluentPut("company_id", c[0]).fluentPut("company_name", c[1])));
            }
            case "registeredOne": {
                d.address = body.getString("driverAddress");
                d.city = body.getString("driverCity");
                d.companyId = String.valueOf(body.getString("companyId"));
                for (String[] c : state.companies.values()) if (c[0].equals(d.companyId)) d.companyName = c[1];
                d.registStatus = Math.max(d.registStatus, 1);
                return ok(1);
            }
            case "registeredHT":
                return ok(new JSONObject(true).fluentPut("company_id", body.getString("company")).fluentPut("http_agreement", "http://")
                        .fluentPut("http_ip", server.host()).fluentPut("http_port", String.valueOf(server.port()))
                        .fluentPut("http_path_patten", "/ht/").fluentPut("http_file_patten", "contract" + body.getString("company") + ".html"));
            case "setOkHt":
                d.registHt = 1;
                return ok("ok");
            case "registeredTwo":
                for (String k : body.keySet()) d.profile.put(k, body.getString(k));
                d.name = body.getString("driver_xm");
                d.registStatus = Math.max(d.registStatus, 2);
                return ok(1);
            case "registeredThree":
                for (String k : body.keySet()) d.profile.put(k, body.getString(k));
                d.registStatus = 3;
                d.auditStatus = "0";
                return ok(1);
            case "sendPassWord":
                if (!"5".equals(d.auditStatus)) return fail(1008, "审核尚未完成");
                d.password = body.getString("pwdOne");
                d.auditStatus = "6";
                return ok(1);
            case "changePassWord":
                if (!d.phone.equals(body.getString("driverPhone"))) return fail(1008, "手机号不一致");
                d.password = body.getString("newPwd");
                return ok(1);
            case "queryRegistOneCity":
                return ok(new JSONObject().fluentPut("list", new ArrayList<>(state.companies.keySet())));
        }
        return fail(404, "no such path");
    }

    private MockResponse contract(String path) {
        String id = path.replaceAll("\\D", "");
        String name = "";
        for (String[] c : state.companies.values()) if (c[0].equals(id)) name = c[1];
        return new MockResponse().setHeader("Content-Type", "text/html;charset=UTF-8")
                .setBody("<html><body><h3>" + name + " 代驾服务合同</h3><p>本合同由司机与" + name + "签订。</p></body></html>");
    }

    /** Multipart upload: the file is kept and served back by GET; the reply is UpLoadBean, bare. */
    private MockResponse upload(RecordedRequest r, byte[] raw) {
        String key = "";
        byte[] file = raw;
        String type = String.valueOf(r.getHeader("Content-Type"));
        String boundary = type.contains("boundary=") ? type.substring(type.indexOf("boundary=") + 9) : "\u0000";
        for (String part : new String(raw, StandardCharsets.ISO_8859_1).split("--" + boundary)) {
            int start = part.indexOf("\r\n\r\n") + 4;
            if (start < 4) continue;
            String value = part.substring(start, Math.max(start, part.length() - 2));
            if (part.contains("name=\"key\"")) key = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            else if (part.contains("filename=")) file = value.getBytes(StandardCharsets.ISO_8859_1);
        }
        String name = state.nextId("F") + ".jpg";
        state.uploads.put(name, file);
        String url = server.url() + "/upload/" + name;
        return json(new JSONObject(true).fluentPut("code", 200).fluentPut("message", "ok").fluentPut("key", key).fluentPut("url", url));
    }

    // ---------------------------------------------------------------- driver, wallet, history

    private MockResponse driver(Driver d, String path, JSONObject body, String bodyText) {
        switch (path.substring("android/driver/".length())) {
            case "login/list": {
                List<Order> today = ordersOf(d, startOfDay(), 0);
                int done = 0, gain = 0;
                for (Order o : today) if (o.status == 8) {
                    done++;
                    gain += o.price - o.commission - o.insurance;
                }
                return ok(new JSONObject(true).fluentPut("city_name", d.city).fluentPut("company_name", d.companyName)
                        .fluentPut("driver_zd_money", d.deposit.toPlainString()).fluentPut("driver_status", d.black ? 0 : 1)
                        .fluentPut("today_order_gain", String.valueOf(gain)).fluentPut("today_order_count", String.valueOf(done))
                        .fluentPut("today_xorder_count", String.valueOf(today.size())).fluentPut("today_jorder_count", String.valueOf(count(today, 2)))
                        .fluentPut("driver_money", d.money).fluentPut("is_black", d.black ? 1 : 0));
            }
            case "login/getDriverHistoryOrder": {
                JSONArray list = new JSONArray();
                for (Order o : monthOrders(d, body.getString("year_month"))) list.add(orderTimeJson(o));
                return ok(list);
            }
            case "login/getDriverHistoryOrderDetails": {
                Order o = state.orders.get(body.getString("tradeno"));
                if (o == null || !d.xh.equals(o.driverXh)) return fail(1008, "订单不存在");
                return ok(orderJson(o).fluentPut("tradeInfoTime", orderTimeJson(o)));
            }
            case "login/myMoney":
            case "login/queryDriverRevenueByMonth": {
                String month = body.getString("year_month");
                JSONArray data = new JSONArray();
                int monthSum = 0, allSum = 0;
                for (Order o : monthOrders(d, month == null ? time(System.currentTimeMillis(), "yyyy-MM") : month)) {
                    if (o.status != 8) continue;
                    monthSum += o.price;
                    data.add(new JSONObject(true).fluentPut("tradeno", o.tradeno).fluentPut("trade_yyd", o.yyd)
                            .fluentPut("trade_createtime", time(o.createTime, "yyyy-MM-dd HH:mm:ss"))
                            .fluentPut("trade_origin_price", String.valueOf(o.price)));
                }
                for (Order o : ordersOf(d, 0, 8)) allSum += o.price;
                return ok(new JSONObject(true).fluentPut("monthSum", String.valueOf(monthSum)).fluentPut("allSum", String.valueOf(allSum))
                        .fluentPut("driver_money", d.money.toPlainString()).fluentPut("data", data));
            }
            case "login/personCent":
                return ok(driverJson(d));
            case "login/loginSendPassWord":
                if (!d.password.equalsIgnoreCase(body.getString("pwdOld"))) return fail(1008, "原密码错误");
                d.password = body.getString("pwdNew");
                return ok(1);
            case "login/queryRechargeRecord":
                return ok(walletRows(d, body.getInteger("type"), body.getInteger("status")));
            case "jf/getDriverWalletByDriverXh":
                return ok(walletRows(d, null, null));
            case "jf/getPaymentRecords": {
                JSONArray list = new JSONArray();
                for (State.WalletRow w : state.wallet) if (w.driverXh.equals(d.xh) && w.type == 6) {
                    list.add(new JSONObject(true).fluentPut("driver_xh", d.xh).fluentPut("jf_price", -w.totalFee)
                            .fluentPut("jf_time", time(w.createTime, "yyyy-MM-dd HH:mm:ss")));
                }
                return ok(list);
            }
            case "notice/getNoticeData": {
                JSONArray list = new JSONArray();
                for (int i = state.notices.size() - 1; i >= 0; i--) {
                    State.Notice n = state.notices.get(i);
                    list.add(new JSONObject(true).fluentPut("notice_title", n.title).fluentPut("notice_msg", n.msg).fluentPut("ins_time", n.insTime));
                }
                return ok(list);
            }
            case "time/getDriverUpLineTimeByUserM":
                return ok(onlineTime(d));
            case "permission/upVolunmeInfo":
            case "permission/upPermission":
                state.logs.add(path + " " + d.xh + " " + bodyText);
                return ok("ok");
            case "permission/upLocation": {
                JSONArray points = bodyText.startsWith("[") ? JSON.parseArray(bodyText) : new JSONArray();
                for (int i = 0; i < points.size(); i++) {
                    JSONObject p = points.getJSONObject(i);
                    Order o = state.orders.get(p.getString("tradeno"));
                    if (o != null && d.xh.equals(o.driverXh) && o.status <= 6) {
                        o.track.add(new double[]{p.getDoubleValue("latitudestr"), p.getDoubleValue("longitudestr")});
                    }
                }
                return ok("ok");
            }
            case "permission/desc": {
                JSONObject dest = JSON.parseObject(body.getString("dest"));
                Order o = state.orders.get(dest.getString("tradeno"));
                if (o == null || !d.xh.equals(o.driverXh) || !state.dest(o)) return fail(1008, "订单已取消");
                return ok("ok");
            }
            case "pay/wx": {
                String fee = body.getString("totalFee");
                if (fee == null || !fee.matches("\\d+") || Integer.parseInt(fee) <= 0) return fail(1008, "充值金额有误");
                State.Recharge rc = new State.Recharge();
                rc.outTradeNo = state.nextId("WX" + System.currentTimeMillis());
                rc.driverXh = d.xh;
                rc.totalFee = fee;
                state.recharges.put(rc.outTradeNo, rc);
                String nonce = State.md5(rc.outTradeNo).substring(0, 16), stamp = String.valueOf(System.currentTimeMillis() / 1000);
                JSONObject req = new JSONObject(true).fluentPut("appid", "YOUR_WECHAT_APP_ID").fluentPut("partnerid", "stub-partner")
                        .fluentPut("prepayid", "prepay" + rc.outTradeNo).fluentPut("package", "Sign=WXPay").fluentPut("noncestr", nonce)
                        .fluentPut("timestamp", stamp).fluentPut("extdata", "");
                return ok(req.fluentPut("sign", State.md5(req.toJSONString()).toUpperCase()).fluentPut("out_trade_no", rc.outTradeNo));
            }
            case "pay/queryConfirmPay": {
                State.Recharge rc = state.recharges.get(body.getString("out_trade_no"));
                if (rc == null || !rc.driverXh.equals(d.xh)) return fail(1008, "充值订单不存在");
                if (!rc.totalFee.equals(body.getString("totalFee"))) return fail(1008, "金额不符");
                if (!rc.paidByWx) return fail(1008, "未支付");
                if (!rc.credited) {
                    rc.credited = true;
                    state.addWallet(d, 1, Integer.parseInt(rc.totalFee), "微信充值");
                }
                return ok(new JSONObject(true).fluentPut("out_trade_no", rc.outTradeNo).fluentPut("total_fee", rc.totalFee).fluentPut("trade_state", "SUCCESS"));
            }
            case "pay/bindVX":
                d.openid = body.getString("openid");
                d.nickname = body.getString("nickname");
                return ok(new JSONObject().fluentPut("is_bd", 1));
            case "log/getUpLoadOrderNo": {
                JSONArray list = new JSONArray();
                for (String t : state.logRequests) list.add(new JSONObject(true).fluentPut("tradeNo", t).fluentPut("upType", "1").fluentPut("upLoad", "0"));
                return ok(list);
            }
            case "log/HisWhereIsUp": {
                Order o = state.orders.get(JSON.parseObject(body.getString("info")).getString("tradeNo"));
                return ok(String.valueOf(o == null ? 0 : o.logUploads));
            }
            case "log/insLogInfo":
            case "log/upLogInfo": {
                Order o = state.orders.get(JSON.parseObject(body.getString("info")).getString("tradeNo"));
                if (o != null) o.logUploads++;
                state.logRequests.remove(JSON.parseObject(body.getString("info")).getString("tradeNo"));
                state.logs.add(path + " " + d.xh + " " + body.getString("info"));
                return ok("提交成功");
            }
        }
        return fail(404, "no such path");
    }

    private JSONArray walletRows(Driver d, Integer type, Integer status) {
        JSONArray list = new JSONArray();
        for (int i = state.wallet.size() - 1; i >= 0; i--) {
            State.WalletRow w = state.wallet.get(i);
            if (!w.driverXh.equals(d.xh) || type != null && w.type != type || status != null && w.status != status) continue;
            list.add(new JSONObject(true).fluentPut("type", w.type).fluentPut("status", w.status).fluentPut("total_fee", String.valueOf(w.totalFee))
                    .fluentPut("create_time", w.createTime).fluentPut("discount_name", w.discountName));
        }
        return list;
    }

    /** Online minutes per day (type 0) and per month (type 1), from the online/offline records. */
    private JSONArray onlineTime(Driver d) {
        Map<String, Long> days = new TreeMap<>(), months = new TreeMap<>();
        List<long[]> spans = new ArrayList<>(d.onlineSpans);
        if (d.onlineSince != null) spans.add(new long[]{d.onlineSince, System.currentTimeMillis()});
        for (long[] s : spans) {
            days.merge(time(s[0], "yyyy-MM-dd"), s[1] - s[0], Long::sum);
            months.merge(time(s[0], "yyyy-MM"), s[1] - s[0], Long::sum);
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Long> e : days.entrySet()) list.add(new JSONObject(true).fluentPut("time_str", e.getKey()).fluentPut("type", 0).fluentPut("count", String.valueOf(e.getValue() / 60000)));
        for (Map.Entry<String, Long> e : months.entrySet()) list.add(new JSONObject(true).fluentPut("time_str", e.getKey()).fluentPut("type", 1).fluentPut("count", String.valueOf(e.getValue() / 60000)));
        return list;
    }

    private MockResponse historyOrder(Driver d) {
        JSONArray rows = new JSONArray();
        if (d != null) for (Order o : ordersOf(d, 0, 0)) {
            JSONObject row = new JSONObject(true).fluentPut("tradeno", o.tradeno).fluentPut("status", String.valueOf(o.status))
                    .fluentPut("trade_yyd", o.yyd).fluentPut("trade_createtime", String.valueOf(o.createTime / 1000))
                    .fluentPut("trade_origin_price", String.valueOf(o.price));
            if (o.ddmddsj > 0) row.put("ddmddsj", String.valueOf(o.ddmddsj / 1000));
            rows.add(row);
        }
        String data = new JSONObject().fluentPut("data", rows).toJSONString();
        return json(new JSONObject(true).fluentPut("state", d == null ? "0" : "1").fluentPut("message", d == null ? "登录已过期" : "ok").fluentPut("data", data));
    }

    static long startOfDay() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The driver's orders since a time (0: all), with a status (0: any), newest first. */
    private List<Order> ordersOf(Driver d, long since, int status) {
        List<Order> list = new ArrayList<>();
        for (Order o : state.orders.values()) {
            if (d.xh.equals(o.driverXh) && o.createTime >= since && (status == 0 || o.status == status) && o.status != 1) list.add(0, o);
        }
        return list;
    }

    private static int count(List<Order> orders, int minStatus) {
        int n = 0;
        for (Order o : orders) if (o.status >= minStatus && o.status <= 8) n++;
        return n;
    }

    /** "" means every month; "2024-05" and "2024-5" both select May 2024. */
    private List<Order> monthOrders(Driver d, String yearMonth) {
        List<Order> list = new ArrayList<>();
        for (Order o : ordersOf(d, 0, 0)) {
            String[] ym = yearMonth == null ? new String[0] : yearMonth.split("-");
            if (ym.length < 2 || time(o.createTime, "yyyy-M").equals(ym[0] + "-" + Integer.parseInt(ym[1]))) list.add(o);
        }
        return list;
    }

    JSONObject orderJson(Order o) {
        return new JSONObject(true).fluentPut("tradeno", o.tradeno).fluentPut("trade_from", o.tradeFrom).fluentPut("status", o.status)
                .fluentPut("trade_user", o.customerXh.isEmpty() ? null : Integer.valueOf(o.customerXh)).fluentPut("customer_xh", o.customerXh)
                .fluentPut("trade_tel", o.customerPhone).fluentPut("customer_phone", o.customerPhone).fluentPut("trade_name", o.customerName)
                .fluentPut("contact_number", o.contactNumber).fluentPut("trade_yyd", o.yyd).fluentPut("trade_yyd_lat", String.valueOf(o.yydLat))
                .fluentPut("trade_yyd_lng", String.valueOf(o.yydLng)).fluentPut("trade_mdd", o.mdd).fluentPut("bxyhqid", o.bxyhqid)
                .fluentPut("trade_price", String.valueOf(o.price)).fluentPut("trade_origin_price", String.valueOf(o.price))
                .fluentPut("trade_driver_price", String.valueOf(o.price - o.commission - o.insurance)).fluentPut("pay_type", o.payType)
                .fluentPut("trade_createtime", o.createTime).fluentPut("trade_yysj", o.yysj);
    }

    private JSONObject orderTimeJson(Order o) {
        JSONObject j = new JSONObject(true).fluentPut("tradeno", o.tradeno).fluentPut("trade_from", o.tradeFrom).fluentPut("status", o.status)
                .fluentPut("trade_yyd", o.yyd).fluentPut("trade_price", String.valueOf(o.price)).fluentPut("trade_yysj", o.yysj)
                .fluentPut("trade_create_time", o.createTime);
        String[] keys = {"trade_pdsj", "trade_jdsj", "trade_sjjdsj", "trade_ddyydsj", "trade_ddmddsj", "trade_jssj"};
        long[] values = {o.pdsj, o.jdsj, o.jdsj, o.ddyydsj, o.ddmddsj, o.jssj};
        for (int i = 0; i < keys.length; i++) if (values[i] > 0) j.put(keys[i], values[i]);
        return j;
    }

    // ---------------------------------------------------------------- the order flow

    private MockResponse order(Driver d, String path, JSONObject body) {
        Order o = state.orders.get(body.getString("tradeno"));
        if (o != null && o.driverXh != null && !d.xh.equals(o.driverXh)) o = null;
        switch (path.substring("android/driver/order/".length())) {
            case "commitDriverStatus":
                switch (String.valueOf(body.getString("status"))) {
                    case "work":
                        d.online = true;
                        state.goOnline(d);
                        server.dispatch();
                        return ok(new JSONObject());
                    case "end":
                        d.online = false;
                        if (d.offered != null) state.decline(d, state.orders.get(d.offered));
                        return ok(new JSONObject());
                    case "accept":
                        // no tradeno: the order last offered, or already taken by the STOMP accept that precedes this call
                        if (!state.accept(d, state.orders.get(d.offered != null ? d.offered : String.valueOf(d.active)))) return fail(1008, "订单已失效");
                        return ok(new JSONObject());
                    case "running":
                        if (o == null || !State.active(o)) return fail(1008, "订单已结束");
                        d.active = o.tradeno;
                        d.online = true;
                        return ok(new JSONObject());
                }
                return fail(1008, "状态有误");
            case "insertAndUpdateDriver":
                if ("1".equals(body.getString("downAndLoad"))) state.goOnline(d);
                else state.goOffline(d);
                return ok("ok");
            case "acceptOrder":
                return ok(new JSONObject().fluentPut("status", state.accept(d, o) ? 0 : 1));
            case "commitDriveCancelOrder":
                if (o == null) return ok(new JSONObject().fluentPut("status", 1));
                if (body.getIntValue("type") == 1) {
                    state.decline(d, o);
                    server.dispatch();
                    return ok(new JSONObject().fluentPut("status", 1));
                }
                if (State.active(o) && o.status < 6) state.cancel(o, 10, body.getString("rejectReason"));
                return ok(new JSONObject().fluentPut("status", o.status == 10 ? 0 : 1));
            case "queryCustomer":
                if (body.containsKey("lat") && body.containsKey("lng")) return ok(new JSONObject().fluentPut("status", state.arrive(o) ? 0 : 1));
                return ok(new JSONObject().fluentPut("status", o != null && (o.status == 1 && o.tradeno.equals(d.offered) || State.active(o)) ? 0 : 1));
            case "isCancel":
                return ok(new JSONObject().fluentPut("status", o == null ? 1 : State.cancelled(o) ? o.status : 0));
            case "waitCustomer":
                return ok(new JSONObject().fluentPut("status", state.start(o) ? 0 : 1));
            case "runningUpdateDriverStatusAndGenerateOrderAmount": {
                Double lat = parse(body.getString("lat")), lng = parse(body.getString("lng"));
                String type = state.reachDestination(o, lat, lng) ? "success" : o == null || State.cancelled(o) ? "iscancel" : "notstarted";
                return ok(new JSONObject().fluentPut("type", type));
            }
            case "getEndAddress":
                return ok(o == null ? "" : o.mdd);
            case "getTradeInfoFee":
            case "getTradeInfoFeeUserCall":
                if (o == null || o.status < 6 || State.cancelled(o)) return fail(1008, "订单费用尚未生成");
                return ok(fees(o));
            case "updateDriverStatusAndGenerateDriverAmount": {
                int status = body.getIntValue("status");
                if (!state.pay(o, status == 8 ? 3 : body.getIntValue("paytype"))) return fail(1008, "订单状态有误");
                Map<String, String> m = new java.util.LinkedHashMap<>();
                m.put("totalprice", String.valueOf(o.price));
                m.put("driverprice", String.valueOf(o.price - o.commission - o.insurance));
                m.put("bxf", String.valueOf(o.insurance));
                if (o.tradeFrom == 4) {
                    m.put("df", String.valueOf(o.df));
                    m.put("sys", String.valueOf(body.getIntValue("userCall") == 2 ? 0 : o.sys));
                }
                return ok(m);
            }
            case "submitDriverOrderQueryBonuses":
                return ok(new JSONObject().fluentPut("bonus", "0"));
            case "submitCustomerLicensePlate":
            case "istoofar":
            case "savepoint":
            case "saveTime":
                state.logs.add(path + " " + d.xh + " " + body.toJSONString());
                return ok(new JSONObject());
        }
        return fail(404, "no such path");
    }

    private static Double parse(String s) {
        try {
            return s == null ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The fee lines the fee screen shows (trade_type, trade_fee, fee_detail), and price. */
    static JSONObject fees(Order o) {
        JSONArray data = new JSONArray();
        data.add(line("bs", "1", null));
        data.add(line("jcfy", String.valueOf(State.BASE_FEE + State.distanceFee(o)), "里程:" + State.kmText(o) + ",起步:" + State.BASE_KM));
        data.add(line("sjf", String.valueOf(State.timeFee(o)), "时长:" + o.tripMinutes + ",单价:" + State.PER_TRIP_MIN));
        data.add(line("ewf", "0", "里程:0,单价:0"));
        data.add(line("ddscf", String.valueOf(State.waitFee(o)), "等候:" + o.waitMinutes + ",免费:" + State.FREE_WAIT));
        data.add(line("ddf", "0", "0分钟"));
        data.add(line("bxyhq", "0", null));
        JSONObject j = new JSONObject(true).fluentPut("tradeno", o.tradeno).fluentPut("price", String.valueOf(o.price));
        if (o.tradeFrom == 4) {
            data.add(line("df", String.valueOf(o.df), null));
            data.add(line("sys", String.valueOf(o.sys), null));
            j.fluentPut("df", String.valueOf(o.df)).fluentPut("sys", String.valueOf(o.sys));
        }
        return j.fluentPut("data", data);
    }

    private static JSONObject line(String type, String fee, String detail) {
        return new JSONObject(true).fluentPut("trade_type", type).fluentPut("trade_fee", fee).fluentPut("fee_detail", detail);
    }

    // ---------------------------------------------------------------- update check and WeChat sign-in

    /** Update check (GET): the latest version; the app compares versionCode with its own (35). */
    private MockResponse update() {
        return json(new JSONObject(true).fluentPut("versionCode", state.appVersionCode).fluentPut("versionName", state.appVersionName)
                .fluentPut("updateContent", "").fluentPut("downloadUrl", server.url() + "/apk/app-" + state.appVersionCode + ".apk")
                .fluentPut("md5", State.md5(apk(String.valueOf(state.appVersionCode)))).fluentPut("force", false));
    }

    /** The bytes served as the APK of a version: made from its version code, so the update answer's md5 matches them. */
    private static String apk(String versionCode) {
        return "dxdjapp stand-in package, versionCode " + versionCode + "\n";
    }

    /** A plain stand-in for WeChat's sign-in server: an access token and user info for a code. */
    private MockResponse wechat(RecordedRequest r, String path) {
        okhttp3.HttpUrl url = r.getRequestUrl();
        synchronized (state) {
            if (path.equals("sns/oauth2/access_token")) {
                String code = url.queryParameter("code");
                if (code == null || code.isEmpty()) return json(new JSONObject().fluentPut("errcode", 40029).fluentPut("errmsg", "invalid code"));
                String openid = "o" + State.md5(code).substring(0, 16), token = State.md5(openid + System.nanoTime());
                state.wxCodes.put(token, openid);
                return json(new JSONObject(true).fluentPut("access_token", token).fluentPut("expires_in", 7200)
                        .fluentPut("refresh_token", State.md5(token)).fluentPut("openid", openid).fluentPut("scope", "snsapi_userinfo"));
            }
            String openid = state.wxCodes.get(url.queryParameter("access_token"));
            if (openid == null || !openid.equals(url.queryParameter("openid"))) return json(new JSONObject().fluentPut("errcode", 40001).fluentPut("errmsg", "invalid credential"));
            return json(new JSONObject(true).fluentPut("openid", openid).fluentPut("nickname", "微信用户" + openid.substring(1, 5))
                    .fluentPut("sex", 0).fluentPut("province", "").fluentPut("city", "").fluentPut("country", "CN").fluentPut("headimgurl", ""));
        }
    }
}
