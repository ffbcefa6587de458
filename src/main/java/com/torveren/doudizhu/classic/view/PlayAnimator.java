/*
 * Plays the sound and, for some hand types, the on-screen animation for a card play.
 * playCardEffect picks a female or male voice clip by gender and hand type. Bombs, straights,
 * planes and rockets also start a view animation through startAnim. Its end callback hides the
 * effect view or, for a bomb, replaces the icon with a frame animation. The views are looked up
 * once from the activity, and releaseBackgrounds drops four of them, so no effect using those
 * views may play after it.
 */
package com.torveren.doudizhu.classic.view;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.aigame.debuglog.GameLog;
import com.torveren.doudizhu.R;
import com.torveren.doudizhu.config.RewardConfig;
import com.fenleza.common.anim.FrameAnimationFactory;
import com.fenleza.common.anim.ViewAnimations;
import com.fenleza.common.util.AudioPlayer;
import com.fenleza.common.util.DrawableUtil;
import com.fenleza.ui.personal.logic.DoudizhuRule;

/**
 * Implementing RewardConfig supplies the SINGLE_SOUNDS and PAIR_SOUNDS tables. Each is indexed
 * first by voice row, then by card value minus 3.
 */
public class PlayAnimator implements RewardConfig{

    private static final String TAG = "ClassicalActivity";

    private Activity activity;

    // 效果布局
    // 炸弹
    private ImageView bombView;
    // 王炸
    private ImageView kingBombView;
    // 顺子
    private ImageView straightView;
    // 飞机
    private ImageView planeView;
    // 炸弹图标
    private ImageView zhadanIcon;

    public PlayAnimator(Activity activity) {
        this.activity = activity;
        findViews();
    }

    private void findViews() {
        bombView = activity.findViewById(R.id.play_anim_layout_zhadan);
        straightView = activity.findViewById(R.id.play_anim_layout_shunzi);
        planeView = activity.findViewById(R.id.play_anim_layout_feiji);
        kingBombView = activity.findViewById(R.id.play_anim_layout_wangzha);
        zhadanIcon = activity.findViewById(R.id.zhadan_iv);
    }

    /**
     * Only the four effect views are recycled and nulled; zhadanIcon stays set.
     */
    public void releaseBackgrounds(){
        DrawableUtil.recycle(bombView.getBackground());
        DrawableUtil.recycle(kingBombView.getBackground());
        DrawableUtil.recycle(straightView.getBackground());
        DrawableUtil.recycle(planeView.getBackground());
        bombView = null;
        kingBombView = null;
        straightView = null;
        planeView = null;
    }

    public void cancelEffects() {
    }

    ////////////// 特效 //////////////////////

