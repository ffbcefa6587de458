/*
 * Shows a five-card check-in dialog that stores today's sign-in in SpUtils, counts the signed days
 * in the last five, and pays the matching gold reward. onCreate computes the day key, counts the
 * window and builds the views. Tapping the obtain button either records the check-in and pays out,
 * or, once today is already signed, closes the dialog and starts GameActivity. The button's label
 * doubles as the signed-in state: layout sets it from the stored flag and checkIn branches on it.
 * mCurDay and mContinueCheckInDays are shared by these steps and must be recomputed, in that
 * order, before the cards are rebuilt.
 */
package com.fenleza.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.ClickStats;

import com.aigame.iotoolkit.sp.SpUtils;
import com.aigame.toolkit.utils.ui.ToastUtils;
import com.torveren.doudizhu.R;
import com.torveren.doudizhu.activity.GameActivity;
import com.torveren.doudizhu.config.RewardConfig;
import com.torveren.doudizhu.config.ScoreManager;
import com.fenleza.ui.view.dialog.checkin.CheckInBean;
import com.fenleza.ui.view.dialog.checkin.CheckInCardAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Check-in dialog: today's sign-in flag is stored under the key year * 1000 + day-of-year, so a
 * flag from an earlier year never counts. Up to five reward cards are shown.
 */
public class CheckInDialog extends Dialog implements View.OnClickListener {

	/**
	 * Its decimal string is the preference key, e.g. "2026100".
	 */
	private int mCurDay;//当前登录日期
	/**
	 * Number of flagged days in the five-day window, 0 to 5. It is also how many cards show as
	 * obtained, and, minus one, the reward index.
	 */
	private int mContinueCheckInDays = 0;
	private List<CheckInBean> mCheckInBeans = new ArrayList<CheckInBean>();
	private CheckInCardAdapter mCheckInCardAdapter;

	private Activity mActivity;
	private ImageView mIvClose;
	private TextView mTvObtain;
	private TextView mTvCancel;
	private GridView mGvCard;

	public CheckInDialog(Activity context) {
		super(context, R.style.dialog);
		mActivity = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_check_in);
		//今天是今年的第几天
		Calendar today = Calendar.getInstance();
		mCurDay = today.get(Calendar.YEAR) * 1000 + today.get(Calendar.DAY_OF_YEAR);
		//初始化连续登录的天数
		initCheckInStatus();
		layout();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every key, including back, so the dialog closes only through its buttons.
		return true;
	}

	private void checkIn() {
		// The label is the only record of whether this dialog has already checked in, so this text
		// must match the one set below and in layout.
		if (mTvObtain.getText().toString().equals("开始游戏")) {
			dismiss();
			playGame();
		} else {
			mTvObtain.setText("开始游戏");
			Calendar today = Calendar.getInstance();//今天是今年的第几天
			// Taken again at the tap, so a dialog left open past midnight counts the new day.
			mCurDay = today.get(Calendar.YEAR) * 1000 + today.get(Calendar.DAY_OF_YEAR);
			SpUtils.putBoolean(mActivity, String.valueOf(mCurDay), true);//今天已经签到

			// Recounts after writing today's flag, so the count includes today and the index below
			// stays in 0..4. For example, a count of 3 pays CHECK_IN_GOLD[2] and marks three cards
			// obtained.
			initCheckInStatus();
			initCheckInData();
			refreshCheckInAdapter();
			String text = "";
			text += "您已连续登录" + mContinueCheckInDays + "天签到，";
			text += "成功领取" + RewardConfig.CHECK_IN_GOLD[mContinueCheckInDays - 1] + "金币奖励";
			ToastUtils.show(mActivity, text);

			int currentCoin = ScoreManager.getGoldCoin();
			// Uses the same reward entry as the toast, added to the balance read from
			// ScoreManager.
			int newCoin = currentCoin + RewardConfig.CHECK_IN_GOLD[mContinueCheckInDays - 1];
			// 保存签到奖励后的金币
			ScoreManager.saveGoldCoin(newCoin);

			ToastUtils.show(mActivity, "当前金币为" + newCoin);

			// Announces the check-in to receivers registered for this action, with extra msg set
			// to 1.
			Intent it = new Intent();

			it.setAction("com.torveren.doudizhu.main");
			it.putExtra("msg", 1);
			mActivity.sendBroadcast(it);

			ClickStats.logGoldObtainClick(mActivity);
		}
	}

	private void initCheckInData() {
		mCheckInBeans.clear();
		int[] cards = {R.drawable.checkin_day1,
				R.drawable.checkin_day2,
				R.drawable.checkin_day3,
				R.drawable.checkin_day4,
				R.drawable.checkin_day5};

		int[] gold = {R.drawable.market_golds1,
				R.drawable.market_golds2,
				R.drawable.market_golds3,
				R.drawable.market_golds4,
				R.drawable.market_golds5};

		for (int i = 0; i < 5; i++) {
			CheckInBean bean = new CheckInBean();
			bean.goldResId = gold[i];
			bean.cardResId = cards[i];
			// Marks the first mContinueCheckInDays cards. With 2 signed days, i = 0 and 1 are
			// obtained, whichever days in the window were actually signed.
			if (i <= mContinueCheckInDays - 1) {
				bean.isObtained = true;
			}
			mCheckInBeans.add(bean);
		}
	}

	/**
	 * 初始化连续登录的天数
	 */
	private void initCheckInStatus() {
		// Counts the flagged days among today and the four days before it. With mCurDay 2026100 it
		// checks keys 2026100 to 2026096, giving a result from 0 to 5.
		mContinueCheckInDays = 0;
		for (int day = mCurDay; day > mCurDay - 5; day--) {
			boolean isSign = SpUtils.getBoolean(mActivity, String.valueOf(day));
			if (isSign) {
				mContinueCheckInDays++;
			}
		}
	}

	private void layout() {
		mIvClose = findViewById(R.id.iv_close);
		mTvObtain = findViewById(R.id.tv_obtain);
		mTvCancel = findViewById(R.id.tv_cancel);
		mGvCard = findViewById(R.id.gv_card);

		// A stored flag for today means the reward was already taken, so the button starts the
		// game instead.
		if (SpUtils.getBoolean(mActivity, String.valueOf(mCurDay))) {
			mTvObtain.setText("开始游戏");
		} else {
			mTvObtain.setText("签到领取");
		}

		mIvClose.setOnClickListener(this);
		mTvObtain.setOnClickListener(this);
		mTvCancel.setOnClickListener(this);

		initCheckInData();//初始化签到的数据
		refreshCheckInAdapter();//刷新签到的数据
	}

	private void playGame() {
		Intent it = new Intent(mActivity, GameActivity.class);
		// Starts the game with the base point and last room saved in ScoreManager.
		int basepoint = ScoreManager.getBasePoint();
		int roomId = ScoreManager.getLastRoomId();
		it.putExtra("basepoint", basepoint);
		it.putExtra("roomId", roomId);
		mActivity.startActivity(it);
	}

	private void refreshCheckInAdapter() {
		// A new adapter is built each time over the same list, which initCheckInData has just
		// cleared and refilled.
		mCheckInCardAdapter = new CheckInCardAdapter(mActivity, mCheckInBeans);
		mGvCard.setAdapter(mCheckInCardAdapter);
		mCheckInCardAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Exceptions from any button, including the reward step, are printed and swallowed inside
		// the click handler.
		try {
			switch (v.getId()) {
				case R.id.iv_close:
					dismiss();
					break;
				case R.id.tv_obtain: {
					checkIn();
					break;
				}
				case R.id.tv_cancel:
					dismiss();
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
