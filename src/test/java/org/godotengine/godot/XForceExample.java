/*
 * Replays a script of plugin calls and prints everything they produce. The script is the file
 * named by the calls system property, with one JSON array per line: the first element names an
 * XForce method and the rest become its arguments. call runs each method by name and drains the
 * main looper, and callbacks then collects what landed in GodotLib.deferred_calls. Failures are
 * printed and the script goes on to the next line.
 */
package org.godotengine.godot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

// Does the engine's part, as README.md tells.
@RunWith(RobolectricTestRunner.class)
public class XForceExample {

	/**
	 * Idling the main looper runs work the plugin posted to the UI thread, so the callbacks that
	 * work queues exist before this returns.
	 */
	static void call(String method, Object... args) throws Exception {
		Godot.call("XForce", method, args);
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Runs the main looper until a callback is queued, at most tries times 20 ms; takes them all.
	static List<String> callbacks(int tries) throws InterruptedException {
		for (int i = 0; i < tries && GodotLib.deferred_calls.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		List<String> callbacks = new ArrayList<>();
		for (Object[] call; (call = GodotLib.deferred_calls.poll()) != null; ) {
			// For example, {4, "_on_admob_rewarded", {"coins", 10}} prints as 4 _on_admob_rewarded
			// [coins, 10].
			callbacks.add(call[0] + " " + call[1] + " " + Arrays.toString((Object[]) call[2]));
		}
		return callbacks;
	}

	private static Object value(Object json) throws Exception {
		if (!(json instanceof JSONObject)) {
			// JSON null becomes Java null, while numbers, strings and JSONArrays pass through
			// unchanged.
			return json == JSONObject.NULL ? null : json;
		}
		Dictionary dictionary = new Dictionary();
		for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
			String key = keys.next();
			dictionary.put(key, value(((JSONObject) json).get(key)));
		}
		return dictionary;
	}

	@Test public void run() throws Exception {
		XForce.initialize(Robolectric.buildActivity(Activity.class).setup().get());
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			JSONArray call = new JSONArray(line);
			Object[] args = new Object[call.length() - 1];
			for (int i = 0; i < args.length; i++) {
				args[i] = value(call.get(i + 1));
			}
			try {
				call(call.getString(0), args);
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
			callbacks(0).forEach(System.out::println);
		}
		// Stops only once a wait of 250 tries of 20 ms each finds nothing queued.
		for (List<String> later; !(later = callbacks(250)).isEmpty(); ) {
			later.forEach(System.out::println);
		}
	}
}
