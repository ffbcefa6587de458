/*
 * One shared instance, built on the application context, holds the music player and a sound pool
 * with a cache of loaded sounds. play loads a resource the first time it is asked for, and the
 * load listener plays it once decoding ends, because a sound still loading cannot play yet.
 * playMusic always releases the old track before it starts a new one. The volume from setVolume is
 * kept and applied to every new track. Public state-changing methods are synchronized, so calls
 * from any thread see one state.
 */
package com.fenleza.common.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.torveren.doudizhu.DizhuApplication;
import com.torveren.doudizhu.config.GameSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's sound: background music through a looping MediaPlayer, voices and effects through a
 * SoundPool. Nothing plays while GameSettings is silent.
 */
public class AudioPlayer {

    /**
     * Top of the volume scale that setVolume takes; applyVolume divides by it to get MediaPlayer's
     * 0..1 level.
     */
    private static final int MAX_VOLUME = 15;
    private static AudioPlayer instance;

    /**
     * True while a game table is in front; music starts only then.
     */
    public static volatile boolean active = false;

    private final Context context;
    private final SoundPool soundPool;
    /**
     * Maps a resource id to its SoundPool sound id, so each resource is loaded once and later
     * plays reuse that id.
     */
    private final Map<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
    private MediaPlayer music;
    private int volume = MAX_VOLUME;

    private AudioPlayer(Context context) {
        this.context = context;
        // At most four sounds play at the same time.
        soundPool = new SoundPool.Builder().setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME).build())
                .build();
        // A sound asked for before it was loaded plays once its load completes.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int soundId, int status) {
                // Status 0 means the load worked; any other status plays nothing.
                if (status == 0) {
                    pool.play(soundId, 1f, 1f, 1, 0, 1f);
                }
            }
        });
    }

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            // The application context keeps the player from holding on to any activity.
            instance = new AudioPlayer(DizhuApplication.getInstance());
        }
        return instance;
    }

    /**
     * A voice or a short sound, once.
     */
    public synchronized void play(int resId) {
        if (GameSettings.isSilent()) {
            return;
        }
        Integer soundId = soundIds.get(resId);
        // On the first request for this resource the id is cached at once, so a second call while
        // it is still loading does not load it again.
        if (soundId == null) {
            soundId = soundPool.load(context, resId, 1);
            soundIds.put(resId, soundId);
        }
        // For a sound that was only just loaded this plays nothing yet, and the load listener
        // plays it instead.
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }

    public void playEffect(int resId) {
        play(resId);
    }

    /**
     * A voice with its sound effect at the same time.
     */
    public void playWithEffect(int voiceResId, int effectResId) {
        play(voiceResId);
        play(effectResId);
    }

    /**
     * Background music, looping at the set volume, from its start.
     */
    public synchronized void playMusic(int resId) {
        // Stopped first, so the old track ends even when the setting is silent or no table is
        // active.
        stopMusic();
        if (GameSettings.isSilent() || !active) {
            return;
        }
        music = MediaPlayer.create(context, resId);
        // create returns null when the resource cannot be played, and music then stays null.
        if (music == null) {
            return;
        }
        music.setLooping(true);
        // Applies a volume that was set before this track existed.
        applyVolume();
        music.start();
    }

    public synchronized void stopMusic() {
        if (music != null) {
            music.stop();
            music.release();
            music = null;
        }
    }

    public synchronized void stopEffects() {
        // Pauses every active pool stream; the loaded sounds stay in the pool.
        soundPool.autoPause();
    }

    public void stop() {
        stopMusic();
        stopEffects();
    }

    public synchronized boolean isPlaying() {
        return music != null && music.isPlaying();
    }

    /**
     * 0 (silent) to 15 (full).
     */
    public synchronized void setVolume(int volume) {
        // Clamped to 0..15: setVolume(20) keeps 15 and setVolume(-3) gives 0. The value is stored
        // even when no track is playing.
        this.volume = Math.max(0, Math.min(MAX_VOLUME, volume));
        applyVolume();
    }

    private void applyVolume() {
        if (music != null) {
            // Example: volume 6 gives 6 / 15 = 0.4 on both channels.
            float level = (float) volume / MAX_VOLUME;
            music.setVolume(level, level);
        }
    }
}
