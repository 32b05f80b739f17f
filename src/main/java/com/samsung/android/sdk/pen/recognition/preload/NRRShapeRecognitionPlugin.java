/*
 * Recognizes shapes from pen strokes and returns replacement stroke objects. `onLoad` loads the
 * native shape library, builds a `ShapeRecognizer` restricted to a fixed list of shape types, and
 * starts a single-thread executor; it must run before `request`. `request` turns each stroke's
 * points into engine point vectors on the caller's thread and queues a `RecognitionTask`. On the
 * worker thread the task recognizes shape combinations and keeps the first shape of each. It
 * styles that shape like the first stroke that formed it, beautifies it, snaps it to axes, and
 * builds layout objects through the builder chosen by shape type. Results are posted to the main
 * thread and handed to the listener together with the original input list.
 */
package com.samsung.android.sdk.pen.recognition.preload;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.plugin.interfaces.SpenRecognitionInterface;
import com.samsung.recognitionengine.PointFVector;
import com.samsung.recognitionengine.ShapeInfo;
import com.samsung.recognitionengine.ShapeInfoVector;
import com.samsung.recognitionengine.ShapeRecognizer;
import com.samsung.recognitionengine.ShapeType;
import com.samsung.recognitionengine.ShapeTypeVector;
import com.samsung.recognitionengine.SizeTVector;
import com.samsung.recognitionengine.VectorPointFVectors;
import com.samsung.recognitionengine.VectorShapeInfoVectors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NRRShapeRecognitionPlugin implements SpenRecognitionInterface {
    public static final String LOG_TAG = NRRShapeRecognitionPlugin.class.getSimpleName();
    /**
     * `volatile` because it is written by `setResultListener` and `onUnload` but read on the main
     * thread inside a posted runnable. When null, results are discarded.
     */
    public volatile SpenRecognitionInterface.ResultListener mListener;
    /**
     * A single worker thread runs queued recognition tasks one at a time, in submission order.
     */
    public ExecutorService mExecutor;
    public ShapeRecognizer mRecognizer;
    /**
     * Bound to the main looper, so listener callbacks always run on the main thread.
     */
    public final Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * Builds a new vector on each call; 39 types are added, within the reserved capacity of 50.
     * `convertLayoutObject` also has cases for types not listed here, such as `ShapeType_Heptagon`
     * and `ShapeType_Unknown`.
     */
    public static ShapeTypeVector getAllowedShapes() {
        ShapeTypeVector allowedShapes = new ShapeTypeVector();
        allowedShapes.reserve(50);
        allowedShapes.add(ShapeType.ShapeType_Square);
        allowedShapes.add(ShapeType.ShapeType_Rect);
        allowedShapes.add(ShapeType.ShapeType_Circle);
        allowedShapes.add(ShapeType.ShapeType_Ellipse);
        allowedShapes.add(ShapeType.ShapeType_Triangle);
        allowedShapes.add(ShapeType.ShapeType_Triangle_Equilateral);
        allowedShapes.add(ShapeType.ShapeType_Triangle_Isosceles);
        allowedShapes.add(ShapeType.ShapeType_Triangle_RightAngled);
        allowedShapes.add(ShapeType.ShapeType_Triangle_RightAngled_Isosceles);
        allowedShapes.add(ShapeType.ShapeType_Parallelogram);
        allowedShapes.add(ShapeType.ShapeType_Trapezium);
        allowedShapes.add(ShapeType.ShapeType_Isosceles_Trapezium);
        allowedShapes.add(ShapeType.ShapeType_RightAngled_Trapezium);
        allowedShapes.add(ShapeType.ShapeType_Pentagon);
        allowedShapes.add(ShapeType.ShapeType_Hexagon);
        allowedShapes.add(ShapeType.ShapeType_Elongated_Hexagon);
        allowedShapes.add(ShapeType.ShapeType_Cross);
        allowedShapes.add(ShapeType.ShapeType_Heart);
        allowedShapes.add(ShapeType.ShapeType_Diamond);
        allowedShapes.add(ShapeType.ShapeType_LeftArrow);
        allowedShapes.add(ShapeType.ShapeType_LeftRightArrow);
        allowedShapes.add(ShapeType.ShapeType_Moon);
        allowedShapes.add(ShapeType.ShapeType_Chevron);
        allowedShapes.add(ShapeType.ShapeType_Pentagon_Equilateral);
        allowedShapes.add(ShapeType.ShapeType_LShape);
        allowedShapes.add(ShapeType.ShapeType_ConcaveArrow);
        allowedShapes.add(ShapeType.ShapeType_Pie);
        allowedShapes.add(ShapeType.ShapeType_SandGlass);
        allowedShapes.add(ShapeType.ShapeType_ConcaveFlag);
        allowedShapes.add(ShapeType.ShapeType_Star4);
        allowedShapes.add(ShapeType.ShapeType_Star5);
        allowedShapes.add(ShapeType.ShapeType_Star6);
        allowedShapes.add(ShapeType.ShapeType_Hexagram);
        allowedShapes.add(ShapeType.ShapeType_Pentagram);
        allowedShapes.add(ShapeType.ShapeType_FlowchartTerminator);
        allowedShapes.add(ShapeType.ShapeType_Quadrilateral);
        allowedShapes.add(ShapeType.ShapeType_Angle);
        allowedShapes.add(ShapeType.ShapeType_Arc);
        allowedShapes.add(ShapeType.ShapeType_Line);
        return allowedShapes;
    }

    /**
     * If `initializeShape` throws in preload mode, the recognizer and executor are not created on
     * a first load, and `request` keeps rejecting calls with `IllegalStateException`.
     */
    public void onLoad(Context context) throws Exception {
        Log.e(LOG_TAG, "onLoad");
        NRRNativeInit.initializeShape();
        this.mRecognizer = new ShapeRecognizer(getAllowedShapes());
        this.mExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * `shutdownNow` interrupts a running task and drops queued ones. The recognizer and executor
     * fields keep their values, so a later `request` reaches `execute` on a shut-down executor,
     * which rejects it.
     */
    public void onUnload() {
        Log.e(LOG_TAG, "onUnload");
        this.mListener = null;
        this.mExecutor.shutdownNow();
    }

    /**
     * Checks run in order: the plugin must be loaded, the list must be non-null, and the list must
     * be non-empty. They throw `IllegalStateException`, `NullPointerException` and
     * `IllegalArgumentException` respectively.
     */
    public void request(List<SpenObjectBase> objects) throws Exception {
        if (this.mRecognizer == null || this.mExecutor == null) {
            throw new IllegalStateException("Plugin should be loaded first");
        } else if (objects == null) {
            throw new NullPointerException();
        } else if (!objects.isEmpty()) {
            // Constructing the task reads every stroke's points immediately on the calling thread;
            // only recognition and conversion run on the worker.
            this.mExecutor.execute(new RecognitionTask(objects));
        } else {
            throw new IllegalArgumentException();
        }
    }

    public void setResultListener(SpenRecognitionInterface.ResultListener listener) throws Exception {
        this.mListener = listener;
    }

    /**
     * Always reports success; the property methods below do nothing, the key hint is null and the
     * native handle is 0.
     */
    public boolean unlock(String keyString) {
        return true;
    }

    public void setProperty(Bundle p) {
    }

    public void getProperty(Bundle p) {
    }

    public String getPrivateKeyHint() {
        return null;
    }

    public long getNativeHandle() {
        return 0;
    }

    /**
     * Holds a snapshot of the request: the input list, the stroke objects in it and their points
     * converted to engine vectors.
     */
    private class RecognitionTask implements Runnable {
        private final VectorPointFVectors mGestures;
        private final List<SpenObjectBase> mInput;
        /**
         * Strokes and gestures are appended together, so index i in both refers to the same
         * stroke; recognizer gesture indexes are mapped back to strokes through this list.
         */
        private final List<SpenObjectStroke> mStrokes = new ArrayList<>();

        private RecognitionTask(List<SpenObjectBase> input) {
            this.mInput = input;
            this.mGestures = new VectorPointFVectors();
            this.mGestures.reserve((long) input.size());
            for (SpenObjectBase obj : input) {
                // Only objects of type 1 are treated as strokes; others are skipped here but stay
                // in `mInput`, which is passed back to the listener.
                if (obj.getType() == 1) {
                    SpenObjectStroke stroke = (SpenObjectStroke) obj;
                    this.mStrokes.add(stroke);
                    PointFVector gesture = new PointFVector();
                    PointF[] points = stroke.getPoints();
                    gesture.reserve((long) points.length);
                    for (PointF point : points) {
                        // Converts each Android point to the recognition engine's own point type.
                        gesture.add(new com.samsung.recognitionengine.PointF(point.x, point.y));
                    }
                    this.mGestures.add(gesture);
                }
            }
        }

        public void run() {
            // Runs on the executor thread, so the native recognizer call never blocks the main
            // thread.
            List<SpenObjectBase> output = convertLayoutObjects(NRRShapeRecognitionPlugin.this.mRecognizer.recognize(this.mGestures));
            // `output` can be null when no shape produced an object, and the listener then
            // receives null.
            NRRShapeRecognitionPlugin.this.mUiHandler.post(new Runnable() {
                public void run() {
                    // The listener is read at delivery time, so a result arriving after `onUnload`
                    // is dropped.
                    if (NRRShapeRecognitionPlugin.this.mListener != null) {
                        NRRShapeRecognitionPlugin.this.mListener.onResult(RecognitionTask.this.mInput, output);
                    }
                }
            });
        }

        /**
         * Converts each recognized combination into stroke objects and returns null rather than an
         * empty list when nothing was produced.
         */
        private List<SpenObjectBase> convertLayoutObjects(VectorShapeInfoVectors combinations) {
            long n = combinations.size();
            List<SpenObjectBase> output = new ArrayList<>((int) n);
            for (int i = 0; ((long) i) < n; i++) {
                ShapeInfoVector combination = combinations.get(i);
                long m = combination.size();
                long j = 0;
                // The `j < 1` bound keeps only the first shape of each combination; an empty
                // combination contributes nothing.
                while (j < m && j < 1) {
                    SizeTVector gestureIndices = NRRShapeRecognitionPlugin.this.mRecognizer.getIndexesOfGesturesForShapeInfo(combination.get((int) j));
                    // The shape takes the pen name, size and color of the first stroke the
                    // recognizer assigned to it.
                    SpenObjectStroke gesture0 = this.mStrokes.get((int) gestureIndices.get(0));
                    NRRPenSettings settings = new NRRPenSettings(gesture0.getPenName(), gesture0.getPenSize(), gesture0.getColor());
                    ShapeInfo shape = NRRShapeBeautifier.beautifyShape(combination.get((int) j));
                    // Snaps the shape to the axes using a 15-degree tolerance, passed in radians
                    // (about 0.2618).
                    shape.adjustToAxis((float) Math.toRadians(15.0d));
                    SpenObjectBase layoutObjects = convertLayoutObject(settings, shape);
                    // A builder may return null, in which case the shape is skipped.
                    if (layoutObjects != null) {
                        // Tags the object with the shape type name under the `ShapeType` extra key
                        // so consumers can tell which shape it came from.
                        layoutObjects.setExtraDataString("ShapeType", shape.shapeTypeToString());
                        output.add(layoutObjects);
                    }
                    j++;
                }
            }
            if (output.isEmpty()) {
                return null;
            }
            return output;
        }

        /**
         * Picks a stroke builder by shape type. Lines use the default builder's
         * `buildLayoutObject(3, false)` overload, and the long case list shares the simple
         * builder.
         */
        private SpenObjectBase convertLayoutObject(NRRPenSettings penSettings, ShapeInfo shapeInfo) {
            Log.d(NRRShapeRecognitionPlugin.LOG_TAG, "convertLayoutObject: " + shapeInfo.shapeTypeToString());
            switch (shapeInfo.getShapeType()) {
                case ShapeType_Line:
                    return new NRRDefaultShapeStrokesBuilder(penSettings, shapeInfo).buildLayoutObject(3, false);
                case ShapeType_LShape:
                case ShapeType_Angle:
                case ShapeType_Quadrilateral:
                case ShapeType_LeftSquareBracket:
                case ShapeType_RightSquareBracket:
                case ShapeType_Square:
                case ShapeType_Rect:
                case ShapeType_Triangle:
                case ShapeType_Triangle_Equilateral:
                case ShapeType_Triangle_Isosceles:
                case ShapeType_Triangle_RightAngled:
                case ShapeType_Triangle_RightAngled_Isosceles:
                case ShapeType_Pentagon:
                case ShapeType_Pentagon_Equilateral:
                case ShapeType_Heptagon:
                case ShapeType_Diamond:
                case ShapeType_Parallelogram:
                case ShapeType_Cross:
                case ShapeType_LeftArrow:
                case ShapeType_LeftRightArrow:
                case ShapeType_Trapezium:
                case ShapeType_Isosceles_Trapezium:
                case ShapeType_RightAngled_Trapezium:
                case ShapeType_Star4:
                case ShapeType_Star5:
                case ShapeType_Star6:
                case ShapeType_Pentagram:
                case ShapeType_Chevron:
                case ShapeType_ConcaveArrow:
                case ShapeType_ConcaveFlag:
                case ShapeType_SandGlass:
                case ShapeType_Hexagon:
                case ShapeType_Elongated_Hexagon:
                    return new NRRSimpleShapeStrokesBuilder(penSettings, shapeInfo).buildLayoutObject();
                case ShapeType_Hexagram:
                    return new NRRHexagramShapeStrokesBuilder(penSettings, shapeInfo).buildLayoutObject();
                case ShapeType_Unknown:
                    return new NRRUnknownShapeStrokesBuilder(penSettings, shapeInfo).buildLayoutObject();
                // Covers the allowed types not listed above, such as circle, ellipse, heart, moon,
                // pie, arc and flowchart terminator.
                default:
                    return new NRRDefaultShapeStrokesBuilder(penSettings, shapeInfo).buildLayoutObject();
            }
        }
    }
}
