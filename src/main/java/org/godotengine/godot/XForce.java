/*
 * Bridges a Godot script to AdMob interstitial and rewarded ads, Firestore document writes and
 * Volley form POSTs. The script first calls init with its instance id, then each service's init
 * method before that service's other methods. Results never come back as return values: each
 * outcome becomes a deferred call of an "_on_..." method on that instance. Ad objects are created,
 * loaded and shown inside Runnables posted to the activity's UI thread, so calls made in sequence
 * run there in the same order.
 */
package org.godotengine.godot;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

public class XForce extends Godot.SingletonBase {

	/**
	 * Target of every GodotLib.calldeferred below; it stays 0 until init runs, so init must come
	 * before any service call.
	 */
	private int godot_instance_id = 0;
	private Activity activity = null;
	/**
	 * The service fields below stay null until their matching init method runs. Using a service
	 * before then throws a NullPointerException, on the UI thread in the ad cases.
	 */
	private FirebaseFirestore firebaseFirestore = null;
	private InterstitialAd interstitialAd = null;
	private RequestQueue requestQueue = null;
	private RewardedVideoAd rewardedVideoAd = null;

	public XForce(Activity activity) {
		this.activity = activity;
		// Only these names can be called from a script, and each must match a public method of
		// this class exactly.
		registerClass("XForce", new String[]{
			"init",
			"admob_init", "admob_interstitial_init", "admob_interstitial_load",
			"admob_interstitial_show", "admob_rewarded_init", "admob_rewarded_load",
			"admob_rewarded_show",
			"firestore_init", "firestore_document_add",
			"volley_init", "volley_request_post"});
	}

	/**
	 * Static factory the Godot Android module loader calls to create the singleton.
	 */
	static public Godot.SingletonBase initialize(Activity activity) {
		return new XForce(activity);
	}

	public void init(int id) {
		godot_instance_id = id;
	}

	public void admob_init(String admob_app_id) {
		MobileAds.initialize(activity, admob_app_id);
	}

