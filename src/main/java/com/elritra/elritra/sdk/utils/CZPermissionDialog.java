/*
 * Shows a privacy-consent dialog and a minor play-time notice, each built as a white vertical
 * layout holding a TextView that renders HTML with clickable links. doShow and doShowWeiDuan read
 * stored preference values through CHSharedPreferencess and either skip the dialog, moving
 * straight to SDK init or the prompted callback, or show a non-cancelable agree/decline dialog.
 * Both methods share the static FLAG_DOSHOW_IS, which is set once a consent dialog is shown, so
 * later calls in the same process do nothing. prohibitShowA ignores that flag.
 */
package com.elritra.elritra.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elritra.elritra.sdk.ElritraZzSDK;

public class CZPermissionDialog {

	/**
	 * Preference key whose stored value is compared with SIX_AGREE to tell whether consent was
	 * recorded; DEFAULT_IN is the fallback when nothing is stored, so a fresh install reads "0"
	 * and gets the dialog.
	 */
	public static final String KEY_Preferences = "UN18SHOW";
	public static final String DEFAULT_IN = "0";
	public static final String SIX_AGREE = "666";
	/**
	 * Static, so it lasts for the process; it is set after a consent dialog is shown and never
	 * reset here, so a second call to either doShow method does nothing even if the first dialog
	 * was declined.
	 */
	public static boolean FLAG_DOSHOW_IS = false;


	/**
	 * Keeps no state and ignores context; every member is static.
	 */
	public CZPermissionDialog(Context context) {

	}

	/**
	 * @Description 普通显示隐私条例
	 */
	public static void doShow(Activity context, String message,
							  DialogInterface.OnClickListener agreeListener,
							  DialogInterface.OnClickListener dialogClickListener) {
		Log.i("test","---------------------------------------");
		if (!FLAG_DOSHOW_IS) {
			String showFlag = CHSharedPreferencess.getSharedPreferences(context, KEY_Preferences, DEFAULT_IN);
			// Example: stored "666" skips the dialog and runs SDK init directly; the default "0"
			// shows the dialog.
			if (showFlag.equals(SIX_AGREE)) {
				Log.i("test", "已经提示过隐私协议了");
				// agreeListener is not invoked on this path, so anything it does after agreeing
				// must not be required when consent was already stored.
				ElritraZzSDK.getInstance().l_Agree_INIT(context);
			} else {
				Log.i("test", "ELRITRA 询问提示隐私权限等");
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setCancelable(false);
				// A null or empty message is replaced by the default text, which carries the two
				// agreement links.
				if (TextUtils.isEmpty(message)) {
					message = "      为了向你提供即时服务，相关渠道会需要授权相关权限信息，包括但不限于：内容分享等服务，并且需要收集相应设备信息，操作日志等，\n" +
							"\r您可以在“设置”中查看、变更、删除个人信息并管理你的授权。关于 《服务协议》 和 《隐私协议》\n," +
							"        请务必审核阅读，充分理解“服务协议”和“隐私政策”各条款，可以阅读 <a href=\"http://www.terms.example/protocol_as.html\" target=\"_top\">《服务协议》</a> 和 <a href=\"http://www.terms.example/protocol_as.html\" target=\"_top\">《隐私协议》</a> 了解详细信息。<p>* </p>如你同意，请点击右侧 \"同意\" 开始接受我们的服务。";
				}
				LinearLayout m_LinearLayout = new LinearLayout(context);
				m_LinearLayout.setOrientation(LinearLayout.VERTICAL);
				m_LinearLayout.setBackgroundColor(Color.WHITE);
				LinearLayout.LayoutParams pp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				// pp1 is shared by the layout and the TextView, so both get the same 20-pixel
				// margins.
				pp1.setMargins(20, 20, 20, 20);
				m_LinearLayout.setLayoutParams(pp1);
				TextView textView = new TextView(context);
				// A mask of 0 turns off auto-detection, so only the <a> tags parsed below become
				// links.
				textView.setAutoLinkMask(0);
				// 设置超链接可以被点击
				textView.setLinksClickable(true);
				// The message is parsed as HTML, so plain newlines collapse to spaces; only tags
				// such as <p> break lines.
				CharSequence charSequence = Html.fromHtml(message);
				// 设置为多行显示
				textView.setSingleLine(false);
				textView.setText(charSequence);
				// 添加movementmethod
				textView.setMovementMethod(LinkMovementMethod.getInstance());
				textView.setLayoutParams(pp1);
				textView.setTextColor(Color.BLACK);
				m_LinearLayout.addView(textView);
				builder.setView(m_LinearLayout);
				builder.setPositiveButton("同  意", agreeListener);
				builder.setTitle("用户协议和隐私政策");
				builder.setNegativeButton("暂不使用", dialogClickListener);
				AlertDialog dialog = builder.create();
				dialog.show();
				// Set when the dialog is shown, not when a button is pressed.
				FLAG_DOSHOW_IS = true;
			}
		}
	}

	public static final String KEY_RF_WEIDUAN = "ZJ_WD";
	public static final String RF_OP_WEIDUAN = "1212";
	/**
	 * Second preference key; a stored NO_PROMPTED_AGREE ("520") also suppresses the dialog in
	 * doShowWeiDuan.
	 */
	public static final String KEY_SHOWED_DIALOG = "xsgdshow";
	public static final String NO_PROMPTED_AGREE = "520";

