/*
 * Fills the screen with a VideoView that plays the packaged intro clip from res/raw. When playback
 * completes, it calls startGame on the activity held in ZooGame._appActiviy and then finishes
 * itself.
 */
package com.ralrinor.wonder_zoo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * Plays the intro video; when it ends, the running ZooGame starts the game and this closes.
 */
public class Cocos2dxVideo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView video = new VideoView(this);
        setContentView(video);
        video.setOnCompletionListener(player -> {
            ZooGame._appActiviy.startGame();
            finish();
        });
        video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.intro));
        video.start();
    }
}
