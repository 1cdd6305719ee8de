package com.hihonor.lens.codescan.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;

import com.hihonor.android.cust.HwCfgFilePolicy;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.codescan.QrCodeZenriLinComp;
import com.hihonor.lens.codescan.qrcode.cloud.db.cloudrouter.CloudRouterDb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import router.RouterInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The system's config-updated broadcast loads the pushed code rules into the rule store. */
@RunWith(RobolectricTestRunner.class)
public class CodeRuleUpdatedReceiverTest {
    private static final String RULES = "{\"ruleList\":[{\"matchType\":0,\"schema\":\"https\","
            + "\"host\":\"shop.example.com\",\"path\":\"/pay\",\"jumpToAppType\":1,\"intentInfo\":"
            + "[{\"packageName\":\"com.example.shop\",\"activity\":\"com.example.shop.PayActivity\",\"appType\":1}]}]}";
    // the pay page's rule hands the link to the mall app under its own scheme and host; the site's rule opens the
    // mall app's home
    private static final String MALL_RULES = "{\"ruleList\":[{\"matchType\":0,\"schema\":\"https\","
            + "\"host\":\"mall.example.com\",\"path\":\"/pay\",\"jumpToAppType\":1,\"intentInfo\":"
            + "[{\"packageName\":\"com.example.mall\",\"activity\":\"com.example.mall.PayActivity\",\"appType\":1,"
            + "\"targetScheme\":\"mallapp\",\"targetHost\":\"pay\"}]},{\"matchType\":0,\"schema\":\"https\","
            + "\"host\":\"mall.example.com\",\"jumpToAppType\":1,\"intentInfo\":[{\"packageName\":\"com.example.mall\","
            + "\"activity\":\"com.example.mall.HomeActivity\",\"appType\":1}]}]}";

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearConfigFolder() {
        System.clearProperty(HwCfgFilePolicy.DOWNLOAD_DIR_PROPERTY);
    }

    @Test
    public void pushedRulesAreStored() throws Exception {
        File root = new File(app.getFilesDir(), "cfg");
        File folder = new File(root, "codescan");
        folder.mkdirs();
        Files.write(new File(folder, "lens_qrcode_cloud_rule.json").toPath(),
                RULES.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "version.txt").toPath(), "1.10.25.100".getBytes(StandardCharsets.UTF_8));
        System.setProperty(HwCfgFilePolicy.DOWNLOAD_DIR_PROPERTY, root.getAbsolutePath());

        app.sendBroadcast(new Intent("hihonor.android.hnouc.intent.action.CFG_UPDATED")
                .setPackage(app.getPackageName()));
        RouterInfo rule = null;
        long end = SystemClock.uptimeMillis() + 10000;
        while (rule == null && SystemClock.uptimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            rule = CloudRouterDb.queryRouterInfo(app, "https://shop.example.com/pay");
        }
        assertNotNull(rule);
        assertEquals(1, rule.getJumpToAppType());
        assertEquals("com.example.shop.PayActivity", rule.getIntentInfos().get(0).getActivity());
        // the rule names no target scheme or host: the shop app gets the scanned link itself
        Intent open = CompManager.getFirstComp(QrCodeZenriLinComp.class).get().getCloudInfoHandler(app)
                .startByRuleTable(app, "https://shop.example.com/pay?id=7").getIntent();
        assertEquals("https://shop.example.com/pay?id=7", open.getDataString());
    }

    @Test
    public void aTargetAppGetsTheLinkWithOnlyItsLeadingPrefixSwapped() throws Exception {
        pushMallRules();
        Intent open = CompManager.getFirstComp(QrCodeZenriLinComp.class).get().getCloudInfoHandler(app)
                .startByRuleTable(app, "https://mall.example.com/pay?back=https://mall.example.com/pay").getIntent();
        assertEquals("mallapp://pay?back=https://mall.example.com/pay", open.getDataString());
    }

    @Test
    public void aPercentEscapeInTheLinksPathStaysInItsPathSegment() throws Exception {
        pushMallRules();
        Intent open = CompManager.getFirstComp(QrCodeZenriLinComp.class).get().getCloudInfoHandler(app)
                .startByRuleTable(app, "https://mall.example.com/pay%20later").getIntent();
        assertEquals("com.example.mall.HomeActivity", open.getComponent().getClassName());
        assertEquals("https://mall.example.com/pay%20later", open.getDataString());
    }

    private void pushMallRules() throws Exception {
        File root = new File(app.getFilesDir(), "cfg");
        File folder = new File(root, "codescan");
        folder.mkdirs();
        Files.write(new File(folder, "lens_qrcode_cloud_rule.json").toPath(),
                MALL_RULES.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "version.txt").toPath(), "1.10.26.100".getBytes(StandardCharsets.UTF_8));
        System.setProperty(HwCfgFilePolicy.DOWNLOAD_DIR_PROPERTY, root.getAbsolutePath());
        app.sendBroadcast(new Intent("hihonor.android.hnouc.intent.action.CFG_UPDATED")
                .setPackage(app.getPackageName()));
        long end = SystemClock.uptimeMillis() + 10000;
        while (CloudRouterDb.queryRouterInfo(app, "https://mall.example.com") == null
                && SystemClock.uptimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(CloudRouterDb.queryRouterInfo(app, "https://mall.example.com"));
    }
}
