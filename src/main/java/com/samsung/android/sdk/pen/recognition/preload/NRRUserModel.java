package com.samsung.android.sdk.pen.recognition.preload;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.recognitionengine.Stroke;
import com.samsung.recognitionengine.TouchPoint;
import com.samsung.recognitionengine.Trainer;
import com.samsung.recognitionengine.UserModel;
import com.samsung.recognitionengine.UserModelStringReader;
import com.samsung.recognitionengine.UserModelStringWriter;
import com.samsung.recognitionengine.Verifier;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;

@SuppressLint("DefaultLocale")
/**
 * Holds Samsung dynamic signature model data. Allows to retrieve model data
 * from users SPen strokes.
 * 
 */
public class NRRUserModel {
	public static final int EMPTY = 0;
	public static final int LOADED_FROM_FILE = 1;
	public static final int TRAINED_FROM_USER_INPUT = 2;
	public static final String FILES_DIR = "signatures";
	public static final String MODEL_FILE = "model.dat";
	public static final String LOG_TAG = "NRRUserModel";

	public UserModel mModel;
	public Trainer mTrainer;
	public Verifier mVerifier;
	public final String mDirPath;
	public final String mModelFileName;
	public int mState = EMPTY;

	public NRRUserModel(String rootDirName) {
		mDirPath = rootDirName + File.separator + FILES_DIR;
		mModelFileName = mDirPath + File.separator + MODEL_FILE;

		if (loadModelFromFile()) {
			mState = LOADED_FROM_FILE;
		}
	}

	/**
	 * @param strokes SPen strokes to convert; strokes with missing or mismatched point data are skipped
	 * @return signature built from the strokes
	 */
	public static com.samsung.recognitionengine.Signature
		convertSpenObjectStrokesToSignature(List<SpenObjectStroke> strokes) {

		// Strokes are skipped whole unless points, pressures, timestamps, orientations and tilts
		// are all present and equally long, so every TouchPoint gets each field from the same
		// index.
		com.samsung.recognitionengine.Signature result =
			new com.samsung.recognitionengine.Signature();
		// The last accepted timestamp carries across strokes, so timestamps stay non-decreasing
		// across the whole signature, not just within one stroke.
		int lastTime = Integer.MIN_VALUE;

		for (int i = 0; i < strokes.size(); ++i) {
			SpenObjectStroke stroke = strokes.get(i);
			PointF[] pts = stroke.getPoints();
			if (pts == null) {
				continue;
			}
			int cnt = stroke.getPoints().length;
			float[] pres = stroke.getPressures();
			if (pres == null) {
				continue;
			}
			if (cnt != pres.length) {
				continue;
			}
			int[] times = stroke.getTimeStamps();
			if (times == null) {
				continue;
			}
			if (cnt != times.length) {
				continue;
			}
			float[] orien = stroke.getOrientations();
			if (orien == null) {
				continue;
			}
			if (cnt != orien.length) {
				continue;
			}
			float[] tilts = stroke.getTilts();
			if (tilts == null) {
				continue;
			}
			if (cnt != tilts.length) {
				continue;
			}

			Stroke signatureStroke = new Stroke();

			for (int j = 0; j < cnt; ++j) {
				TouchPoint tp = new TouchPoint();
				tp.setPoint(new com.samsung.recognitionengine.PointF(pts[j].x, pts[j].y));
				tp.setPressure(pres[j]);
				tp.setOrientation(orien[j]);
				tp.setTilt(tilts[j]);
				int time = times[j];
				if (j != 0) {
					// A point other than the first in its stroke is dropped when it jumps more
					// than 10000 time units from the last kept point. The first point of every
					// stroke is always kept, even after a long pause between strokes.
					if (Math.abs(time - lastTime) > 10000) {
						continue; // ignore slipped stroke
					}
				}
				// Clamps backward timestamps to the previous value. With lastTime 500 and time
				// 480, the point is stored at 500.
				if (time < lastTime) {
					time = lastTime;
				}
				tp.setTimestamp(time);
				signatureStroke.add(tp);
				lastTime = time;
			}
			result.add(signatureStroke);
		}
		return result;
	}

	private void createTrainer() {
		mTrainer = new Trainer();

		// Simplicity checking is set apart, in its own try, and any exception from it is
		// swallowed. Training still works with only next-signature validation enabled.
		mTrainer.setValidateNextSignature(true);
		try {
			mTrainer.setSimplicityChecking(true);
			mTrainer.setSimplicityLevel(Trainer.SimplicityLevel.SimplicityLevel_Medium);
		} catch (Exception e) {
			// ignored
		}
	}

