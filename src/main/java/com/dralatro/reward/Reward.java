package com.dralatro.reward;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class Reward {

	private static final Uri uri = Uri.parse("content://com.dralatro.archives.settings/message");
	private static final String MESSAGE_SCORE = "message_score";
	private static final String MESSAGE_VALUE = "message_value";
	private static final String KEY_SCORE = "score_of_ap";
	
	private Context mContext;
	
	public Reward(Context context) {
		mContext = context;
	}
	
	/**
	 * 给积分，但是会带有随机性，有时候会多1分或少1分
	 * @param score 需要给的积分
	 */
	public final void pointScoreRandom(int score) {
		pointScoreRandom(mContext, score);
	}
	
	/**
	 * 根据类型给积分，目前只提供两种类型
	 * @param type 评分的类型
	 */
	public final void typeScore(int type) {
		typeScore(mContext, type);
	}
	
	/**
	 * 保存，会给2分
	 */
	public final void saveScore() {
		saveScore(mContext);
	}
	
	
	
	/**给分
	 * @param score 需要给的分数
	 */
	public final void pointScore(int score) {
		pointScore(mContext, score);
	}
	
	
	
	/*
	 * 实现如下
	 */
	
	/**
	 * 给分，但是会带有随机性，有时候会多1分或少1分
	 * @param context 上下文
	 * @param score 需要给的分数
	 */
	public static final void pointScoreRandom(Context context, int score) {
		// 随机产生一个数字，范围 -1到 +1
		int randomNum = (int)(Math.random()*3)-1;
		// randomNum is -1, 0 or 1, so the awarded amount varies by one either way; a base of 6
		// gives 5, 6 or 7.
		pointScore(context, score-randomNum);
	}
	
	/**
	 * 根据类型给积分，目前只提供两种类型
	 * @param context 上下文
	 * @param type 评分的类型
	 */
	public static final void typeScore(Context context, int type) {
		// Any type other than 1 or 2 awards nothing.
		switch(type) {
		case 1:
			pointScoreRandom(context, 6);
			break;
		case 2:
			pointScoreRandom(context, 4);
			break;
		}
	}
	
	/**
	 * 保存，会给2分
	 * @param context 上下文
	 */
	public static final void saveScore(Context context) {
		pointScore(context, 2);
	}
	
	/**
	 * 给分
	 * @param context 上下文
	 * @param score 需要给的分数
	 */
	public static final void pointScore(Context context, int score) {
		// The new total is the stored total plus score.
		Integer curScore = getScore(context);
		if (curScore == null) {
			return;
		}
		score = score + curScore;
		ContentValues values = new ContentValues();
		values.put(MESSAGE_VALUE, score);
		try {
			// Errors from the update are swallowed, so a failed write goes unreported.
			context.getContentResolver().update(uri, values,
					MESSAGE_SCORE + "=?", new String[] {KEY_SCORE });
		} catch (Exception e) {

		}
	}

	private static final Integer getScore(Context context) {
		Cursor c = null;
		try {
			c = context.getContentResolver().query(uri, null, MESSAGE_SCORE + "=?",
					new String[] { KEY_SCORE }, null);
		} catch (Exception e) {
		}
		// 0 when there is no row, null when it cannot be read.
		Integer score = c == null ? null : 0;
		if (c != null && c.moveToFirst()) {
			try {
				score = c.getInt(c.getColumnIndex(MESSAGE_VALUE));
			} catch (Exception e) {
				score = null;
			}
		}
		try {
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
		}
		return score;
	}
}
