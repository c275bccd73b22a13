// Small in-memory replacement of Firestore (not served here): marks a value set at write time.
package com.google.firebase.firestore;

public class FieldValue {

	private static final FieldValue server_timestamp = new FieldValue();

	public static FieldValue serverTimestamp() {
		return server_timestamp;
	}
}