	/**
	 * Each call builds a fresh InterstitialAd and replaces the previous one. The listener turns
	 * every AdMob event into a deferred script callback.
	 */
	public void admob_interstitial_init(final String admob_interstitial_id) {
		activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				interstitialAd = new InterstitialAd(activity);
				interstitialAd.setAdUnitId(admob_interstitial_id);
				interstitialAd.setAdListener(new AdListener() {
					@Override public void onAdLoaded() {
						GodotLib.calldeferred(godot_instance_id,
							"_on_admob_interstitial_loaded", new Object[]{});
					}

					@Override public void onAdFailedToLoad(int error_code) {
						// The AdMob error code is passed through unchanged as the callback's
						// single argument.
						GodotLib.calldeferred(godot_instance_id,
							"_on_admob_interstitial_failed_to_load", new Object[]{error_code});
					}

					@Override public void onAdOpened() {
						GodotLib.calldeferred(godot_instance_id,
							"_on_admob_interstitial_opened", new Object[]{});
					}

					@Override public void onAdLeftApplication() {
						GodotLib.calldeferred(godot_instance_id,
							"_on_admob_interstitial_left_application", new Object[]{});
					}

					@Override public void onAdClosed() {
						GodotLib.calldeferred(godot_instance_id,
							"_on_admob_interstitial_closed", new Object[]{});
					}
				});
			}
		});
	}

	/**
	 * This works right after admob_interstitial_init because both Runnables are queued on the UI
	 * thread in call order.
	 */
	public void admob_interstitial_load() {
		activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				interstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});
	}

	public void admob_interstitial_show() {
		activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				// Showing happens only when a load has finished. Otherwise the script is told, so
				// it can call admob_interstitial_load and try again.
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				} else {
					GodotLib.calldeferred(godot_instance_id,
						"_on_admob_interstitial_is_not_loaded", new Object[]{});
				}
			}
		});
	}

	public void admob_rewarded_init() {
		activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				// Unlike the interstitial, no ad unit id is set here; it is supplied on each
				// admob_rewarded_load call.
				rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
				rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
					@Override public void onRewarded(RewardItem reward) {
						// Forwards the reward's type string and integer amount as two arguments,
						// for example ("coins", 10).
						GodotLib.calldeferred(godot_instance_id,
							"_on_admob_rewarded", new Object[]{
								reward.getType(), reward.getAmount()});
					}

					@Override public void onRewardedVideoAdLeftApplication() {
						GodotLib.calldeferred(godot_instance_id,
							"_on_admob_rewarded_left_application", new Object[]{});
					}

					@Override public void onRewardedVideoAdClosed() {
						GodotLib.calldeferred(godot_instance_id,
							"_on_admob_rewarded_closed", new Object[]{});
					}

					@Override public void onRewardedVideoAdFailedToLoad(int error_code) {
						GodotLib.calldeferred(godot_instance_id,
							"_on_admob_rewarded_failed_to_load", new Object[]{error_code});
					}

					@Override public void onRewardedVideoAdLoaded() {
						GodotLib.calldeferred(godot_instance_id,
							"_on_admob_rewarded_loaded", new Object[]{});
					}

					@Override public void onRewardedVideoAdOpened() {
						GodotLib.calldeferred(godot_instance_id,
							"_on_admob_rewarded_opened", new Object[]{});
					}

					@Override public void onRewardedVideoStarted() {
						GodotLib.calldeferred(godot_instance_id,
							"_on_admob_rewarded_started", new Object[]{});
					}

					@Override public void onRewardedVideoCompleted() {
						GodotLib.calldeferred(godot_instance_id,
							"_on_admob_rewarded_completed", new Object[]{});
					}
				});
			}
		});
	}

	public void admob_rewarded_load(final String admob_rewarded_id) {
		activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				// Requires admob_rewarded_init to have been queued first, so that rewardedVideoAd
				// is set.
				rewardedVideoAd.loadAd(admob_rewarded_id, new AdRequest.Builder().build());
			}
		});
	}

	public void admob_rewarded_show() {
		activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				// Mirrors admob_interstitial_show: it shows only a loaded ad, otherwise it reports
				// _on_admob_rewarded_is_not_loaded.
				if (rewardedVideoAd.isLoaded()) {
					rewardedVideoAd.show();
				} else {
					GodotLib.calldeferred(godot_instance_id,
						"_on_admob_rewarded_is_not_loaded", new Object[]{});
				}
			}
		});
	}

	public void firestore_init() {
		firebaseFirestore = FirebaseFirestore.getInstance();
	}

	public void firestore_document_add(String firestore_collection_id,
		Dictionary firestore_document) {
		// Modifies the caller's Dictionary itself. The sentinel makes Firestore store the server's
		// write time in "timestamp".
		firestore_document.put("timestamp", FieldValue.serverTimestamp());
		firebaseFirestore.collection(firestore_collection_id).add(firestore_document)
			.addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
			@Override public void onSuccess(DocumentReference documentReference) {
				GodotLib.calldeferred(godot_instance_id,
					"_on_firestore_document_added", new Object[]{});
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override public void onFailure(@NonNull Exception exception) {
				GodotLib.calldeferred(godot_instance_id,
					"_on_firestore_document_failed_to_add", new Object[]{});
			}
		});
	}

	public void volley_init() {
		requestQueue = Volley.newRequestQueue(activity);
	}

	/**
	 * Sends the dictionary as form fields. The response body or the error text is returned
	 * asynchronously through deferred calls.
	 */
	public void volley_request_post(String volley_request_url,
		final Dictionary volley_request_values) {
		StringRequest stringRequest = new StringRequest(
			Request.Method.POST, volley_request_url, new Response.Listener<String>() {
			@Override public void onResponse(String response) {
				GodotLib.calldeferred(godot_instance_id,
					"_on_volley_request_post_response", new Object[]{response});
			}
		}, new Response.ErrorListener() {
			@Override public void onErrorResponse(VolleyError error) {
				GodotLib.calldeferred(godot_instance_id,
					"_on_volley_request_post_error", new Object[]{error.toString()});
			}
		}) {
			// Volley calls this when it builds the request body and form-encodes the map. Each
			// value goes through toString(), so a dictionary {"score": 12, "name": "a"} is sent as
			// score=12&name=a.
			@Override protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				String[] volley_request_values_keys = volley_request_values.get_keys();
				for (int i = 0; i < volley_request_values_keys.length; i++) {
					params.put(volley_request_values_keys[i],
						volley_request_values.get(volley_request_values_keys[i]).toString());
				}
				return params;
			}
		};
		// Only enqueues the request, which the queue sends later; volley_init must have created
		// requestQueue first.
		requestQueue.add(stringRequest);
	}
}
