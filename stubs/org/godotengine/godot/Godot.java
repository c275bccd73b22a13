// Stand-in for the Godot engine's Java side (the host program, not rebuilt).
package org.godotengine.godot;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Godot {

	private static final Map<String, SingletonBase> singletons = new HashMap<>();

	// Calls a registered method by name, as a game script does.
	public static Object call(String singleton_name, String method_name, Object... args)
		throws Exception {
		SingletonBase singleton = singletons.get(singleton_name);
		Method method = singleton.methods.get(method_name);
		if (method == null) {
			throw new NoSuchMethodException(singleton_name + "." + method_name);
		}
		return method.invoke(singleton, args);
	}

	public static class SingletonBase {

		private final Map<String, Method> methods = new HashMap<>();

		/**
		 * Here this only records the methods for call, whereas Godot's registerClass also passes
		 * them to the native engine for scripts.
		 */
		protected void registerClass(String name, String[] method_names) {
			for (Method method : getClass().getMethods()) {
				if (Arrays.asList(method_names).contains(method.getName())) {
					methods.put(method.getName(), method);
				}
			}
			singletons.put(name, this);
		}
	}
}
