package com.pelvenor.utils.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import com.utils.pelvenor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Common helpers: sizes, platform versions, list texts, user messages, and the call, mail and
 * share intents.
 */
public class Utils {

	/**
	 * Convert a size in dp into pixels for the screen of the context.
	 * @param pContext Context
	 * @param pDp Size in dp
	 * @return Size in pixels, rounded
	 */
	public static int convertDpSize(Context pContext, float pDp) {
		return (int) (pDp * pContext.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * @return true if the platform is Froyo (API 8) or later
	 */
	public static boolean isFroyoAvailable() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}

	/**
	 * @return true if the platform is Gingerbread (API 9) or later
	 */
	public static boolean isGingerbreadAvailable() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	/**
	 * Build the text shown for a selection, e.g. "Paris, Lyon". An empty list gives "".
	 * @param pList Strings
	 * @return Strings joined by ", "
	 */
	public static String buildStringList(List<String> pList) {
		return join(pList, ", ");
	}

	/**
	 * Build the id list sent to the server, e.g. "12,15". An empty list gives "".
	 * @param pList Ids, written with String.valueOf
	 * @return Ids joined by ","
	 */
	public static String buildStringIdList(List<?> pList) {
		return join(pList, ",");
	}

	/**
	 * Split a ";"-separated string, dropping the empty parts: "a.jpg;;b.jpg;" gives [a.jpg, b.jpg].
	 * @param pString Separated string
	 * @return Non-empty parts, in order
	 */
	public static List<String> parseSeparatedString(String pString) {
		List<String> lList = new ArrayList<String>();
		for (String lPart : pString.split(";")) {
			if (lPart.length() > 0) {
				lList.add(lPart);
			}
		}
		return lList;
	}

	/**
	 * Show a message with an OK button. The runnable, if any, runs when OK is pressed.
	 * <p>When the context belongs to no activity (a receiver, the application), the message is
	 * broadcast instead, and the resumed AbstractActivity shows it; the runnable is not run then.</p>
	 * @param pContext Context
	 * @param pTitle Title, or null
	 * @param pMessage Message
	 * @param pOnOk Run when OK is pressed, or null
	 */
	public static void notifyUser(Context pContext, String pTitle, String pMessage, final Runnable pOnOk) {
		if (isActivityContext(pContext)) {
			AlertDialog.Builder lBuilder = new AlertDialog.Builder(pContext);
			lBuilder.setTitle(pTitle);
			lBuilder.setMessage(pMessage);
			lBuilder.setCancelable(false);
			lBuilder.setPositiveButton(pContext.getString(R.string.common_ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface pDialog, int pWhich) {
					pDialog.dismiss();
					if (pOnOk != null) {
						pOnOk.run();
					}
				}
			});
			lBuilder.create().show();
		} else {
			Intent lIntent = new Intent("activity");
			lIntent.setType("activity/displaymessage");
			lIntent.putExtra("title", pTitle);
			lIntent.putExtra("message", pMessage);
			pContext.sendBroadcast(lIntent);
		}
	}

	/**
	 * Show an error message, titled error_dialog_title.
	 * @param pContext Context
	 * @param pMessageId Message string id
	 * @param pOnOk Run when OK is pressed, or null
	 */
	public static void notifyErrorUser(Context pContext, int pMessageId, Runnable pOnOk) {
		notifyErrorUser(pContext, pContext.getString(pMessageId), pOnOk);
	}

	/**
	 * Show an error message, titled error_dialog_title.
	 * @param pContext Context
	 * @param pMessage Message
	 * @param pOnOk Run when OK is pressed, or null
	 */
	public static void notifyErrorUser(Context pContext, String pMessage, Runnable pOnOk) {
		notifyUser(pContext, pContext.getString(R.string.error_dialog_title), pMessage, pOnOk);
	}

	/**
	 * Open the dialer with the number.
	 * @param pContext Context
	 * @param pNumber Phone number
	 */
	public static void makeCall(Context pContext, String pNumber) {
		pContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + pNumber)));
	}

	/**
	 * Let the user choose a messenger to send the mail.
	 * @param pContext Context
	 * @param pTo Recipients
	 * @param pSubject Subject
	 * @param pBody Body
	 * @param pHtml true if the body is HTML
	 */
	public static void sendEmail(Context pContext, String[] pTo, String pSubject, String pBody, boolean pHtml) {
		Intent lIntent = new Intent(Intent.ACTION_SEND);
		lIntent.setType(pHtml ? "text/html" : "text/plain");
		lIntent.putExtra(Intent.EXTRA_EMAIL, pTo);
		lIntent.putExtra(Intent.EXTRA_SUBJECT, pSubject);
		if (pHtml) {
			lIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(pBody));
		} else {
			lIntent.putExtra(Intent.EXTRA_TEXT, pBody);
		}
		pContext.startActivity(Intent.createChooser(lIntent, pContext.getString(R.string.common_select_messenger)));
	}

	/**
	 * Let the user choose an application to share a text.
	 * @param pContext Context
	 * @param pTitle Title, sent as the subject
	 * @param pText Text
	 */
	public static void share(Context pContext, String pTitle, String pText) {
		Intent lIntent = new Intent(Intent.ACTION_SEND);
		lIntent.setType("text/plain");
		lIntent.putExtra(Intent.EXTRA_SUBJECT, pTitle);
		lIntent.putExtra(Intent.EXTRA_TEXT, pText);
		pContext.startActivity(Intent.createChooser(lIntent, pContext.getString(R.string.common_share)));
	}

	private static String join(List<?> pList, String pSeparator) {
		StringBuilder lBuilder = new StringBuilder();
		boolean lFirst = true;
		for (Object lItem : pList) {
			if (!lFirst) {
				lBuilder.append(pSeparator);
			}
			lBuilder.append(String.valueOf(lItem));
			lFirst = false;
		}
		return lBuilder.toString();
	}

	/**
	 * A dialog needs an activity window: true if the context is an activity or wraps one (as a
	 * dialog's context does).
	 */
	private static boolean isActivityContext(Context pContext) {
		Context lContext = pContext;
		while (!(lContext instanceof Activity) && lContext instanceof ContextWrapper) {
			lContext = ((ContextWrapper) lContext).getBaseContext();
		}
		return lContext instanceof Activity;
	}
}
