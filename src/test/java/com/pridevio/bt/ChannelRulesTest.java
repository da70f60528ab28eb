package com.pridevio.bt;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The rules the channel bridges rest on: report kinds, DoInit, login throttles, bad Unity JSON. */
@RunWith(RobolectricTestRunner.class)
public class ChannelRulesTest {
    /**
     * Order matters: the last field of each CHANNELS row lists one kind per id here, in this
     * order, so adding an id means extending every row.
     */
    static final String[] IDS = {"selectSever", "createRole", "enterServer", "levelUp", "exit", "vipup", "joinGuild", "selectSeverWin", "createRoleWin"};

    /**
     * Per channel: its stand-in's log tag, what in a report line names the kind, and the kind each
     * of IDS reaches the SDK as ("-" nothing reaches it, "?" a report without a kind, "+" joins reports).
     */
    static final String[][] CHANNELS = {
            {"1377", "zantai", "dataType=(\\d+)", "1 2 3 4 5 ? ? ? ?"},
            {"9377", "jsmaster", "submitUserInfo (\\w+)", "- CREATE_ROLE LOGIN+ENTER_SERVER LEVEL_UP ROLE_LOGOUT - - - -"},
            {"37wan", "sqwan", "^(\\w+) \\{", "- creatRoleInfo submitRoleInfo upgradeRoleInfo - - - - -"},
            {"BingCheng", "bingcheng", "role_type=(\\d)", "2 2 1 3 2 2 2 2 2"},
            {"BingGuo", "bingguosdk", "onRoleEvent (\\w+)", "- ROLE_CREATE ROLE_LOGIN ROLE_UPGRADE - - - - -"},
            {"ChuangYue", "chenyousdk", "^(?:sendInfo\\w+ )?(\\w+)", "- createRoleInfo loginServer+enterGameView postRoleLevel exitGame - - - -"},
            {"ChuangYue_ZiXiao", "zixiaosdk", "^(?:sendInfo\\w+ )?(\\w+)", "- createRoleInfo loginServer+enterGameView postRoleLevel exitGame - - - -"},
            {"FFOverSea", "ffsdk", "dataType=(\\d+)", "1 2 3 4 5 6 7 ? ?"},
            {"KongMing", "brsdk", "roleEvent=(\\w+)", "? create online levelUp offline ? toParty ? ?"},
            {"MeiAn", "hnyl", "dataType=(\\d+)", "1 2 3 4 5 ? ? ? ?"},
            {"MengQu", "mengquwrapper", "submitRoleData (\\d+)", "0 1 2 3 4 0 0 0 0"},
            {"ShouQu", "sqsdk", "\"_id\":\"(\\w+)\"", String.join(" ", IDS)},
            {"TanWan", "tanwansdkwrap", "submitExtendData (\\d+)", "1 2 3 4 5 6 6 6 6"},
            {"WanXin", "wanxinSdkWrap", "^(?:logReport )?(\\d+|updateRoleInfo)", "- 353+updateRoleInfo+634 634 214+updateRoleInfo - - - 873 141"},
    };

    @Test
    public void eachUploadIdReachesTheSdkAsItsKindOfReport() throws Exception {
        for (String[] channel : CHANNELS) {
            Launch app = ChannelsTest.open(channel[0]);
            List<String> kinds = new ArrayList<>();
            for (String id : IDS) {
                // The tag's log holds every line since the test began, so only lines past this
                // count belong to the report just sent.
                int from = ShadowLog.getLogsForTag(channel[1]).size();
                app.exec("cmd UploadUserData " + ChannelsTest.role(id));
                List<String> reports = new ArrayList<>();
                for (ShadowLog.LogItem line : ShadowLog.getLogsForTag(channel[1]).subList(from, ShadowLog.getLogsForTag(channel[1]).size())) {
                    // find, not matches: the pattern may hit anywhere in the line unless it is
                    // anchored with ^, as 37wan's and WanXin's are.
                    Matcher kind = Pattern.compile(channel[2]).matcher(line.msg);
                    reports.add(kind.find() ? kind.group(1) : "?");
                }
                // No new line gives "-", and several are joined with "+". For WanXin, createRole
                // logs logReport 353, updateRoleInfo and logReport 634, which become
                // 353+updateRoleInfo+634.
                kinds.add(reports.isEmpty() ? "-" : String.join("+", reports));
            }
            assertEquals(channel[0], channel[3], String.join(" ", kinds));
        }
    }

