/*
 * Drives ZooGame as the C++ game would, through AndroidNDKHelper.RecieveCppMessage, and checks the
 * results in the log, in dialogs and in started intents. Each test gets a freshly set-up activity.
 * Version checks use a loopback GameServer whose address is stored in the game.server system
 * property for ZooGame to read, so serve must run before checkVersion is sent. GameRun reuses the
 * static helpers.
 */
package com.ralrinor.wonder_zoo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.easyndk.classes.AndroidNDKHelper;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.util.List;

import gameserver.GameServer;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ZooGameTest {

    private ActivityController<ZooGame> controller;
    private ZooGame game;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so its content view exists
        // before each test.
        controller = Robolectric.buildActivity(ZooGame.class).setup();
        game = controller.get();
    }

    /** Sends ZooGame a message as the C++ game does. */
    static void cpp(String method, String json) throws Exception {
        // The receiver's public method with this name is called by reflection, so a misspelt name
        // fails with NoSuchMethodException.
        AndroidNDKHelper.RecieveCppMessage(method, new JSONObject(json));
    }

    static List<String> logs(String tag) {
        // Only message texts are kept, in logging order, so tests compare exact strings.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
    }

    /**
     * Single quotes parse because org.json accepts them. Tests replace the 1.3 version or remove
     * keys to vary what the server reports.
     */
    private static final String GAME = "{'version':'1.3','link':'https://play.example/zoo','admob':'ca-1',"
            + "'analytics_tracking_id':'UA-1','message':'Cập nhật?'}";

    /** Starts a stand-in game server for game and points ZooGame at it. */
    static HttpServer serve(String game) throws Exception {
        HttpServer server = GameServer.start(game);
        // GameServer binds port 0, which picks a free port, so the actual port is read back here.
        System.setProperty("game.server", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    static void checkVersion(String game) throws Exception {
        // The server stops as soon as cpp returns, so the request and its effects are expected to
        // complete within that call.
        HttpServer server = serve(game);
        cpp("checkVersion", "{}");
        server.stop(0);
    }

    void assertOpens(String url) {
        // Idling runs posted work, such as a dialog click's handling, before the started intent is
        // read.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(url, started.getDataString());
    }

    /** Launches the video activity that started asks for, as Android would, and plays it to the end. */
    static Cocos2dxVideo playVideo(Intent started) {
        // Building with the started intent gives the activity the same intent Android would
        // deliver.
        Cocos2dxVideo video = Robolectric.buildActivity(Cocos2dxVideo.class, started).setup().get();
        ViewGroup content = video.findViewById(android.R.id.content);
        // The shadow VideoView plays nothing, so completion is fired by hand. A null player is
        // fine because Cocos2dxVideo's listener ignores it.
        shadowOf((VideoView) content.getChildAt(0)).getOnCompletionListener().onCompletion(null);
        return video;
    }

    @Test
    public void startsWithTheGlViewAsContent() {
        assertTrue(game.getApplication() instanceof AnalyticsSampleApp);
        ViewGroup content = game.findViewById(android.R.id.content);
        // Child 0 is the GL view itself, because Cocos2dxActivity sets it directly as the content.
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
    }

    @Test
    public void sendAnalyticsSendsAScreenViewOnceTheKeyIsThereWithTheFirstId() throws Exception {
        cpp("sendAnalytics", "{}");
        // Without googleAnaId nothing is tracked.
        assertTrue(logs("Tracker").isEmpty());
        game.googleAnaId = "UA-1";
        cpp("sendAnalytics", "{\"Analytics\":\"Menu\"}");
        game.googleAnaId = "UA-2";
        cpp("sendAnalytics", "{\"Analytics\":\"Shop\"}");
        // Both hits carry UA-1 even after the id became UA-2, so the tracker built with the first
        // id is kept. Each entry is id, quoted screen name, then the hit map {&t=screenview}.
        assertEquals(List.of("UA-1 \"Android  Menu\" {&t=screenview}", "UA-1 \"Android  Shop\" {&t=screenview}"),
                logs("Tracker"));
    }

    @Test
    public void checkVersionShowsTheAdAndOffersTheUpdateOnlyToAnOlderGame() throws Exception {
        // GameServer answers status true only when the posted version differs from its own. No
        // dialog at server version 1.2 but one at 1.3 therefore fits a game that posts 1.2.
        checkVersion(GAME.replace("1.3", "1.2"));
        // ca-1 comes from the server's admob field.
        assertTrue(logs("AdView").contains("setAdUnitId ca-1"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        checkVersion(GAME);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update", shadowOf(dialog).getTitle());
        assertEquals("Cập nhật?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertOpens("https://play.example/zoo");
    }

    @Test
    public void checkVersionWithoutAKeyOrAServerShowsNothing() throws Exception {
        // Without analytics_tracking_id no ad is set up. The second call reaches a stopped server
        // and must show nothing either.
        checkVersion(GAME.replace("'analytics_tracking_id':'UA-1',", ""));
        cpp("checkVersion", "{}"); // the server has stopped
        assertTrue(logs("AdView").isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void openUrlOpensTheUpdateLink() throws Exception {
        checkVersion(GAME);
        cpp("openUrl", "{}");
        assertOpens("https://play.example/zoo");
        // The reply to C++ has null parameters, which the log renders as "openUrl null".
        assertEquals("openUrl null", logs("AndroidNDKHelper").get(0));
    }

    @Test
    public void quitGameAsksAndNoKeepsPlaying() throws Exception {
        cpp("quitGame", "{}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(" Example Game", shadowOf(dialog).getTitle());
        assertEquals("Bạn thực sự muốn thoát game ?", shadowOf(dialog).getMessage());
        assertEquals("Có", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        // Answering no must close the dialog without finishing the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void showVideoPlaysTheVideoThenStartsTheGame() throws Exception {
        cpp("showVideo", "{}");
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(Cocos2dxVideo.class.getName(), started.getComponent().getClassName());
        // Nothing is sent to C++ until the video ends; completion then leads to showVideo with
        // null parameters.
        assertTrue(logs("AndroidNDKHelper").isEmpty());
        assertTrue(playVideo(started).isFinishing());
        assertEquals("showVideo null", logs("AndroidNDKHelper").get(0));
    }

    @Test
    public void theAdFollowsTheGamesLifecycle() {
        // admobId has to be set before showAdmod, which passes it as the ad unit id.
        game.admobId = "ca-1";
        game.showAdmod();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The ad is added after the GL view, so it is the second child.
        assertTrue(content.getChildAt(1) instanceof AdView);
        controller.pause().resume().pause().stop().destroy();
        // stop leaves no entry, so only pause, resume and destroy reach the AdView, after the
        // three setup entries from showAdmod.
        assertEquals(List.of("setAdSize BANNER", "setAdUnitId ca-1", "loadAd", "pause", "resume", "pause", "destroy"),
                logs("AdView"));
    }
}