	private void close(Closeable closeable, String errorMessage) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				Log.w(LOG_TAG, errorMessage, e);
			}
		}
	}

	private void dropFile(String fileName) {
		File f = new File(fileName);
		if (f.exists()) {
			f.delete();
		}
	}

	/**
	 * Prefers the verifier's model, since verification with extra signatures can update it. Falls
	 * back to mModel when the verifier is null or the native method cannot be resolved.
	 */
	private UserModel getModel() {
		try {
			if (mVerifier != null) {
				return mVerifier.getModel();
			}
		} catch (UnsatisfiedLinkError e) {
			// JNI changed - no native method
			Log.w(LOG_TAG,
				"Can not resolve native method getModel() in com.samsung.recognitionengine.Verifier. May be you are using old native library.",
				e);
		}
		return mModel;
	}

	/**
	 * Lines are joined with '\n' so the parsed text keeps its line breaks. Any failure, including
	 * a missing file, returns false and leaves mVerifier unchanged.
	 */
	private boolean loadModelFromFile() {

		FileInputStream fis = null;
		BufferedReader rd = null;
		try {
			try {
				fis = new FileInputStream(mModelFileName);
				rd = new BufferedReader(new InputStreamReader(fis));
				StringBuilder result = new StringBuilder();
				String line;
				while ((line = rd.readLine()) != null) {
					result.append(line);
					result.append('\n');
				}
				mModel = UserModel.readModel(new UserModelStringReader(result.toString()));
				if (mModel != null && mModel.isValid()) {
					mVerifier = new Verifier(mModel);
					return true;
				}
			} catch (Exception e) {
				Log.w(LOG_TAG, "Failed to read model from file " + mModelFileName + "!", e);
			}
		} finally {
			close(rd, "Failed to close reader!");
			close(fis, "Failed to input stream!");
		}
		return false;
	}

	private boolean saveModelToFile() {
		FileOutputStream fos = null;
		BufferedWriter wr = null;
		File f = new File(mDirPath);
		// mkdirs returns false when the directory already exists, so only a path that is still not
		// a directory counts as failure.
		if (!f.mkdirs()) {
			if (!f.isDirectory()) {
				Log.w(LOG_TAG, "Failed to create directory " + mDirPath);
				return false;
			}
		}
		try {
			try {
				UserModelStringWriter sw = new UserModelStringWriter();
				// The model is serialized before the file is opened, so a failed write leaves the
				// existing file untouched.
				boolean result = mModel.writeModel(sw);
				if (!result) {
					return false;
				}
				fos = new FileOutputStream(mModelFileName);
				wr = new BufferedWriter(new OutputStreamWriter(fos));
				wr.write(sw.getString());
				return result;
			} catch (Exception e) {
				Log.w(LOG_TAG, "Can not open file " + mModelFileName + "!", e);
				return false;
			}
		} finally {
			close(wr, "Failed to close writer!");
			close(fos, "Failed to close output streem!");
		}
	}

	/**
	 * Adds dynamic signature. Depending on model state performs validation or training.
	 * 
	 * @return true if signature has been added
	 */
	public synchronized boolean add(List<SpenObjectStroke> signature) {
		if (signature == null) {
			return false;
		}
		// Once a model is loaded from file, adding a signature means verifying it at high
		// strictness, not training with it.
		if (mState == LOADED_FROM_FILE) {
			return verify(Verifier.StrictnessLevel.StrictnessLevel_High, signature);
		} else {
			if (mTrainer == null) {
				createTrainer();
			}
		}
		com.samsung.recognitionengine.Signature s =
			convertSpenObjectStrokesToSignature(signature);
		return mTrainer.addSignature(s) == Trainer.EResult.RES_OK;
	}

	/**
	 * Adds dynamic signature. Depending on model state performs validation or training.
	 * 
	 * @return true if signature has been added
	 */
	public synchronized boolean addSignature(List<SpenObjectStroke> signature) {
		if (signature == null) {
			return false;
		}
		if (mState == LOADED_FROM_FILE) {
			return verify(Verifier.StrictnessLevel.StrictnessLevel_High, signature);
		} else {
			if (mTrainer == null) {
				createTrainer();
			}
		}

		com.samsung.recognitionengine.Signature s =
			convertSpenObjectStrokesToSignature(signature);

		// Training and saving start automatically once the trainer holds at least 3 accepted
		// signatures, the same count getMinimumRequiredCount returns. Returns true even if the
		// trained model is invalid.
		if (mTrainer.addSignature(s) == Trainer.EResult.RES_OK) {
			long cnt = mTrainer.getSignaturesNumber();
			if (cnt >= 3L) {
				mModel = mTrainer.trainModel();
				if (mModel != null && mModel.isValid()) {
					mState = TRAINED_FROM_USER_INPUT;
					mVerifier = new Verifier(mModel);
					saveModelToFile();
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Builds and saves model using added signatures. This method should be
	 * called after at least 3 signatures were added using method
	 * {@link #add(List)}.
	 * 
	 * @return true if model is valid
	 */
	public synchronized boolean apply() {
		// mTrainer is only created by add or addSignature, so without it there is nothing to
		// train and false is returned.
		if (mTrainer == null) {
			return false;
		}
		long cnt = mTrainer.getSignaturesNumber();
		if (cnt >= 3L) {
			mModel = mTrainer.trainModel();
			if (mModel != null && mModel.isValid()) {
				mState = TRAINED_FROM_USER_INPUT;
				mVerifier = new Verifier(mModel);
				saveModelToFile();
				// Reloading rebuilds mModel and mVerifier from the saved text. If the save failed,
				// the in-memory model stays in use.
				loadModelFromFile();
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks if the model is saved into file.<br>
	 * <br>
	 * Model file name is set by constructor {@link #NRRUserModel(String)}.
	 */
	public boolean checkRegistration() {
		if (TextUtils.isEmpty(mModelFileName)) {
			return false;
		}
		File f = new File(mModelFileName);
		return f.exists();
	}

	/**
	 * Clears training data and deletes registered file (if exists). Use this method to
	 * remove dynamic signature.
	 */
	public synchronized void drop() {
		drop(true);
	}

	/**
	 * Gets the number of signatures used for training of the model.
	 * 
	 * @return number of signatures
	 */
	public synchronized int getSignaturesNumber() {
		UserModel model = getModel();
		if (model != null) {
			return (int) model.getSignaturesNumber();
		} else if (mTrainer != null) {
			return (int) mTrainer.getSignaturesNumber();
		}
		return 0;
	}

	/**
	 * Gets the minimum number of signature samples needed for model validation.
	 * 
	 * @return number of samples
	 */
	public static int getMinimumRequiredCount() {
		return 3;
	}

	/**
	 * Gets the state of validator model.
	 * 
	 * @see #EMPTY
	 * @see #TRAINED_FROM_USER_INPUT
	 * @see #LOADED_FROM_FILE
	 * @return value representing the state
	 */
	public synchronized int getState() {
		return mState;
	}

	/**
	 * Verifies if input dynamic signature matches the model loaded from file or trained by
	 * user.<br>
	 * <br>
	 * Model state should be checked before using this method. Use method {@link #getState()} to
	 * obtain the state.
	 * 
	 * @param level verification strictness level
	 * @see Verifier.StrictnessLevel
	 * @param signature dynamic signature to verify
	 * @return true if input signature matches model
	 */
	public synchronized boolean verify(Verifier.StrictnessLevel level, List<SpenObjectStroke> signature) {
		// A loaded or trained state implies mModel is non-null, since drop resets the state to
		// EMPTY whenever it clears the model.
		if (mState == EMPTY || !mModel.isValid()) {
			return false;
		}
		Verifier verifier = new Verifier(mModel);

		verifier.setStrictnessLevel(level);
		// With extra signatures enabled, an authentic input may be folded into the model. The
		// updated model is then taken back and persisted.
		verifier.setAddExtraSignatures(true);

		com.samsung.recognitionengine.Signature s =
			convertSpenObjectStrokesToSignature(signature);

		if (verifier.isAuthentic(s)) {
			mModel = verifier.getModel();
			saveModelToFile();
			return true;
		}
		return false;
	}

	/**
	 * Clears training data and optionally deletes registered file (if exists).
	 * 
	 * @param drop if true then deletes validation model file from drive.
	 */
	public synchronized void drop(boolean drop) {
		// Clearing all three references together keeps getModel and getSignaturesNumber from
		// reporting a stale model. With drop set to false, the file stays and a new instance loads
		// it again.
		mModel = null;
		mTrainer = null;
		mVerifier = null;
		mState = EMPTY;
		if (drop) {
			dropFile(mModelFileName);
		}
	}
}
