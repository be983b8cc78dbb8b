package com.prilevel.PatternFollow.audio;

import android.media.SoundPool;

/**
 * One short sound in a SoundPool; stop ends the stream that the last play started.
 */
public class AndroidSound implements Sound {

    private SoundPool soundPool;
    private int soundId;
    private int streamId;

    public AndroidSound(SoundPool soundPool, int soundId) {
        this.soundPool = soundPool;
        this.soundId = soundId;
    }

    @Override
    public void play(float volume) {
        streamId = soundPool.play(soundId, volume, volume, 0, 0, 1);
    }

    @Override
    public void stop() {
        soundPool.stop(streamId);
    }

    @Override
    public void dispose() {
        soundPool.unload(soundId);
    }

}
