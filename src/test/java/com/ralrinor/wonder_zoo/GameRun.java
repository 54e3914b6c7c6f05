/*
 * Replays a scripted session against a real ZooGame and prints what happens. Each line of the file
 * named by game.input is either "press <text>", which clicks the button with that text on the last
 * dialog, or "<method> [json]", which is sent as a C++ message with {} as the default. After each
 * line the looper idles, and any new dialog and any started activities are printed; explicit
 * intents are launched and their video is played.
 */
package com.ralrinor.wonder_zoo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The start: runs the game and plays the C++ game's part from the lines of -Dgame.input. */
@RunWith(RobolectricTestRunner.class)
public class GameRun {

    @Test
    public void run() throws Exception {
        HttpServer server = ZooGameTest.serve(Files.readString(Path.of("stubs/check_version.json")));
        ShadowLog.stream = System.out;
        ZooGame game = Robolectric.buildActivity(ZooGame.class).setup().get();
        AlertDialog shown = null;
        for (String line : Files.readAllLines(Path.of(System.getProperty("game.input")))) {
            System.out.println("> " + line);
            // A limit of 2 keeps the JSON after the first space whole, even when it contains
            // spaces.
            String[] words = line.split(" ", 2);
            if (words[0].equals("press")) {
                // The values -3, -2 and -1 are BUTTON_NEUTRAL, BUTTON_NEGATIVE and
                // BUTTON_POSITIVE, so every button is tried. A press line needs a dialog to have
                // been shown by an earlier line.
                for (int which = -3; which < 0; which++) {
                    if (shown.getButton(which) != null && words[1].contentEquals(shown.getButton(which).getText())) {
                        shown.getButton(which).performClick();
                    }
                }
            } else {
                ZooGameTest.cpp(words[0], words.length > 1 ? words[1] : "{}");
            }
            ShadowLooper.idleMainLooper();
            // This is a reference comparison, so the same dialog is printed only once.
            if (ShadowAlertDialog.getLatestAlertDialog() != shown) {
                shown = ShadowAlertDialog.getLatestAlertDialog();
                System.out.println("dialog: " + shadowOf(shown).getTitle() + ": " + shadowOf(shown).getMessage());
            }
            // getNextStartedActivity consumes each intent, so this drains every start made by the
            // line.
            for (Intent started; (started = shadowOf(game).getNextStartedActivity()) != null; ) {
                System.out.println("started: " + started.toUri(0));
                // Intents without a component, such as a link opened with ACTION_VIEW, are only
                // printed.
                if (started.getComponent() != null) {
                    ZooGameTest.playVideo(started);
                }
            }
        }
        server.stop(0);
    }
}
