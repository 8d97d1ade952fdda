/*
 * Checks under Robolectric which dialog each CZPermissionDialog call shows, with its title, body
 * and buttons, and which listener a tap runs, as recorded in the taps list. The calls share state
 * through the static FLAG_DOSHOW_IS and through values kept by CHSharedPreferencess. setUp clears
 * the flag, and each test reaches a branch by writing the stored keys directly or through
 * l_Agree_INIT.
 */
package com.elritra.elritra.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elritra.elritra.sdk.ElritraZzSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CZPermissionDialogTest {

	private Activity activity;
	/**
	 * Each listener appends its own name plus the button code, so assertions check which listener
	 * ran, with which button, and in what order.
	 */
	private final List<String> taps = new ArrayList<>();
	private final DialogInterface.OnClickListener agree = (dialog, which) -> taps.add("agree " + which);
	private final DialogInterface.OnClickListener refuse = (dialog, which) -> taps.add("refuse " + which);
	private final CZPermissionDialog.PromptedOnClickListener prompted = () -> taps.add("prompted");

	@Before
	public void setUp() {
		// The flag is process-wide; a new start of the app has it false.
		CZPermissionDialog.FLAG_DOSHOW_IS = false;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static AlertDialog latestDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String text(AlertDialog dialog) {
		LinearLayout layout = (LinearLayout) shadowOf(dialog).getView();
		return ((TextView) layout.getChildAt(0)).getText().toString();
	}

	/**
	 * The click reaches the listener through a main-looper message, so the looper must be idled
	 * before taps is checked.
	 */
	private static void tap(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void doShowShowsConsentDialogWhoseButtonsRunTheirOwnListeners() {
		CZPermissionDialog.doShow(activity, "", agree, refuse);

		AlertDialog dialog = latestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("用户协议和隐私政策", shadowOf(dialog).getTitle().toString());
		assertTrue(text(dialog).contains("为了向你提供即时服务"));
		assertTrue(text(dialog).contains("《隐私协议》 了解详细信息"));
		assertEquals("同  意", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("暂不使用", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		tap(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of("agree " + DialogInterface.BUTTON_POSITIVE), taps);

		// Cleared again, because otherwise the previous doShow would suppress this one, as the
		// next test shows; a null text still gets a dialog.
		CZPermissionDialog.FLAG_DOSHOW_IS = false;
		CZPermissionDialog.doShow(activity, null, agree, refuse);
		tap(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("refuse " + DialogInterface.BUTTON_NEGATIVE, taps.get(1));
	}

	@Test
	public void doShowShowsNothingOnSecondCallOrOnceAgreementIsRecorded() {
		CZPermissionDialog.doShow(activity, "", agree, refuse);
		// A second call in the same process shows nothing, so only one dialog is recorded.
		CZPermissionDialog.doShow(activity, "", agree, refuse);
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		ElritraZzSDK.getInstance().l_Agree_INIT(activity);
		CZPermissionDialog.FLAG_DOSHOW_IS = false;
		CZPermissionDialog.doShow(activity, "", agree, refuse);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// The flag stays false, so with agreement stored, doShow returns without setting it.
		assertFalse(CZPermissionDialog.FLAG_DOSHOW_IS);
	}

	@Test
	public void doShowWeiDuanShowsGivenTextWhenNothingIsStoredAndOnlyOnce() {
		CZPermissionDialog.doShowWeiDuan(activity, "<b>游戏</b>条款", agree, refuse, prompted);

		AlertDialog dialog = latestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(shadowOf(dialog).isCancelable());
		// The text is parsed as HTML: the bold tags are dropped and only their content is kept.
		assertEquals("游戏条款", text(dialog));
		tap(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of("agree " + DialogInterface.BUTTON_POSITIVE), taps);

		// This agree listener stores no agreement, yet the second call shows no dialog and runs no
		// listener, prompted included.
		CZPermissionDialog.doShowWeiDuan(activity, "", agree, refuse, prompted);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals(1, taps.size());
	}

	@Test
	public void doShowWeiDuanCallsPromptedListenerOnceAgreedOrNotToBePrompted() {
		// NO_PROMPTED_AGREE under KEY_SHOWED_DIALOG, with no agreement stored, is enough for
		// doShowWeiDuan to skip the dialog and call prompted.
		CHSharedPreferencess.setSharedPreferences(activity, CZPermissionDialog.KEY_SHOWED_DIALOG,
				CZPermissionDialog.NO_PROMPTED_AGREE);
		CZPermissionDialog.doShowWeiDuan(activity, "", agree, refuse, prompted);
		assertEquals(List.of("prompted"), taps);

		// Resetting the key to DEFAULT_IN means the second prompted call comes from the agreement
		// stored by l_Agree_INIT.
		CHSharedPreferencess.setSharedPreferences(activity, CZPermissionDialog.KEY_SHOWED_DIALOG,
				CZPermissionDialog.DEFAULT_IN);
		ElritraZzSDK.getInstance().l_Agree_INIT(activity);
		CZPermissionDialog.doShowWeiDuan(activity, "", agree, refuse, prompted);
		assertEquals(List.of("prompted", "prompted"), taps);
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void prohibitShowAShowsOneButtonNoticeAndNothingWithoutContext() {
		// A null context shows nothing and throws nothing.
		CZPermissionDialog.prohibitShowA(null, agree);
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());

		CZPermissionDialog.prohibitShowA(activity, agree);
		AlertDialog dialog = latestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(shadowOf(dialog).isCancelable());
		assertTrue(text(dialog).contains("未成年人提供1小时服务"));
		assertEquals("我明白了", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The notice has a single button: the negative one exists but is hidden.
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		tap(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of("agree " + DialogInterface.BUTTON_POSITIVE), taps);
	}
}
