package com.quamerex.laborator;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts to a URL and parses the response body as one JSON object. The fields are static, so all
 * instances share the last stream, text and object.
 */
public class JsonParser {
	static InputStream inputStream = null;  
	static JSONObject jsonObject = null;  
	static String result = "";  
	final String tag;

	public JsonParser() {
		tag = "JsonParser.java";
	}    
	/**
	 * Failures are only logged, and the caller then gets null: each call first clears what the
	 * previous one left.
	 */
	public JSONObject getJsonFromUrl(String url) {      
		inputStream = null;
		result = "";
		jsonObject = null;

		try {   
			DefaultHttpClient httpClient = new DefaultHttpClient();   
			HttpPost httpPost = new HttpPost(url);    
			HttpResponse httpResponse = httpClient.execute(httpPost);   
			HttpEntity httpEntity = httpResponse.getEntity();  
			inputStream = httpEntity.getContent(); 
		} catch (UnsupportedEncodingException e) {   
			e.printStackTrace();   
		} catch (ClientProtocolException e) {   
			e.printStackTrace();  
		} catch (IOException e) {   
			e.printStackTrace();  
		}     

		try {   
			// The body is decoded as UTF-8. A "\n" is appended per line, so every line ending
			// becomes "\n".
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);   
			StringBuilder stringBuilder = new StringBuilder();   
			String line = null;
			while ((line = reader.readLine()) != null) {    
				stringBuilder.append(line + "\n");    
			}     
			inputStream.close();  
			result = stringBuilder.toString(); 
		} catch (Exception e) {  
			Log.e("JsonParser.java", "Error converting result " + e.toString());
		}      

		try {   
			// A failed read leaves result empty, so the parse fails and null is returned.
			jsonObject = new JSONObject(result); 
		} catch (JSONException e) {   
			Log.e("JsonParser.java", "Error parsing data " + e.toString());
		}      
		return jsonObject;   
	}
}
