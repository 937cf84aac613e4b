/*
 * Checks that the solbefen.backend system property redirects every URL UrlConfig builds. Without
 * the property, the API URL is https and not local. With it, the API, baw, activity and H5 URLs
 * all start from the set address.
 */
package com.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.config.ApiEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The solbefen.backend setting points every host the app builds at one address. */
public class BackendSettingTest {

    /**
     * Clearing the property both before and after each test stops a value left by another test
     * from spoiling the default case, and stops this test's value from leaking out.
     */
    @Before
    @After
    public void clearSetting() {
        System.clearProperty("solbefen.backend");
    }

    @Test
    public void everyHostFollowsTheSettingAndOnlyWhenItIsSet() {
        String own = UrlConfig.getApiUrl(ApiEndpoints.LAUNCH_CONFIG_PATH);
        assertTrue(own, own.startsWith("https://") && !own.contains("127.0.0.1"));

        System.setProperty("solbefen.backend", "http://127.0.0.1:8765/");
        assertEquals("http://127.0.0.1:8765/" + ApiEndpoints.LAUNCH_CONFIG_PATH, UrlConfig.getApiUrl(ApiEndpoints.LAUNCH_CONFIG_PATH));
        assertEquals("http://127.0.0.1:8765/baw/", UrlConfig.getBawUrl());
        assertEquals("http://127.0.0.1:8765/activity/", UrlConfig.getActivityUrl());
        assertTrue(UrlConfig.getH5Url("x").startsWith("http://127.0.0.1:8765/"));
    }
}
