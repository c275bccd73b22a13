// Stand-in for the Godot engine's GodotLib (the host program, not rebuilt).
package org.godotengine.godot;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GodotLib {

	// {id, method, arguments}, in call order.
	public static final Queue<Object[]> deferred_calls = new ConcurrentLinkedQueue<>();

	/**
	 * Only queues the call, whereas Godot's calldeferred runs the method in the engine.
	 */
	public static void calldeferred(int id, String method, Object[] args) {
		deferred_calls.add(new Object[]{id, method, args});
	}
}
