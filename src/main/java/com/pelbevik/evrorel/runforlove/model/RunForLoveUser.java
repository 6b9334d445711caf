/*
 * Keeps one run-for-love user in SpUtils storage under two fixed keys. save writes both keys,
 * getSavedUser rebuilds the user from them, and clearSavedUser blanks them.
 */
package com.pelbevik.evrorel.runforlove.model;

import android.text.TextUtils;

import com.pelbevik.evrorel.tools.io.file.SpUtils;

/**
 * 爱心跑用户，登录后保存在本地
 */
public class RunForLoveUser {
	private static final String KEY_NAME = "KEY_RUN_FOR_LOVE_NAME";
	private static final String KEY_CARD_ID = "KEY_RUN_FOR_LOVE_CARD_ID";

	/** 姓名*/
	public String name;
	/** 卡号*/
	public String cardId;

	public RunForLoveUser(String name, String cardId) {
		this.name = name;
		this.cardId = cardId;
	}

	/** 保存为当前用户*/
	public void save() {
		SpUtils.setString(KEY_NAME, name);
		SpUtils.setString(KEY_CARD_ID, cardId);
	}

	/** 保存的用户，未登录时为 null */
	public static RunForLoveUser getSavedUser() {
		String cardId = SpUtils.getString(KEY_CARD_ID, null);
		// Only the card number decides whether a user exists, so both a never-saved key (null) and
		// a cleared one ("") yield null.
		if (TextUtils.isEmpty(cardId)) {
			return null;
		}
		// A missing name defaults to "" rather than null.
		return new RunForLoveUser(SpUtils.getString(KEY_NAME, ""), cardId);
	}

	/** 退出：清除保存的用户*/
	public static void clearSavedUser() {
		SpUtils.setString(KEY_NAME, "");
		SpUtils.setString(KEY_CARD_ID, "");
	}
}
