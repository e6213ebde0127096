/*
 * Performs the HTTP calls of the push service: fetchJson reads a JSON object with a GET, and
 * postJson sends a JSON string with a POST and reports whether the server accepted it. Both catch
 * their own failures and signal them by return value, null for fetchJson and false for postJson.
 * postJson also keeps the body of the last OK response in a static field shared by all callers,
 * which include the registration task and the status and Wi-Fi log uploads.
 */
package com.evdeza.library.pushservice;

import com.briletia.singtel.utility.LogUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper 
{
	private static String lastResponse;

	private static String logTag =  HttpHelper.class.getSimpleName();
	
	/*Get Response String from - Input Stream*/
	private static String readStream(InputStream is)
	{
		try{

			BufferedReader r = new BufferedReader(new InputStreamReader(is,"UTF-8"));
			  StringBuilder sb = new StringBuilder();
			  String line = r.readLine();
			  while (line != null) 
			  {
				    sb.append(line);
				    line = r.readLine();
				    if(line != null)
				      sb.append("\n");
			  }
			  return sb.toString();
			
		}
		catch(Exception e){
			LogUtil.logEnd();
			return "";
		}
	}
	
	/**
	 * Returns null when the response has no entity, when the request or the read fails, or when
	 * the body is not a JSON object.
	 */
	public static JSONObject fetchJson(String url) 
	{     
        JSONObject jsonObject  = null;

        try
        {
        	LogUtil.logStep();
        	
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpGet get = new HttpGet(url.trim());
                       
            HttpResponse httpResponse = httpClient.execute(get);
            HttpEntity resultEntity = httpResponse.getEntity();
            
            if (resultEntity != null) 
            {                
                InputStream in = resultEntity.getContent();
                String jsonText = readStream(in);
            	
                jsonObject = new JSONObject(jsonText);                    
                in.close();
                String resultMessage = "Result ----> " + jsonObject.toString();
                LogUtil.logStep();
            } 
        } 
        catch (ClientProtocolException e) 
        {
            LogUtil.logEnd();
        }
        catch (IOException e) 
        {
            LogUtil.logEnd();
        }
        catch (Exception e) 
        {
        	LogUtil.logEnd();
        }
        
        return jsonObject;
    }	
	
	public static boolean postJson(String url, String jsonString) 
	{

		LogUtil.logEnd();
		String dataMessage = "Json Data to Send: " + jsonString.toString();
		LogUtil.logStep();
		
    	byte[] data = null;
    	InputStream is = null;
    	boolean status = false;
    	
        try 
        {
	            URL connectURL = new URL(url);
	
	            HttpURLConnection conn = (HttpURLConnection) connectURL.openConnection();
	    
	            conn.setReadTimeout(40000);
	            conn.setConnectTimeout(40000);
	            conn.setRequestMethod("POST");
	            conn.setRequestProperty("Content-Type", "application/json");
	            // The Content-Length header and the bytes written both come from getBytes() in the
	            // platform default charset, so the header matches the body length.
	            conn.setRequestProperty("Content-Length",String.valueOf(jsonString.getBytes().length));
	            conn.setDoInput(true);
	            conn.setDoOutput(true);
	            
	            // Send request
	            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
	            data = jsonString.getBytes();
	            String sendingMessage = "Sending JSON String ->" + new String(data);
	            LogUtil.logStep();
	            
	            dos.write(data);
	            dos.flush();
	            dos.close();
	            String responseMessage = "Response ->" + conn.getResponseMessage();
	            LogUtil.logStep();
	            // Success is decided by the reason phrase, compared case-insensitively with "ok",
	            // not by the numeric status. Any other phrase leaves status false without reading
	            // the body.
	            if (conn.getResponseMessage().toLowerCase().equals("ok")) 
	            {
	            	// Get Response
			        is = conn.getInputStream();
			        StringBuffer sb = new StringBuffer();
			        int ch;
			        while ((ch = is.read()) != -1) 
			        {
			        	sb.append((char) ch);
			        }
			        is.close();
			        lastResponse = sb.toString();
			        LogUtil.logStep();
					
			        try {
			        	JSONObject jsonResponse = new JSONObject(lastResponse);
			        	// Only a JSON body whose integer "code" is 0 counts as accepted:
			        	// {"code":0} gives true and {"code":2} gives false. A body without "code",
			        	// or one that is not JSON, gives false through the JSONException branch.
			        	int tokenValue = jsonResponse.getInt("code");
			        	LogUtil.logStep();
			        	status = (tokenValue==0)? true:false;			        	
					} catch (JSONException e) {
						status =  false;
						e.printStackTrace();
					}

	            }

	            else
	            	dos.close();
        }        
        catch (IOException e) 
        {

			// Timeouts after 40 seconds, connection errors and malformed URLs all arrive here as
			// IOExceptions and return false.
			LogUtil.logEnd();
        }
        
        return status;
    }
}
