/*
 * Runs shape recognition on a batch of raw pen strokes and animates the result. handleMessage
 * takes the strokes from msg.obj and sets the recognizer's PPI from display density and zoom. It
 * appends the recognized objects to the page and attaches line objects to nearby shapes. It then
 * pairs each object's source strokes with its converted strokes in one SpenStrokeAnimation and
 * gives leftover strokes to another. A reused ValueAnimator drives both from 0 to 1, and the
 * update listener forwards each frame to the Listener. mRecognizedObject and the two animators are
 * set by handleMessage and cleared by the update listener, so setPageDoc and setZoomRatio must be
 * called before messages arrive.
 */
package com.samsung.android.sdk.pen.engine;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectLine;
import com.samsung.android.sdk.pen.document.SpenObjectShape;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenPageDoc;

import java.util.ArrayList;

public class SpenMorphingAnimationHandler extends Handler{
	
	/**
	 * onUpdate receives the per-frame stroke lists of both animators; onFinish fires when the end
	 * condition is met, just before the shared state is cleared.
	 */
	public interface Listener{
		void onUpdate(ArrayList<SpenObjectBase> recognized, ArrayList<SpenObjectBase> unrecognized);
		void onFinish();
	}
	
	public final static String TAG = "SpenMorphingAnimation";
	public Context mContext = null;
	public SpenPageDoc mPageDoc = null;
	public ValueAnimator mAnimator;
	public Listener mListener = null;
	public SpenShapeRecognitionHandler mShapeRecognizer = null;
	/**
	 * Set by each handleMessage call and read by the update listener, which ignores frames while
	 * it is null and sets it back to null on finish.
	 */
	public ArrayList<SpenObjectBase> mRecognizedObject = null;
	
	public SpenStrokeAnimation mRecogObjAnimator = null;
	public SpenStrokeAnimation mUnrecogObjAnimator = null;
	/**
	 * Divides the display density when the recognizer's PPI is set, so it must be non-zero before
	 * a message is handled.
	 */
	public float mZoomRatio = 0.f;
	public boolean mIsRunning = false;
	public final static float RECOGNITION_CONNECTION_TRESHOLD = 70.f;
	
