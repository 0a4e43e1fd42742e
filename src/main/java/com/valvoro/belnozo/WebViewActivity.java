/*
 * Loads a payment page whose address comes from the intent extras and sends the session cookie
 * header with the request. Each page start is checked against the success and failure addresses. A
 * match on success returns RESULT_OK to the caller, and a match on failure returns 0. Back also
 * returns 0, so the caller cannot tell a cancel from a failure. The result goes to the parent
 * activity when there is one.
 */
package com.valvoro.belnozo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bugsense.trace.BugSenseHandler;
import com.valsarex.tray.kalon.R;
import com.valvoro.belnozo.Analytics.HelperAnalytics;
import com.valvoro.belnozo.OpenCartUtil.OpenCartLoggedUser;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends ModelActivity 
{			
	private WebView webview;		
	/**
	 * Header name used for the session token in the first request.
	 */
	private static String COOKIE = "Cookie";
	private String url;
	
	/**
	 * Intent extra keys a caller must fill in for the page address and the two outcome prefixes.
	 */
	public static String KEY_URL_SUCESS = "urlSucecess";
	public static String KEY_URL_FAILURE = "urlFailure";
	public static String KEY_URL = "url";
	
	public String urlSucecess;
	public String urlFailure;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);	
        BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");
		setContentView(R.layout.activity_web_view);	
		
		// Read outside the try block, so a missing extras bundle throws here instead of closing
		// the screen.
		url = getIntent().getExtras().getString(KEY_URL); 
		urlSucecess = getIntent().getExtras().getString(KEY_URL_SUCESS); 
		urlFailure = getIntent().getExtras().getString(KEY_URL_FAILURE); 
		
		try
		{
			setActionBar("Finalização de Pagamento");
			setWebView();					
		}
		catch (Exception e)
		{
			finish();
		}		
	}
	
	@Override
	protected void onStart()
	{
		HelperAnalytics.sendApplicationScreenView(this, "android_web_view_payment");
		super.onStart();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void setWebView()
	{
		WebClient webCliente = new WebClient();
		webview = (WebView) findViewById(R.id.activity_web_view_browser);
		
		final WebSettings webSettings = webview.getSettings();
		webSettings.setDisplayZoomControls(false);
		// Built-in zoom with its on-screen controls hidden leaves only pinch zoom.
		webSettings.setBuiltInZoomControls(true);	
		webSettings.setJavaScriptEnabled(true);
		// The later setUseWideViewPort(true) overrides this, so the wide viewport ends up enabled.
		webview.getSettings().setUseWideViewPort(false);
		webview.requestFocusFromTouch();
		webview.setWebViewClient(webCliente);
		webview.setWebChromeClient(new WebChromeClient());
		// Fully transparent, so the layout behind shows until the page paints.
		webview.setBackgroundColor(0x00000000);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setUseWideViewPort(true);

		// The logged user's session token is sent as the cookie header
		Map <String, String> extraHeaders = new HashMap<String, String>();
		extraHeaders.put(COOKIE, OpenCartLoggedUser.getUserToken(this));
		webview.loadUrl(url, extraHeaders);
	}
	
	@Override
	public void onBackPressed()
	{
		// Back reports 0, the same code as the failure URL.
		returnRequest(0);
	}
		
	private void returnRequest(int request)
	{
		Intent returnIntent = new Intent();
		// When hosted inside a parent activity, the result must be set on the parent to reach the
		// caller.
		if(getParent() == null)
		{
	    	setResult(request, returnIntent);
		}
		else
		{
			getParent().setResult(request,returnIntent);
		}
	    finish();
	    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);		
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
	}
		
	/**
	 * Intercepts navigation to detect the outcome URLs before they load.
	 */
	private class WebClient extends WebViewClient
	{
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{	
			// The page must begin with the outcome URL, so one that only carries it as a parameter
			// does not count; it is checked before the page loads so the outcome URL itself is
			// never shown. A null success or failure URL makes startsWith throw.
			if(url.startsWith(urlSucecess))
			{
				returnRequest(Activity.RESULT_OK);
			} 
			else
			{
				if (url.startsWith(urlFailure))
				{
					returnRequest(0);
				} 
				else
				{
					super.onPageStarted(view, url, favicon);	
				}			
			}
		}
	}	
}
