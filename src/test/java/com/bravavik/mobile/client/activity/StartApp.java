package com.bravavik.mobile.client.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravavik.mobile.client.utils.TestBackend;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (`mvn -q test -Dtest=StartApp`): starts the backend replacement,
 * runs the launcher activity in Robolectric, lets the splash and the ads pass, and prints the
 * screen reached with its visible text.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestBackend.start();
		try {
			// This waits up to 10 s for the splash to open its first screen.
			Intent next = StartTest.startApp(10000);
			System.out.println("splash -> " + next.getComponent().getShortClassName());
			if (AdverActivity.class.getName().equals(next.getComponent().getClassName())) {
				AdverActivity adver = Robolectric.buildActivity(AdverActivity.class, next).setup().get();
				StartTest.idleUntil(() -> adver.pageViewGroup.getChildCount() > 0);
				System.out.println("ads shown: " + adver.pageViewGroup.getChildCount() + "; skipping");
				// Snapping to the index one past the last page is what ends the ads and starts the
				// next screen.
				adver.pageViewGroup.snapToPage(adver.pageViewGroup.getChildCount());
				next = shadowOf(adver).getNextStartedActivity();
			}
			// This assumes the screen after the splash or the ads is the web home; the intent is
			// built as MainHomeActivity either way.
			Activity screen = Robolectric.buildActivity(MainHomeActivity.class, next).setup().get();
			System.out.println("screen reached: " + screen.getClass().getSimpleName());
			StringBuilder text = new StringBuilder();
			collectText(screen.getWindow().getDecorView(), text);
			System.out.println("native text:" + text);
			String url = shadowOf(((MainHomeActivity) screen).mWebView).getLastLoadedUrl();
			System.out.println("web page: " + url);
			// The page is fetched again over HTTP, which only works while the backend runs. That
			// is why this happens inside the try, before stop.
			try (InputStream in = new URL(url).openStream()) {
				String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				// Script and style blocks are dropped with their content (the \1 back-reference
				// pairs each closing tag with its opening one). Then the remaining tags are
				// removed and whitespace is collapsed.
				System.out.println("page text: " + html.replaceAll("(?s)<(script|style).*?</\\1>", " ")
						.replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim());
			}
		} finally {
			TestBackend.stop();
		}
	}

	private static void collectText(View view, StringBuilder out) {
		// A view that is not visible is skipped together with everything inside it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectText(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
