/*
 * Starts two screens directly and checks what their buttons do. The cancel screen needs a reason
 * before it sends anything; once one is chosen and confirmed, the order is cancelled with that
 * reason and the app returns to the main menu. The pay-wait screen's button leads to the screen
 * that waits for orders.
 */
package com.dorrifen.dxdjapp.drive;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.MenuActivity;
import com.dorrifen.dxdjapp.activity.order.CancelOrderActivity;
import com.dorrifen.dxdjapp.activity.order.WaitCustomerPayActivity;
import com.dorrifen.dxdjapp.activity.order.WaitForOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J35: CancelOrderActivity and J36: WaitCustomerPayActivity, which nothing opens, work when started. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest extends DriveTestBase {

    @Test
    public void cancelWithAChosenReason() throws Exception {
        String tradeno = acceptedOrder(1, "");
        CancelOrderActivity cancel = open(CancelOrderActivity.class);
        // Submitting with no reason chosen must only show a toast.
        click(cancel.findViewById(R.id.submit_reason));                                       // no reason yet
        assertTrue(ShadowToast.showedToast("请选择原因"));
        // Nothing is sent to the server until a reason is chosen.
        assertFalse(sent("reject", tradeno));
        LinearLayout labels = cancel.findViewById(R.id.labels);
        // The second label, index 1, is the one whose text the server must keep as the reason.
        click(labels.getChildAt(1));                                                          // 联系不上乘客
        click(cancel.findViewById(R.id.submit_reason));
        dialogSaying("确认取消订单吗？").findViewById(R.id.dialog_positive).performClick();
        // The cancel leaves the order at status 10 with the chosen label text.
        waitUntil(() -> order(tradeno).status == 10);
        assertEquals("联系不上乘客", order(tradeno).cancelReason);
        waitUntil(() -> sent("reject", tradeno));
        startedIntent(cancel, MenuActivity.class);
    }

    @Test
    public void waitCustomerPayButtonOpensListening() {
        WaitCustomerPayActivity screen = open(WaitCustomerPayActivity.class);
        // The screen needs no order to be set up first.
        click(screen.findViewById(R.id.customers_pay));
        startedIntent(screen, WaitForOrderActivity.class);
    }
}
