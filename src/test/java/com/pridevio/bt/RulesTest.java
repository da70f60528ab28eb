/*
 * Checks under Robolectric the static rules in PermissionUtil and ScreenCutoutUtil. One test
 * covers which permission list a platform name maps to and which of its entries are still denied.
 * The other covers how many pixels of cutout each build brand is given. Both tests change shared
 * Robolectric state step by step (granted permissions, the brand, a system feature, a system
 * property), so each assertion depends on the ones before it.
 */
package com.pridevio.bt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

/** The rules the shell's jobs rest on: the permission lists and the per-brand cutout. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * The same application instance receives the permission grant and backs every cutout lookup,
     * so their changes stay visible to later calls.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void permissionListsAndTheDeniedOnes() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertTrue(PermissionUtil.CheckNeedPressmition(activity, "platformSDK_None"));
        assertArrayEquals(PermissionUtil.GetPermissionList_Min(), PermissionUtil.GerPermissionList(activity, "platformSDK_BingGuo"));
        assertEquals(19, PermissionUtil.GerPermissionList(activity, "platformSDK_37wan").length);
        // Before any grant, all 4 entries of the minimal list count as missing. After they are
        // granted, GetNoPermission returns null rather than an empty array.
        assertEquals(4, PermissionUtil.GetNoPermission(activity, "platformSDK_BingGuo").length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.GetPermissionList_Min());
        assertNull(PermissionUtil.GetNoPermission(activity, "platformSDK_BingGuo"));
        // Only entries not granted come back, so of these two names only SEND_SMS is returned.
        assertArrayEquals(new String[]{Manifest.permission.SEND_SMS},
                PermissionUtil.getDeniedPermissions(activity, new String[]{Manifest.permission.INTERNET, Manifest.permission.SEND_SMS}));
    }

    private int cutout(String brand) {
        // ShadowBuild.setBrand changes the brand for the rest of the test, so each call sees only
        // the brand it passes.
        ShadowBuild.setBrand(brand);
        return ScreenCutoutUtil.GetDeviceCutout(context);
    }

    @Test
    public void cutoutPerBrand() {
        assertEquals(-1, cutout("google"));
        assertEquals(0, cutout("OPPO"));
        // With this system feature set, the brand reports 50 even when written in lower case with
        // spaces around it. So the brand match ignores case and surrounding whitespace.
        shadowOf(context.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertEquals(50, cutout(" oppo "));
        assertEquals(50, cutout("HUAWEI"));
        // The expected value is 32 dp minus 30. It goes through the util's own dp2px, so it
        // follows the test's screen density.
        assertEquals(ScreenCutoutUtil.dp2px(context, 32) - 30, cutout("vivo"));
        assertEquals(0, cutout("Xiaomi"));
        // With this property set to "1", the last brand reports the system status bar height
        // instead of 0.
        ShadowSystemProperties.override("ro.miui.notch", "1");
        int statusBar = context.getResources().getDimensionPixelSize(context.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        assertTrue(statusBar > 0);
        assertEquals(statusBar, cutout("Xiaomi"));
    }
}
