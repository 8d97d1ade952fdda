/*
 * Acts out the host app's start against a Robolectric activity and prints each dialog's title,
 * body, visible buttons and the listener a tap ran. The first tap runs l_Agree_INIT, which stores
 * the agreement that the later start is checked against, so the sections only make sense in this
 * order.
 */
package com.elritra.elritra.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elritra.elritra.sdk.ElritraZzSDK;
import com.elritra.elritra.sdk.utils.CZPermissionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays the host app (a game) at its start, under Robolectric, and prints what the SDK shows and
 * which listener a tap ran. It asserts nothing; README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentExample {

	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		System.out.println("== first start: doShow");
		CZPermissionDialog.doShow(activity, "",
				(dialog, which) -> {
					System.out.println("tap ran the agree listener: ElritraZzSDK.l_Agree_INIT");
					ElritraZzSDK.getInstance().l_Agree_INIT(activity);
				},
				(dialog, which) -> System.out.println("tap ran the refuse listener"));
		tapAfterPrinting(DialogInterface.BUTTON_POSITIVE);

		System.out.println("== later start: doShow, then doShowWeiDuan");
		// Clearing the static flag mimics a new process start; left true, doShow would show
		// nothing whatever agreement is stored.
		CZPermissionDialog.FLAG_DOSHOW_IS = false;
		// Drops the consent dialog recorded so far, so the printed count covers only this start.
		ShadowDialog.reset();
		CZPermissionDialog.doShow(activity, "", null, null);
		System.out.println("doShow showed " + ShadowDialog.getShownDialogs().size() + " dialog(s)");
		CZPermissionDialog.doShowWeiDuan(activity, "", null, null,
				() -> System.out.println("doShowWeiDuan ran the PromptedOnClickListener"));

		System.out.println("== a minor outside the allowed hours: prohibitShowA");
		CZPermissionDialog.prohibitShowA(activity,
				(dialog, which) -> System.out.println("tap ran the notice's listener"));
		tapAfterPrinting(DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * The body is read as the first child TextView of the dialog's LinearLayout view, so a dialog
	 * with another layout fails the cast.
	 */
	private static void tapAfterPrinting(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("title: " + shadowOf(dialog).getTitle());
		System.out.println("text: " + ((TextView) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0)).getText());
		for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
			Button shown = dialog.getButton(button);
			// Hidden buttons are skipped, so the one-button notice of prohibitShowA prints a
			// single button line.
			if (shown.getVisibility() == Button.VISIBLE) {
				System.out.println("button: [" + shown.getText() + "]");
			}
		}
		Button tapped = dialog.getButton(which);
		System.out.println("tap: [" + tapped.getText() + "]");
		tapped.performClick();
		// AlertDialog delivers a button click through a main-looper message, so the listener runs
		// only once the looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
