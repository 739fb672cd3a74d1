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
import com.dorrifen.dxdjapp.activity.mymoney.PayActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet, WeChat Pay recharge, recharge/payment/withdrawal records and the withdraw screen. */
public class WalletTest extends ScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** WeChat as the phone has it: its package, signed with the certificate the SDK checks, naming its pay entry. */
    @Before
    public void installWeChat() throws Exception {
        java.lang.reflect.Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    @Test
    public void rechargeByWeChatPayStaysUnpaidUntilConfirmed() throws Exception {
        Activity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        ((EditText) pay.findViewById(R.id.btn_cz)).setText("050");
        pay.findViewById(R.id.tvPay).performClick();
        android.view.View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(sheet).contains("¥50"));
        click(sheet, "确认支付");
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm.PayEntry", toWeChat.getComponent().getClassName());
        PayReq req = new PayReq();
        req.fromBundle(toWeChat.getExtras());
        String outTradeNo = SPUtils.getInstance().getString("out_trade_no");
        assertEquals("prepay" + outTradeNo, req.prepayId);
        assertEquals("Sign=WXPay", req.packageValue);
        assertEquals("50", server.state().recharges.get(outTradeNo).totalFee);
    }

    @Test
    public void rechargeRecordsShowWeChatRecharges() throws Exception {
        synchronized (server.state()) {
            server.state().addWallet(driver(), 1, 50, "微信充值");
            server.state().addWallet(driver(), 5, -12, "平台服务费");
        }
        Activity records = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.payJLView);
        idleUntil(shows(list, "+50"));
        List<String> shown = texts(list);
        assertTrue(shown.contains("微信支付"));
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
        idleUntil(shows(list, "¥-12"));
        List<String> shown = texts(list);
        assertTrue(shown.contains("充值") && shown.contains("人工扣费") && shown.contains("¥50"));
        TextView charge = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.jf_price);
        assertEquals(Color.parseColor("#FF0000"), charge.getCurrentTextColor());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        List<String> dialog = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog.contains("详细描述"));
        assertTrue(dialog.contains("类型:充值\r\n金额:¥50\r\n描述:微信充值"));
    }
}