    /** Unity's DoInit sent before the SDK has started, the SDK's own init result, and a DoInit after it. */
    private static String doInitAroundTheResult(String name) throws Exception {
        new Launch();
        ChannelsTest.newProcess();
        Launch.setMeta(Launch.meta("platformSDK", "platformSDK_" + name));
        // Without these grants BingGuo ends the process instead of starting its SDK.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // buildActivity only constructs the activity, and no lifecycle method runs before setup,
        // so this DoInit arrives before onCreate.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class);
        StringBuilder got = new StringBuilder();
        game.get().SetProxy((type, json) -> got.append(type).append(' '));
        game.get().ExecCmd("DoInit", "");
        // This marker waits in the main looper's queue. A DoInit answered synchronously in
        // onCreate lands ahead of it, and one answered by later queued work lands after it.
        new Handler(Looper.getMainLooper()).post(() -> got.append("/ "));
        game.setup();
        got.append("/ ");
        game.get().ExecCmd("DoInit", "");
        // Idling runs anything the second DoInit queued, so an answer posted to the main looper is
        // still counted. trim drops the final space.
        shadowOf(Looper.getMainLooper()).idle();
        return got.toString().trim();
    }

    @Test
    public void doInitAnswersOnlyOnceTheSdkHasAndThenEveryTime() throws Exception {
        // Most channels give one DoInit between the two markers and then answer the second DoInit
        // directly. 9377 gives two DoInits during setup, ahead of both markers.
        for (String[] channel : CHANNELS) {
            if (!channel[0].equals("TanWan")) {
                // 9377 answers as its onCreate returns; TanWan waits for the agreement (ChannelsTest).
                assertEquals(channel[0], channel[0].equals("9377") ? "DoInit DoInit / / DoInit" : "/ DoInit / DoInit", doInitAroundTheResult(channel[0]));
            }
        }
    }

    @Test
    public void bingGuoWithoutItsPermissionsEndsTheGameUninitialised() throws Exception {
        ChannelsTest.newProcess();
        Launch app = new Launch();
        // Launched with false where ChannelsTest.open passes true, and without the grants that
        // doInitAroundTheResult gives.
        app.start(Launch.meta("platformSDK", "platformSDK_BingGuo"), false);
        assertTrue(app.output(), app.output().contains("permissions 182 denied [android.permission.READ_PHONE_STATE, android.permission.WRITE_EXTERNAL_STORAGE]\nprocess killed"));
        // Once the process is killed, the game answers no DoInit at all, not even a failed one.
        assertEquals(asList(), ChannelsTest.cmd(app, "cmd DoInit"));
    }

    @Test
    public void loginIsThrottledToOnceASecondWhereTheBridgeSaysSo() throws Exception {
        // Only these two channels throttle; 37wan, for one, answers two quick logins twice.
        for (String name : new String[]{"FFOverSea", "ShouQu"}) {
            Launch app = ChannelsTest.open(name);
            assertEquals(name, 1, ChannelsTest.cmd(app, "cmd Login {}", "cmd Login {}").size());
            // A real sleep, so the test passes only if the throttle reads a clock that advances
            // with wall time.
            Thread.sleep(1000);
            assertEquals(name, 1, ChannelsTest.cmd(app, "cmd Login {}").size());
        }
    }

    @Test
    public void badOrIncompleteUnityJsonIsOnlyLogged() throws Exception {
        for (String[] channel : CHANNELS) {
            Launch app = ChannelsTest.open(channel[0]);
            int sdkLines = ShadowLog.getLogsForTag(channel[1]).size();
            // Each line either breaks the JSON (an unterminated object, an array where an object
            // is read) or leaves out keys the bridge reads (a Pay with only Amount, a report with
            // only _id, an event without keys). None of them may bring a callback.
            assertEquals(channel[0], asList(), ChannelsTest.cmd(app, "cmd Pay {bad", "cmd Pay {\"Amount\":6}", "cmd UploadUserData [1]",
                    "cmd UploadUserData {\"_id\":\"levelUp\"}", "cmd submitUserOnlineTime {", "cmd submitStatisticsInfo {", "cmd eventCount {\"name\":\"e\"}",
                    "cmd initUserInfo {\"token\":\"t\"}"));
            assertEquals(channel[0], sdkLines, ShadowLog.getLogsForTag(channel[1]).size());
        }
    }
}
