/*
 * Posts one stored report container to a server and, when the server answers OK, deletes the
 * stored file and resets upload state. The wifi flag picks both the server URL string resource and
 * which DtoStorage file is sent. open must run before send, which writes to the connection that
 * open created, and close disconnects it afterwards.
 */
package com.briletia.android.connection;

import android.content.Context;

import com.briletia.settings.HandshakePreferences;
import com.briletia.singtel.activity.CarrierChecker;
import com.briletia.singtel.utility.LogUtil;
import com.briletia.singtel.utility.NetworkController;
import com.evdeza.library.wifihelper.ConnectionChecker;
import com.evdeza.message.ContainerMessageWrapper;
import com.evdeza.singtelassist.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ReportSender
{
	private Context context;
	private boolean useWifi = false;
	private HttpURLConnection connection;
	private String tag = ReportSender.class.getSimpleName();

	public ReportSender(Context context, boolean wifi)
	{
		this.context = context;
		useWifi = wifi;
	}

	public final void open()
	{
		try
		{
			URL                url = new URL(useWifi?context.getString(R.string.wifiServerURL):context.getString(R.string.serverURL));

			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);

			connection.connect();

			LogUtil.logStep();
		}
		catch (Exception e)
		{
			LogUtil.logEnd();
		}
	}

	public final void send()
	{

		try
		{
			// While roaming nothing is sent, and the stored report stays on disk for a later run.
			if(!CarrierChecker.isRoaming(context))
			{
				String msg = tag;
				LogUtil.logStep();

				ContainerMessageWrapper dto;
				if (useWifi) {
					dto = DtoStorage.readConnectionDto(context);
				} else {
					dto = DtoStorage.readSingTelDto(context);
				}

				OutputStream out = connection.getOutputStream();

				// If no report is stored, the read returns null, this call throws, and the catch
				// marks the link as disconnected.
				dto.writeTo(out);
				out.flush();
				out.close();

				msg = tag;
				msg = "Message To sent:" + dto.toString();
				LogUtil.logStep();

				msg = tag;
				msg = "httpConn = " + connection.getResponseCode();
				LogUtil.logStep();

				msg = connection.getResponseMessage();
				msg = "httpConn = " + msg;
				LogUtil.logEnd();

				// Trimmed and compared without case, so "OK" and " ok " both count as success; any
				// other message leaves the file in place to be sent again.
				if (connection.getResponseMessage().trim().toLowerCase().equalsIgnoreCase("ok"))
				{
					// Diagnostic uploads also record that the log was sent and clear the handshake
					// flag; Wi-Fi uploads clear the shared disconnected flag.
					if (!useWifi) {
						DtoStorage.deleteSingTelDto(context);
						NetworkController networkController=new NetworkController(context);
						networkController.setLogSent();
						new HandshakePreferences(context).setHandshakeLogSendServer(false);
					} else {
						DtoStorage.deleteConnectionDto(context);
						ConnectionChecker.disconnected = false;
					}
				}
			}
		}
		catch (Exception E)
		{
			LogUtil.logEnd();
			// Any failure here, including a null connection after a failed open, counts as a lost
			// link.
			ConnectionChecker.disconnected = true;
		}
	}

	public final void close()
	{
		try
		{
			connection.disconnect();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
