/*
 * Static sound controls built on the shared AudioPlayer and GameSettings. They step the stored
 * music volume, play spoken effects for passes and bids in one of two voices, and start or stop
 * background music. A gender of "1" selects the nv_ clips; any other value, null included, selects
 * the nan_ clips. playBackgroundMusic sets AudioPlayer.active to true and stopSounds sets it to
 * false.
 */
package com.torveren.doudizhu.model;

import android.content.Context;
import android.media.AudioManager;

import com.torveren.doudizhu.R;
import com.torveren.doudizhu.config.GameSettings;
import com.fenleza.common.util.AudioPlayer;
import com.fenleza.network.base.BackgroundTask;

public class SoundEffects {
    private final static String GENDER_FEMALE = "1";

    public static void increaseVolume(){
        int pos = GameSettings.getMusic(0);
        // The level steps up by one and is saved only below 15, so 15 is the ceiling and a call at
        // 15 changes nothing.
        if (pos != 15) {
            pos++;
            GameSettings.setMusic(pos);
            AudioPlayer.getInstance().setVolume(pos);
        }
    }

    public static void decreaseVolume() {
        int pos = GameSettings.getMusic(0);
        // The level steps down by one only above 0; at 0 nothing is saved or applied.
        if (0 != pos) {
            pos--;
            GameSettings.setMusic(pos);
            AudioPlayer.getInstance().setVolume(pos);
        }
    }

    public static void playPassSound(String gender) {
        if (GENDER_FEMALE.equals(gender)) {
            AudioPlayer.getInstance().playEffect(R.raw.nv_pass);
        } else {
            AudioPlayer.getInstance().playEffect(R.raw.nan_pass);
        }
    }

    public static void stopSounds() {
        AudioPlayer.active = false;
        AudioPlayer.getInstance().stopMusic();
        AudioPlayer.getInstance().stopEffects();
    }

    public static void playBackgroundMusic(final Context context) {
        // The work is handed to BackgroundTask.execute, so it runs after this method returns
        // rather than inside it.
        BackgroundTask.execute(new Runnable() {
            @Override
            public void run() {

                AudioPlayer.active = true;

                // With background music switched off in GameSettings, any playing music is stopped
                // and the volume is left as it is.
                if (!GameSettings.isBgMusic()) {
                    AudioPlayer.getInstance().stopMusic();
                } else {
                    // 获取系统当前音量
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    if (audioManager == null) {
                        return;
                    }
                    int sysCurrentVolume = audioManager
                            .getStreamVolume(AudioManager.STREAM_MUSIC);
                    // 当前需要设定的音量
                    int setVolume = sysCurrentVolume > 70 ? 70 : sysCurrentVolume;
                    // The system music-stream volume, capped at 70, is passed to
                    // GameSettings.getMusic, and that call's result becomes the player volume.
                    int currentVolume = GameSettings.getMusic(setVolume);
                    AudioPlayer.getInstance().setVolume(currentVolume);
                    AudioPlayer.getInstance().playMusic(R.raw.mg_bg);
                }
            }
        });
    }

    /**
     * Bids 0 to 3 map to the bujiao, 1fen, 2fen and 3fen clips, and any other bid plays nothing.
     */
    public static void playBidSound(int bid, String gender){
        switch (bid){
            case 0:
                if (GENDER_FEMALE.equals(gender)) {
                    AudioPlayer.getInstance().playEffect(R.raw.nv_bujiao);
                } else {
                    AudioPlayer.getInstance().playEffect(R.raw.nan_bujiao);
                }
                break;
            case 1:
                if (GENDER_FEMALE.equals(gender)) {
                    AudioPlayer.getInstance().playEffect(R.raw.nv_1fen);
                } else {
                    AudioPlayer.getInstance().playEffect(R.raw.nan_1fen);
                }
                break;
            case 2:
                if (GENDER_FEMALE.equals(gender)) {
                    AudioPlayer.getInstance().playEffect(R.raw.nv_2fen);
                } else {
                    AudioPlayer.getInstance().playEffect(R.raw.nan_2fen);
                }
                break;
            case 3:
                if (GENDER_FEMALE.equals(gender)) {
                    AudioPlayer.getInstance().playEffect(R.raw.nv_3fen);
                } else {
                    AudioPlayer.getInstance().playEffect(R.raw.nan_3fen);
                }
                break;
        }
    }

}
