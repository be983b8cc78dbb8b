/*
 * Wraps a single MediaPlayer that is prepared in the constructor and reports failures as
 * RuntimeExceptions. The isPrepared flag, guarded by the object's lock, records whether the player
 * needs prepare before start: stop and onCompletion clear it, and play prepares again when it is
 * clear.
 */
package com.prilevel.PatternFollow.audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * One track on a MediaPlayer. A stopped player is prepared again on the next play, so the track
 * can stop and start as often as the screens ask.
 */
public class AndroidMusic implements Music, MediaPlayer.OnCompletionListener {

    private MediaPlayer mediaPlayer;
    /**
     * False after stop or the end of the track; isStopped reports it.
     */
    private boolean isPrepared;

    public AndroidMusic(AssetFileDescriptor assetDescriptor) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
                    assetDescriptor.getStartOffset(), assetDescriptor.getLength());
            assetDescriptor.close();
            mediaPlayer.prepare();
            isPrepared = true;
            // Set after the first prepare so the end of the track clears isPrepared.
            mediaPlayer.setOnCompletionListener(this);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music", e);
        }
    }

    @Override
    public void play() {
        // A second play while playing does nothing, so the track does not restart.
        if (mediaPlayer.isPlaying())
            return;
        try {
            synchronized (this) {
                // A player that has been stopped has to be prepared before it can start again.
                if (!isPrepared) {
                    mediaPlayer.prepare();
                    isPrepared = true;
                }
                mediaPlayer.start();
            }
        } catch (IOException e) {
            throw new RuntimeException("Couldn't play music", e);
        }
    }

    @Override
    public void stop() {
        // Puts the player in the stopped state, which is why the next play prepares first.
        mediaPlayer.stop();
        synchronized (this) {
            isPrepared = false;
        }
    }

    @Override
    public void pause() {
        // Pausing only while playing leaves a stopped or finished player as it is.
        if (mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public void dispose() {
        if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
        // The player cannot be used after release, so this is the object's last call.
        mediaPlayer.release();
    }

    @Override
    public boolean isLooping() {
        return mediaPlayer.isLooping();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public boolean isStopped() {
        // True after stop or after the track has played to its end.
        return !isPrepared;
    }

    @Override
    public void seekBegin() {
        mediaPlayer.seekTo(0);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        synchronized (this) {
            isPrepared = false;
        }
    }

}
