package com.elritra.elritra.sdk;

import android.app.Activity;

import com.elritra.elritra.sdk.utils.CHSharedPreferencess;
import com.elritra.elritra.sdk.utils.CZPermissionDialog;

/**
 * The SDK's singleton, which the host app reaches through getInstance().
 */
public class ElritraZzSDK {

	/**
	 * Created when the class loads, so getInstance never returns null and needs no locking.
	 */
	private static final ElritraZzSDK INSTANCE = new ElritraZzSDK();

	public static ElritraZzSDK getInstance() {
		return INSTANCE;
	}

	/**
	 * Runs once the user has agreed to the privacy terms: it records the agreement, so that on a
	 * later start doShow shows no dialog and doShowWeiDuan calls its PromptedOnClickListener.
	 */
	public void l_Agree_INIT(Activity context) {
		CHSharedPreferencess.setSharedPreferences(context, CZPermissionDialog.KEY_Preferences, CZPermissionDialog.SIX_AGREE);
	}
}
