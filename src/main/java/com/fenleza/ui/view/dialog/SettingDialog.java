/*
 * A settings dialog with four toggle buttons and a close icon, each toggle backed by a static flag
 * in GameSettings. onCreate inflates dialog_setting, then init runs findViews, initViews and
 * initListener in that order, because views must be found before their backgrounds and listeners
 * can be set. Each toggle click flips its flag and then re-reads it to choose the on or off
 * drawable, so the button follows the stored value. The mute and background-music toggles also
 * start or stop the shared AudioPlayer.
 */
package com.fenleza.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torveren.doudizhu.R;
import com.torveren.doudizhu.config.GameSettings;
import com.fenleza.common.util.AudioPlayer;
import com.fenleza.common.util.DrawableUtil;
import com.fenleza.common.util.DisplayHelper;

public class SettingDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private Button mBtnVibrate;
    private Button mBtnMute;
    private Button mBtnBgMusic;
    private Button mBtnGusture;
    private ImageView mIvClose;

    private RelativeLayout mMainLayout;
    private DisplayHelper mDisplayHelper = DisplayHelper.getInstance();

    /**
     * Assigned only in initViews, so setVolumnProgress throws a NullPointerException if called
     * before the dialog's onCreate has run.
     */
    private AudioManager mAudioManager;
    public SettingDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_setting);
        init();
    }

    private void findViews() {
        mMainLayout = findViewById(R.id.setting_tip_layout);
        mDisplayHelper.adjustView(mMainLayout);
        mBtnVibrate = findViewById(R.id.checkzhendong);
        mBtnMute = findViewById(R.id.jingyin);
        mBtnBgMusic = findViewById(R.id.bgmusic);
        mBtnGusture = findViewById(R.id.arrow);
        mIvClose = findViewById(R.id.iv_close);
    }

    private void init() {
        findViews();
        initViews();
        initListener();
    }

    private void initListener() {
        mBtnVibrate.setOnClickListener(this);
        mBtnMute.setOnClickListener(this);
        mBtnBgMusic.setOnClickListener(this);
        mBtnGusture.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }

    /**
     * Draws each toggle from the current GameSettings flag, so reopening the dialog shows the
     * stored values rather than layout defaults. It also fetches the AudioManager that
     * setVolumnProgress reads.
     */
    private void initViews() {
        if(GameSettings.isVibrate()) {
            mBtnVibrate.setBackground(DrawableUtil.loadDrawable(R.drawable.toggle_on, true));
        }else {
            mBtnVibrate.setBackground(DrawableUtil.loadDrawable(R.drawable.toggle_off, true));
        }

        if(GameSettings.isSilent()) {
            mBtnMute.setBackground(DrawableUtil.loadDrawable(R.drawable.toggle_on, true));
        }else {
            mBtnMute.setBackground(DrawableUtil.loadDrawable(R.drawable.toggle_off, true));
        }

        if(GameSettings.isBgMusic()) {
            mBtnBgMusic.setBackground(DrawableUtil.loadDrawable(R.drawable.toggle_on, true));
        }else {
            mBtnBgMusic.setBackground(DrawableUtil.loadDrawable(R.drawable.toggle_off, true));
        }

        if(GameSettings.isHandGesture()) {
            mBtnGusture.setBackground(DrawableUtil.loadDrawable(R.drawable.toggle_on, true));
        }else {
            mBtnGusture.setBackground(DrawableUtil.loadDrawable(R.drawable.toggle_off, true));
        }
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void dismiss() {
        // Recycles the main layout's background before closing. mMainLayout is set only in
        // findViews, so calling dismiss on a dialog that was never shown fails here.
        DrawableUtil.recycle(mMainLayout.getBackground());
        super.dismiss();
    }

    public void setDismiss() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkzhendong:
                // Flips the flag and reads it back, so the drawable matches whatever value
                // GameSettings ends up storing.
                GameSettings.setVibrate(!GameSettings.isVibrate());
                if (GameSettings.isVibrate()) {
                    mBtnVibrate.setBackground(DrawableUtil.loadDrawable(R.drawable.toggle_on, true));
                } else {
                    mBtnVibrate.setBackground(DrawableUtil.loadDrawable(R.drawable.toggle_off, true));
                }
                break;
            case R.id.jingyin:
                GameSettings.setSilent(!GameSettings.isSilent());

                if(GameSettings.isSilent()) {
                    mBtnMute.setBackground(DrawableUtil.loadDrawable(R.drawable.toggle_on, true));
                }else {
                    mBtnMute.setBackground(DrawableUtil.loadDrawable(R.drawable.toggle_off, true));
                }

                // Music plays only when background music is on and mute is off. For example, with
                // music on, turning mute on stops the player. Turning mute off again restarts
                // mg_bg.
                if(!GameSettings.isBgMusic() || GameSettings.isSilent()) {
                    AudioPlayer.getInstance().stop();
                }else {
                    // The isPlaying check keeps a track that is already running from being
                    // restarted from the beginning.
                    if(!AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().playMusic(R.raw.mg_bg);
                    }
                }
                break;
            case R.id.bgmusic:
                GameSettings.setBgMusic(!GameSettings.isBgMusic());
                if (GameSettings.isBgMusic()) {
                    mBtnBgMusic.setBackground(DrawableUtil.loadDrawable(R.drawable.toggle_on, true));
                } else {
                    mBtnBgMusic.setBackground(DrawableUtil.loadDrawable(R.drawable.toggle_off, true));
                }

                // Applies the same rule as the mute case, so either toggle leaves playback
                // consistent with both flags.
                if(!GameSettings.isBgMusic() || GameSettings.isSilent()) {
                    AudioPlayer.getInstance().stop();
                }else {
                    if(!AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().playMusic(R.raw.mg_bg);
                    }
                }
                break;
            case R.id.arrow:
                GameSettings.setHandGesture(!GameSettings.isHandGesture());
                if (GameSettings.isHandGesture()) {
                    // Turning gestures on writes 2, 1, 2 and 2 to the point-table, left-right,
                    // down and up slide settings. Turning them off resets all four to 0.
                    GameSettings.setPointTable(2);
                    GameSettings.setSlideLeftRight(1);
                    GameSettings.setSlideDown(2);
                    GameSettings.setSlideUp(2);
                    mBtnGusture.setBackground(DrawableUtil.loadDrawable(R.drawable.toggle_on, true));
                } else {
                    GameSettings.setPointTable(0);
                    GameSettings.setSlideLeftRight(0);
                    GameSettings.setSlideDown(0);
                    GameSettings.setSlideUp(0);
                    mBtnGusture.setBackground(DrawableUtil.loadDrawable(R.drawable.toggle_off, true));
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * Copies the system's current music-stream volume into GameSettings. This depends on
     * mAudioManager from initViews.
     */
    public void setVolumnProgress() {
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        GameSettings.setMusic(currentVolume);
    }
}
