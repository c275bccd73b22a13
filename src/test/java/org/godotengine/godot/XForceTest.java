/*
 * Checks the XForce plugin end to end against the in-memory ad and Firestore classes and a local
 * HTTP server. Each test reads back the callbacks the plugin queues in GodotLib.deferred_calls.
 * Every test starts from an empty queue and a freshly initialized plugin, drives methods by name
 * through XForceExample.call, and compares the collected callback strings.
 */
package org.godotengine.godot;

import static org.godotengine.godot.XForceExample.call;
import static org.godotengine.godot.XForceExample.callbacks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.firebase.firestore.FirebaseFirestore;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.Map;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class XForceTest {

	@Before public void start() {
		// The queue is static and shared, so callbacks left by an earlier test would otherwise
		// leak into this test's comparison.
		GodotLib.deferred_calls.clear();
		XForce.initialize(Robolectric.buildActivity(Activity.class).setup().get());
	}

	private static Dictionary dictionary(Object name) {
		return new Dictionary() {{
			put("name", name);
			put("score", 3);
		}};
	}

	@Test public void interstitialLoadsOnceAnAppIdIsGiven() throws Exception {
		// An empty app id makes MobileAds.canLoad false, so the first load fails with code 1 and
		// the show that follows reports not loaded. After admob_init with "app", the same unit
		// loads and plays.
		call("admob_init", "");
		call("admob_interstitial_init", "unit");
		call("admob_interstitial_load");
		call("admob_interstitial_show");
		call("admob_init", "app");
		call("admob_interstitial_load");
		call("admob_interstitial_show");
		assertEquals("[0 _on_admob_interstitial_failed_to_load [1], "
			+ "0 _on_admob_interstitial_is_not_loaded [], 0 _on_admob_interstitial_loaded [], "
			+ "0 _on_admob_interstitial_opened [], 0 _on_admob_interstitial_closed []]",
			callbacks(0).toString());
	}

	@Test public void rewardedAnswersGoToTheIdGivenToInit() throws Exception {
		// The show before init(4) reports with id 0 and everything after it with id 4. The empty
		// unit id fails with code 1, and the "unit" load then plays through to a reward of 10
		// coins.
		call("admob_init", "app");
		call("admob_rewarded_init");
		call("admob_rewarded_show");
		call("init", 4);
		call("admob_rewarded_load", "");
		call("admob_rewarded_load", "unit");
		call("admob_rewarded_show");
		assertEquals("[0 _on_admob_rewarded_is_not_loaded [], 4 _on_admob_rewarded_failed_to_load [1], "
			+ "4 _on_admob_rewarded_loaded [], 4 _on_admob_rewarded_opened [], "
			+ "4 _on_admob_rewarded_started [], 4 _on_admob_rewarded_completed [], "
			+ "4 _on_admob_rewarded [coins, 10], 4 _on_admob_rewarded_closed []]",
			callbacks(0).toString());
	}

	@Test public void firestoreStoresWithServerTimeWhatItCan() throws Exception {
		call("firestore_init");
		call("firestore_document_add", "scores", dictionary("ann"));
		// An Object[] value is not a type the collection accepts, so only the first add is stored.
		call("firestore_document_add", "scores", dictionary(new Object[]{1}));
		assertEquals("[0 _on_firestore_document_added [], 0 _on_firestore_document_failed_to_add []]",
			callbacks(250).toString());
		Map<String, Map<String, Object>> documents =
			FirebaseFirestore.getInstance().collection("scores").documents;
		assertEquals(1, documents.size());
		// A Date here shows that the server-timestamp marker was replaced by the write time.
		assertTrue(documents.values().iterator().next().get("timestamp") instanceof Date);
	}

	@Test public void volleyPostsEveryValueAsTextOrReportsTheError() throws Exception {
		// Port 0 lets the system pick any free port, which getAddress then reads back.
		HttpServer server = GameServer.start(0);
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		call("volley_init");
		call("volley_request_post", url, dictionary("ann"));
		String answer = callbacks(250).toString();
		call("volley_request_post", url, dictionary(null));
		answer += callbacks(250);
		server.stop(0);
		// With the server stopped, nothing is listening, so the same post must report
		// NoConnectionError.
		call("volley_request_post", url, dictionary("ann"));
		answer += callbacks(250);
		assertTrue(answer, answer.matches("\\[0 _on_volley_request_post_response \\[.*score=3&.*]]"
			+ "\\[0 _on_volley_request_post_error \\[.*NullPointerException.*]]"
			+ "\\[0 _on_volley_request_post_error \\[.*NoConnectionError.*]]"));
	}
}
