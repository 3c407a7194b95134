package com.pelvenor.laforet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.dialogs.PlusDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home's information dialog and its phone button.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void informationDialogDialsThePhone() {
		HomeActivity lHome = Robolectric.buildActivity(HomeActivity.class).setup().get();

		lHome.findViewById(R.id.home_view_i).performClick();
		Dialog lDialog = ShadowDialog.getLatestDialog();
		assertTrue(lDialog instanceof PlusDialog);
		assertTrue(lDialog.isShowing());

		lDialog.findViewById(R.id.inc_informations_btn_phone).performClick();
		Intent lCall = shadowOf(lHome).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, lCall.getAction());
		assertEquals("tel:" + lHome.getString(R.string.phone_pelvenor), lCall.getData().toString());
	}
}
