/*
 * Checks that the app declares exactly one service, PushService, for the
 * cn.jiguang.user.service.action intent within its own package, and that Robolectric can create it
 * as a JCommonService.
 */
package com.solbefen.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import cn.jpush.android.service.JCommonService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** JPush finds and binds the app's PushService. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceJobTest {

    @Test
    public void jpushFindsPushServiceByItsActionAndCanCreateIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Setting the package limits the query to this app's own services.
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent("cn.jiguang.user.service.action").setPackage(app.getPackageName()), 0);

        // Exactly one match is required, so a second service declaring this action would fail the
        // test.
        assertEquals(1, found.size());
        assertEquals(PushService.class.getName(), found.get(0).serviceInfo.name);
        JCommonService service = Robolectric.buildService(PushService.class).create().get();
        assertNotNull(service);
    }
}
