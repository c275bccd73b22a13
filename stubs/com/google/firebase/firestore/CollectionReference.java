// Small in-memory replacement of a Firestore collection (not served here): add stores a copy
// under a new random id, with each server timestamp set to the write time.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CollectionReference {

	public final Map<String, Map<String, Object>> documents = new HashMap<>();

	/**
	 * The task is already finished when it is returned, whereas Firestore's add task completes
	 * only once the write is accepted.
	 */
	public Task<DocumentReference> add(Map<String, Object> data) {
		TaskCompletionSource<DocumentReference> source = new TaskCompletionSource<>();
		if (!data.values().stream().allMatch(value -> value == null || value instanceof Boolean
			|| value instanceof Number || value instanceof String || value instanceof Date
			|| value instanceof Map || value instanceof List || value instanceof FieldValue)) {
			source.setException(new IllegalArgumentException("Unsupported value"));
			return source.getTask();
		}
		Map<String, Object> document = new HashMap<>(data);
		document.replaceAll((key, value) -> value == FieldValue.serverTimestamp() ? new Date() : value);
		documents.put(UUID.randomUUID().toString(), document);
		source.setResult(new DocumentReference());
		return source.getTask();
	}
}
