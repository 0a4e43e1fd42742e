package com.valvoro.plataformcommunication.Utils;

import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

public class Formatter {

	/**
	 * The reply body as UTF-8 text; null when the reply has no body. With showLog the text is
	 * logged, marked as XML or JSON.
	 */
	public static String returnStringFromEntity(HttpEntity entity, boolean isXml, boolean showLog) throws Exception {
		// Reading consumes the entity's content stream, so a non-repeatable entity cannot be read
		// a second time.
		String result = entity == null ? null : EntityUtils.toString(entity, "UTF-8");
		// With showLog the whole body goes to the verbose log under the tag APP, however large it
		// is.
		if (showLog)
			Log.v("APP", (isXml ? "XML " : "JSON ") + result);
		return result;
	}
}
