/*
 * Static helpers for pen-canvas code: rectangle logging and rounding, conversion between
 * view-relative and absolute coordinates scaled by a zoom factor, merging bounding boxes, and
 * placing the text box of a rotated shape. Other helpers query device state: display orientation,
 * whether the camera can be opened or is policy-locked, and two hover settings that are read
 * through reflection. Reflection also drives an optional service class. Its Class object is loaded
 * once into a public static field that the show and dismiss methods share, and each call builds a
 * fresh instance from the given Context. applyTextSetting adds default span and paragraph lists to
 * a shape only where the shape has none.
 */
package com.samsung.android.sdk.pen.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.document.SpenObjectShape;
import com.samsung.android.sdk.pen.document.textspan.SpenAlignmentParagraph;
import com.samsung.android.sdk.pen.document.textspan.SpenBoldSpan;
import com.samsung.android.sdk.pen.document.textspan.SpenBulletParagraph;
import com.samsung.android.sdk.pen.document.textspan.SpenFontNameSpan;
import com.samsung.android.sdk.pen.document.textspan.SpenFontSizeSpan;
import com.samsung.android.sdk.pen.document.textspan.SpenForegroundColorSpan;
import com.samsung.android.sdk.pen.document.textspan.SpenItalicSpan;
import com.samsung.android.sdk.pen.document.textspan.SpenLineSpacingParagraph;
import com.samsung.android.sdk.pen.document.textspan.SpenTextParagraphBase;
import com.samsung.android.sdk.pen.document.textspan.SpenTextSpanBase;
import com.samsung.android.sdk.pen.document.textspan.SpenUnderlineSpan;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class SpenEngineUtil {
	public static final String PEN_HOVERING = "pen_hovering";
	public static final String PEN_HOVERING_LINK_PREVIEW = "pen_hovering_link_preview";
	/**
	 * Passed as the user argument of getIntForUser in isLinkPreviewEnabled, so both hover settings
	 * are read for this user id.
	 */
	public static final int USER_CURRENT_OR_SELF = -3;
	
	public static final int ACTION_PEN_DOWN = 211;
	public static final int ACTION_PEN_UP = 212;
	public static final int ACTION_PEN_MOVE = 213;
	/**
	 * Captured once when the class initializes, from the running device's Build.VERSION.SDK_INT.
	 */
	public static final int SDK_VERSION = Build.VERSION.SDK_INT;

	/**
	 * Precondition: rect must be non-null, because its fields are read directly.
	 */
	public static void printRect(String subTag, String str, Rect rect)
	{
		Log.d(subTag, str + " (" + rect.left + ", " + rect.top + ") (" + rect.right + ", " + rect.bottom + ") w = " + rect.width() + " h = " + rect.height());
	}

    public static void printRect(String subTag, String str, RectF rect)
	{
    	// A null RectF is logged as the label followed by "null" instead of being read.
    	if (rect == null) {
    		Log.d(subTag, str + " null");
    	}
    	else
    	Log.d(subTag, str + " (" + rect.left + ", " + rect.top + ") (" + rect.right + ", " + rect.bottom + ") w = " + rect.width() + " h = " + rect.height());
    }


    /**
     * Rounds outward so the integer rect fully covers the float one. For example, (1.2, 3.7, 5.1,
     * 8.0) becomes (1, 3, 6, 8).
     */
    public static Rect MakeNewExtendRect(RectF rectf)
	{
		return new Rect((int) Math.floor(rectf.left), (int) Math.floor(rectf.top), (int) Math.ceil(rectf.right), (int) Math.ceil(rectf.bottom));
	}

	/**
	 * Uses the same outward rounding as MakeNewExtendRect, but writes into an existing Rect
	 * instead of allocating a new one.
	 */
	public static void ExtendRectFromRectF(Rect rect, RectF rectf)
	{
		rect.left = (int) Math.floor(rectf.left);
		rect.top = (int) Math.floor(rectf.top);
		rect.right = (int) Math.ceil(rectf.right);
		rect.bottom = (int) Math.ceil(rectf.bottom);
	}

	/**
	 * Combines the configuration's portrait/landscape flag with the display rotation to tell
	 * normal from reversed orientation. Returns -1 when the configuration is neither portrait nor
	 * landscape.
	 */
	public static int getScreenOrientation(Context context)
	{
		int rotation = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
		int orientation = context.getResources().getConfiguration().orientation;
		int orientation_java = -1;
		switch (orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			// In portrait, rotations 0 and 270 count as normal portrait, while 90 and 180 give
			// reverse portrait.
			if (rotation == Surface.ROTATION_0 ||
				rotation == Surface.ROTATION_270) {
				orientation_java = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			} else {
				//some devices support reverse portrait.
				orientation_java = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
			}
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			// In landscape, rotations 0 and 90 count as normal landscape, while 180 and 270 give
			// reverse landscape.
			if (rotation == Surface.ROTATION_0 ||
				rotation == Surface.ROTATION_90) {
				orientation_java = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			} else {
				orientation_java = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
			}
			break;
		}
		return orientation_java;
	}

	/**
	 * Returns the view's top-left corner in screen coordinates, as filled in by
	 * getLocationOnScreen.
	 */
	public static Point getScreenPointOfView(View v)
	{
		Point newPoint = new Point();
		int[] screenLocation = new int[2];
		v.getLocationOnScreen(screenLocation);
		newPoint.x = screenLocation[0];
		newPoint.y = screenLocation[1];
		return newPoint;
	}

	// Returns false only when the device policy reports the camera as locked.
	public static boolean checkMDMCameraLock(Context context)
	{
		String cameraLock;
		try {
			// The property class is reached through reflection, and its static get(String) is
			// invoked with a null receiver.
			Class<?> systemProperties = Class.forName("android.os.SystemProperties", true, context.getClassLoader());
			Class[] paramTypes = new Class[1];
			paramTypes[0] = String.class;
			Object[] params = new Object[1];
			params[0] = new String("persist.sys.camera_lock");
			cameraLock = (String) systemProperties.getMethod("get", paramTypes).invoke(null, params);
		} catch (ClassNotFoundException localClassNotFoundException) {
			localClassNotFoundException.printStackTrace();
			cameraLock = null;
		} catch (IllegalArgumentException localIllegalArgumentException) {
			localIllegalArgumentException.printStackTrace();
			cameraLock = null;
		} catch (IllegalAccessException localIllegalAccessException) {
			localIllegalAccessException.printStackTrace();
			cameraLock = null;
		} catch (InvocationTargetException localInvocationTargetException) {
			localInvocationTargetException.printStackTrace();
			cameraLock = null;
		} catch (NoSuchMethodException localNoSuchMethodException) {
			localNoSuchMethodException.printStackTrace();
			cameraLock = null;
		}
		if (cameraLock == null) {
			return true;
		}
		return !"camera_lock.enabled".equals(cameraLock);
	}

	/**
	 * Cached Class object shared by dismissHermes and showHermes. It stays null after a failed
	 * load, so the next call tries Class.forName again.
	 */
	public static Class<?> hermesManagerClass = null;

	public static void dismissHermes(Context context) 
	{
		// The class is loaded only on first use. If it cannot be found, the method returns without
		// doing anything.
		if (SpenEngineUtil.hermesManagerClass == null)
			try {
				SpenEngineUtil.hermesManagerClass = Class.forName("com.samsung.android.hermes.HermesServiceManager");
			} catch (ClassNotFoundException localClassNotFoundException) {
				localClassNotFoundException.printStackTrace();
				return;
			}
		try {

			Class[] classArr = new Class[1];
			classArr[0] = Context.class;
			// A new instance is built on each call from the public constructor that takes a
			// Context, and then its no-argument dismissHermes method is invoked.
			Constructor<?> constructor = SpenEngineUtil.hermesManagerClass.getConstructor(classArr);
			constructor.setAccessible(true);
			Object hermesManager = constructor.newInstance(context);
			SpenEngineUtil.hermesManagerClass.getMethod("dismissHermes").invoke(hermesManager);

			return;
		} catch (IllegalStateException localIllegalStateException) {
			localIllegalStateException.printStackTrace();
			return;
		} catch (NoClassDefFoundError localNoClassDefFoundError) {
			localNoClassDefFoundError.printStackTrace();
			return;
		} catch (IllegalAccessException localIllegalAccessException) {
			localIllegalAccessException.printStackTrace();
			return;
		} catch (IllegalArgumentException localIllegalArgumentException) {
			localIllegalArgumentException.printStackTrace();
			return;
		} catch (InvocationTargetException localInvocationTargetException) {
			localInvocationTargetException.printStackTrace();
			return;
		} catch (NoSuchMethodException localNoSuchMethodException) {
			localNoSuchMethodException.printStackTrace();
			return;
		} catch (InstantiationException localInstantiationException) {
			localInstantiationException.printStackTrace();
		}
	}

	/**
	 * Loads and instantiates the class the same way as dismissHermes, then invokes
	 * showHermes(String, Rect, int) with the given text, the given rect and a fixed third argument
	 * of 1.
	 */
	public static void showHermes(Context context, String strHermes, Rect rect)
	{
		if (SpenEngineUtil.hermesManagerClass == null)
		try {
			SpenEngineUtil.hermesManagerClass = Class.forName("com.samsung.android.hermes.HermesServiceManager");
		} catch (ClassNotFoundException localClassNotFoundException) {
			localClassNotFoundException.printStackTrace();
			return;
		}
		try {

			Class[] classArr = new Class[1];
			classArr[0] = Context.class;
			Constructor<?> constructor = SpenEngineUtil.hermesManagerClass.getConstructor(classArr);
			constructor.setAccessible(true);
			Object hermesManager = constructor.newInstance(context);

			Class[] classArr2 = new Class[3];
			classArr2[0] = String.class;
			classArr2[1] = Rect.class;
			classArr2[2] = int.class;
			Method m = SpenEngineUtil.hermesManagerClass.getMethod("showHermes", classArr2);
			m.invoke(hermesManager, strHermes, rect, 1);
			return;
		} catch (IllegalStateException localIllegalStateException) {
			localIllegalStateException.printStackTrace();
			return;
		} catch (NoClassDefFoundError localNoClassDefFoundError) {
			localNoClassDefFoundError.printStackTrace();
			return;
		} catch (IllegalAccessException localIllegalAccessException) {
			localIllegalAccessException.printStackTrace();
			return;
		} catch (IllegalArgumentException localIllegalArgumentException) {
			localIllegalArgumentException.printStackTrace();
			return;
		} catch (InvocationTargetException localInvocationTargetException) {
			localInvocationTargetException.printStackTrace();
			return;
		} catch (NoSuchMethodException localNoSuchMethodException) {
			localNoSuchMethodException.printStackTrace();
			return;
		} catch (InstantiationException localInstantiationException) {
			localInstantiationException.printStackTrace();
		}
	}


	/**
	 * Cached Class object for Settings.System, loaded lazily by isLinkPreviewEnabled and reused on
	 * later calls.
	 */
	public static Class<?> systemClass = null;

	/**
	 * Returns true only for an ACTION_MOVE event when both the pen hovering setting and the link
	 * preview setting read as 1. Any other event type, and any reflection failure, returns false.
	 */
	public static boolean isLinkPreviewEnabled(Context context, int eventType)
	{
		boolean bEnable = false;
		boolean blinkPreviewEnable = false;
		boolean isEnabled = true;

		if (SpenEngineUtil.systemClass == null)
		try {
			SpenEngineUtil.systemClass = Class.forName("android.provider.Settings$System");
		} catch (ClassNotFoundException localClassNotFoundException) {
			localClassNotFoundException.printStackTrace();
			return false;
		}
		// Settings are read only for move events; for any other event the flags above keep their
		// false defaults.
		if (eventType == MotionEvent.ACTION_MOVE)
		{
				try {
					int intValue = 0;
					Class[] arrayOfClass = new Class[4];
					arrayOfClass[0] = ContentResolver.class;
					arrayOfClass[1] = String.class;
					arrayOfClass[2] = Integer.TYPE;
					arrayOfClass[3] = Integer.TYPE;
					// getIntForUser(ContentResolver, String, int, int) is looked up by reflection.
					// The third argument, 0, is the default returned when a setting is absent, so
					// a missing setting counts as disabled.
					Method getMethod = SpenEngineUtil.systemClass.getMethod("getIntForUser", arrayOfClass);
					intValue = (Integer)getMethod.invoke(null, new Object[] { context.getContentResolver(), PEN_HOVERING, Integer.valueOf(0), Integer.valueOf(USER_CURRENT_OR_SELF) });
					blinkPreviewEnable = intValue == 1;

					// The link preview setting is read only when hovering itself is on. For
					// example, hovering 1 with link preview 0 leaves bEnable false.
					if (blinkPreviewEnable) {
						intValue = (Integer)getMethod.invoke(null, new Object[] { context.getContentResolver(), PEN_HOVERING_LINK_PREVIEW, Integer.valueOf(0), Integer.valueOf(USER_CURRENT_OR_SELF) });
					    if (intValue != 1) {
					    	isEnabled = false;
					    }
					    bEnable = isEnabled;
					}
				} catch (NoSuchMethodError localNoSuchMethodError) {
					localNoSuchMethodError.printStackTrace();
					return false;
				} catch (IllegalAccessException localIllegalAccessException) {
					localIllegalAccessException.printStackTrace();
					return false;
				} catch (IllegalArgumentException localIllegalArgumentException) {
					localIllegalArgumentException.printStackTrace();
					return false;
				} catch (InvocationTargetException localInvocationTargetException) {
					localInvocationTargetException.printStackTrace();
					return false;
				} catch (NoSuchMethodException localNoSuchMethodException) {
					localNoSuchMethodException.printStackTrace();
					return false;
				}
		}

		return bEnable;
	}



	/**
	 * Probes the camera by opening it. If Camera.open throws, the camera is reported as in use; a
	 * successful open is released at once in finally, so the probe does not keep holding the
	 * device.
	 */
	public static boolean isCameraInUse()
	{
	    boolean bResult = false;
	    Camera camera = null;
	    try {
	        camera = Camera.open();
	    } catch (Exception e) {
	    	bResult = true;
	    } finally {
	        if (camera != null) camera.release();
	    }
	    return bResult;
	}
	
	/**
	 * Fills in defaults from info only where the shape has none: an existing span list or
	 * paragraph list is left untouched, and the two lists are checked independently. If either the
	 * object or info is null, the call does nothing.
	 */
	public static void applyTextSetting(SpenObjectShape selectedObject, SpenSettingTextInfo info)
	{
		if (selectedObject != null && info != null)
		{
			Log.d("Spen", "applyTextSetting()");
			ArrayList<SpenTextSpanBase> arrayTextSpanBase = null;
			ArrayList<SpenTextParagraphBase> arrayTextParaBase = null;
			SpenTextSpanBase spanBase = null;
			SpenTextParagraphBase paraBase = null;
			// Every new span, and the alignment and line spacing paragraphs, covers the range [0,
			// textLength). A null text gives a length of 0.
			int textLength = 0;
			if (selectedObject.getText() != null)
				textLength = selectedObject.getText().length();

			if (selectedObject.getTextSpan() == null)
			{
				arrayTextSpanBase = new ArrayList<SpenTextSpanBase>();

				spanBase = new SpenFontSizeSpan();
				((SpenFontSizeSpan) spanBase).setPosition(0, textLength);
				((SpenFontSizeSpan) spanBase).setSize(info.size);
				arrayTextSpanBase.add(spanBase);
				Log.d("Spen", "size = " + info.size);

				spanBase = new SpenForegroundColorSpan();
				((SpenForegroundColorSpan) spanBase).setPosition(0, textLength);
				((SpenForegroundColorSpan) spanBase).setColor(info.color);
				arrayTextSpanBase.add(spanBase);
				Log.d("Spen", "color = " + info.color);

				spanBase = new SpenBoldSpan();
				((SpenBoldSpan) spanBase).setPosition(0, textLength);
				((SpenBoldSpan) spanBase).setBoldStyleEnabled((info.style & 1) == 1);
				arrayTextSpanBase.add(spanBase);
				Log.d("Spen", "bold = " + (((SpenBoldSpan) spanBase).isBoldStyleEnabled() ? "true" : "false"));

				spanBase = new SpenItalicSpan();
				((SpenItalicSpan) spanBase).setPosition(0, textLength);
				((SpenItalicSpan) spanBase).setItalicStyleEnabled((info.style & 2) == 2);
				arrayTextSpanBase.add(spanBase);
				Log.d("Spen", "italic = " + (((SpenItalicSpan) spanBase).isItalicStyleEnabled() ? "true" : "false"));

				spanBase = new SpenUnderlineSpan();
				((SpenUnderlineSpan) spanBase).setPosition(0, textLength);
				((SpenUnderlineSpan) spanBase).setUnderlineStyleEnabled((info.style & 4) == 4);
				arrayTextSpanBase.add(spanBase);
				Log.d("Spen", "underline = " + (((SpenUnderlineSpan) spanBase).isUnderlineStyleEnabled() ? "true" : "false"));

				spanBase = new SpenFontNameSpan();
				((SpenFontNameSpan) spanBase).setPosition(0, textLength);
				((SpenFontNameSpan) spanBase).setName(info.font);
				arrayTextSpanBase.add(spanBase);
				Log.d("Spen", "font = " + info.font);

				// The list is set on the shape only after all six spans are built, so the shape
				// receives them together as one list.
				selectedObject.setTextSpan(arrayTextSpanBase);
			}

			if (selectedObject.getTextParagraph() == null)
			{
				arrayTextParaBase = new ArrayList<SpenTextParagraphBase>();

				paraBase = new SpenAlignmentParagraph();
				((SpenAlignmentParagraph) paraBase).setAlignment(info.align);
				((SpenAlignmentParagraph) paraBase).setPosition(0, textLength);
				arrayTextParaBase.add(paraBase);
				Log.d("Spen", "align = " + info.align);

				paraBase = new SpenBulletParagraph();
				((SpenBulletParagraph) paraBase).setBulletType(info.bulletType);
				arrayTextParaBase.add(paraBase);
				Log.d("Spen", "bullet = " + info.bulletType);

				paraBase = new SpenLineSpacingParagraph();
				((SpenLineSpacingParagraph) paraBase).setLineSpacingType(info.lineSpacingType);
				((SpenLineSpacingParagraph) paraBase).setLineSpacing(info.lineSpacing);
				((SpenLineSpacingParagraph) paraBase).setPosition(0, textLength);
				arrayTextParaBase.add(paraBase);
				Log.d("Spen", "lineSpacing = " + info.lineSpacingType);

				selectedObject.setTextParagraph(arrayTextParaBase);
			}
		}
	}

	/**
	 * Writes into textRect the shape's rect inset by its four base margins, moved so that its
	 * center lies where the inset rect's center lands after the shape's rotation. The width and
	 * height of the result stay unrotated.
	 */
	public static void getTextRegionRect(SpenObjectShape pObj, RectF textRect) {
		float[] result = new float[4];
		result[0] = pObj.getRect().left + pObj.getLeftBaseMargin();
		result[1] = pObj.getRect().top + pObj.getTopBaseMargin();
		result[2] = pObj.getRect().right - pObj.getRightBaseMargin();
		result[3] = pObj.getRect().bottom - pObj.getBottomBaseMargin();

		Matrix matrix = new Matrix();
		// The first rotation turns the two corner points about the shape's center by getRotation()
		// degrees, since Matrix.setRotate takes degrees.
		matrix.setRotate(pObj.getRotation(), pObj.getRect().centerX(), pObj.getRect().centerY());
		matrix.mapPoints(result);
		matrix.reset();


		// Rotating back by the same angle around the rotated corners' midpoint restores the
		// original size and orientation but keeps the shifted center. Example: with rect
		// (0,0,100,100), rotation 90, left margin 20 and the other margins 0, the inset is
		// (20,0,100,100) centered at (60,50). That center moves to (50,60), so textRect becomes
		// (10,10,90,110).
		matrix.setRotate(-pObj.getRotation(), (result[0] + result[2]) / 2, (result[1] + result[3]) / 2);
		matrix.mapPoints(result);

		textRect.set(result[0], result[1], result[2], result[3]);
	}

	/**
	 * Grows rect to the union of both rects. Nothing changes if either rect is null or if rect2
	 * lacks a positive width and height.
	 */
	public static void joinRect(RectF rect, RectF rect2) {
	    if (rect != null && rect2 != null &&
			rect2.left < rect2.right && rect2.top < rect2.bottom) {
	    	// Example: rect (0,0,10,10) joined with (5,-2,20,8) becomes (0,-2,20,10).
	    	if (rect.left < rect.right && rect.top < rect.bottom) {
				// The rect is normal
				if (rect2.left < rect.left)
				    rect.left = rect2.left;
				if (rect2.top < rect.top)
				    rect.top = rect2.top;
				if (rect2.right > rect.right)
				    rect.right = rect2.right;
				if (rect2.bottom > rect.bottom)
				    rect.bottom = rect2.bottom;
		    }
		    else {
		    	// The rect is an abnormal rect.
		    	// input size is 0, or equal to left:top(point).
		        rect.left = rect2.left;
                rect.right = rect2.right;
                rect.top = rect2.top;
                rect.bottom = rect2.bottom;
            }
        }
	}

	/**
	 * Maps an absolute rect into view space by subtracting the origin (x, y) and scaling by zoom.
	 * For example, with x 100, y 50 and zoom 2, a left edge of 110 becomes 20.
	 */
	public static void relativeCoordinate(RectF relativeR, RectF absoluteR, float x, float y, float zoom) {
        relativeR.left = (absoluteR.left - x) * zoom;
        relativeR.right = (absoluteR.right - x) * zoom;
        relativeR.top = (absoluteR.top - y) * zoom;
        relativeR.bottom = (absoluteR.bottom - y) * zoom;
    }

    /**
     * Inverse of relativeCoordinate: divides by zoom, then adds the origin, so with the numbers
     * above 20 goes back to 110. zoom must be nonzero.
     */
    public static void absoluteCoordinate(RectF absoluteR, RectF relativeR, float x, float y, float zoom) {
        absoluteR.left = (relativeR.left / zoom) + x;
        absoluteR.right = (relativeR.right / zoom) + x;
        absoluteR.top = (relativeR.top / zoom) + y;
        absoluteR.bottom = (relativeR.bottom / zoom) + y;
    }

    /**
     * Works like the RectF overload, but takes the edges as floats and casts each result to int,
     * which truncates toward zero rather than rounding (12.9 becomes 12).
     */
    public static void absoluteCoordinate(Rect absoluteR, float left, float top, float right, float bottom, float x, float y, float zoom) {
        absoluteR.left = (int) ((left / zoom) + x);
        absoluteR.right = (int) ((right / zoom) + x);
        absoluteR.top = (int) ((top / zoom) + y);
        absoluteR.bottom = (int) ((bottom / zoom) + y);
    }

}