	/**
	 * @Description 微端显示隐私条例
	 */
	public static void doShowWeiDuan(Activity context, String message,
									 DialogInterface.OnClickListener agreeListener,
									 DialogInterface.OnClickListener dialogClickListener,
									 PromptedOnClickListener promptedListener) {
		Log.i("test","=============微端doShow============");
		if (!FLAG_DOSHOW_IS) {
			// The dialog is shown only when KEY_Preferences is not "666" and KEY_SHOWED_DIALOG is
			// not "520"; if either value is stored, promptedListener is called instead.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			//进 隐私协议弹窗
			if (!CHSharedPreferencess.getSharedPreferences(context, KEY_Preferences, DEFAULT_IN).equals(SIX_AGREE)
					&& !CHSharedPreferencess.getSharedPreferences(context, KEY_SHOWED_DIALOG, DEFAULT_IN).equals(NO_PROMPTED_AGREE)) {
				Log.i("test","微端：提示权限，不同意再询问");
				builder.setCancelable(false);
				if (TextUtils.isEmpty(message)) {
					message = "      为了向你提供即时服务，相关渠道会需要授权相关权限信息，包括但不限于：内容分享等服务，并且需要收集相应设备信息，操作日志等，\n" +
							"\r您可以在“设置”中查看、变更、删除个人信息并管理你的授权。关于 《服务协议》 和 《隐私协议》\n," +
							"        请务必审核阅读，充分理解“服务协议”和“隐私政策”各条款，可以阅读 <a href=\"http://www.terms.example/protocol_as.html\" target=\"_top\">《服务协议》</a> 和 <a href=\"http://www.terms.example/protocol_as.html\" target=\"_top\">《隐私协议》</a> 了解详细信息。<p>* </p>如你同意，请点击右侧 \"同意\" 开始接受我们的服务。";
				}
				LinearLayout m_LinearLayout = new LinearLayout(context);
				m_LinearLayout.setOrientation(LinearLayout.VERTICAL);
				m_LinearLayout.setBackgroundColor(Color.WHITE);
				LinearLayout.LayoutParams pp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				pp1.setMargins(20, 20, 20, 20);
				m_LinearLayout.setLayoutParams(pp1);
				TextView textView = new TextView(context);
				textView.setAutoLinkMask(0);
				// 设置超链接可以被点击
				textView.setLinksClickable(true);
				CharSequence charSequence = Html.fromHtml(message);
				// 设置为多行显示
				textView.setSingleLine(false);
				textView.setText(charSequence);
				// 添加movementmethod
				textView.setMovementMethod(LinkMovementMethod.getInstance());
				textView.setLayoutParams(pp1);
				textView.setTextColor(Color.BLACK);
				m_LinearLayout.addView(textView);
				builder.setView(m_LinearLayout);
				builder.setPositiveButton("同  意", agreeListener);
				builder.setTitle("用户协议和隐私政策");
				builder.setNegativeButton("暂不使用", dialogClickListener);
				AlertDialog dialog = builder.create();
				dialog.show();
				FLAG_DOSHOW_IS = true;
			} else {
				Log.i("test","微端...展示隐私协议，不显示了");
				// promptedListener must be non-null whenever the dialog is skipped, or this call
				// throws.
				promptedListener.onClick();
			}
		}else {
			Log.i("test","微端...不展示，已经显示过了:"+FLAG_DOSHOW_IS);
		}
	}
	
	/**
	 * Not gated by FLAG_DOSHOW_IS, so each call shows a new dialog; with a null context it only
	 * logs, and listener is never called.
	 */
	public static void prohibitShowA(Context activityA, DialogInterface.OnClickListener listener) {
		if (activityA != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activityA);
			builder.setCancelable(false);
			String message = "根据《国家新闻出版署》规定，此游戏仅可在周五、周六、周日和法定节假日每日20时至21时向未成年人提供1小时服务，其他时间均不得以任何形式向 未成年人 提供网络游戏服务，请退出游戏重新登录";

			LinearLayout m_LinearLayout = new LinearLayout(activityA);
			m_LinearLayout.setOrientation(LinearLayout.VERTICAL);
			m_LinearLayout.setBackgroundColor(Color.WHITE);
			LinearLayout.LayoutParams pp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			pp1.setMargins(20, 20, 20, 20);
			m_LinearLayout.setLayoutParams(pp1);
			TextView textView = new TextView(activityA);
			textView.setAutoLinkMask(0);
			// 设置超链接可以被点击
			textView.setLinksClickable(true);
			CharSequence charSequence = Html.fromHtml(message);
			// 设置为多行显示
			textView.setSingleLine(false);
			textView.setText(charSequence);
			// 添加movementmethod
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			textView.setLayoutParams(pp1);
			textView.setTextColor(Color.BLACK);
			m_LinearLayout.addView(textView);
			builder.setView(m_LinearLayout);
			// This dialog has only a positive button and cannot be cancelled, so listener is
			// the only way it closes.
			builder.setPositiveButton("我明白了", listener);
			builder.setTitle("防沉迷提示");
			// show() creates and displays the dialog in one call, and no reference to it is kept.
			builder.show();
		}else{
			Log.e("test","未成年不允许玩游戏，actvity为空，禁止进入");
		}
	}


	/**
	 * Called by doShowWeiDuan in place of the dialog when a stored value shows it is not needed.
	 */
	public interface PromptedOnClickListener {
		void onClick();
	}

}
