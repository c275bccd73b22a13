// Small in-memory replacement of Firestore (not served here): what a successful add gives.
package com.google.firebase.firestore;

/**
 * Empty here, unlike Firestore, whose references carry an id and a path.
 */
public class DocumentReference {
}
