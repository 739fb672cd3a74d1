/*
 * Checks how the fee screen builds its price lines and how a merchant-call order's promotion fee
 * is handled at cash payment. Each test makes an arrived order, opens the fee screen and waits for
 * the fee reply to fill its views. The promotion tests then walk the two confirmation dialogs, and
 * compare the amount carried to the pay screen and the order status on the server.
 */
package com.dorrifen.dxdjapp.drive;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.order.FeesChargedActivity;
import com.dorrifen.dxdjapp.activity.order.PayOrderActivity;
import com.dorrifen.dxdjapp.stubserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The fee screen's rules: the waiting-fee line, and a merchant call's promotion fee the customer accepts or not. */
@RunWith(RobolectricTestRunner.class)
public class FeeRulesTest extends DriveTestBase {

    @Test
    public void waitingBeyondTheFreeMinutesShowsItsOwnLine() throws Exception {
        // The second argument becomes the waiting minutes shown on the fee line.
        State.Order o = order(arrivedOrder(1, 25));
        FeesChargedActivity fees = open(FeesChargedActivity.class);
        waitUntil(() -> ((TextView) fees.findViewById(R.id.trade_price)).getText().length() > 0);
        assertEquals(View.VISIBLE, fees.findViewById(R.id.ddscf_type).getVisibility());
        assertEquals("等候时长费(25分钟)", ((TextView) fees.findViewById(R.id.ddscf_id)).getText().toString());
        // The charge counts only the minutes beyond State.FREE_WAIT, each at State.PER_WAIT_MIN,
        // followed by "元".
        assertEquals((25 - State.FREE_WAIT) * State.PER_WAIT_MIN + "元", ((TextView) fees.findViewById(R.id.ddscf)).getText().toString());
        assertEquals(String.valueOf(o.price), ((TextView) fees.findViewById(R.id.trade_price)).getText().toString());
        // The extra-charge line stays hidden when the order has no such charge.
        assertEquals(View.GONE, fees.findViewById(R.id.scf_type).getVisibility());
    }

    @Test
    public void merchantCallPromotionAcceptedIsCharged() throws Exception {
        // The order type passed here has a promotion fee, sys, on top of price and df, and the
        // shown total is expected to be their sum.
        State.Order o = order(arrivedOrder(4));
        FeesChargedActivity fees = open(FeesChargedActivity.class);
        TextView price = fees.findViewById(R.id.trade_price);
        String total = String.valueOf(o.price + o.df + o.sys);
        waitUntil(() -> total.equals(price.getText().toString()));
        // Online payment is hidden for this order, so cash is the only path.
        assertEquals(View.GONE, fees.findViewById(R.id.customers_pay).getVisibility());

        click(fees.findViewById(R.id.user_call_smbtn));                                       // 说明
        // The explanation dialog must end with the sum written out as total = price + df + sys.
        String formula = total + "=" + o.price + "+" + o.df + "+" + o.sys;
        // The dialog is fetched again on each check, because the message is filled in only after
        // it opens.
        waitUntil(() -> ((TextView) lastDialog().findViewById(R.id.dialog_message)).getText().toString().endsWith(formula));
        lastDialog().findViewById(R.id.dialog_positive).performClick();

        click(fees.findViewById(R.id.right_title));                                           // 现金支付
        // The first dialog asks whether the customer accepts the promotion amount; the positive
        // button accepts it.
        dialogSaying("请与客户确认是否认可推广金额\r\n请根据实际情况选择").findViewById(R.id.dialog_positive).performClick();   // 认可
        // The second dialog confirms the amount to collect, which here still includes the
        // promotion fee.
        dialogSaying(total + "元").findViewById(R.id.dialog_positive).performClick();
        waitUntil(fees::isFinishing);
        PayOrderActivity pay = nextStarted(fees, PayOrderActivity.class);
        // Status 8 is what the cash payment leaves on the server.
        assertEquals(8, o.status);
        assertEquals(total + "元", ((TextView) pay.findViewById(R.id.user_call_play_all_tv)).getText().toString());
    }

    @Test
    public void merchantCallPromotionRefusedIsLeftOut() throws Exception {
        State.Order o = order(arrivedOrder(4));
        FeesChargedActivity fees = open(FeesChargedActivity.class);
        String total = String.valueOf(o.price + o.df + o.sys);
        waitUntil(() -> total.equals(((TextView) fees.findViewById(R.id.trade_price)).getText().toString()));
        click(fees.findViewById(R.id.right_title));
        // The negative button refuses the promotion, so the next dialog's amount is expected to
        // drop sys.
        dialogSaying("请与客户确认是否认可推广金额\r\n请根据实际情况选择").findViewById(R.id.dialog_negative).performClick();   // 不认可
        String withoutPromotion = String.valueOf(o.price + o.df);
        dialogSaying(withoutPromotion + "元").findViewById(R.id.dialog_positive).performClick();
        waitUntil(fees::isFinishing);
        Intent pay = startedIntent(fees, PayOrderActivity.class);
        // The refused promotion is passed to the pay screen as "0", while df is kept.
        assertEquals("0", pay.getStringExtra("sys"));
        assertEquals(String.valueOf(o.df), pay.getStringExtra("df"));
        assertEquals(8, o.status);
    }

    @Test
    public void merchantCallFeesThatCannotBeHadAreReported() throws Exception {
        // The order is accepted but not arrived, so the server has no fees yet and the screen must
        // say so in a toast.
        acceptedOrder(4, "");                                                                 // not arrived: no fees yet
        open(FeesChargedActivity.class);
        waitUntil(() -> org.robolectric.shadows.ShadowToast.showedToast("订单费用尚未生成"));
    }

    /**
     * Returns the dialog Robolectric saw opened most recently, or null if none was opened.
     */
    private static Dialog lastDialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }
}
