/*
 * Encrypts an XML recording string and posts it to a web service on a background thread, then
 * reports success to an optional callback. doInBackground hashes KEY with SHA-256 to make an AES
 * key, encrypts params[0], Base64-encodes the ciphertext, wraps it in an EncryptionWrapperElement
 * document, serializes that document and sends it URL-encoded in the xml form field of a POST
 * body. Any exception turns the result into false. onPostExecute passes the result to the callback
 * when one was set.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.communication;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.raltevex.recell.device.android.prodiagnostics.framework.result.xml.EncryptionWrapperElement;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * This class sends a POST request containing an encrypted XML string 
 * of the recording to the web-service.
 *
 */
public class RecordingCommunication extends AsyncTask<String, Void, Boolean> {
    
	/**
	 * Receives the upload outcome from onPostExecute, which runs after doInBackground has
	 * finished.
	 */
	public interface OnRecordingCommunicationCallback{
		abstract void onRecordingCommunicationResult(boolean result);
	}
    
	public final static String KEY = "";
	
	public final static String URL_QA = "";
	public final static String URL_PROD = "";
	public final static String USERNAME = "";
	public final static String PASSWORD = "";
	
	public OnRecordingCommunicationCallback callback = null;
	
	@Override
	public Boolean doInBackground(String... params) {
		try {
			URL url;
			
			// Debug builds post to the QA URL and all other builds post to the production URL.
			if (BuildConfigUtils.isDebug())
				url = new URL(URL_QA);
			else
				url = new URL(URL_PROD);
				
			byte[] keyBytes = KEY.getBytes("UTF-8");
			// A SHA-256 digest is always 32 bytes, so the AES key has the same length whatever the
			// length of KEY.
			byte[] digestedKeyBytes = MessageDigest.getInstance("SHA-256").digest(keyBytes);
			
			SecretKeySpec key = new SecretKeySpec(digestedKeyBytes, "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// params[0] is the plain XML. If no parameter is passed, the index fails and the
			// generic catch below returns false.
			byte[] cipherData = cipher.doFinal(params[0].getBytes("UTF-8"));
			// Base64.DEFAULT breaks the encoded text into lines, so the wrapped value contains
			// newlines.
			String encryptedXML = new String(Base64.encode(cipherData, Base64.DEFAULT));
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.newDocument();
			EncryptionWrapperElement wrapper = new EncryptionWrapperElement(doc, encryptedXML);
			doc.appendChild(wrapper.getRootElement());
			
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			DOMSource source = new DOMSource(doc);
			ByteArrayOutputStream xmlStringStream = new ByteArrayOutputStream();
			StreamResult result = new StreamResult(xmlStringStream);
			transformer.transform(source, result);
			
			// The serialized wrapper document becomes the value of the form field xml, which
			// matches the form-urlencoded Content-Type set below.
			String data = "xml=" + URLEncoder.encode(xmlStringStream.toString());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded");
					
			// setDefault replaces the authenticator for the whole process, so these credentials
			// answer authentication challenges from every connection, not only this one.
			Authenticator.setDefault(new Authenticator() {
			    @Override
			    public PasswordAuthentication getPasswordAuthentication() {
			        return new PasswordAuthentication(USERNAME, PASSWORD.toCharArray());
			    }
			});
			
			// Writing and closing the body sends the request. The response is read only after the
			// body has been fully written.
			FilterOutputStream os = new BufferedOutputStream(conn.getOutputStream());
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
			writer.write(data);
			writer.flush();
			writer.close();
			os.close();
			
			StringBuilder responseData = new StringBuilder();
			BufferedInputStream in = new BufferedInputStream(
				    conn.getInputStream());
			BufferedReader r = new BufferedReader(new InputStreamReader(in));
	        String inputLine = "";
	        
	        // Lines are joined without separators and only logged. The response content has no
	        // effect on the returned value. An HTTP error status makes getInputStream throw, which
	        // gives false.
	        while ((inputLine = r.readLine()) != null) {
	        	responseData.append(inputLine);
	        }
	        
	        Log.d("RecordingCommunication", responseData.toString());
		
		} catch (IOException e) {
			Log.e(RecordingCommunication.class.getSimpleName(), e.getMessage());
			return false;
		} catch (Exception e) {
			Log.e(RecordingCommunication.class.getSimpleName(), e.getMessage());
			return false;
		}
		
		// This is reached only when every step, including reading the response, completed without
		// an exception.
		return true;
	}
	
	public RecordingCommunication(){
		super();
		this.callback = null;
	}
	
	public RecordingCommunication(OnRecordingCommunicationCallback callback){
		this();
		this.callback = callback;
	}
	
	@Override
	public void onPostExecute(Boolean result) {
		// Runs on the main thread with the value returned by doInBackground. With no callback, the
		// result is dropped.
		if (callback != null) callback.onRecordingCommunicationResult(result);
	}
}
