/*
 * Runs the j1 speech classes and the Unity bridge inside Robolectric and checks what they do
 * through shadows: log lines captured per tag, the latest toast, the next scheduled alarm and the
 * killed-process flag. Each test starts the app through Launch.start and builds its objects
 * against app.game(). The main looper is idled before a toast is read, so work queued on it has
 * already run.
 */
package j1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.iflytek.cloud.InitListener;
import com.pridevio.bt.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Unity's j1 helpers: speech on the stand-in, and messages, activity and restart. */
@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

    /**
     * Keeps only the message text of each entry logged under the tag, in logging order, so
     * assertions compare plain strings.
     */
    private static List<String> logs(String tag) {
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            msgs.add(item.msg);
        }
        return msgs;
    }

    @Test
    public void speakAndRecogniseFromBytesAndMicrophone() {
        Launch app = Launch.start();
        JF4 speech = new JF4("5f00aa", app.game());
        speech.setInitListener(new InitListener() { });
        speech.initVoice();
        assertEquals(0, speech.startSpeak("你好"));
        assertTrue(logs("SpeechSynthesizer").contains("startSpeaking xiaoyan: 你好"));
        speech.startTran(new byte[10000]);
        List<String> rec = logs("SpeechRecognizer");
        // The 10000 zero bytes are expected as chunks of 4800, 4800 and 400 (4800 + 4800 + 400 =
        // 10000), then stopListening. subList(1, 5) picks the four entries startTran adds, which
        // skips the entry at index 0 that was logged before the call.
        assertEquals("[writeAudio 4800, writeAudio 4800, writeAudio 400, stopListening after 10000 bytes]", rec.subList(1, 5).toString());
        speech.startListen();
        // Index 5 is the first entry after startTran's four, so this checks the line that
        // startListen writes.
        assertTrue(logs("SpeechRecognizer").get(5).startsWith("startListening"));

        JF3 voice = new JF3("5f00aa", app.game());
        // Speaking before initVoice is expected to toast "mTts ==null" rather than speak.
        voice.startSpeak("before init");
        // Idling runs the tasks queued on the main looper, so the toast is shown before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mTts ==null", ShadowToast.getTextOfLatestToast());
        voice.setInitListener(new InitListener() { });
        voice.initVoice();
        voice.setIatParam("en_us");
        voice.startRecognize();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("说话", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unityMessagesActivityAndRestart() {
        Launch app = Launch.start();
        JF8 unity = JF8.getInstance("GameRoot");
        assertSame(unity, JF8.getInstanceInActivity());
        assertSame(app.game(), unity.getActivity());
        // The message is expected in the log as object.method(argument), with the object name
        // GameRoot given to getInstance.
        unity.UnitySendMessage("OnVoice", "{\"ok\":1}");
        assertTrue(logs("UnityPlayer").contains("UnitySendMessage GameRoot.OnVoice({\"ok\":1})"));
        long before = System.currentTimeMillis();
        unity.restart(0);
        AlarmManager am = (AlarmManager) app.game().getSystemService(Context.ALARM_SERVICE);
        // restart(0) must schedule an alarm at least 10000 ms after the time read before the call,
        // and must also kill the current process.
        assertTrue(shadowOf(am).getNextScheduledAlarm().getTriggerAtMs() >= before + 10000);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
