/*
 * Drives the wallet screens against the stub server and a fake WeChat install. Before each test,
 * after ScreenTest's login, a package posing as WeChat is installed in Robolectric's package
 * manager, signed with the certificate read from the WeChat SDK and naming a pay entry class.
 * Payments then leave the app as a started intent to that entry. Replies come back through
 * answerFromWeChat, which sends a PayResp with the SDK's message class and builds the app's
 * WXPayEntryActivity from the resulting intent. Balances and records are checked against the
 * server's state, which tests seed under its lock.
 */
package com.dorrifen.dxdjapp.wallet;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.mymoney.PaymentRecordsActivity;
import com.dorrifen.dxdjapp.activity.mymoney.RechargeRecordActivity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.activity.mymoney.MyMoneyActivity;
import com.dorrifen.dxdjapp.activity.mymoney.PayActivity;
import com.dorrifen.dxdjapp.activity.mymoney.TXActivity;
import com.dorrifen.dxdjapp.activity.mymoney.TXRecordActivity;
import com.dorrifen.dxdjapp.activity.mymoney.TxResultActivity;
import com.dorrifen.dxdjapp.stubserver.State;
import com.dorrifen.dxdjapp.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import android.app.DatePickerDialog;
import java.util.Calendar;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet, WeChat Pay recharge, recharge/payment/withdrawal records and the withdraw screen. */
public class WalletTest extends ScreenTest {
    /**
     * Robolectric's application; started-activity checks on it see starts made with the
     * application context rather than an activity's.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** WeChat as the phone has it: its package, signed with the certificate the SDK checks, naming its pay entry. */
    @Before
    public void installWeChat() throws Exception {
        // The signature constant is private in the SDK, so it is read by reflection after
        // setAccessible; the installed package then carries exactly the signature the SDK compares
        // against.
        java.lang.reflect.Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        // The meta-data key under which the package names its pay entry class; the payment intent
        // below is expected to target this class.
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    @Test
    public void rechargeByWeChatPayStaysUnpaidUntilConfirmed() throws Exception {
        Activity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        ((EditText) pay.findViewById(R.id.btn_cz)).setText("050");
        // tvPay opens a confirmation sheet that shows the amount; the entered "050" is shown as
        // ¥50.
        tap(pay.findViewById(R.id.tvPay));
        android.view.View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(sheet).contains("¥50"));
        click(sheet, "确认支付");
        // The intent to WeChat is started once the server has replied, so the test idles until it
        // appears.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm.PayEntry", toWeChat.getComponent().getClassName());
        PayReq req = new PayReq();
        req.fromBundle(toWeChat.getExtras());
        // The app keeps the out_trade_no in preferences, and the prepay id is expected to be
        // "prepay" followed by that number.
        String outTradeNo = SPUtils.getInstance().getString("out_trade_no");
        assertEquals("prepay" + outTradeNo, req.prepayId);
        assertEquals("Sign=WXPay", req.packageValue);
        // The server recorded the recharge with a total fee of "50", although the field held
        // "050".
        assertEquals("50", server.state().recharges.get(outTradeNo).totalFee);

        // An errCode of 0 alone does not credit the wallet: the server has not confirmed the
        // payment yet, so the result screen reports failure and the balance stays 200.
        Activity result = answerFromWeChat(req.prepayId);
        idleUntil(shows(result.getWindow().getDecorView(), "支付失败"));
        assertEquals(new java.math.BigDecimal("200"), driver().money);

        // Once the server confirms, the same answer shows success and the balance rises by 50,
        // from 200 to 250.
        assertTrue(server.confirmWxPayment(outTradeNo));
        result = answerFromWeChat(req.prepayId);
        idleUntil(shows(result.getWindow().getDecorView(), "支付成功"));
        assertTrue(texts(result.getWindow().getDecorView()).contains("¥50"));
        assertEquals(new java.math.BigDecimal("250"), driver().money);

        tap(result.findViewById(R.id.close_pay));
        // Closing the result screen leads back to the wallet.
        assertEquals(MyMoneyActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noAmountOrZeroAsksForAnAmountAndWeChatsOtherAnswersConfirmNothing() throws Exception {
        Activity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        tap(pay.findViewById(R.id.tvPay));
        // With the amount field empty, the tap only shows a toast.
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.btn_cz)).setText("00");
        tap(pay.findViewById(R.id.tvPay));
        // "00" counts as zero and is rejected as not above 0; no payment sheet is shown in either
        // case.
        assertEquals("充值数不能小于等于0", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // errCode -1 is an error: the screen shows the error text and the close button reads
        // "充值失败".
        Activity failed = answerFromWeChat("prepay1", -1);
        assertTrue(texts(failed.getWindow().getDecorView()).contains("支付出错，请稍后重试！"));
        assertEquals("充值失败", text(failed, R.id.close_pay));
        // errCode -2 is a cancel: the screen finishes at once and shows a toast.
        Activity cancelled = answerFromWeChat("prepay1", -2);
        assertTrue(cancelled.isFinishing());
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        // Neither reply reached the server, so no recharge exists and the balance is unchanged at
        // 200.
        assertTrue(server.state().recharges.isEmpty());
        assertEquals(new java.math.BigDecimal("200"), driver().money);
    }

    @Test
    public void rechargeRecordsThatCannotLoadSaySo() throws Exception {
        // Logging in on another device leaves the token stored in preferences stale, so the
        // records request fails.
        logInOn("another-phone");
        Robolectric.buildActivity(RechargeRecordActivity.class).setup();
        idleUntil(() -> "网络请求异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    private Activity answerFromWeChat(String prepayId) {
        // errCode 0 is a successful payment.
        return answerFromWeChat(prepayId, 0);
    }

    /** WeChat's answer to a payment, sent to the app's pay entry the way WeChat sends it. */
    private Activity answerFromWeChat(String prepayId, int errCode) {
        // The prepay id ties the reply to a request; the recharge test passes back the id it read
        // from the PayReq.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        // The args address the reply to this app's package and WXPayEntryActivity, with the
        // payment content type.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://pay";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // send must report success; the intent it started is then taken from the application and
        // used to build the entry activity, as Android would launch it.
        assertTrue(MMessageActV2.send(app, args));
        return Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * Like the history test's helper, but sets only status 8, the price and the creation time.
     */
    private void paidOrder(int price, long created) {
        String tradeno = server.createOrder(2, "国贸大厦" + price, 39.9, 116.4, "", "13800000001", driverXh);
        synchronized (server.state()) {
            State.Order o = server.state().orders.get(tradeno);
            o.status = 8;
            o.price = price;
            o.createTime = created;
        }
    }

    @Test
    public void walletShowsBalanceCashableIncomeAndAnotherMonth() throws Exception {
        // Two months back, so the order lands in a different month from the current one on any
        // day.
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.MONTH, -2);
        paidOrder(58, System.currentTimeMillis());
        paidOrder(77, earlier.getTimeInMillis());
        // The screen's cashable figure is expected to match this stored value, while the balance
        // comes from the server.
        SPUtils.getInstance().put("driver_zdye", "100");
        Activity wallet = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
        // Waits for the server's balance of 200; the month figure is then the current month's paid
        // order, 58, and the total covers both orders, 58 + 77 = 135.
        idleUntil(() -> "200".equals(text(wallet, R.id.tv_money)));
        assertEquals("100", text(wallet, R.id.cashable_income));
        assertEquals("58", text(wallet, R.id.month_income));
        assertEquals("135", text(wallet, R.id.tv_all_sum));
        assertEquals(String.format("%tY-%<tm", Calendar.getInstance()), text(wallet, R.id.date));
        RecyclerView rows = wallet.findViewById(R.id.recyclerView);
        idleUntil(shows(rows, "[国贸大厦58]"));
        assertTrue(texts(rows).contains("¥58"));

        tap(wallet.findViewById(R.id.select_date));
        DatePickerDialog picker = dialog(DatePickerDialog.class);
        picker.updateDate(earlier.get(Calendar.YEAR), earlier.get(Calendar.MONTH), 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // After the earlier month is picked the month figure becomes 77, while the balance stays
        // 200 because it does not depend on the month.
        idleUntil(() -> "77".equals(text(wallet, R.id.month_income)));
        idleUntil(shows(rows, "[国贸大厦77]"));
        assertEquals("200", text(wallet, R.id.tv_money));
        // Reloading the month must not add a second divider decoration.
        assertEquals(1, rows.getItemDecorationCount());

        tap(wallet.findViewById(R.id.btn_tx));
        Intent withdraw = shadowOf(wallet).getNextStartedActivity();
        assertEquals(TXActivity.class.getName(), withdraw.getComponent().getClassName());
        // The withdraw screen receives the cashable amount, 100, as its ky_money extra.
        assertEquals("100", withdraw.getStringExtra("ky_money"));
        tap(wallet.findViewById(R.id.btn_cz));
        assertEquals(PayActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        // The payment records entry is a text inside the title view, found by its exact text.
        click(wallet.findViewById(R.id.money_title), "缴费记录");
        assertEquals(PaymentRecordsActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if the
     * activity has no such view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void withdrawScreenOffersTheCashableAmountAndItsRecords() throws Exception {
        Activity withdraw = Robolectric.buildActivity(TXActivity.class, new Intent().putExtra("ky_money", "100")).setup().get();
        // The ky_money extra is shown as the cashable amount, and tx_all copies it into the amount
        // field.
        assertEquals("100", text(withdraw, R.id.ktx_monty));
        tap(withdraw.findViewById(R.id.tx_all));
        assertEquals("100", text(withdraw, R.id.tx_money));
        click(withdraw.findViewById(R.id.tx_title), "提现记录");
        assertEquals(TXRecordActivity.class.getName(), shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());

        // The result screen is built without extras; its confirm button leads back to the wallet.
        Activity done = Robolectric.buildActivity(TxResultActivity.class).setup().get();
        tap(done.findViewById(R.id.tx_confirm));
        assertEquals(MyMoneyActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withdrawalRecordsListTheDriversRows() throws Exception {
        paidOrder(58, System.currentTimeMillis());
        Activity records = Robolectric.buildActivity(TXRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.txJLView);
        // The paid order of 58 shows as "+58", and some row text starts with today's date in %tF
        // form (year-month-day).
        idleUntil(shows(list, "+58"));
        String today = String.format("%tF", Calendar.getInstance());
        assertTrue(texts(list).stream().anyMatch(t -> t.startsWith(today)));
    }

    @Test
    public void rechargeRecordsShowWeChatRecharges() throws Exception {
        synchronized (server.state()) {
            // One recharge of type 1 and 50, and one fee of type 5 and -12; only the first belongs
            // in the recharge records.
            server.state().addWallet(driver(), 1, 50, "微信充值");
            server.state().addWallet(driver(), 5, -12, "平台服务费");
        }
        Activity records = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.payJLView);
        idleUntil(shows(list, "+50"));
        List<String> shown = texts(list);
        assertTrue(shown.contains("微信支付"));
        // The fee row is left out, so the adapter holds exactly the one recharge.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void paymentRecordsListEveryWalletRowAndOpenOne() throws Exception {
        synchronized (server.state()) {
            server.state().addWallet(driver(), 1, 50, "微信充值");
            server.state().addWallet(driver(), 5, -12, "平台服务费");
        }
        Activity records = Robolectric.buildActivity(PaymentRecordsActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // Both rows are listed here; the fee shows as "¥-12".
        idleUntil(shows(list, "¥-12"));
        List<String> shown = texts(list);
        assertTrue(shown.contains("充值") && shown.contains("人工扣费") && shown.contains("¥50"));
        // Position 0 is the fee, the row added last, and its negative amount is drawn in red.
        TextView charge = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.jf_price);
        assertEquals(Color.parseColor("#FF0000"), charge.getCurrentTextColor());

        // Position 1 is the recharge; tapping it opens a dialog with type, amount and description
        // on lines separated by CRLF.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        List<String> dialog = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog.contains("详细描述"));
        assertTrue(dialog.contains("类型:充值\r\n金额:¥50\r\n描述:微信充值"));
    }
}
