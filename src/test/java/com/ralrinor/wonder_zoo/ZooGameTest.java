package com.ralrinor.wonder_zoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.easyndk.classes.AndroidNDKHelper;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class ZooGameTest {

    private ActivityController<ZooGame> controller;
    private ZooGame game;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(ZooGame.class).setup();
        game = controller.get();
    }

    /** Sends a message to ZooGame as the C++ game does. */
    static void cpp(String method, String json) throws Exception {
        AndroidNDKHelper.RecieveCppMessage(method, new JSONObject(json));
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static AdView adViewOf(ZooGame game) {
        ViewGroup content = game.findViewById(android.R.id.content);
        return content.getChildCount() > 1 ? (AdView) content.getChildAt(1) : null;
    }

    @Test
    public void startsWithTheGlViewAsContent() {
        assertTrue(game.getApplication() instanceof AnalyticsSampleApp);
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
    }

    @Test
    public void sendAnalyticsSendsAScreenViewOnceTheKeyIsThereWithTheFirstId() throws Exception {
        cpp("sendAnalytics", "{}");
        assertTrue(logs("Tracker").isEmpty());
        game.googleAnaId = "UA-1";
        cpp("sendAnalytics", "{\"Analytics\":\"Menu\"}");
        game.googleAnaId = "UA-2";
        cpp("sendAnalytics", "{\"Analytics\":\"Shop\"}");
        assertEquals(2, logs("Tracker").size());
        assertTrue(logs("Tracker").get(0).startsWith("UA-1 \"Android  Menu\""));
        assertTrue(logs("Tracker").get(1).startsWith("UA-1 \"Android  Shop\""));
    }

    @Test
    public void quitGameAsksAndNoKeepsPlaying() throws Exception {
        cpp("quitGame", "{}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(" Example Game", shadowOf(dialog).getTitle());
        assertEquals("Bạn thực sự muốn thoát game ?", shadowOf(dialog).getMessage());
        assertEquals("Có", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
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
        Cocos2dxVideo video = Robolectric.buildActivity(Cocos2dxVideo.class, started).setup().get();
        ViewGroup content = video.findViewById(android.R.id.content);
        ShadowVideoView player = Shadow.extract(content.getChildAt(0));
        assertTrue(logs("AndroidNDKHelper").isEmpty());
        player.getOnCompletionListener().onCompletion(null);
        assertEquals("showVideo null", logs("AndroidNDKHelper").get(0));
        assertTrue(video.isFinishing());
    }

    @Test
    public void theAdFollowsTheGamesLifecycle() {
        game.admobId = "ca-app-pub-1";
        game.showAdmod();
        assertTrue(adViewOf(game) != null);
        assertTrue(logs("AdView").contains("setAdUnitId ca-app-pub-1"));
        assertTrue(logs("AdView").contains("loadAd"));
        controller.pause().resume().pause().stop().destroy();
        assertEquals(List.of("pause", "resume", "pause", "destroy"),
                logs("AdView").subList(logs("AdView").size() - 4, logs("AdView").size()));
    }
}
