/*
 * Builds one filled Android Path from a flat array of integer coordinates and renders it with a
 * configurable Paint. jFillPath splits the array into closed contours of cubic Bézier segments,
 * builds each with setBezierContour and appends it to resultPath. jBeautifyPaint_setLineStyle then
 * adds a gradient shader, emboss or blur to beautifyPaint. The gradient is sized from resultPath's
 * current bounds, so it has to be set after jFillPath. jDrawPath paints resultPath into a fresh
 * bitmap, and jResultPath_getBounds reports the same bounds the gradient uses.
 */
package com.samsung.android.sdk.pen.pen;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;

public class SpenBeautifySkiaDrawer {
    
    public static final String LOG_TAG = "SpenBeautifySkiaDrawer";
    
    public static final int ADVANCEDSETTING_LINETYPE_GRADIENT = 1;
    public static final int ADVANCEDSETTING_LINETYPE_EMBOSS = 2;
    public static final int ADVANCEDSETTING_LINETYPE_BLUR = 3;
    
    public static final int GRADIENT_COLORS[] = new int[] { 
        Color.RED, 
        0xFFFFA500,
        Color.YELLOW, 
        Color.GREEN, 
        Color.CYAN, 
        Color.BLUE, 
        0xFFA020F0
    };
    
    public Path resultPath = null;
    
    public Paint beautifyPaint = null;

    
    public SpenBeautifySkiaDrawer() {
        resultPath = new Path();
        beautifyPaint = new Paint();
        beautifyPaint.setDither(true);
        beautifyPaint.setAntiAlias(true);
        // With FILL style, drawPath paints the contour interiors; the stroke width, join and cap
        // matter only if the style is changed.
        beautifyPaint.setStyle(Paint.Style.FILL);
        beautifyPaint.setStrokeJoin(Paint.Join.ROUND);
        beautifyPaint.setStrokeCap(Paint.Cap.ROUND);
        beautifyPaint.setStrokeWidth(1.0f);
        beautifyPaint.setColor(Color.BLACK);
        beautifyPaint.setAlpha(255);
    }
    
    public int jBeautifyPaint_getColor() {
        return beautifyPaint.getColor();
    }
      
    public float jBeautifyPaint_getStrokeWidth() {
        return beautifyPaint.getStrokeWidth();
    }
      
    public void jBeautifyPaint_setColor(int color) {
        beautifyPaint.setColor(color);
    }
      
    public void jBeautifyPaint_setLineStyle(int lineType) {
        // Both are cleared first so a new style replaces the old one instead of combining with it;
        // an unknown type, including 0, leaves a plain colour fill.
        beautifyPaint.setShader(null);
        beautifyPaint.setMaskFilter(null);
          
        switch(lineType){

          case ADVANCEDSETTING_LINETYPE_GRADIENT:
            {
              // The gradient runs along the diagonal of the bounds from top-left to bottom-right
              // and repeats beyond it; an empty path gives an empty rectangle.
              RectF bound = new RectF();
              resultPath.computeBounds(bound, false);
              LinearGradient mGradient = new LinearGradient(bound.left, bound.top, bound.right, bound.bottom,
                      GRADIENT_COLORS, null, Shader.TileMode.REPEAT);
              beautifyPaint.setShader(mGradient);
            }
            break;
          case ADVANCEDSETTING_LINETYPE_EMBOSS:
            {
              float[] direction = new float[]{1.f, 1.f, 1.f};
              // Light comes from direction (1, 1, 1), with ambient 0.4, specular 6 and blur radius
              // 3.5.
              EmbossMaskFilter filter = new EmbossMaskFilter(direction, 0.4f, 6.f, 3.5f);
              beautifyPaint.setMaskFilter(filter);
            }
            break;
          case ADVANCEDSETTING_LINETYPE_BLUR:
            {
              BlurMaskFilter filter = new BlurMaskFilter(8.f, BlurMaskFilter.Blur.NORMAL);
              beautifyPaint.setMaskFilter(filter);
            }
            break;
          default:
            Log.e(LOG_TAG, "setLineStyle does not support lineType = " + lineType);
            break;
        }
    }
      
      
    public void jBeautifyPaint_setStrokeWidth(float width)
    {
        beautifyPaint.setStrokeWidth(width);
    }
      
