/*
 * Opens ConvenienceServicesActivity and checks three things: its title, that its web view loaded
 * the service page under the base URL from the "solbefen.backend" system property, and that the
 * left icon closes it.
 */
package com.ralrara.framework.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.solbefen.Backend;
import com.solbefen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConvenienceServicesJobTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void loadsTheServicePageUnderItsTitleAndLeftCloses() {
        ConvenienceServicesActivity services = Robolectric.buildActivity(ConvenienceServicesActivity.class).setup().get();
        assertEquals("便民服务", ((TextView) services.findViewById(R.id.tv_title)).getText().toString());
        // The expected URL is the property value with "baw/service.html" appended directly. It is
        // read from the shadow of the activity's webView field.
        assertEquals(System.getProperty("solbefen.backend") + "baw/service.html", shadowOf(services.webView).getLastLoadedUrl());

        services.findViewById(R.id.iv_left).performClick();
        assertTrue(services.isFinishing());
    }
}
