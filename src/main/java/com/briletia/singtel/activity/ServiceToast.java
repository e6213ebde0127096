/*
 * Shows a message as a system overlay strip along the bottom of the screen, above other apps.
 * onCreate inflates the view once and attaches StopServiceListener to its root. Each
 * onStartCommand sets the HTML message from the intent and adds the view to the window manager,
 * and onDestroy removes it. Failures are caught and logged through FileLogger or LogUtil rather
 * than thrown.
 */
package com.briletia.singtel.activity;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.IBinder;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletia.it.mobidoc.util.FileLogger;
import com.briletia.singtel.utility.LogUtil;
import com.evdeza.singtelassist.R;

public class ServiceToast extends Service
{
	String tag = ServiceToast.class.getSimpleName();
	private String exceptionFileName = "Exception.txt";
	private Typeface typeface;
	private WindowManager.LayoutParams layoutParams;
	private WindowManager windowManager;
	private LinearLayout toastView;
	private LayoutInflater layoutInflater;
	private TextView messageView;

	@Override
	public IBinder onBind(Intent arg0)
	{
		// Binding is not supported; the service is used only by starting it.
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		try
		{
			LogUtil.logStep();
			this.typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/"
					+ "avenir_book.ttf");
			this.windowManager = ((WindowManager) getSystemService("window"));

			if (this.toastView != null)
			{
				this.windowManager.removeView(this.toastView);
				this.toastView = null;
			}

			this.layoutInflater = ((LayoutInflater) getSystemService("layout_inflater"));

			// The view is inflated with no parent because it is attached directly to the window
			// manager, not to a view hierarchy.
			this.toastView = ((LinearLayout) this.layoutInflater.inflate(R.layout.settings_toast_arrow_up, null));

			((LinearLayout) this.toastView.findViewById(R.id.main))
					.setOnClickListener(new StopServiceListener(this));

			this.messageView = ((TextView) this.toastView.findViewById(R.id.settingstoast_textview));
		}
		catch (Exception e)
		{
			FileLogger.writeFile();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		try
		{
			// A view that was inflated but never added makes removeView throw, and the catch
			// absorbs that.
			if (this.toastView != null)
				this.windowManager.removeView(this.toastView);
		}
		catch (Exception e)
		{
			LogUtil.logEnd();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		try
		{
			// The text is parsed as HTML, so markup in the extra renders as styling.
			String messageFromActivity = (String) intent.getExtras().get("ServiceToast.MessageToDisplay");
			this.messageView.setText(Html.fromHtml(messageFromActivity));

			this.messageView.setTypeface(this.typeface);
			this.messageView.setTextColor(Color.parseColor("#1D3444"));

			// FLAG_NOT_FOCUSABLE so key input still goes to the app underneath.
			this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

			// Anchors the full-width, content-height overlay to the bottom edge of the screen.
			this.layoutParams.gravity = Gravity.BOTTOM;

			// A view can be in only one window, so a second start while the view is showing fails
			// here and is logged by the catch.
			this.windowManager.addView(this.toastView, this.layoutParams);
		}
		catch (Exception e)
		{
			LogUtil.logEnd();
			FileLogger.writeFile();
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
