/*
 * Gives rocket and bomb plays a shake animation on a view, and a long vibration if vibration is
 * turned on in the game settings. Any other card type does nothing.
 */
package com.fenleza.common.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.torveren.doudizhu.DizhuApplication;
import com.torveren.doudizhu.R;
import com.torveren.doudizhu.config.GameSettings;
import com.fenleza.common.util.VibrationHelper;
import com.fenleza.ui.personal.logic.DoudizhuRule;

public class ShakeEffects {
	
	/**
	 * The shake animation and the vibration helper are made on every call, even for card types
	 * that end up doing nothing.
	 */
	public static void shakeAndVibrate(int cardType, View view) {
		DizhuApplication app = DizhuApplication.getInstance();
		Animation shakeAnim = AnimationUtils.loadAnimation(
				app, R.anim.translate_shake);

		VibrationHelper vibrator = new VibrationHelper(app);

		// Only a rocket or a bomb triggers any effect.
		if (cardType == DoudizhuRule.ROCKET || cardType == DoudizhuRule.BOMB) {
			// Vibration follows the setting, but the shake below plays for both types whatever the
			// setting is.
			if (GameSettings.isVibrate()) {
				vibrator.vibrateLong(-1);
			}
			view.startAnimation(shakeAnim);
		}
	}
}
