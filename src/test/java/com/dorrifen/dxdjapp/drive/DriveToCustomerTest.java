/*
 * Drives the driver's screens from an accepted order through pickup, using Robolectric against the
 * stub server set up by DriveTestBase. Each test creates its order with a helper, opens a screen,
 * acts on its views and then checks both the screen's result and the order the server holds.
 * Server changes made outside the app, such as cancels or a lost push, are applied while a screen
 * is open, so the test sees how that screen reacts.
 */
package com.dorrifen.dxdjapp.drive;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.order.FeesChargedActivity;
import com.dorrifen.dxdjapp.activity.order.PayOrderActivity;
import com.dorrifen.dxdjapp.activity.order.RunningActivity;
import com.dorrifen.dxdjapp.activity.order.ToYydActivity;
import com.dorrifen.dxdjapp.activity.order.WaitCustomersActivity;
import com.dorrifen.dxdjapp.activity.order.WaitForOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J28: driving to the customer; J29: waiting for the customer; the cancel pushes (9, 13) on both screens; a denied call. */
@RunWith(RobolectricTestRunner.class)
public class DriveToCustomerTest extends DriveTestBase {

    @Test
    public void routeNavigationCallAndArrival() throws Exception {
        // The second argument is empty here and in every test of this class, so each order has no
        // destination set.
        String tradeno = acceptedOrder(1, "");
        ToYydActivity toYyd = open(ToYydActivity.class);
        // The pickup name and the masked phone come from the order the helper created, so they are
        // checked before any network wait.
        assertEquals("汉口火车站", ((TextView) toYyd.findViewById(R.id.tv_yyd)).getText().toString());
        assertEquals("手机尾号2222", ((TextView) toYyd.findViewById(R.id.tv_phone)).getText().toString());
        TextView distanceTime = toYyd.findViewById(R.id.tv_order_distance_time);
        // The distance and time line is filled in later, so the format is checked only once the
        // text is non-empty.
        waitUntil(() -> distanceTime.getText().length() > 0);
        // The expected form is whole minutes, then kilometres with exactly one decimal in
        // brackets; the text itself is the failure message.
        assertTrue(distanceTime.getText().toString(), distanceTime.getText().toString().matches("\\d+分钟\\(\\d+\\.\\d公里\\)"));

        click(toYyd.findViewById(R.id.bt_open_navi));
        // The navigation page keeps the parameters of its last launch, which is how the test sees
        // what the button asked for.
        AmapNaviParams navi = AmapNaviPage.getInstance().getLastParams();
        assertEquals(AmapNaviType.RIDE, navi.getNaviType());
        // The route must end at the pickup point the order was created with, within 1e-9 degrees.
        assertEquals(PICK_LAT, navi.getEnd().getCoordinate().latitude, 1e-9);
        assertEquals(PICK_LNG, navi.getEnd().getCoordinate().longitude, 1e-9);

        click(toYyd.findViewById(R.id.iv_phone));
        // Calling needs CALL_PHONE, which the default test setup grants, so the tap goes straight
        // to an ACTION_CALL intent.
        Intent call = shadowOf(toYyd).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + CUSTOMER, call.getDataString());

