/*
 * Robolectric checks on the application object. One test requires every app-wide accessor to
 * return the same NsApplication instance. The other requires a start followed by two stops of the
 * socket service to unbind only once.
 */
package com.dorrifen.dxdjapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NsApplicationTest {
    @Test
    public void applicationStarts() {
        Object app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof NsApplication);
        // AppManager, the utilcode library and NsApplication itself must all hold the instance
        // Robolectric created.
        assertSame(app, AppManager.appContext());
        assertSame(app, Utils.getApp());
        assertSame(app, NsApplication.getInstance());
    }

    @Test
    public void socketServiceIsUnboundOnlyWhileBound() {
        NsApplication app = (NsApplication) RuntimeEnvironment.getApplication();
        // Starting is expected to bind the service, which is what the stops undo.
        app.startWebSocketService(app);
        app.stopsWebSocketService();
        app.stopsWebSocketService();    // a second stop, e.g. a screen stopping it after another did
        // Robolectric records each unbind, so one entry means the second stop did nothing once the
        // service was already unbound.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
