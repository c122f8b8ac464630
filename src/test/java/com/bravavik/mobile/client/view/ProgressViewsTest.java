package com.bravavik.mobile.client.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.bravavik.mobile.client.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The loading views the screens show while they wait for the backend. */
@RunWith(RobolectricTestRunner.class)
public class ProgressViewsTest {

	@Test
	public void loadingViewShowsSpinningAndGoes() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HiCDMAProgressBarView progress = new HiCDMAProgressBarView(activity);
		progress.show();
		assertSame(progress, ShadowDialog.getLatestDialog());
		assertTrue(progress.isShowing());
		// Showing the dialog starts an animation on the loading image.
		assertNotNull(progress.findViewById(R.id.loading_hicdma).getAnimation());
		progress.dismiss();
		assertFalse(progress.isShowing());
	}

	@Test
	public void fullScreenViewCoversTheScreenAndHides() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Dialog progress = new HiCDMAProgressBarforFullScreen(activity);
		progress.show();
		assertTrue(progress.isShowing());
		assertNotNull(progress.findViewById(R.id.ProgressBar_hicdma));
		// hide makes the dialog stop showing without dismissing it; dismiss still follows to
		// release it.
		progress.hide();
		assertFalse(progress.isShowing());
		progress.dismiss();
	}

	@Test
	public void nothingShowsOverAFinishingScreen() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.finish();
		HiCDMAProgressBarView progress = new HiCDMAProgressBarView(activity);
		// Showing over a finishing activity leaves the dialog unshown, and dismiss afterwards must
		// not throw.
		progress.show();
		assertFalse(progress.isShowing());
		progress.dismiss();
	}
}
