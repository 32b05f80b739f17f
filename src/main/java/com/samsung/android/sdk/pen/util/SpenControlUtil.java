/*
 * Static helpers for the pen control layer in three groups. The first looks up drawables, bitmaps,
 * layouts, dimensions, integers and strings by name in the Spen package's resources; each call
 * fetches that package's Resources again and holds no shared state. The second works on selected
 * document objects: it adjusts text-box auto-fit flags when a touch ends, sets the connection mode
 * on shapes, and reads the width and path of lines. The third rotates points about a centre and
 * loads SPR or ordinary image resources, scaling them to a requested size.
 */
package com.samsung.android.sdk.pen.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectLine;
import com.samsung.android.sdk.pen.document.SpenObjectShapeBase;
import com.samsung.android.sdk.pen.document.SpenObjectTextBox;
import com.samsung.android.sdk.pen.document.shapeeffect.SpenLineStyleEffect;
import com.samsung.android.spr.drawable.SprDrawable;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SpenControlUtil {

    /**
     * Returns null when context is null or the Spen package is not found; otherwise it decodes the
     * named drawable with SpenScreenCodecDecoder.
     */
    public static Drawable getDrawable(Context context, String name) {
        if (context == null) {
            return null;
        }

        PackageManager pm = context.getPackageManager();
        Drawable drawable = null;
        Resources sdkRes = null;

        try {
            sdkRes = pm.getResourcesForApplication(Spen.getSpenPackageName());
            int strID = sdkRes.getIdentifier(name, "drawable", Spen.getSpenPackageName());
            drawable = SpenScreenCodecDecoder.getDrawable(sdkRes, strID);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return drawable;
    }

    public static Bitmap getDrawableImage(Context context, String name, int width, int height) {
        if (context == null) {
            return null;
        }

        PackageManager pm = context.getPackageManager();
        Bitmap bitmap = null;
        Resources sdkRes = null;

        try {
            sdkRes = pm.getResourcesForApplication(Spen.getSpenPackageName());
            int strID = sdkRes.getIdentifier(name, "drawable", Spen.getSpenPackageName());
            try {
                // decodeResource returns null for resources it cannot decode as a bitmap, and
                // memory exhaustion is turned into null here too, so both cases fall through to
                // drawing the drawable instead.
                bitmap = BitmapFactory.decodeResource(sdkRes, strID);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                bitmap = null;
            }

            if (bitmap == null) {
                Drawable drawable = SpenScreenCodecDecoder.getDrawable(sdkRes, strID);
                // The fallback renders the drawable at exactly width by height into a new
                // ARGB_8888 bitmap, whatever its intrinsic size. The fast path above keeps the
                // decoded bitmap's own size.
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public static View getLayout(Context context, String name) {
        PackageManager pm = context.getPackageManager();
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        Resources sdkRes = null;

        try {
            sdkRes = pm.getResourcesForApplication(Spen.getSpenPackageName());
            int strID = sdkRes.getIdentifier(name, "layout", Spen.getSpenPackageName());
            XmlPullParser parser = sdkRes.getLayout(strID);
            // Inflated with a null parent, so the root view gets no layout params from any
            // container; the caller must attach it.
            view = mInflater.inflate(parser, null);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return view;
    }

    public static int getDimensionPixelSize(Context context, String name) {
        PackageManager pm = context.getPackageManager();
        Resources sdkRes = null;
        int dimen = 0;

        try {
            sdkRes = pm.getResourcesForApplication(Spen.getSpenPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return dimen;
        }
        try {
            // An unknown name gives identifier 0, and getDimensionPixelSize then throws; the broad
            // catch turns that into a result of 0, the same as a missing package.
            dimen = sdkRes.getDimensionPixelSize(sdkRes.getIdentifier(name, "dimen", Spen.getSpenPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dimen;
    }

    public static int getInteger(Context context, String name) {
        PackageManager pm = context.getPackageManager();
        Resources sdkRes = null;
        int integer = 0;

        try {
            sdkRes = pm.getResourcesForApplication(Spen.getSpenPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return integer;
        }
        try {
            // As with dimensions, an unknown name or a missing package yields 0, so a caller
            // cannot tell 0 from a lookup failure.
            integer = sdkRes.getInteger(sdkRes.getIdentifier(name, "integer", Spen.getSpenPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return integer;
    }

    public static boolean handleTouchUpEvent(ArrayList<SpenObjectBase> selectedObjects, int controlMode) {
        // Returns false, leaving every object unchanged, when the list is null or has more than
        // 200 entries; otherwise returns true even if no text box was touched.
        if (selectedObjects != null && selectedObjects.size() <= 200) {
            for (SpenObjectBase object : selectedObjects) {
                // type 2: text box
                if (object.getType() == 2) {
                    SpenObjectTextBox textBox = (SpenObjectTextBox) object;
                    // The auto-fit value acts as two flags, 1 and 3 = 1|2. Modes 1, 3, 6 and 8
                    // clear both. Modes 2 and 7 clear the 2 flag, so 3 becomes 1 and 2 becomes 0.
                    // Modes 4 and 5 clear the 1 flag, so 3 becomes 2 and 1 becomes 0. Any other
                    // mode leaves the value as it is.
                    int autoFit = textBox.getAutoFitOption();

                    switch (controlMode) {
                        case 1:
                        case 3:
                        case 6:
                        case 8:
                            textBox.setAutoFitOption(0);
                            break;
                        case 2:
                        case 7:
                            if (autoFit == 2) {
                                autoFit = 0;
                            } else if (autoFit == 3) {
                                autoFit = 1;
                            }
                            textBox.setAutoFitOption(autoFit);
                            break;
                        case 4:
                        case 5:
                            if (autoFit == 1) {
                                autoFit = 0;
                            } else if (autoFit == 3) {
                                autoFit = 2;
                            }
                            textBox.setAutoFitOption(autoFit);
                            break;
                    }
                }
            }
            return true;
        }
        return false;
    }

    public static void setConnectionMode(SpenObjectBase selectedObject, boolean isConnectionMode) {
        // type 7: shape
        if (selectedObject.getType() != 7) {
            return;
        }

        // The mapping is inverted: true sets connection mode 0 and false sets 1. Objects that are
        // not shapes are ignored.
        if (isConnectionMode) {
            ((SpenObjectShapeBase)selectedObject).setConnectionMode(0);
        } else {
            ((SpenObjectShapeBase)selectedObject).setConnectionMode(1);
        }
    }

    /**
     * Rotates (x, y) about (cx, cy) by rotation degrees with the standard rotation matrix.
     * Example: with rotation 90, cos is 0 and sin is 1, so the point (cx+1, cy) maps to (cx,
     * cy+1).
     */
    public static PointF getRotatePoint(int x, int y, float cx, float cy, double rotation) {
        double theta = Math.toRadians(rotation);
        double ct = Math.cos(theta);
        double st = Math.sin(theta);

        double xx = x - cx;
        double yy = y - cy;

        return new PointF((float)(xx * ct - yy * st + cx), (float)(xx * st + yy * ct + cy));
    }

    public static PointF getRelativePoint(float x, float y, float degree, float cx, float cy) {
        float[] pt = new float[2];
        pt[0] = x;
        pt[1] = y;

        Matrix m = new Matrix();
        m.reset();
        // setRotate builds a rotation about the pivot (cx, cy), so this gives the same mapping as
        // getRotatePoint but with float inputs.
        m.setRotate(degree, cx, cy);
        m.mapPoints(pt);
        return new PointF(pt[0], pt[1]);
    }

    public static String getMultiLanguage(Context context, String id) {
        if (context == null) {
            return null;
        }

        PackageManager pm = context.getPackageManager();
        Resources sdkRes = null;
        String retStr = null;

        try {
            sdkRes = pm.getResourcesForApplication(Spen.getSpenPackageName());
            int strID = sdkRes.getIdentifier(id, "string", Spen.getSpenPackageName());
            // Unlike SPenUtilText.setString, which returns a single space, an unknown name here
            // yields null. So does a null context or a missing package.
            if (strID == 0) {
                return retStr;
            }
            retStr = sdkRes.getString(strID);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return retStr;
    }

    public static float getLineWidth(SpenObjectBase object) {

        float ret = 0;

        // type 8: line
        if (object.getType() != 8) {
            return ret;
        }

        // A fresh effect object is passed to getLineStyleEffect and its width is read back
        // afterwards. Objects that are not lines return width 0.
        SpenLineStyleEffect LineWidth = new SpenLineStyleEffect();

        SpenObjectLine dObject = (SpenObjectLine) object;

        dObject.getLineStyleEffect(LineWidth);
        ret = LineWidth.getWidth();

        return ret;
    }

    public static Path getLinePath(SpenObjectBase object) {
        // type 8: line
        if (object.getType() != 8) {
            return null;
        }
        SpenObjectLine line = (SpenObjectLine) object;
        // Returns an android.graphics.Path converted from the line's own path, or null for objects
        // that are not lines.
        return line.getPath().copyToAndroidPath();
    }

    public static Drawable resizeImage(Context pcontext, Resources resources, int resId, int width, int height,
            boolean forceSize) {

        InputStream is = resources.openRawResource(resId);
        if (is == null) {
            return null;
        }
        // The first six bytes are read only to detect the SPR header. A short read returns null,
        // and the stream is closed on every path because the image is read again from a new stream
        // below.
        byte[] buf = new byte[6];
        try {
            int ret = is.read(buf);
            if (ret != buf.length) {
                is.close();
                return null;
            }
            is.close();
        } catch (java.io.IOException e) {
            try {
                is.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return null;
        }
        Bitmap image = null;
        int image_width = 0;
        int image_height = 0;

        if (buf[0] == 'S' && buf[1] == 'P' && buf[2] == 'R') {
            // SPR image
            SprDrawable spr_ret = null;
            // SPR images are rendered at their intrinsic size into an ARGB_8888 bitmap, so the
            // scaling below starts from that size.
            spr_ret = SprDrawable.createFromResourceStream(resources, resId);
            image_width = spr_ret.getIntrinsicWidth();
            image_height = spr_ret.getIntrinsicHeight();
            image = Bitmap.createBitmap(image_width, image_height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(image);
            spr_ret.setBounds(0, 0, image_width, image_height);
            spr_ret.draw(canvas);
        } else {
            // Non-SPR image
            InputStream is_sub = resources.openRawResource(resId);
            image = SpenScreenCodecDecoder.decodeStream(is_sub);
            try {
                is_sub.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        if (image == null) {
            return null;
        }
        pcontext.getResources().getDisplayMetrics();

        image_width = image.getWidth();
        image_height = image.getHeight();

        float scaleWidth = ((float) (width)) / image_width;
        float scaleHeight = ((float) (height)) / image_height;

        Bitmap ret_image = null;

        // Sizes within about ten percent of the target are kept unscaled unless forceSize is set.
        // Example: target 100 with image 95 gives scale 1.053, so the image is returned as is;
        // with image 80 the scale is 1.25 and the image is resized.
        if (scaleWidth > 0.99 && scaleHeight > 0.99 && scaleWidth < 1.1 && scaleHeight < 1.1
                && (forceSize == false)) {
            return new BitmapDrawable(resources, image);
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // The filter flag is true, so scaling uses bilinear filtering. The width and height scales
        // are applied independently, which can change the aspect ratio.
        ret_image = Bitmap.createBitmap(image, 0, 0, image_width, image_height, matrix, true);

        if (forceSize) {
            try {
                return new BitmapDrawable(resources, ret_image);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        } else {
            return new BitmapDrawable(resources, ret_image);
        }
    }
}
