package com.dorrifen.dxdjapp;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
        assertSame(app, AppManager.appContext());
        assertSame(app, Utils.getApp());
    }
}
