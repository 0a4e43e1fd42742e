package com.valvoro.belnozo.ImageDownloader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads images off the main thread and sets them on their views. Bitmaps are kept in memory
 * by URL for every loader; a view that was given another URL meanwhile keeps that one. On a
 * failed download the view keeps what it had.
 */
public class ImageLoader {

	/**
	 * Shared by all loaders, and nothing in this class removes an entry, so every downloaded
	 * bitmap stays in memory.
	 */
	private static final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * At most three downloads run at once; further requests wait in the pool's queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	private final Activity activity;
	private final Map<ImageView, String> views = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	public ImageLoader(Activity activity) {
		this.activity = activity;
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		if (url == null || url.length() == 0)
			return;
		// Recorded before the cache check, so a pending download for an older URL will not
		// overwrite what is shown here.
		views.put(imageView, url);
		Bitmap cached = cache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		executor.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				if (bitmap == null)
					return;
				// Cached even when the view has moved on, so a later request for this URL is
				// served at once.
				cache.put(url, bitmap);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (url.equals(views.get(imageView)))
							imageView.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	/**
	 * Null on any failure, including a stream BitmapFactory cannot decode; each wait is bounded at
	 * 15 s.
	 */
	private static Bitmap download(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			InputStream input = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(input);
			} finally {
				input.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
