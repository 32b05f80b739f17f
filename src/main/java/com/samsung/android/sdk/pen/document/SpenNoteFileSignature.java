/*
 * Protects a pen note file with a handwritten signature. Pen stroke objects are converted to
 * recognition-engine Strokes and Signatures. An instance registers sample signatures in its
 * SignatureEngine, and once at least 3 are held, lock passes the engine's model to native code
 * that locks the file. unlock and the static verifySignature read the stored signature data back
 * through native code, verify new strokes against it, then unlock or return it. Native calls need
 * the signature library, which loadSignatureLibrary loads once per process and which the
 * constructor, isLocked and verifySignature check first.
 */
package com.samsung.android.sdk.pen.document;

import android.content.Context;
import android.graphics.PointF;

import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.util.SpenError;
import com.samsung.recognitionengine.Signature;
import com.samsung.recognitionengine.SignatureEngine;
import com.samsung.recognitionengine.Stroke;
import com.samsung.recognitionengine.TouchPoint;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SpenNoteFileSignature {
    public static final String SIGNATURE_LIBRARY_NAME = "SPenRecognitionNRRSignature";
    public static final int SIGNATURE_REGISTRATION_MAX = 3;
    public Context mContext = null;
    public String mFilePath = null;
    public SignatureEngine mEngine = null;
    /**
     * False until resetRegister runs; register uses it to clear the engine's registrations on its
     * first call.
     */
    public boolean mInitFlag = false;
    /**
     * Shared by all instances; it stays false after a failed load, so the next call tries both
     * paths again.
     */
    public static boolean flagLoadLibrary = false;

    public SpenNoteFileSignature() {}

    /**
     * Walks the objects in order and builds one Stroke per object; any object whose type is not 1
     * aborts the whole conversion with IllegalArgumentException, and an empty list yields an empty
     * list.
     */
    public static List<Stroke> convertSpenObjectStrokesToTouchPoints(List<SpenObjectBase> objectList) {
        List<Stroke> touchPointStrokes = new ArrayList<>(objectList.size());
        // Carried across strokes, so the first point of a later stroke is raised to the previous
        // stroke's last kept time when it is earlier.
        int prevActionTime = Integer.MIN_VALUE;

        Iterator iterator = objectList.iterator();

        while(true) {
            if (!iterator.hasNext()) {
                return touchPointStrokes;
            }

            SpenObjectBase object = (SpenObjectBase)iterator.next();
            if (object.getType() != 1) {
                throw new IllegalArgumentException("An object which is not an SpenObjectStroke is included");
            }

            SpenObjectStroke stroke = (SpenObjectStroke)object;
            int pointCount = stroke.getPoints().length;
            Stroke strokeTouchPointForRecog = new Stroke();
            PointF[] points = stroke.getPoints();
            // Pressures and timestamps are indexed by the same j as points, so each array must
            // hold at least pointCount entries.
            float[] pressure = stroke.getPressures();
            int[] timestamp = stroke.getTimeStamps();
            float[] orientation = stroke.getOrientations();
            float[] tilt = stroke.getTilts();
            if (orientation == null || tilt == null) {
                throw new IllegalArgumentException("The informations for this stroke is not enough.");
            }

            // Times 100, 150, 1300, 140 give: 100 kept, 150 kept, 1300 dropped (gap 1150 from
            // 150), and 140 kept with its timestamp raised to 150, so kept timestamps never
            // decrease.
            for(int j = 0; j < pointCount; ++j) {
                TouchPoint touchPointForRecog = new TouchPoint();
                touchPointForRecog.setPoint(new com.samsung.recognitionengine.PointF(points[j].x, points[j].y));
                touchPointForRecog.setPressure(pressure[j]);
                touchPointForRecog.setOrientation(orientation[j]);
                touchPointForRecog.setTilt(tilt[j]);
                // The first point of each stroke skips the gap test below, so every stroke with
                // points keeps at least its first one.
                int nextActionTime = timestamp[j];
                // Points whose time jumps by more than 1000 from the previous one are dropped
                if (j != 0 && Math.abs(nextActionTime - prevActionTime) > 1000L) {
                    continue;
                }

                // A point earlier than the last kept time takes that time instead and leaves
                // prevActionTime unchanged.
                if (nextActionTime < prevActionTime) {
                    touchPointForRecog.setTimestamp(prevActionTime);
                } else {
                    touchPointForRecog.setTimestamp(nextActionTime);
                    prevActionTime = nextActionTime;
                }

                strokeTouchPointForRecog.add(touchPointForRecog);
            }

            touchPointStrokes.add(strokeTouchPointForRecog);
        }
    }

    /**
     * Appends the converted strokes in order to one Signature; conversion exceptions propagate
     * unchanged.
     */
    public static Signature convertSpenObjectStrokesToSignature(List<SpenObjectBase> objectList) {
        Signature sign = new Signature();
        Iterator iterator = convertSpenObjectStrokesToTouchPoints(objectList).iterator();

        while(iterator.hasNext()) {
            Stroke stroke = (Stroke)iterator.next();
            sign.add(stroke);
        }

        return sign;
    }

    public static native boolean NoteFileSignature_isLocked(String filePath);

    public static native boolean NoteFileSignature_lock(String contextPath, String filePath, String model);

    public static native boolean NoteFileSignature_unlock(String contextPath, String filePath, String signatureData);

    public static native String NoteFileSignature_getSignatureData(String contextPath, String filePath);

    /**
     * Loads the library on demand, so a load failure surfaces as IllegalStateException rather than
     * a native link error.
     */
    public static boolean isLocked(String filePath) {
        if (!loadSignatureLibrary()) {
            throw new IllegalStateException("Signature Engine library is not loaded.");
        } else {
            return NoteFileSignature_isLocked(filePath);
        }
    }

    /**
     * Checks strokes against the file's stored signature data using a fresh SignatureEngine, so no
     * registered instance is needed. A null result from the native lookup is mapped by SpenError
     * code: 11 to IOException, 13 to SpenUnsupportedTypeException, any other code to the
     * not-locked SpenInvalidPasswordException. On a match the stored data is returned.
     */
    public static String verifySignature(Context context, String filePath, ArrayList<SpenObjectBase> signature) throws IOException, SpenInvalidPasswordException, SpenUnsupportedTypeException {
        if (!loadSignatureLibrary()) {
            throw new IllegalStateException("Signature Engine library is not loaded.");
        } else {
            if (signature == null) {
                throw new IllegalArgumentException("signature is null");
            } else {
                String signatureData = NoteFileSignature_getSignatureData(context.getFilesDir().getAbsolutePath(), filePath);
                if (signatureData == null) {
                    int error = SpenError.getError();
                    if (error == 11) {
                        throw new IOException();
                    } else if (error == 13) {
                        throw new SpenUnsupportedTypeException("E_UNSUPPORTED_TYPE : [" + filePath + "] does not correspond to the SPD file format");
                    } else {
                        throw new SpenInvalidPasswordException("E_INVALID_PASSWORD : the file isn't locked by signature.");
                    }
                } else if (!new SignatureEngine().verify(signatureData, convertSpenObjectStrokesToSignature(signature))) {
                    throw new SpenInvalidPasswordException("E_INVALID_PASSWORD : the signature is wrong");
                } else {
                    return signatureData;
                }
            }
        }
    }

    /**
     * Tries the library file under the pen package's data directory first, then the system search
     * path by name; success on either sets the shared flag, so later calls return at once.
     */
    public static boolean loadSignatureLibrary() {
        if (!flagLoadLibrary) {
            String filePath = "/data/data/" + Spen.getSpenPackageName() + "/lib/lib" + "SPenRecognitionNRRSignature" + ".so";
            File libFile = new File(filePath);
            if (libFile.exists()) {
                try {
                    // A System.load failure (UnsatisfiedLinkError) is caught, and the system
                    // search path is tried next.
                    System.load(filePath);
                    flagLoadLibrary = true;
                    return true;
                } catch (Exception | UnsatisfiedLinkError e) {
                    e.printStackTrace();
                }
            }

            try {
                System.loadLibrary("SPenRecognitionNRRSignature");
                flagLoadLibrary = true;
                return true;
            } catch (Exception | UnsatisfiedLinkError e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Both arguments are required, and the library is loaded before the engine is created, so a
     * failed load throws before any field is set.
     */
    public SpenNoteFileSignature(Context context, String filePath) {
        if (context != null && filePath != null) {
            if (!loadSignatureLibrary()) {
                throw new IllegalStateException("Signature Engine library is not loaded.");
            } else {
                this.mEngine = new SignatureEngine();
                this.mContext = context;
                this.mFilePath = filePath;
            }
        } else {
            throw new IllegalArgumentException("context or filePath is null");
        }
    }

    /**
     * The first call on an instance clears the engine through resetRegister. count is read before
     * registering: if the engine accepts the signature but its count stays below 3 and does not
     * grow, this still throws. For example, count 1 before and 1 after throws, while 3 before and
     * 3 after returns normally.
     */
    public void register(ArrayList<SpenObjectBase> signature) throws IllegalArgumentException {
        if (!this.mInitFlag) {
            this.resetRegister();
        }

        if (signature == null) {
            throw new IllegalArgumentException("signature is null");
        } else {
            int count = this.mEngine.getRegisteredCount();
            if (!this.mEngine.signatureRegister(convertSpenObjectStrokesToSignature(signature))) {
                throw new IllegalArgumentException("fail to register the signature");
            } else if (count == this.mEngine.getRegisteredCount() && count < 3) {
                throw new IllegalArgumentException("fail to register the signature");
            }
        }
    }

    public int getRegisteredCount() {
        return this.mEngine.getRegisteredCount();
    }

    /**
     * Clears the engine's registrations and sets the flag, so register does not clear them again.
     */
    public void resetRegister() {
        this.mEngine.initRegister();
        this.mInitFlag = true;
    }

    /**
     * Needs at least 3 registered signatures. On native failure, codes 11 and 13 become checked
     * exceptions, and any other code goes to SpenError.ThrowUncheckedException, which reads the
     * error again.
     */
    public void lock() throws IOException, SpenUnsupportedTypeException {
        if (this.mEngine.getRegisteredCount() < 3) {
            throw new IllegalStateException("Registered signatures are not enough.");
        } else {
            String signatureModel = this.mEngine.getModel();
            if (!NoteFileSignature_lock(this.mContext.getFilesDir().getAbsolutePath(), this.mFilePath, signatureModel)) {
                int error = SpenError.getError();
                if (error == 11) {
                    throw new IOException();
                } else if (error == 13) {
                    throw new SpenUnsupportedTypeException("E_UNSUPPORTED_TYPE : [" + this.mFilePath + "] does not correspond to the SPD file format");
                } else {
                    SpenError.ThrowUncheckedException(SpenError.getError());
                }
            }
        }
    }

    /**
     * Steps run in order: read the stored data, verify the strokes with this instance's engine,
     * then ask native code to unlock, so a mismatch stops before any native unlock. Native unlock
     * failures map 11, 13 and 17 to IOException, SpenUnsupportedTypeException and the
     * wrong-signature SpenInvalidPasswordException; other codes take the unchecked path.
     */
    public void unlock(ArrayList<SpenObjectBase> signature) throws IOException, SpenInvalidPasswordException, SpenUnsupportedTypeException {
        if (signature == null) {
            throw new IllegalArgumentException("signature is null");
        } else {
            // No library check here; the constructor already loaded it before this instance could
            // exist.
            String contextPath = this.mContext.getFilesDir().getAbsolutePath();
            String signatureData = NoteFileSignature_getSignatureData(contextPath, this.mFilePath);
            if (signatureData == null) {
                int error = SpenError.getError();
                if (error == 11) {
                    throw new IOException();
                } else if (error == 13) {
                    throw new SpenUnsupportedTypeException("E_UNSUPPORTED_TYPE : [" + this.mFilePath + "] does not correspond to the SPD file format");
                } else {
                    throw new SpenInvalidPasswordException("E_INVALID_PASSWORD : the file isn't locked by signature.");
                }
            } else if (!this.mEngine.verify(signatureData, convertSpenObjectStrokesToSignature(signature))) {
                throw new SpenInvalidPasswordException("E_INVALID_PASSWORD : the signature is wrong");
            } else if (!NoteFileSignature_unlock(contextPath, this.mFilePath, signatureData)) {
                int error = SpenError.getError();
                if (error == 11) {
                    throw new IOException();
                } else if (error == 13) {
                    throw new SpenUnsupportedTypeException("E_UNSUPPORTED_TYPE : [" + this.mFilePath + "] does not correspond to the SPD file format");
                } else if (error == 17) {
                    throw new SpenInvalidPasswordException("E_INVALID_PASSWORD : the signature is wrong");
                } else {
                    SpenError.ThrowUncheckedException(SpenError.getError());
                }
            }
        }
    }
}
