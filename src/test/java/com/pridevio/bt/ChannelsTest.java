package com.pridevio.bt;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.brsdk.android.core.BRSdkApi;
import com.ffsdk.wrap.FFSDKWrap;
import com.jsgame.master.utils.MD5;
import com.lib.jsmaster.sdk.JSMasterSDK;
import com.pridevio.bt.jarsetting.JarSettingConfig;
import com.pridevio.bt.sdk.SDK_FFOverSea;
import com.pridevio.bt.sdk.SDK_WanXin;
import com.pridevio.mengquwrapper.MengQuWarp;
import com.pridevio.tanwansdkwrap.TanWanSDKWrap;
import com.pridevio.wanxinSdkWrap.WanXinSDKWarpper;
import com.sqsdk.sdk.SqSdk;
import com.sqwan.msdk.SQwanCore;
import com.xj.bingguosdk.MyBingGuoSDK;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Each channel bridge on its stand-in SDK, and the first screen of the channels that have one of their own. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    /**
     * Holds the PNG handed to the 37wan screenshot command; the rule deletes it after the test.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * One order with every key some bridge reads. The has checks trace these fields through:
     * BingGuo logs Amount 6 as amount=600, KongMing as productPrice=6, and TanWan takes balance
     * 500 as coinNum.
     */
    static final String PAY = "{\"ItemName\":\"60 gems\",\"ItemID\":\"gem60\",\"zoneId\":\"s1\",\"zoneName\":\"Zone 1\",\"CustomParam\":\"ord-7\","
            + "\"roleId\":\"r42\",\"roleName\":\"Hero\",\"roleLevel\":12,\"Amount\":6,\"Ratio\":10,\"Count\":60,\"vip\":\"2\",\"balance\":500,"
            + "\"productid\":\"gp.gem60\",\"payCBURL\":\"https://pay.example/cb\"}";

    /** A role report with every key a bridge reads. */
    static String role(String id) {
        // Values mix strings and numbers (balance "500" but vip 2). ShouQu's check compares them
        // with getString, which turns both kinds into text.
        return "{\"_id\":\"" + id + "\",\"zoneId\":\"s1\",\"zoneName\":\"Zone 1\",\"roleId\":\"r42\",\"roleName\":\"Hero\",\"roleLevel\":13,"
                + "\"balance\":\"500\",\"partyName\":\"Guild\",\"vip\":2,\"createTime\":1700000000,\"levelTime\":\"1700000100\",\"partyId\":\"7\","
                + "\"partyLevel\":\"3\",\"fightValue\":9000,\"job\":4,\"sex\":1,\"bangZhu\":1,\"jobName\":\"Mage\",\"jobDesc\":\"caster\","
                + "\"eventType\":\"lv\",\"additionalParameters\":\"x\",\"bangZhuName\":\"Boss\"}";
    }

    /** What a new process would have: SDK_WanXin finishes a game activity started while an earlier one lives. */
    static void newProcess() throws Exception {
        // Reflection reaches the static isFront field, which keeps whatever an earlier launch set
        // for as long as SDK_WanXin stays loaded.
        Field isFront = SDK_WanXin.class.getDeclaredField("isFront");
        isFront.setAccessible(true);
        isFront.setBoolean(null, false);
        // Clearing the kill record makes killed() report only kills from this launch onward.
        ShadowProcess.reset();
    }

    /** Starts the game on platformSDK_NAME with these other meta-data, agreeing where TanWan asks. */
    static Launch open(String name, String... meta) throws Exception {
        newProcess();
        // Extra meta-data come as key, value pairs, e.g. open("9377", "JS_LOGIN_KEY", "k9").
        // platformSDK is put afterwards, so it wins over a pair with the same key.
        Map<String, String> all = Launch.meta(meta);
        all.put("platformSDK", "platformSDK_" + name);
        Launch app = new Launch();
        app.start(all, true);
        // Two clicks: one for the dialog on SDK_TanWan_FirstActivty, and one for the dialog
        // GameActivity shows before the SDK starts, as channelTanWanAfterItsAgreement traces.
        if (name.equals("TanWan")) {
            app.exec("click 同意");
            app.exec("click 同意");
        }
        return app;
    }

    /** Every callback so far, as "TYPE IsSuccess JsonStr". */
    static List<String> calls(Launch app) throws Exception {
        List<String> calls = new ArrayList<>();
        for (String line : app.output().split("\n")) {
            if (line.startsWith("callback ")) {
                // The split is limited to three parts, so spaces inside the JSON stay in p[2].
                String[] p = line.split(" ", 3);
                JSONObject json = new JSONObject(p[2]);
                // getString turns the boolean IsSuccess into text. A DoInit with an empty JsonStr
                // reads "DoInit true ", with the trailing space the tests expect.
                calls.add(p[1] + " " + json.getString("IsSuccess") + " " + json.getString("JsonStr"));
            }
        }
        return calls;
    }

    /** Runs session lines; the callbacks they brought, with tokens, signs and times masked as "*". */
    static List<String> cmd(Launch app, String... lines) throws Exception {
        // Callback lines accumulate in the output, so only those past this count belong to the
        // lines run here.
        int from = calls(app).size();
        for (String line : lines) {
            app.exec(line);
        }
        // settle lets callbacks the commands posted arrive before they are collected. With no
        // lines, cmd(app) just gathers what an outside event, such as a switchAccount call, set
        // off.
        app.settle();
        List<String> got = new ArrayList<>();
        for (String call : calls(app).subList(from, calls(app).size())) {
            // Only values of digits and lowercase hex are masked: "token":"3fa9" becomes
            // "token":"*", while a value with other letters is left as is and fails the expected
            // string.
            got.add(call.replaceAll("\"(token|sign|Sign|Tstamp|login_time)\":\"[0-9a-f]+\"", "\"$1\":\"*\""));
        }
        return got;
    }

    /** What the stand-in SDK logged under its tag. */
    static String sdk(String tag) {
        // Each message ends with a newline, so has and user search the tag's whole log since the
        // test began.
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    /**
     * Every part must occur somewhere in the tag's log, in any order, and a failure prints the
     * whole log.
     */
    static void has(String tag, String... parts) {
        for (String part : parts) {
            assertTrue(part + " in " + sdk(tag), sdk(tag).contains(part));
        }
    }

    /** The number of the stand-in's last login. */
    static int user(String tag) {
        // The loop keeps the last match: a log with login 3 and then login 4 gives 4, and a log
        // with no login gives -1.
        Matcher m = Pattern.compile("login (\\d+)").matcher(sdk(tag));
        int user = -1;
        while (m.find()) {
            user = Integer.parseInt(m.group(1));
        }
        return user;
    }

    static boolean killed() {
        // Depends on newProcess having reset the kill record before this launch.
        return ShadowProcess.wasKilled(android.os.Process.myPid());
    }

    @Test
    public void channel1377() throws Exception {
        Launch app = open("1377");
        // DoInit answers with an empty JsonStr, hence the trailing space.
        assertEquals(asList("DoInit true "), cmd(app, "cmd DoInit"));
        List<String> login = cmd(app, "cmd Login {}");
        assertEquals(asList("Login true {\"uid\":" + user("zantai") + ",\"token\":\"*\",\"isSwitchAccount\":false}"), login);
        assertEquals(asList("Logout true {}"), cmd(app, "cmd Logout {}"));
        assertEquals(asList(), cmd(app, "cmd Pay " + PAY, "cmd UploadUserData " + role("levelUp")));
        // levelUp reaches the SDK as dataType=4, the same kind CHANNELS lists for it in
        // ChannelRulesTest.
        has("zantai", "pay {price=6.0, buyNum=1, productDesc=60 gems, productName=60 gems, productId=gem60, coinNum=100, extension=ord-7, "
                + "roleId=r42, roleName=Hero, roleLevel=12, serverId=s1, serverName=Zone 1, vip=2}", "roleID=r42, moneyNum=500", "vip=2, guildroleid=1, guildrolename=无, dataType=4}");
        // Among the back key's callbacks, only Exit true is required.
        assertTrue(cmd(app, "back").contains("Exit true "));
    }

    @Test
    public void channel9377FromItsSplash() throws Exception {
        // The JS_LOGIN_KEY value k9 becomes the suffix of the role sign checked below.
        Launch app = open("9377", "JS_LOGIN_KEY", "k9");
        // The splash activity must come directly before GameActivity in the launch output.
        assertTrue(app.output(), app.output().contains("activity com.pridevio.bt.sdk.SDK_9377_SplashActivity\nactivity com.pridevio.bt.GameActivity\n"));
        assertEquals(asList("DoInit true "), cmd(app, "cmd DoInit"));
        assertEquals(asList("Login true {\"isSwitchAccount\":false,\"token\":\"*\"}"), cmd(app, "cmd Login {}"));
        // switchAccount is called outside any command; cmd(app) then collects the login it brings,
        // now flagged isSwitchAccount true.
        JSMasterSDK.switchAccount();
        assertEquals(asList("Login true {\"isSwitchAccount\":true,\"token\":\"*\"}"), cmd(app));
        assertEquals(asList("Logout true {}"), cmd(app, "cmd Logout {}"));
        // enterServer reaches the SDK as two reports, LOGIN then ENTER_SERVER.
        assertEquals(asList(), cmd(app, "cmd Pay " + PAY, "cmd UploadUserData " + role("enterServer")));
        has("jsmaster", "pay {cpUserInfo={roleName=Hero, roleId=r42, userName=js" + user("jsmaster") + ", gameLevel=12, vipLevel=2, zoneId=s1",
                "amount=6, ratio=10, productName=60 gems, productId=gem60", "extraData=ord-7, productNameNoCount=60 gems, count=60} unpaid",
                "submitUserInfo LOGIN {power=9000,", "submitUserInfo ENTER_SERVER {power=9000,");
        // The timestamp is read back from the log, because the sign covers it and it differs per
        // run.
        Matcher time = Pattern.compile("cpTimestamp=(\\d+)").matcher(sdk("jsmaster"));
        assertTrue(time.find());
        // The sign is the MD5 of these values concatenated as text: zone s1, role r42, level 13,
        // vip 2, power 9000, two literal zeros, create time 1700000000, the logged timestamp, and
        // #k9. That is s1r421329000001700000000, then the timestamp, then #k9; the trailing comma
        // pins the end of the sign.
        has("jsmaster", "cpSign=" + MD5.getMD5("s1" + "r42" + 13 + 2 + 9000 + 0 + 0 + 1700000000 + time.group(1) + "#k9") + ",");
        // The back key reports Exit, and the process is checked as killed only after forceExit.
        assertEquals(asList("Exit true "), cmd(app, "back"));
        // The callbacks from these commands are ignored; their effect is read from the SDK log and
        // the kill record.
        cmd(app, "cmd submitUserOnlineTime {\"userOnlineTime\":60,\"totalOnlineTime\":600}", "cmd submitGiftCode GIFT1", "cmd forceExit");
        has("jsmaster", "submitUserOnlineTime 60 600", "submitGiftCode GIFT1", "destroySDK");
        assertTrue(killed());
    }

    @Test
    public void channel37wan() throws Exception {
        // The appkey g37 comes back as gid in the login answer and as gameId in the app config.
        Launch app = open("37wan", "appkey", "g37");
        assertEquals(asList("DoInit true "), cmd(app, "cmd DoInit"));
        String user = "Login true {\"token\":\"*\",\"gid\":\"g37\",\"pid\":\"com.pridevio.mubao\",\"isSwitchAccount\":";
        // No throttle on this channel: two quick logins bring two answers.
        assertEquals(asList(user + "false}", user + "false}"), cmd(app, "cmd Login {}", "cmd Login {}"));
        SQwanCore.switchAccount();
        assertEquals(asList(user + "true}"), cmd(app));
        assertEquals(asList("Logout true {}"), cmd(app, "cmd Logout {}"));
        assertEquals(asList("Pay false {}"), cmd(app, "cmd Pay " + PAY, "cmd UploadUserData " + role("createRole")));
        has("sqwan", " product=60 gems desc=60 gems serverId=s1 serverName=Zone 1 ext=ord-7 roleId=r42 roleName=Hero roleLevel=12 money=6 ratio=10 unpaid",
                "creatRoleInfo {", "roleId=r42", "vipLevel=2", "roleCTime=1700000000");
        cmd(app, "cmd showSQWebDialog https://help.example", "cmd submitStatisticsInfo {\"key\":\"k\",\"data\":\"d\"}", "cmd performFeatureBBS");
        has("sqwan", "showSQWebDialog https://help.example", "submitStatisticsInfo k d", "performFeatureBBS");
        // Unity's ExecCmd answers "" at once; the bridge's own answer is the config.
        assertEquals("{\"a\":1,\"gameId\":\"g37\",\"partner\":\"com.pridevio.mubao\",\"refer\":\"\"}", GameActivity.sdkInterface.ExecCmd("get37AppConfig", "{\"a\":1}"));

        // The SDK asks for a screenshot on its own thread and waits until the game has saved one.
        SQwanCore.requestScreenshot();
        // Polls at most 100 times 50 ms, about five seconds, for the bridge's request to Unity.
        for (int i = 0; i < 100 && !calls(app).contains("screenshot true {}"); i++) {
            app.waitFor(50);
        }
        // A real 8 by 4 PNG, so the size the SDK logs must come from decoding this file.
        File png = dir.newFile("shot.png");
        try (OutputStream os = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        app.exec("cmd screenshot " + png);
        // The same bounded poll, this time on the SDK log, because the file is handed over off the
        // test thread.
        for (int i = 0; i < 100 && !sdk("sqwan").contains("screenshot "); i++) {
            app.waitFor(50);
        }
        has("sqwan", "screenshot 8x4");
        // The back key ends the process outright; no Exit callback is checked.
        app.exec("back");
        assertTrue(killed());
    }

    @Test
    public void channelBingCheng() throws Exception {
        Launch app = open("BingCheng");
        assertEquals(asList("DoInit true "), cmd(app, "cmd DoInit"));
        List<String> login = cmd(app, "cmd Login {}");
        // Both token and login_time are masked; identity and real_name are empty and age is zero.
        assertEquals(asList("Login true {\"uid\":\"" + user("bingcheng") + "\",\"token\":\"*\",\"login_time\":\"*\",\"identity\":\"\",\"real_name\":\"\",\"age\":0}"), login);
        assertEquals(asList("Logout true {}"), cmd(app, "cmd Logout {}"));
        assertEquals(asList(), cmd(app, "cmd Pay " + PAY, "cmd UploadUserData " + role("enterServer")));
        // The cancelled pay shows only as a toast, never as a callback.
        assertTrue(app.output().contains("toast payFailed code :-1 msg:pay cancelled"));
        // enterServer reaches the SDK as role_type=1, while the other ids give 2 or 3, as CHANNELS
        // lists.
        has("bingcheng", "amount=6, goods_id=gem60, goods_desc=60 gems, ext=ord-7} unpaid",
                "gameAccount {role_type=1, role_id=r42, role_name=Hero, role_level=13, server_id=s1, server_name=Zone 1, create_role_time=1700000000, money=500, experience=0}");
        app.exec("back");
        assertTrue(killed());
    }

    @Test
    public void channelBingGuo() throws Exception {
        // sdkdebug YES appears in the log as setServer 1 right after launch.
        Launch app = open("BingGuo", "sdkdebug", "YES");
        has("bingguosdk", "setServer 1");
        assertEquals(asList("DoInit true "), cmd(app, "cmd DoInit"));
        assertEquals(asList("Login true {\"token\":\"*\",\"isRealName\":true,\"isSwitchAccount\":false}"), cmd(app, "cmd Login {}"));
        // Called outside any command, switchAccount brings a second login marked as a switch,
        // collected by cmd(app).
        MyBingGuoSDK.switchAccount();
        assertEquals(asList("Login true {\"token\":\"*\",\"isRealName\":true,\"isSwitchAccount\":true}"), cmd(app));
        has("bingguosdk", "onGameLoadFinished");
        assertEquals(asList("Logout true {}"), cmd(app, "cmd Logout {}"));
        assertEquals(asList("Pay false {}"), cmd(app, "cmd Pay " + PAY, "cmd UploadUserData " + role("levelUp")));
        // amount=600 comes from the order's Amount 6; unitNumber 60 and ratio 10 are its Count and
        // Ratio.
        has("bingguosdk", "pay {amount=600, unitName=60 gems, orderId=", "unitNumber=60, ratio=10, ext=ord-7, serverId=s1, serverName=Zone 1, roleName=Hero, roleLevel=12, roleId=r42} unpaid",
                "onRoleEvent ROLE_UPGRADE {serverId=s1, serverName=Zone 1, roleId=r42, roleName=Hero, vip=2, balance=500, roleLevel=13}");
        app.exec("back");
        assertTrue(killed());
    }

    @Test
    public void channelsChuangYueAndZiXiao() throws Exception {
        Object[][] channels = {{"ChuangYue", "chenyousdk", (Runnable) com.chenyousdk.msdk.CYJHPlatformCore::switchAccount},
                {"ChuangYue_ZiXiao", "zixiaosdk", (Runnable) com.zixiaosdk.msdk.CYJHPlatformCore::switchAccount}};
        for (Object[] c : channels) {
            String tag = (String) c[1];
            Launch app = open((String) c[0]);
            assertEquals(asList("DoInit true "), cmd(app, "cmd DoInit"));
            // %d and %b take the last login number and the switch flag.
            String login = "Login true {\"uid\":\"%d\",\"token\":\"*\",\"channel\":\"\",\"ext\":\"\",\"isSwitchAccount\":%b}";
            List<String> got = cmd(app, "cmd Login {}");
            assertEquals(asList(String.format(login, user(tag), false)), got);
            ((Runnable) c[2]).run();
            got = cmd(app);
            assertEquals(asList(String.format(login, user(tag), true)), got);
            assertEquals(asList("Logout true {}"), cmd(app, "cmd Logout {}"));
            assertEquals(asList(), cmd(app, "cmd Pay " + PAY, "cmd UploadUserData " + role("enterServer")));
            // enterServer reaches the SDK as two reports, loginServer then enterGameView.
            has(tag, "cpUserId=" + user(tag), "gameNoin=600", "money=6", "goodsId=gem60", "pext=ord-7", "goodsNum=60", "} unpaid",
                    "sendInfoAboutGame loginServer {", "sendInfoAboutGame enterGameView {");
            // Here the back key reports Exit but leaves the process alive; only forceExit ends it,
            // after logging exitGame null.
            assertEquals(asList("Exit true "), cmd(app, "back"));
            assertFalse(killed());
            app.exec("cmd forceExit");
            has(tag, "exitGame null");
            assertTrue(killed());
        }
    }

    @Test
    public void channelFFOverSeaAlsoBuiltInAttachBaseContext() throws Exception {
        try {
            // Both values of the static switch are run in one test, and the finally block puts it
            // back to false for every other test.
            for (boolean preCreate : new boolean[]{false, true}) {
                JarSettingConfig.NeedPreCreateSDK = preCreate;
                // Clearing the log keeps the second pass's checks from matching lines the first
                // pass wrote.
                ShadowLog.clear();
                Launch app = open("FFOverSea");
                // Either way, the game's interface must be the FFOverSea bridge.
                assertTrue(GameActivity.sdkInterface instanceof SDK_FFOverSea);
                // The Unity tag logs the switch as true exactly when the switch is on.
                assertEquals(preCreate, sdk("Unity").contains("JarSettingConfig.NeedPreCreateSDK:true"));
                // The same four tracking events are logged at launch in both modes.
                has("ffsdk", "onTrackEventAF custom_launch_game {custom_launch_game=1}", "onTrackEventAF custom_sdk_init_start",
                        "onTrackEventAF custom_sdk_init_success", "onTrackEventAF custom_flash_screen_show");
                // HideCustomSplash brings no callback of its own; its effect is the
                // flash_screen_close event.
                assertEquals(asList("DoInit true "), cmd(app, "cmd DoInit", "cmd HideCustomSplash"));
                has("ffsdk", "onTrackEventAF custom_flash_screen_close");
                List<String> login = cmd(app, "cmd Login {}");
        assertEquals(asList("Login true {\"uid\":" + user("ffsdk") + ",\"token\":\"*\"}"), login);
                FFSDKWrap.switchAccount();
                assertEquals(asList("Logout true {}"), cmd(app, "cmd Logout {}"));
                // vipup reaches the SDK as dataType=6. eventCount pairs keys with values only as
                // far as the values go, so keys a and b with values [1] give {a=1}.
                assertEquals(asList(), cmd(app, "cmd Pay " + PAY, "cmd UploadUserData " + role("vipup"), "cmd eventCount {\"name\":\"lv\",\"keys\":[\"a\",\"b\"],\"values\":[1]}"));
                has("ffsdk", "pay {productId=gp.gem60, product_type=COIN, cpOrderID=", "amount=60, productName=60 gems, productDesc=60 gems, roleId=r42, roleName=Hero, "
                        + "roleLevel=12, serverId=s1, serverName=Zone 1, vip=2, extension=ord-7}",
                        "submitExtendData {dataType=6, serverId=s1, serverName=Zone 1, roleID=r42, roleName=Hero, roleLevel=13, remain_coin=500}", "onTrackEventAF lv {a=1}");
                cmd(app, "cmd showAccountCenter", "cmd showCustomerService");
                has("ffsdk", "showAccountCenter", "showCustomerService");
                // The back key reports Exit, and the process is checked as killed only after
                // forceExit.
                assertEquals(asList("Exit true "), cmd(app, "back"));
                app.exec("cmd forceExit");
                assertTrue(killed());
            }
        } finally {
            JarSettingConfig.NeedPreCreateSDK = false;
        }
    }

    @Test
    public void channelKongMing() throws Exception {
        Launch app = open("KongMing");
        assertEquals(asList("DoInit true "), cmd(app, "cmd DoInit"));
        assertEquals(asList("Login true {\"isSwitchAccount\":false,\"token\":\"*\"}"), cmd(app, "cmd Login {}"));
        assertEquals(asList("Logout true {}"), cmd(app, "cmd Logout {}"));
        assertEquals(asList(), cmd(app, "cmd Pay " + PAY, "cmd UploadUserData " + role("joinGuild")));
        // joinGuild reaches the SDK as roleEvent=toParty; job 4 becomes profession=4 and sex 1
        // becomes gender=male.
        has("brsdk", "pay {extInfo=ord-7, productId=gem60, productName=60 gems, productDesc=60 gems, productCount=60, productPrice=6, currencyName=元宝, "
                + "exchangeRate=10, roleId=r42, roleName=Hero, serverId=s1, serverName=Zone 1} unpaid",
                "upRole {roleId=r42, roleName=Hero, roleLevel=13, serverId=s1, serverName=Zone 1, balance=500, createTime=1700000000, partyId=7, "
                + "partyName=Guild, vipLevel=2, rolePower=9000, profession=4, gender=male, roleEvent=toParty}");
        // The bridge's exit result handler is empty: the back key neither reports nor ends the game.
        assertEquals(asList(), cmd(app, "back"));
        assertFalse(killed());
    }

    @Test
    public void channelMeiAn() throws Exception {
        Launch app = open("MeiAn");
        assertEquals(asList("DoInit true "), cmd(app, "cmd DoInit"));
        List<String> login = cmd(app, "cmd Login {}");
        // The username is yj followed by the uid, and the sign is masked.
        int user = user("hnyl");
        assertEquals(asList("Login true {\"uid\":\"" + user + "\",\"username\":\"yj" + user + "\",\"sign\":\"*\",\"isSwitchAccount\":false}"), login);
        assertEquals(asList("Logout true {}"), cmd(app, "cmd Logout {}"));
        assertEquals(asList(), cmd(app, "cmd Pay " + PAY, "cmd UploadUserData " + role("createRole")));
        // createRole maps to dataType=2, and the guild, job and leader fields all come from
        // role().
        has("hnyl", "pay {money=6, attach=ord-7, sid=s1, servername=Zone 1, roleid=r42, rolename=Hero, roleLevel=12, productid=gem60, "
                + "productdesc=60 gems, productname=60 gems, vip=2, istest=0} unpaid",
                "submitExtendData {dataType=2, serverID=s1, serverName=Zone 1, roleName=Hero, roleLevel=13, roleID=r42, moneyNum=500, "
                + "roleCreateTime=1700000000, guildId=7, guildName=Guild, guildLevel=3, guildLeader=Boss, power=9000, professionid=4, profession=Mage, gender=1",
                "vip=2, guildroleid=1, guildrolename=帮主}");
        app.exec("back");
        // The back key both finishes the game activity and kills the process.
        assertTrue(app.game().isFinishing());
        assertTrue(killed());
    }

    @Test
    public void channelMengQu() throws Exception {
        Launch app = open("MengQu");
        assertEquals(asList("DoInit true "), cmd(app, "cmd DoInit"));
        assertEquals(asList("Login true {\"isSwitchAccount\":false,\"token\":\"*\"}"), cmd(app, "cmd Login {}"));
        assertEquals(asList("Logout true {}"), cmd(app, "cmd Logout {}"));
        assertEquals(asList(), cmd(app, "cmd Pay " + PAY, "cmd UploadUserData " + role("exit")));
        assertEquals("gem60 60 gems 60 gems 10 6 ord-7", MengQuWarp.lastPayment.productId + " " + MengQuWarp.lastPayment.productName + " "
                + MengQuWarp.lastPayment.productDesc + " " + MengQuWarp.lastPayment.ratio + " " + MengQuWarp.lastPayment.productPrice + " " + MengQuWarp.lastPayment.ext);
        // exit reaches the SDK as dataType 4, and roleLevel is the report's 13, not the order's
        // 12.
        assertEquals("4 s1 Zone 1 r42 Hero 13 Guild 500 2 1700000000", MengQuWarp.lastRoleInfo.dataType + " " + MengQuWarp.lastRoleInfo.serverId + " "
                + MengQuWarp.lastRoleInfo.serverName + " " + MengQuWarp.lastRoleInfo.roleId + " " + MengQuWarp.lastRoleInfo.roleName + " " + MengQuWarp.lastRoleInfo.roleLevel
                + " " + MengQuWarp.lastRoleInfo.partyName + " " + MengQuWarp.lastRoleInfo.balance + " " + MengQuWarp.lastRoleInfo.vipLevel + " " + MengQuWarp.lastRoleInfo.roleCTime);
        assertEquals(asList("Exit true "), cmd(app, "back"));
        app.exec("cmd forceExit");
        assertTrue(killed());
    }

    @Test
    public void channelShouQuFromItsSplash() throws Exception {
        Launch app = open("ShouQu");
        assertTrue(app.output(), app.output().contains("activity com.pridevio.bt.sdk.SDK_ShouQu_SplashActivity\nactivity com.pridevio.bt.GameActivity\n"));
        assertEquals(asList("DoInit true "), cmd(app, "cmd DoInit"));
        List<String> login = cmd(app, "cmd Login {\"n\":1}");
        // The JSON Unity sent with Login comes back under CustomParams as a string.
        assertEquals(asList("Login true {\"User\":{\"Uid\":\"" + user("sqsdk") + "\",\"Tstamp\":\"*\",\"Sign\":\"*\"},\"CustomParams\":\"{\\\"n\\\":1}\"}"), login);
        // Logout echoes the JSON it was sent.
        assertEquals(asList("Logout true {\"n\":2}"), cmd(app, "cmd Logout {\"n\":2}"));
        // A login the SDK starts itself carries no custom params.
        SqSdk.getInstance(app.game()).login(app.game(), null);
        assertEquals(asList("Login true {\"User\":{\"Uid\":\"" + user("sqsdk") + "\",\"Tstamp\":\"*\",\"Sign\":\"*\"},\"CustomParams\":\"{}\"}"), cmd(app));
        // Unlike the silent channels, a failed order is reported with the SDK's message as
        // JsonStr.
        assertEquals(asList("Pay false pay cancelled"), cmd(app, "cmd Pay " + PAY, "cmd UploadUserData " + role("levelUp")));
        has("sqsdk", "pay {amount=6, count=60, itemName=60 gems, ratio=10, customParam=ord-7} unpaid");
        // The role goes to the SDK as JSON: the eleven keys it reads, each as text.
        JSONObject info = new JSONObject(sdk("sqsdk").split("setUserInfo ")[1].trim());
        assertEquals(11, info.length());
        for (Iterator<String> keys = info.keys(); keys.hasNext(); ) {
            String key = keys.next();
            assertEquals(key, new JSONObject(role("levelUp")).getString(key), info.getString(key));
        }
        // ShiMingRenZheng takes no JSON and answers with type 3.
        assertEquals(asList("ShiMingRenZheng true {\"type\":3}"), cmd(app, "cmd ShiMingRenZheng"));
        app.exec("back");
        assertTrue(app.game().isFinishing());
        assertTrue(killed());
    }

    @Test
    public void channelTanWanAfterItsAgreement() throws Exception {
        // Not started through open, because this test answers the agreement dialogs itself.
        Launch app = Launch.start("platformSDK", "platformSDK_TanWan");
        // The launch must stop at the first activity, whose agreement dialog offers two buttons.
        assertTrue(app.output(), app.output().endsWith("activity com.pridevio.bt.sdk.SDK_TanWan_FirstActivty\ndialog 用户协议与隐私政策 | 请阅读并同意用户协议与隐私政策后开始游戏。 | 不同意 | 同意\n"));
        app.exec("click 同意");
        // The bridge shows the agreement again and starts the SDK only when it is accepted.
        assertTrue(app.output().endsWith("activity com.pridevio.bt.GameActivity\ndialog 用户协议与隐私政策 | 请阅读并同意用户协议与隐私政策后开始游戏。 | 不同意 | 同意\n"));
        // Before the second agreement the SDK hasn't started, so DoInit is held without an answer.
        assertEquals(asList(), cmd(app, "cmd DoInit"));
        // Accepting answers the held DoInit, and a DoInit sent afterwards is answered at once.
        assertEquals(asList("DoInit true "), cmd(app, "click 同意"));
        assertEquals(asList("DoInit true "), cmd(app, "cmd DoInit"));
        List<String> login = cmd(app, "cmd Login {}");
        int user = user("tanwansdkwrap");
        assertEquals(asList("Login true {\"uid\":" + user + ",\"token\":\"*\",\"isSwitchAccount\":false}"), login);
        assertEquals(asList("Logout true {}"), cmd(app, "cmd Logout {}"));
        assertEquals(asList(), cmd(app, "cmd Pay " + PAY, "cmd UploadUserData " + role("levelUp")));
        // userId is the login's uid, price 6.0 is the order's Amount, coinNum 500 is its balance,
        // and buyNum is 1.
        assertEquals(user + " gem60 60 gems 6.0 500 1 r42 Hero 12 s1 Zone 1 2 ord-7", String.join(" ", TanWanSDKWrap.lastPayParams.userId, TanWanSDKWrap.lastPayParams.productId,
                TanWanSDKWrap.lastPayParams.productName, "" + TanWanSDKWrap.lastPayParams.price, "" + TanWanSDKWrap.lastPayParams.coinNum, "" + TanWanSDKWrap.lastPayParams.buyNum,
                TanWanSDKWrap.lastPayParams.roleId, TanWanSDKWrap.lastPayParams.roleName, "" + TanWanSDKWrap.lastPayParams.roleLevel, TanWanSDKWrap.lastPayParams.serverId,
                TanWanSDKWrap.lastPayParams.serverName, TanWanSDKWrap.lastPayParams.vip, TanWanSDKWrap.lastPayParams.extension));
        // levelUp reaches the SDK as dataType 4; roleGradeDesc carries jobDesc caster, and
        // eventType and additionalParameters come straight from the report.
        assertEquals("4 " + user + " r42 Hero 13 500 7 Guild Boss Mage caster lv x", String.join(" ", "" + TanWanSDKWrap.lastUserExtraData.dataType,
                "" + TanWanSDKWrap.lastUserExtraData.userID, TanWanSDKWrap.lastUserExtraData.roleID, TanWanSDKWrap.lastUserExtraData.roleName,
                TanWanSDKWrap.lastUserExtraData.roleLevel, TanWanSDKWrap.lastUserExtraData.moneyNum, TanWanSDKWrap.lastUserExtraData.guildId,
                TanWanSDKWrap.lastUserExtraData.guildName, TanWanSDKWrap.lastUserExtraData.guildLeader, TanWanSDKWrap.lastUserExtraData.profession,
                TanWanSDKWrap.lastUserExtraData.roleGradeDesc, TanWanSDKWrap.lastUserExtraData.eventType, TanWanSDKWrap.lastUserExtraData.additionalParameters));
        // deleteAccount answers DeleteAccount with an empty JsonStr.
        assertEquals(asList("DeleteAccount true "), cmd(app, "cmd deleteAccount"));
        // Reopened on request, the agreement dialog has only a confirm button.
        app.exec("cmd showAgreementDialog");
        assertTrue(app.output().endsWith("dialog 用户协议与隐私政策 | 请阅读并同意用户协议与隐私政策后开始游戏。 | 确定\n"));
        app.exec("click 确定");
        try {
            // With exit cancelled, the back key brings no callback; the finally block restores the
            // switch so the next back key and later tests see a normal exit.
            TanWanSDKWrap.setExitCancelled(true);
            assertEquals(asList(), cmd(app, "back"));
        } finally {
            TanWanSDKWrap.setExitCancelled(false);
        }
        assertEquals(asList("Exit true "), cmd(app, "back"));
        app.exec("cmd forceExit");
        assertTrue(killed());
    }

    @Test
    public void channelWanXin() throws Exception {
        Launch app = open("WanXin");
        assertEquals(asList("DoInit true "), cmd(app, "cmd DoInit"));
        List<String> login = cmd(app, "cmd Login {}");
        int user = user("wanxinSdkWrap");
        assertEquals(asList("Login true {\"token\":\"*\",\"userID\":\"" + user + "\",\"userName\":\"wx" + user + "\",\"isSwitchAccount\":false}"), login);
        WanXinSDKWarpper.switchAccount(app.game());
        assertEquals(asList("Login true {\"token\":\"*\",\"userID\":\"" + (user + 1) + "\",\"userName\":\"wx" + (user + 1) + "\",\"isSwitchAccount\":true}"), cmd(app));
        has("wanxinSdkWrap", "onShowFloatWidget");
        assertEquals(asList("Logout true {}"), cmd(app, "cmd Logout {}"));
        // Logout also logs onBackGameEntranceBefore on the SDK side.
        has("wanxinSdkWrap", "onBackGameEntranceBefore");
        // initUserInfo reaches the SDK with its token, userID and userName in that order.
        assertEquals(asList(), cmd(app, "cmd Pay " + PAY, "cmd UploadUserData " + role("createRole"), "cmd initUserInfo {\"token\":\"t1\",\"userID\":\"u1\",\"userName\":\"n1\"}"));
        // A quick second order gets a trade number of its own.
        cmd(app, "cmd Pay " + PAY);
        // DOTALL lets .* cross lines, and because it is greedy, group 1 is the first trade number
        // logged and group 2 the last.
        Matcher trade = Pattern.compile("cp_trade_no=(\\d+).*cp_trade_no=(\\d+)", Pattern.DOTALL).matcher(sdk("wanxinSdkWrap"));
        assertTrue(sdk("wanxinSdkWrap"), trade.find() && !trade.group(1).equals(trade.group(2)));
        // notify_url is the order's payCBURL, and createRole shows as logReport 353,
        // updateRoleInfo and logReport 634.
        has("wanxinSdkWrap", "notify_url=https://pay.example/cb", "total_fee=6", "exchange_rate=10", "product_id=gem60", "extension=ord-7", "app_role_id=r42", "unpaid",
                "logReport 353 {", "updateRoleInfo {", "logReport 634 {", "level=13", "vip_level=2", "initUserInfo t1 u1 n1");
        app.exec("back");
        assertTrue(killed());
    }

    @Test
    public void aPaidOrderReachesUnityWhereTheBridgeReportsPay() throws Exception {
        Object[][] channels = {{"37wan", (Consumer<Boolean>) SQwanCore::setPaid, "Pay true {}"},
                {"BingGuo", (Consumer<Boolean>) MyBingGuoSDK::setPaid, "Pay true {}"}, {"ShouQu", (Consumer<Boolean>) SqSdk::setPaid, "Pay true pay success"}};
        for (Object[] c : channels) {
            @SuppressWarnings("unchecked")
            Consumer<Boolean> setPaid = (Consumer<Boolean>) c[1];
            try {
                setPaid.accept(true);
                // Each row relaunches its channel through open before paying.
                assertEquals(asList(c[2]), cmd(open((String) c[0]), "cmd Pay " + PAY));
            } finally {
                // The switch goes back to unpaid even when the assertion fails, because the other
                // tests expect orders to stay unpaid.
                setPaid.accept(false);
            }
        }
    }
}