        // Sliding the switch button reports arrival at the pickup; the screen finishes and hands
        // over to the waiting screen.
        slide(toYyd.findViewById(R.id.scrollSwithViewButton));
        waitUntil(toYyd::isFinishing);
        startedIntent(toYyd, WaitCustomersActivity.class);
        // Both the server status and the "arrival" message are awaited together, because either
        // may land after the screen has already finished.
        waitUntil(() -> order(tradeno).status == 3 && sent("arrival", tradeno));
    }

    @Test
    public void aDeniedCallPermissionIsNotAskedForAgainAtOnce() throws Exception {
        acceptedOrder(1, "");
        // Denying CALL_PHONE for the whole application makes each screen ask for it when the call
        // control is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        // The pay screen needs its price extras to start, so they are given here instead of
        // relying on an earlier screen.
        Intent pay = new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class).putExtra("totalprice", "26").putExtra("driverprice", "18.8").putExtra("bxf", "2");
        for (Activity screen : new Activity[]{open(ToYydActivity.class), open(FeesChargedActivity.class), open(PayOrderActivity.class, pay)}) {
            // The fee screen uses a different view id for its call control than the other two
            // screens.
            click(screen.findViewById(screen instanceof FeesChargedActivity ? R.id.user_call_smbtn : R.id.iv_phone));
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
            // The denial is fed back by hand, as a user refusing the system dialog would do.
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
            // Same object means no new request was made in reply to the denial; the class name is
            // the failure message, naming the screen that asked again.
            assertSame(screen.getClass().getSimpleName(), asked, shadowOf(screen).getLastRequestedPermission());
        }
    }

    @Test
    public void waitingTimerThenTheTripStarts() throws Exception {
        String tradeno = acceptedOrder(1, "");
        // Arrival at the pickup is posted straight to the server so the order is in the state the
        // waiting screen expects, without going through the drive screen.
        post("android/driver/order/queryCustomer", new com.alibaba.fastjson.JSONObject().fluentPut("tradeno", tradeno).fluentPut("lat", "1").fluentPut("lng", "1"));
        WaitCustomersActivity wait = open(WaitCustomersActivity.class);
        assertEquals("汉口火车站", ((TextView) wait.findViewById(R.id.tv_start_name)).getText().toString());
        Chronometer timer = wait.findViewById(R.id.timer);
        // The first reading is kept so that a later, different text proves the timer is moving.
        String before = timer.getText().toString();
        // Robolectric never tells the window it is visible, which a chronometer waits for to tick
        wait.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        waitUntil(() -> !timer.getText().toString().equals(before));

        slide(wait.findViewById(R.id.scrollSwithViewButton));
        waitUntil(wait::isFinishing);
        startedIntent(wait, RunningActivity.class);
        // Leaving the waiting screen must move the order to status 5 and send a "running" message.
        waitUntil(() -> order(tradeno).status == 5 && sent("running", tradeno));
    }

    @Test
    public void customerCancelWhileDrivingToThePickup() throws Exception {
        String tradeno = acceptedOrder(1, "");
        ToYydActivity toYyd = open(ToYydActivity.class);
        // The cancel goes through the server, so the open screen learns of it only from the push.
        server.cancelOrderAsCustomer(tradeno);
        // The dialog must be confirmed before the screen moves on to wait for the next order.
        dialogSaying("客户已取消订单,请重新等待系统派单").findViewById(R.id.dialog_positive).performClick();
        startedIntent(toYyd, WaitForOrderActivity.class);
    }

    @Test
    public void systemCancelWhileWaitingForTheCustomer() throws Exception {
        String tradeno = acceptedOrder(1, "");
        WaitCustomersActivity wait = open(WaitCustomersActivity.class);
        server.cancelOrderAsSystem(tradeno);
        dialogSaying("系统已取消订单,请重新等待系统派单").findViewById(R.id.dialog_positive).performClick();
        startedIntent(wait, WaitForOrderActivity.class);
    }

    @Test
    public void arrivalAtAnOrderCancelledMeanwhileShowsTheCancelledDialog() throws Exception {
        String tradeno = acceptedOrder(1, "");
        ToYydActivity toYyd = open(ToYydActivity.class);
        // The order is changed under the state object's lock, which is also held whenever the
        // tests read the state across threads.
        synchronized (server.state()) {
            order(tradeno).status = 9;                                                       // cancelled, its push lost
        }
        // With no push received, the screen only learns of the cancel from the arrival call's
        // reply, and must still show the customer-cancel dialog.
        slide(toYyd.findViewById(R.id.scrollSwithViewButton));
        dialogSaying("客户已取消订单,请重新等待系统派单").findViewById(R.id.dialog_positive).performClick();
        startedIntent(toYyd, WaitForOrderActivity.class);
    }
}