    /**
     * 播放牌型特效动画和音效。
     * @param cardType 牌型 ID
     * @param cardValue 牌值，减 3 后作为单牌/对子音效的下标
     * @param gender 性别标识（"1"=女，其余=男）
     */
    public void playCardEffect(int cardType, int cardValue, String gender) {
        // The explosion clip that bombs and rockets pass as the second sound to playWithEffect.
        Integer boomEffect = R.raw.boombeffect;
        switch(cardType) {
            case DoudizhuRule.SINGLE:
                //单牌
                if(cardValue > 0 && (cardValue -= 3) >= 0 && cardValue < SINGLE_SOUNDS[0].length) {
                    AudioPlayer.getInstance().play(SINGLE_SOUNDS[("1".equals(gender) ? 1 : 0)][cardValue]);
                }
                // The log shows the reduced index, or the raw value when that value was 0 or less.
                GameLog.log(TAG, "playDiZhuCardAudio>>Danpai:" + cardValue);
                break;
            case DoudizhuRule.PAIR:
                //对子
                if(cardValue > 0 && (cardValue -= 3) >= 0 && cardValue < PAIR_SOUNDS[0].length)
                    AudioPlayer.getInstance().play(PAIR_SOUNDS["1".equals(gender) ? 1 : 0][cardValue]);
                break;
            case DoudizhuRule.THREE:
                if ("1".equals(gender)) {
                    AudioPlayer.getInstance().play(R.raw.nv_3dai0);
                } else {
                    AudioPlayer.getInstance().play(R.raw.nan_3dai0);
                }
                break;
            case DoudizhuRule.THREE_ONE:
                if ("1".equals(gender)) {
                    AudioPlayer.getInstance().play(R.raw.nv_3dai1);
                } else {
                    AudioPlayer.getInstance().play(R.raw.nan_3dai1);
                }
                break;
            case DoudizhuRule.THREE_PAIR:
                if ("1".equals(gender)) {
                    AudioPlayer.getInstance().play(R.raw.nv_3dai2);
                } else {
                    AudioPlayer.getInstance().play(R.raw.nan_3dai2);
                }
                break;
            case DoudizhuRule.BOMB:
                //炸弹
                if ("1".equals(gender)) {
                    AudioPlayer.getInstance().playWithEffect(R.raw.nv_bomb, boomEffect);
                } else {
                    AudioPlayer.getInstance().playWithEffect(R.raw.nan_bomb, boomEffect);
                }
                // The bomb has no frame animation here; its frames start in startAnim's end
                // callback.
                startAnim(zhadanIcon, R.anim.set_bomb, 11105);
                break;
            case DoudizhuRule.FOUR_TWO:
                //四带2
                if ("1".equals(gender)) {
                    AudioPlayer.getInstance().play(R.raw.nv_4dai2);
                } else {
                    AudioPlayer.getInstance().play(R.raw.nan_4dai2);
                }
                break;
            case DoudizhuRule.FOUR_TWO_PAIRS:
                //四带2对
                if ("1".equals(gender)) {
                    AudioPlayer.getInstance().play(R.raw.nv_4dai22);
                } else {
                    AudioPlayer.getInstance().play(R.raw.nan_4dai22);
                }
                break;
            case DoudizhuRule.STRAIGHT:
                //顺子
                if ("1".equals(gender)) {
                    AudioPlayer.getInstance().play(R.raw.nv_shunzi);
                } else {
                    AudioPlayer.getInstance().play(R.raw.nan_shunzi);
                }
                // The effect view is made visible before its frames and scale animation start, and
                // hidden again when the scale animation ends. The frame run lasts 3000 ms.
                straightView.setVisibility(View.VISIBLE);
                ViewAnimations.playImageFrames(straightView, FrameAnimationFactory.loadStraightFrames(), 3000L);
                startAnim(straightView, R.anim.set_straight, 11104);
                break;
            // All three plane variants share one clip and one effect.
            case DoudizhuRule.PLANE:
            case DoudizhuRule.PLANE_SINGLES:
            case DoudizhuRule.PLANE_PAIRS:
                //飞机
                if ("1".equals(gender)) {
                    AudioPlayer.getInstance().playWithEffect(R.raw.nv_feiji, R.raw.planeeffect);
                } else {
                    AudioPlayer.getInstance().playWithEffect(R.raw.nan_feiji, R.raw.planeeffect);
                }
                planeView.setVisibility(View.VISIBLE);
                ViewAnimations.playImageFrames(planeView, FrameAnimationFactory.loadPlaneFrames(), 2000L);
                startAnim(planeView, R.anim.set_plane, 11102);
                break;
            case DoudizhuRule.ROCKET:
                //王炸
                kingBombView.setVisibility(View.VISIBLE);
                if ("1".equals(gender)) {
                    AudioPlayer.getInstance().playWithEffect(R.raw.nv_wangzha, boomEffect);
                } else {
                    AudioPlayer.getInstance().playWithEffect(R.raw.nan_wangzha, boomEffect);
                }
                ViewAnimations.playImageFrames(kingBombView, FrameAnimationFactory.loadRocketFrames(), 2000L);
                startAnim(kingBombView, R.anim.set_king_bomb, 11103);
                break;
            case DoudizhuRule.PAIRS:
                //连对
                if ("1".equals(gender)) {
                    AudioPlayer.getInstance().play(R.raw.nv_liandui);
                } else {
                    AudioPlayer.getInstance().play(R.raw.nan_liandui);
                }
                break;
            // Any other hand type, including an ID that matches no case, only plays the generic
            // play sound.
            default:
                AudioPlayer.getInstance().play(R.raw.outcard);
                break;
        }
    }

    /**
     * 启动特定效果动画。
     * @param view 目标视图
     * @param animRes 动画资源 ID
     * @param effectCode 效果代码（11105 炸弹 / 11102 飞机 / 11103 王炸 / 11104 顺子）
     */
    public void startAnim(final View view, int animRes, final int effectCode) {
        // With code 11105 the bomb icon is shown before the animation starts, whichever view is
        // passed.
        if (effectCode == 11105) {
            zhadanIcon.setVisibility(View.VISIBLE);
        }
        Animation anim = AnimationUtils.loadAnimation(this.activity, animRes);
        view.startAnimation(anim);

        // The end callback acts only on the four known codes. Any other code leaves the view as
        // it is.
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Example: a plane play passes 11102, so planeView turns INVISIBLE when set_plane
                // ends.
                switch (effectCode){
                    case 11102:
                        planeView.setVisibility(View.INVISIBLE);
                        break;
                    case 11103:
                        kingBombView.setVisibility(View.INVISIBLE);
                        break;
                    case 11104:
                        straightView.setVisibility(View.INVISIBLE);
                        break;
                    case 11105:
                        zhadanIcon.setVisibility(View.GONE);
                        bombView.setVisibility(View.VISIBLE);
                        ViewAnimations.playImageFrames(bombView, FrameAnimationFactory.loadBombFrames(), 1500L);
                        break;
                }
            }
        });
    }
}
