// Small in-memory replacement of the Firestore server (not served here): one shared store.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {

	private static final FirebaseFirestore instance = new FirebaseFirestore();
	private final Map<String, CollectionReference> collections = new HashMap<>();

	public static FirebaseFirestore getInstance() {
		return instance;
	}

	public CollectionReference collection(String collection_id) {
		return collections.computeIfAbsent(collection_id, id -> new CollectionReference());
	}
}
