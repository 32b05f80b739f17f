/*
 * Uploads a local file to an Amazon S3 bucket on a background thread, using Cognito identity-pool
 * credentials, and reports the outcome to an optional callback. params[0] is the object key and
 * params[1] is the path of the local file. Only AmazonClientException is caught and turned into
 * false. Other exceptions are not handled here.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.communication;

import android.os.AsyncTask;
import android.util.Log;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;

import java.io.File;

public class S3Communication extends AsyncTask<String, Void, Boolean> {
	
	public interface OnS3CommunicationCallback{
		abstract void onS3CommunicationResult(boolean result);
	}
	
	public static final String IDENTITY_POOL_ID = "YOUR_IDENTITY_POOL_ID";
	public static final String BUCKET_NAME = "device-descriptors-data";
		
	public OnS3CommunicationCallback callback = null;
	
	@Override
	public Boolean doInBackground(String... params) {
		try{
			
			// A new provider and client are built on every run from the application context.
			// ProDiagnostics must already hold a context.
			CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
		         ProDiagnostics.getInstance().getContext().getApplicationContext(), // get the context for the application
		         IDENTITY_POOL_ID,    // Identity Pool ID
		         Regions.US_EAST_1         // Region of the identity pool
		    );
			
			AmazonS3Client s3Client = new AmazonS3Client(credentialsProvider);
			
			File virtualfile = new File(params[1]);

			// A blocking upload. It returns only after S3 accepts the object or the call fails.
			s3Client.putObject(new PutObjectRequest(BUCKET_NAME, params[0], virtualfile));
			
		}catch(AmazonClientException ex){
			// An upload failure is logged and reported as false to the callback.
			Log.e(S3Communication.class.getSimpleName(), ex.getMessage());
			return false;
		}
		return true;
	}
	
	public S3Communication(){
		super();
		this.callback = null;
	}
	
	public S3Communication(OnS3CommunicationCallback callback){
		this();
		this.callback = callback;
	}
	
	@Override
	public void onPostExecute(Boolean result) {
		// Delivered on the main thread. Nothing happens when no callback was given.
		if (callback != null) callback.onS3CommunicationResult(result);
	}
}
