/*
 * Both extras are read once, in onCreate, so the page shown does not change while the screen is
 * open. Closing it plays a slide to the right in place of the default transition.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evdeza.singtelassist.R;

/**
 * Shows the page given as "webview_url" under the title given as "header_text"; the back arrow
 * closes it.
 */
public class Activity_WebView extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as window features must be.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webview);
		((TextView) findViewById(R.id.application_header_textview)).setText(getIntent().getStringExtra("header_text"));
		findViewById(R.id.header_back_view).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.webview);
		// Links open in this view rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		// getStringExtra gives null when the "webview_url" extra is absent.
		webView.loadUrl(getIntent().getStringExtra("webview_url"));
	}

	@Override
	public void onClick(View v) {
		finish();
		// Called right after finish, so the exit uses these slide animations instead of the
		// default one.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
