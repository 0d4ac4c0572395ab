/*
 * Posts notifications built on a custom layout with a title and message text, and plays alert
 * cues. showNotification fills that layout at once and posts it. showNotificationSystem first
 * downloads an icon over HTTP in an AsyncTask, then fills and posts the same layout on the main
 * thread. Both post under id 0, so a newer notification replaces the one shown before.
 * setNotificationConfig reads flags from a push result and calls the vibrate, sound and light
 * helpers; the cached vibrator and the downloaded icon bytes sit in static fields shared by all
 * calls.
 */
package com.zalrezo.gundam.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.widget.RemoteViews;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.model.UmmPushResultInfo;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class NotificationUtil {

	private static Vibrator vibrator;
	/**
	 * Starts as an empty array and is replaced only when an icon download returns status 200;
	 * being static, it is shared by every showNotificationSystem call.
	 */
	private static byte[] data = new byte[] {};

	@SuppressLint("NewApi")
	public static void showNotification(Context context, String title,
			String msg, String notification_title, Intent intent) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Request code 0 with FLAG_UPDATE_CURRENT means a matching intent reuses one
		// PendingIntent, and its extras are replaced by those of the newest intent.
		PendingIntent contentIntent = PendingIntent
				.getActivity(context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
		// notification_title is passed as the ticker text; the visible title and message come from
		// the RemoteViews set below.
		Notification notification = new Notification(R.drawable.ic_launcher,
				notification_title, System.currentTimeMillis());
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.notification_layout);
		contentView.setTextViewText(R.id.notifition_title, title);
		contentView.setTextViewText(R.id.notifition_msg, msg);
		notification.contentView = contentView;
		notification.contentIntent = contentIntent;
		// Auto-cancel removes the notification when the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// Id 0 is also used by showNotificationSystem, so whichever posts last replaces the other.
		manager.notify(0, notification);
	}

	public static void showNotificationSystem(final Context context,
			final String title, final String msgBody, final String ico,
			String notification_title, Intent intent) {
		try {
			final NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			final PendingIntent contentIntent = PendingIntent.getActivity(
					context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			final Notification notification = new Notification(
					R.drawable.ic_launcher, notification_title,
					System.currentTimeMillis());

			final RemoteViews contentView = new RemoteViews(
					context.getPackageName(), R.layout.notification_layout);

			// The manager, intent, notification and view are final so these callbacks can capture
			// them; nothing is posted until onPostExecute, which runs on the main thread after the
			// download.
			AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				/**
				 * 执行在子线程里
				 */
				@Override
				protected String doInBackground(String... params) {
					HttpClient httpClient = new DefaultHttpClient();
					HttpGet httpGet = new HttpGet(ico);
					HttpResponse httpResponse;
					try {
						httpResponse = httpClient.execute(httpGet);
						// Only a 200 response overwrites data; any other status or an exception
						// leaves the bytes from before in place.
						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							data = EntityUtils.toByteArray(httpResponse
									.getEntity());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}

				/**
				 * 这里去做加载图片
				 */
				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					
					// If the bytes are empty or cannot be decoded, decodeByteArray returns null
					// and the icon view receives a null bitmap.
					Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
					contentView.setImageViewBitmap(R.id.notifition_ico, bm);
					contentView.setTextViewText(R.id.notifition_title, title);
					contentView.setTextViewText(R.id.notifition_msg, msgBody);
					notification.contentView = contentView;
					notification.contentIntent = contentIntent;
					notification.flags |= Notification.FLAG_AUTO_CANCEL;
					manager.notify(0, notification);
				}

				/**
				 * update data
				 */
				@Override
				protected void onProgressUpdate(String... values) {
					super.onProgressUpdate(values);
				}
			};
			// Called with no arguments, because the URL comes from the captured ico parameter.
			task.execute();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * A null uui does nothing; otherwise each enabled flag fires its cue independently, in the
	 * order vibrate, sound, lights.
	 */
	public static void setNotificationConfig(Context context,
			UmmPushResultInfo uui) {
		if (uui != null) {
			if (uui.isPlayVibrate()) {
				msgVibrator(context);
			}
			if (uui.isPlaySound()) {
				msgMediaPlayer(context);
			}
			if (uui.isPlayLights()) {
				msgLights(context);
			}
		}
	}

	/**
	 * use ringer
	 * 
	 * @param context
	 */
	public static void msgMediaPlayer(Context context) {
		try {
			Uri alert = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			// Plays the system default notification sound; the completion listener frees the
			// player once playback ends.
			MediaPlayer mPlayer = MediaPlayer.create(context, alert);
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			mPlayer.start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * use custom sound
	 * 
	 * @param context
	 */
	public static void msgMediaPlayer(Context context, int resid) {
		try {
			MediaPlayer mPlayer = MediaPlayer.create(context, resid);
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The player is reset and then released, so nothing is left allocated after
					// this custom sound ends.
					mp.reset();
					mp.release();
				}
			});
			mPlayer.start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void msgVibrator(Context context) {
		// The service is looked up on the first call and cached in the static field for later
		// calls.
		if (vibrator == null) {
			vibrator = (Vibrator) context
					.getSystemService(Context.VIBRATOR_SERVICE);
		}
		// Vibrates for 500 milliseconds.
		vibrator.vibrate(500);
	}

	/**
	 * 转动灯光
	 * 
	 * @param context
	 */
	public static void msgLights(Context context) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.ledARGB = 0x00FFFFFF;
		notification.ledOnMS = 200;
		notification.ledOffMS = 200;
		notification.flags = Notification.FLAG_SHOW_LIGHTS;
		// Uses a fixed id of its own, separate from the id 0 used by the posting methods; the
		// notification is posted and then cancelled right away.
		int lastSmsNotifyId = 19871103;
		nm.notify(lastSmsNotifyId, notification);
		nm.cancel(lastSmsNotifyId);
	}
}
