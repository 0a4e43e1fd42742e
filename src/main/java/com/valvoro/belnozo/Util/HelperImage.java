package com.valvoro.belnozo.Util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

public class HelperImage {

	private static final int CART_SIZE = 96;
	private static final int MARKER_SIZE = 16;
	private static final String CART_WORD = "Carrinho";

	/**
	 * The cart button: a disc in the store's colour with the word "Carrinho" on it in white.
	 */
	public static Bitmap createCartImage(Activity activity) {
		// 96 by 96 pixels, whatever the screen density.
		Bitmap bitmap = Bitmap.createBitmap(CART_SIZE, CART_SIZE, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(StoreConfig.getStoreColor());
		canvas.drawCircle(CART_SIZE / 2f, CART_SIZE / 2f, CART_SIZE / 2f, paint);
		paint.setColor(Color.WHITE);
		// 16 px text, which has to fit the word inside the 96 px disc.
		paint.setTextSize(CART_SIZE / 6f);
		paint.setTextAlign(Paint.Align.CENTER);
		// The text spans baseline plus ascent to baseline plus descent, so this baseline puts its
		// middle at 48, the disc's centre.
		canvas.drawText(CART_WORD, CART_SIZE / 2f, (CART_SIZE - paint.ascent() - paint.descent()) / 2f, paint);
		return bitmap;
	}

	/**
	 * Makes the view a marker under the product photos: the given bitmap, or a dot in the store's
	 * colour when there is none. Returns the same view.
	 */
	public static ImageView convertImage(ImageView image, Bitmap bitmap) {
		if (bitmap == null) {
			// A new bitmap is made on every call; nothing caches it.
			bitmap = Bitmap.createBitmap(MARKER_SIZE, MARKER_SIZE, Bitmap.Config.ARGB_8888);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(StoreConfig.getStoreColor());
			new Canvas(bitmap).drawCircle(MARKER_SIZE / 2f, MARKER_SIZE / 2f, MARKER_SIZE / 2f, paint);
		}
		image.setImageBitmap(bitmap);
		return image;
	}
}
