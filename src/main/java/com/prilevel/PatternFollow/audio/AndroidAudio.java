/*
 * Hands out Music and Sound objects for named asset files, tying the activity's volume keys to the
 * music stream. Opening errors surface as RuntimeExceptions naming the file.
 */
package com.prilevel.PatternFollow.audio;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

/**
 * Builds music and sounds from the app's assets: music streams through a MediaPlayer, short
 * sounds are loaded into one SoundPool.
 */
public class AndroidAudio implements Audio {

    /**
     * At most this many pooled sounds play at once.
     */
    private static final int MAX_STREAMS = 10;

    private AssetManager assets;
    private SoundPool soundPool;

    public AndroidAudio(Activity activity) {
        // Volume keys change the music stream while this activity is in front.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        assets = activity.getAssets();
        soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
    }

    @Override
    public Music createMusic(String fileName) {
        try {
            // AndroidMusic takes the descriptor and closes it itself.
            return new AndroidMusic(assets.openFd(fileName));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music '" + fileName + "'", e);
        }
    }

    @Override
    public Sound createSound(String fileName) {
        try {
            AssetFileDescriptor descriptor = assets.openFd(fileName);
            // Priority 1 is passed to load; the returned id is what AndroidSound plays and
            // unloads.
            Sound sound = new AndroidSound(soundPool, soundPool.load(descriptor, 1));
            descriptor.close();
            return sound;
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
        }
    }

}