    public Bitmap jDrawPath(int width, int height) {
        // Creates a new transparent bitmap on each call, owned by the caller; the path is drawn at
        // its own coordinates, so anything outside width by height is clipped.
        Bitmap fillBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);    
        Canvas fillCanvas = new Canvas(fillBitmap);
        fillCanvas.drawPath(resultPath, beautifyPaint);
        return fillBitmap;
          
    }
      
    /**
     * fillPoints holds x,y pairs, and fillPointsDrawSize counts ints, not pairs. A pair (65535, 0)
     * ends a contour, a pair (65535, 65535) or (65535, 7) ends the whole fill, and reaching the
     * end of the data also ends it, dropping any contour left unterminated. Example: {10,20,
     * 30,40, 50,60, 70,80, 65535,0, 65535,65535} with size 12 gives one contour of four pairs,
     * then stops at offset 10.
     */
    public void jFillPath(int[] fillPoints, int fillPointsDrawSize) {
        boolean isValid = true;
        Path contourPath = new Path();
        
        // Clears the previous result while keeping its storage, so each call replaces resultPath
        // rather than adding to it.
        resultPath.rewind();
        
        for (int fillPointOffset = 0; isValid;) {
              
            int floatArrayCount = 0;    // need not use "("array size")*2" 
            int contourOffset = fillPointOffset;
              
            while (true) {
                // the end of the data also ends the whole fill
                if ((contourOffset + 1) >= fillPointsDrawSize) {
                    isValid = false;
                    break;
                }
                // A 65535 followed by any value other than 0, 65535 or 7 is treated as an ordinary
                // point.
                if (fillPoints[contourOffset] == 65535) {
                    if (fillPoints[(contourOffset + 1)] == 0) {
                        if (fillPointsDrawSize >= floatArrayCount) {
                            contourPath.rewind();
                            
                            setBezierContour(contourPath, fillPoints, fillPointOffset, floatArrayCount);
                            
                            resultPath.addPath(contourPath);
                        }

                        // Skips the two marker ints so the next contour starts on its first x.
                        fillPointOffset = contourOffset + 2;
                        break;
                    }
                    if ((fillPoints[(contourOffset + 1)] == 65535) || (fillPoints[(contourOffset + 1)] == 7)) { 
                        isValid = false;
                        break;
                    }
                }
                  
                floatArrayCount ++;
                contourOffset += 2;
            }
        }
    }
      
    public RectF jResultPath_getBounds()
    {
        RectF bound = new RectF();
        resultPath.computeBounds(bound, false);
          
        return bound;
    }
      
    /**
     * The first pair is the start point, and each following group of three pairs is one cubic
     * segment: two control points, then the end point. A contour of 1 + 3k pairs therefore gives k
     * segments; the example above yields moveTo(10,20), then cubicTo via (30,40) and (50,60) to
     * (70,80).
     */
    public void setBezierContour(Path contourPath, int[] fillPoints, int offset, int pointsDrawSize) {
        contourPath.moveTo(fillPoints[offset], fillPoints[(offset + 1)]);
          
        for (int i = 1; i < pointsDrawSize; i += 3) {
              
            // A first control point of (0, 0) ends the contour early.
            if ((fillPoints[(offset + 2 * i)] == 0) && (fillPoints[(offset + 2 * i + 1)] == 0))
                break;

            contourPath.cubicTo(
                fillPoints[(offset + 2 * i)], fillPoints[(offset + 2 * i + 1)], 
                fillPoints[(offset + 2 * (i + 1))], fillPoints[(offset + 2 * (i + 1) + 1)], 
                fillPoints[(offset + 2 * (i + 2))], fillPoints[(offset + 2 * (i + 2) + 1)]);
        }
          
        // Joins the last end point back to the start so the contour fills as a closed shape.
        contourPath.close();
    }

}