	public SpenMorphingAnimationHandler(Context context,Listener listener) {
		
		mContext = context;
		mListener = listener;
		mIsRunning = false;
		
		if(mShapeRecognizer == null){
			try{
				// If the native library cannot be loaded, the recognizer stays null and
				// handleMessage drops every message.
				mShapeRecognizer = new SpenShapeRecognitionHandler(mContext, 0);
			}catch(UnsatisfiedLinkError e){
				Toast.makeText(mContext, "Recognition library is not loaded.", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Only a running animator is cancelled and dropped, so the next message builds a new one; a
	 * stopped animator is kept.
	 */
	public void close(){
		if(mAnimator != null && mAnimator.isRunning()){
			mAnimator.cancel();
			mAnimator = null;
		}
	}
	
	public float getZoomRatio(){
		return mZoomRatio;
	}
	
	@Override
	public void handleMessage(Message msg) {

		// Without a recognizer or a page, the message is dropped and nothing is animated.
		if(mShapeRecognizer == null) return;
		if(mPageDoc == null) return;
		
		@SuppressWarnings("unchecked")
		ArrayList<SpenObjectStroke> rawStrokes = (ArrayList<SpenObjectStroke>)msg.obj;
		if(rawStrokes == null){
			return;
		}
		
		if( mRecogObjAnimator == null){
			mRecogObjAnimator = new SpenStrokeAnimation(11);
		}
		
		if( mUnrecogObjAnimator == null){
			mUnrecogObjAnimator = new SpenStrokeAnimation(11);
		}
		

		// to adapt current zoom ratio of engine
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// Example: xdpi 400 and ydpi 420 average to 410, so at zoom 2 the recognizer gets 205.
		float dpi = ( dm.xdpi + dm.ydpi ) / 2;
		mShapeRecognizer.setPPI(dpi/mZoomRatio);
		
		mRecognizedObject = mShapeRecognizer.processRecognition(rawStrokes);

		
		// A null result resets both animators so the next message rebuilds them, and no animation
		// starts.
		if(mRecognizedObject == null) {
			mRecogObjAnimator = null;
			mUnrecogObjAnimator = null;
			return;
		}
		
		if(mRecognizedObject.size() > 0){
			
			SpenShapeStrokeConverter converter = new SpenShapeStrokeConverter();
			ArrayList<SpenObjectStroke> rawObject = null;
			ArrayList<SpenObjectStroke> recogStroke = null;
			
			ArrayList<SpenObjectStroke> unrecognizedObject = new ArrayList<SpenObjectStroke>();
			// One flag per raw stroke, starting at 1; any stroke named in an appended object's
			// rawStrokeIndex bytes is set to 0, and strokes still at 1 are animated as
			// unrecognized.
			byte[] flagList = new byte[rawStrokes.size()];
			
			int flagSize = flagList.length;
			for(int i = 0 ; i < flagSize; i++){
				flagList[i] = (byte)1;
			}
			
			// Objects are appended before the loop; the IllegalStateException log below shows that
			// connecting a line expects its objects to be on the page.
			mPageDoc.appendObjectList(mRecognizedObject);
			for (SpenObjectBase object : mRecognizedObject){

				// Type 7 objects are read as SpenObjectShape; their source strokes and converted
				// strokes go to the recognized animator together with the shape type.
				if(object.getType() == 7){
					rawObject = new ArrayList<SpenObjectStroke>();
					recogStroke = new ArrayList<SpenObjectStroke>();

					int shapeType = 0;
					if(object.getType() == 7){
						SpenObjectShape shapeObj = (SpenObjectShape)object;
						shapeType = shapeObj.getShapeType();
					}
					byte[] indexList = object.getExtraDataByteArray("rawStrokeIndex");
					if(indexList != null){
						for(int i = 0 ; i < indexList.length; i++){
							// Index bytes are signed, so they are read as unsigned values to
							// reach indexes above 127.
							rawObject.add(rawStrokes.get(indexList[i] & 0xFF));
							flagList[indexList[i] & 0xFF] = 0;
						}
					}

					recogStroke = converter.Convert(object);
					mRecogObjAnimator.add(rawObject, recogStroke, shapeType);
				}
				else if(object.getType() == 8){
					SpenObjectLine line = (SpenObjectLine)object;
					
					SpenObjectShape beginShape = null;
					int beginID = -1;
					// Each end of the line looks for the top object near its position; a match is
					// kept only if it has a magnetic connection point index of 0 or more.
					PointF beginPos = line.getConnectorPosition(0);
					SpenObjectBase beginObj = mPageDoc.findTopObjectAtPosition(
							70,
							beginPos.x, beginPos.y, RECOGNITION_CONNECTION_TRESHOLD);
					if(beginObj != null) {
						beginShape = (SpenObjectShape)beginObj;
						beginID = beginShape.getNearestMagneticConnectionPointIndex(beginPos.x, beginPos.y);
						
						// the object found near the position may have no matching
						// magnetic connection point; valid ids are 0 or more
						
						if(beginID < 0) {
							beginShape = null;
							beginID = -1;
						}
					}
					
					SpenObjectShape endShape = null;
					int endID = -1;
					PointF endPos = line.getConnectorPosition(1);
					SpenObjectBase endObj = mPageDoc.findTopObjectAtPosition(
							70,
							endPos.x, endPos.y,
							RECOGNITION_CONNECTION_TRESHOLD);
					if(endObj != null) {
						endShape = (SpenObjectShape)endObj;
						endID = endShape.getNearestMagneticConnectionPointIndex(endPos.x, endPos.y);
						
						if(endID < 0) {
							endShape = null;
							endID = -1;
						}
					}
					
					// With no shape at either end and line type 1, the line leaves the page and is
					// not animated, so its source strokes keep flag 1 and are shown as
					// unrecognized.
					if(beginShape == null && endShape == null
							&& line.getLineType() == 1){
						mPageDoc.removeObject(object);
					}else {
						try{
							// When both ends hit the same point of the same shape, only the end
							// that is nearer by squared distance is connected. Example: begin 3
							// away gives 9, end 10 away gives 100, so end 0 is connected.
							if(beginShape != null && beginShape.equals(endShape) && beginID == endID) {

								PointF beginPoint = beginShape.getMagneticConnectionPoint(beginID);
								double min1 = Math.pow(beginPos.x - beginPoint.x, 2) 
										+ Math.pow(beginPos.y - beginPoint.y, 2);
								double min2 = Math.pow(endPos.x - beginPoint.x, 2) 
										+ Math.pow(endPos.y - beginPoint.y, 2);
								
								if(min1 < min2) {
									line.connect(0, beginShape, beginID);
								}else {
									line.connect(1, endShape, endID);
								}
							}else {
								if(beginShape != null) {
									line.connect(0, beginShape, beginID);
								}
								if(endShape != null) {
									line.connect(1, endShape, endID);
								}
							}
							

						}catch(IllegalArgumentException e){
							Log.d(TAG,"begin shape: " + beginShape + ", end shape: "+ endShape);
							e.printStackTrace();
						}catch(IndexOutOfBoundsException e){
							Log.d(TAG,"begin id: " + beginID + ", end id: " + endID);
							e.printStackTrace();
						}catch(IllegalStateException e){
							Log.d(TAG,"object isn't appended to pagedoc");
							e.printStackTrace();
						}

						rawObject = new ArrayList<SpenObjectStroke>();
						recogStroke = new ArrayList<SpenObjectStroke>();

						byte[] indexList = object.getExtraDataByteArray("rawStrokeIndex");
						if(indexList != null){
							for(int i = 0 ; i < indexList.length; i++){
								rawObject.add(rawStrokes.get(indexList[i] & 0xFF));
								flagList[indexList[i] & 0xFF] = 0;
							}
						}

						recogStroke = converter.Convert(object);
						// Lines are added with shape type 0.
						mRecogObjAnimator.add(rawObject, recogStroke, 0);
					}

				}
			}
			
			// Strokes that no appended object claimed are gathered for the unrecognized animator.
			for(int i = 0 ; i < flagSize; i++){
				if(flagList[i] == (byte)1){
					unrecognizedObject.add(rawStrokes.get(i));
				}
			}
			
			int size = unrecognizedObject.size();
			if(size > 0){
				mUnrecogObjAnimator.add(unrecognizedObject, null, 0);
			}
		}else{
			// When nothing was recognized, every raw stroke goes to the unrecognized animator.
			ArrayList<SpenObjectStroke> unrecognizedObject = new ArrayList<SpenObjectStroke>();
			for(int i = 0; i < rawStrokes.size(); i++){
				unrecognizedObject.add(rawStrokes.get(i));
			}
			mUnrecogObjAnimator.add(unrecognizedObject, null, 0);
		}
		
		
		// Built once and reused by later messages; it animates a fraction from 0 to 1 over 600 ms.
		if(mAnimator == null){
			mAnimator = new ValueAnimator();
			mAnimator.setFloatValues(0.f, 1.f);
			mAnimator.setDuration(600);
			mAnimator.addUpdateListener(onUpdate);
		}
		
		if(mAnimator.isRunning()){
			mAnimator.end();
		}
		mAnimator.start();
		
		return;
		
	}
	
	public boolean isRunning(){
		return mIsRunning;
	}
	
	public void setPageDoc(SpenPageDoc pageDoc){
		mPageDoc = pageDoc;
	}
	
	public void setZoomRatio(float ratio){
		mZoomRatio = ratio;
	}
	
	public ValueAnimator.AnimatorUpdateListener onUpdate = new ValueAnimator.AnimatorUpdateListener() {
		
		@Override
		public void onAnimationUpdate(ValueAnimator animator) {
			
			if(mRecognizedObject == null) return;
			
			if((Float)animator.getAnimatedValue() < 0){
				return;
			}
			
			// Because && binds tighter than ||, the run ends at exactly 1 when objects were
			// recognized and at 0.5 or later (300 ms) when none were. Clearing the animators then
			// forces handleMessage to create new ones.
			if(mRecognizedObject.size() > 0 && (Float) animator.getAnimatedValue() == 1.f || 
					(mRecognizedObject.size() == 0 && (Float) animator.getAnimatedValue() >= .5f)) {
				mListener.onFinish();
				mIsRunning = false;
				mRecognizedObject = null;
				mRecogObjAnimator = null;
				mUnrecogObjAnimator = null;
				return;
			}
			
			if(mRecognizedObject == null) return;
			if((Float)animator.getAnimatedValue() < 0){
				return;
			}
			
			// Both animators get the same fraction, and their stroke lists are forwarded as one
			// frame.
			mIsRunning = true;
			mListener.onUpdate(mRecogObjAnimator.getAnimationStroke((Float)animator.getAnimatedValue()), 
					mUnrecogObjAnimator.getAnimationStroke((Float)animator.getAnimatedValue()));
		}
	};
}
