/*
 * Builds animations that morph one set of pen strokes into another and renders the in-between
 * strokes for a given progress. add picks a strategy from mMode, or from the tool type when the
 * mode has no case of its own. Each strategy turns strokes into point arrays, pairs them up,
 * equalizes stroke and point counts, and appends StrokeAnimator entries to the shared
 * mAnimatorList. An entry holds matching start and end point arrays plus a window of the animation
 * fraction, so two-phase strategies send strokes to an intermediate shape over 0 to 0.5 and on to
 * the target over 0.5 to 1. getAnimationStroke passes progress through mInterpolator and collects
 * one interpolated stroke from every animator whose window contains it. Nothing in this class
 * clears mAnimatorList, so animators from successive add calls accumulate.
 */
package com.samsung.android.sdk.pen.engine;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectShape;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.util.Profiler;
import com.samsung.android.sdk.pen.util.StopWatch;

import java.util.ArrayList;

public class SpenStrokeAnimation {
	/**
	 * Values for mMode that add switches on; MODE_MIX has no case there, so it reaches the default
	 * branch, which chooses a strategy from the tool type instead.
	 */
	public static final int MODE_NEAREST_POINT_MATCHING = 1;
	public static final int MODE_LINEAR = 2;
	public static final int MODE_DOT = 3;
	public static final int MODE_MULTIDOT = 4;
	public static final int MODE_CIRCLE = 5;
	public static final int MODE_HORIZONTAL_LINE = 6;
	public static final int MODE_VERTICAL_LINE = 7;
	public static final int MODE_DIAGONAL_LINE = 8;
	public static final int MODE_HALF_MID = 9;
	public static final int MODE_SAND = 10;
	public static final int MODE_MIX = 11;
	public static final int MODE_PROFILE = 12;

	public static final String TAG = "SpenStrokeAnimation";
	public static final boolean POINTMATCHLOG = false;
	public static final boolean TRACKING = false;
	/**
	 * Starting minimum, in squared distance units, for the nearest-point sweep in addStartPoints;
	 * a destination whose every point is at least this far (1000 units) from the first start point
	 * yields no pivot.
	 */
	public static final float MAX_DISTANCE = 1000000.0f;

	/**
	 * Maps the linear progress given to getAnimationStroke to the fraction every animator sees;
	 * with this interpolator motion eases in and out, and a progress of 0.5 still gives a fraction
	 * of 0.5.
	 */
	public Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
	// animation Mode
	public int mMode = MODE_MIX;
	/**
	 * Filled by the add strategies and read in order by getAnimationStroke, so returned strokes
	 * come out in the order their animators were appended.
	 */
	public ArrayList<StrokeAnimator> mAnimatorList = new ArrayList<StrokeAnimator>();
	public ArrayList<SpenObjectBase> mAnimatedStrokeList;

	/**
	 * Both constructors assign mMode, so add uses the tool-type strategy only when built with
	 * MODE_MIX or another value without a case, or when mMode is later set to one.
	 */
	public SpenStrokeAnimation() {
		this(MODE_NEAREST_POINT_MATCHING);
	}

	public SpenStrokeAnimation(int mode) {
		mMode = mode;
	}

	/**
	 * Chooses a strategy from the tool type: specific values route to the circle, moon,
	 * nearest-point, vertical and slanted-line strategies, and any other type falls back to
	 * connecting or nearest-point matching depending on how many output strokes there are.
	 */
	private void addAutoAnimationStroke(ArrayList<SpenObjectStroke> inStrokes, ArrayList<SpenObjectStroke> outStrokes,
			int toolType) {
		// The StopWatch is labelled with a method name read from the current stack trace; stopping
		// it and handing it to the Profiler at the end records the elapsed time, a pattern
		// repeated across this class, and early returns skip that record.
		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
		switch (toolType) {
		case 11:
		case 13:
		case 17:
			addCircleAnimationStroke(inStrokes, outStrokes, toolType);
			break;
		case 21:
			// The one- and two-stroke variants split the output in two and pair it with two input
			// pieces; three or more input strokes use the dot strategy instead.
			if (inStrokes.size() == 1) {
				addMoonAnimationFor1Stroke(inStrokes, outStrokes);
			} else if (inStrokes.size() == 2) {
				addMoonAnimationFor2Stroke(inStrokes, outStrokes);
			} else {
				addDotAnimationStroke(inStrokes, outStrokes, toolType);
			}
			break;
		case 35:
			addNearestPointMatch(inStrokes, outStrokes, toolType);
			break;
		case 78:
		case 80:
			addVerticalAnimationStroke(inStrokes, outStrokes, toolType);
			break;
		case 44:
		case 45:
		case 46:
		case 47:
		case 48:
		case 49:
			addVerticalHorizontal(inStrokes, outStrokes, toolType);
			break;
		default:
			// With a single output stroke every input stroke is connected onto it directly; with
			// several, each input stroke is first assigned to its closest output stroke.
			if (outStrokes.size() == 1) {
				addConnectingAnimationStroke(inStrokes, outStrokes.get(0));
			} else {
				addNearestPointMatch(inStrokes, outStrokes, toolType);
			}
			break;
		}
		Profiler.getInstance().addCallEvent(sw.stop());
	}

	/**
	 * Two-phase morph through a circle: the inputs move onto circle points over 0 to 0.5, then
	 * circle points move onto the outputs over 0.5 to 1. Both circles fill the same square from
	 * getStrokeRectF at 0.7 scale, so the phases meet on one shape.
	 */
	private void addCircleAnimationStroke(ArrayList<SpenObjectStroke> inStrokes, ArrayList<SpenObjectStroke> outStrokes,
			int toolType) {
		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
		// Point arrays ordered by ascending point count, so index-based pairing matches shortest
		// with shortest.
		ArrayList<PointF[]> inPoints = getSortedStroke(inStrokes);
		ArrayList<PointF[]> outPoints = getSortedStroke(outStrokes);
		// Pen, size and colour come from the first input stroke, and every generated point reuses
		// that stroke's first pressure and first timestamp.
		String penName = inStrokes.get(0).getPenName();
		float pressure = inStrokes.get(0).getPressures()[0];
		int timeStamp = inStrokes.get(0).getTimeStamps()[0];
		float penSize = inStrokes.get(0).getPenSize();
		int color = inStrokes.get(0).getColor();

		// Several outputs: the side with fewer strokes is padded with strokes collapsed to a
		// centroid so counts match. One output: the inputs are joined into a single polyline
		// instead, which also gives one-to-one pairing.
		if (outStrokes.size() > 1) {
			adjustStrokeCount(inPoints, outPoints);
		} else {
			makeMergeStroke(inPoints);
		}
		// Both sides are rotated to start at a comparable point and run the same way, so point j
		// of a pair travels to a point on the matching part of its target.
		makeStrokeToClockWise(inPoints, toolType);
		makeStrokeToClockWise(outPoints, toolType);
		// Stretches the shorter array of each pair by repeating points; StrokeAnimator
		// interpolates by index and reads one end point per start point, so both arrays must end
		// up equal in length.
		adjustPointCount(inPoints, outPoints);

		// 1. Circle In
		RectF modifiedCircleRect = getStrokeRectF(inStrokes, outStrokes, 0.7f);
		ArrayList<PointF[]> circlePoints;
		// makeCirclePoint may pad inPoints with extra strokes and replace its arrays with
		// stretched ones, so the loop below runs over the adjusted list and every inPoints entry
		// has a circle array of the same length.
		circlePoints = makeCirclePoint(inPoints, modifiedCircleRect, toolType);
		// An empty list means the converter produced no strokes, in which case this phase adds
		// nothing.
		if (circlePoints.size() > 0) {
			for (int i = 0; i < inPoints.size(); i++) {
				PointF[] fromCirclePoint = inPoints.get(i);
				PointF[] toCirclePoint = circlePoints.get(i);
				float[] pressures = new float[fromCirclePoint.length];
				int[] timeStamps = new int[fromCirclePoint.length];
				for (int j = 0; j < fromCirclePoint.length; j++) {
					pressures[j] = pressure;
					timeStamps[j] = timeStamp;
				}
				StrokeAnimator stroke = new StrokeAnimator(penName, fromCirclePoint, toCirclePoint, pressures,
						timeStamps, penSize, color, 0.0f, 0.5f);
				mAnimatorList.add(stroke);
			}
		}

		// 2. Circle Out
		circlePoints = makeCirclePoint(outPoints, modifiedCircleRect, toolType);
		// The second circle is aligned against outPoints rather than inPoints, so its strokes and
		// point counts match the targets; it starts at 0.5 where the first phase ends.
		if (circlePoints.size() > 0) {
			for (int i = 0; i < circlePoints.size(); i++) {
				PointF[] fromCirclePoint = circlePoints.get(i);
				PointF[] toCirclePoint = outPoints.get(i);
				float[] pressures = new float[fromCirclePoint.length];
				int[] timeStamps = new int[fromCirclePoint.length];
				for (int j = 0; j < fromCirclePoint.length; j++) {
					pressures[j] = pressure;
					timeStamps[j] = timeStamp;
				}
				StrokeAnimator stroke = new StrokeAnimator(penName, fromCirclePoint, toCirclePoint, pressures,
						timeStamps, penSize, color, 0.5f, 1.0f);
				mAnimatorList.add(stroke);
			}
		}
		Profiler.getInstance().addCallEvent(sw.stop());
	}

	/**
	 * Single-phase morph onto one output stroke: input arrays are chained end to start, fed in
	 * order to one AnimationPointGenerator that walks along the output points, and each resulting
	 * start/end pair becomes an animator over the whole 0 to 1 range.
	 */
	private void addConnectingAnimationStroke(ArrayList<SpenObjectStroke> inStrokes, SpenObjectStroke outStroke) {
		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
		ArrayList<PointF[]> inArray = new ArrayList<PointF[]>();
		SpenObjectStroke stroke = inStrokes.get(0);
		String penName = stroke.getPenName();
		float pressure = stroke.getPressures()[0];
		int timeStamp = stroke.getTimeStamps()[0];
		float penSize = inStrokes.get(0).getPenSize();
		int color = inStrokes.get(0).getColor();

		for (SpenObjectStroke str : inStrokes) {
			PointF[] pts = str.getPoints();
			inArray.add(pts);
		}

		// sortPointList empties inArray and may reverse arrays so each begins near where the
		// previous one ended, which lets the generator match them as one continuous walk along the
		// output.
		ArrayList<PointF[]> in = sortPointList(inArray);

		AnimationPointGenerator ga = new AnimationPointGenerator(outStroke.getPoints());
		for (PointF[] pt : in) {
			// The first call fixes the starting output point and the walking direction; each later
			// call continues from where the previous match stopped.
			ga.addStartPoints(pt);
		}
		// The first of these getters triggers optimize, which inserts extra pairs for output
		// points that matching skipped; the two lists stay parallel and each pair has equal
		// lengths.
		ArrayList<PointF[]> startPoints = ga.getStartPointList();
		ArrayList<PointF[]> endPoints = ga.getEndPointList();
		StrokeAnimator animationStroke = null;
		for (int i = 0; i < startPoints.size(); i++) {
			PointF[] startPoint = startPoints.get(i);
			PointF[] endPoint = endPoints.get(i);
			float[] pressures = new float[startPoint.length];
			int[] timeStamps = new int[startPoint.length];
			for (int j = 0; j < startPoint.length; j++) {
				pressures[j] = pressure;
				timeStamps[j] = timeStamp;
			}
			animationStroke = new StrokeAnimator(penName, startPoint, endPoint, pressures, timeStamps, penSize, color,
					0.0f, 1.0f);
			mAnimatorList.add(animationStroke);
		}
		Profiler.getInstance().addCallEvent(sw.stop());
	}

	/**
	 * Two-phase morph through a point: every adjusted input array shrinks to the centre of the
	 * inputs' x and y ranges over 0 to 0.5, then grows from that centre into its paired output
	 * over 0.5 to 1.
	 */
	private void addDotAnimationStroke(ArrayList<SpenObjectStroke> inStrokes, ArrayList<SpenObjectStroke> outStrokes,
			int toolType) {
		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
		ArrayList<PointF[]> inPoints = getSortedStroke(inStrokes);
		ArrayList<PointF[]> outPoints = getSortedStroke(outStrokes);
		if (outStrokes.size() > 1) {
			adjustStrokeCount(inPoints, outPoints);
		} else {
			makeMergeStroke(inPoints);
		}
		makeStrokeToClockWise(inPoints, toolType);
		makeStrokeToClockWise(outPoints, toolType);
		adjustPointCount(inPoints, outPoints);
		String penName = inStrokes.get(0).getPenName();
		float pressure = inStrokes.get(0).getPressures()[0];
		int timeStamp = inStrokes.get(0).getTimeStamps()[0];
		float penSize = inStrokes.get(0).getPenSize();
		int color = inStrokes.get(0).getColor();
		// Taken after padding and alignment, so padded centroid strokes also count toward the
		// range.
		float midX = getMidPoint(inPoints, null, 0);
		float midY = getMidPoint(inPoints, null, 1);

		// before convergence
		for (int i = 0; i < inPoints.size(); i++) {
			PointF[] inPoint = inPoints.get(i);
			PointF[] outPoint = outPoints.get(i);
			// Type 2 fills an array of inPoint's length with copies of one point, so the collapsed
			// stroke has as many points as both of its ends.
			PointF[] midPoint = setMidPoints(inPoint, midX, midY, 2);

			float[] pressures = new float[inPoint.length];
			int[] timeStamps = new int[inPoint.length];
			for (int j = 0; j < inPoint.length; j++) {
				pressures[j] = pressure;
				timeStamps[j] = timeStamp;
			}
			// The same pressures and timeStamps arrays serve both phases; this works because
			// adjustPointCount made inPoint and outPoint equal in length.
			StrokeAnimator findMid = new StrokeAnimator(penName, inPoint, midPoint, pressures, timeStamps, penSize,
					color, 0.0f, 0.5f);
			mAnimatorList.add(findMid);
			StrokeAnimator midTo = new StrokeAnimator(penName, midPoint, outPoint, pressures, timeStamps, penSize,
					color, 0.5f, 1.0f);
			mAnimatorList.add(midTo);
		}
		Profiler.getInstance().addCallEvent(sw.stop());
	}

	/**
	 * Used when there is no output: each input stroke drifts a tenth of the way toward the centre
	 * of all input points over 0 to 0.5, and since the window ends at 0.5 the stroke is no longer
	 * returned after that.
	 */
	private void addFadeOutAnimationStroke(ArrayList<SpenObjectStroke> inStrokes, int toolType) {
		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
		ArrayList<PointF[]> inPoints = getSortedStroke(inStrokes);
		String penName = inStrokes.get(0).getPenName();
		float pressure = inStrokes.get(0).getPressures()[0];
		int timeStamp = inStrokes.get(0).getTimeStamps()[0];
		float penSize = inStrokes.get(0).getPenSize();
		int color = inStrokes.get(0).getColor();
		float midX = getMidPoint(inPoints, null, 0);
		float midY = getMidPoint(inPoints, null, 1);

		// before convergence
		for (int i = 0; i < inPoints.size(); i++) {
			PointF[] inPoint = inPoints.get(i);
			// Type 3 moves each point to (9 * p + centre) / 10; for example a point at (100, 0)
			// with the centre at (0, 0) ends at (90, 0).
			PointF[] outPoint = setMidPoints(inPoint, midX, midY, 3);

			float[] pressures = new float[inPoint.length];
			int[] timeStamps = new int[inPoint.length];
			for (int j = 0; j < inPoint.length; j++) {
				pressures[j] = pressure;
				timeStamps[j] = timeStamp;
			}
			StrokeAnimator findMid = new StrokeAnimator(penName, inPoint, outPoint, pressures, timeStamps, penSize,
					color, 0.0f, 0.5f);
			mAnimatorList.add(findMid);
		}
		Profiler.getInstance().addCallEvent(sw.stop());
	}

	/**
	 * Two-phase morph through a blend: the intermediate for each pair is the point-by-point
	 * average of input and output, pulled 30 percent of the way toward the centre of all those
	 * averages.
	 */
	private void addHalfMidAnimationStroke(ArrayList<SpenObjectStroke> inStrokes,
			ArrayList<SpenObjectStroke> outStrokes, int toolType) {
		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
		ArrayList<PointF[]> inPoints = getSortedStroke(inStrokes);
		ArrayList<PointF[]> outPoints = getSortedStroke(outStrokes);
		ArrayList<PointF[]> halfMidPoint = new ArrayList<PointF[]>();
		if (outStrokes.size() > 1) {
			adjustStrokeCount(inPoints, outPoints);
		} else {
			makeMergeStroke(inPoints);
		}
		makeStrokeToClockWise(inPoints, toolType);
		makeStrokeToClockWise(outPoints, toolType);
		adjustPointCount(inPoints, outPoints);
		String penName = inStrokes.get(0).getPenName();
		float pressure = inStrokes.get(0).getPressures()[0];
		int timeStamp = inStrokes.get(0).getTimeStamps()[0];
		float penSize = inStrokes.get(0).getPenSize();
		int color = inStrokes.get(0).getColor();

		for (int i = 0; i < inPoints.size(); i++) {
			PointF[] inPoint = inPoints.get(i);
			PointF[] outPoint = outPoints.get(i);
			PointF[] startPoints = new PointF[inPoint.length];

			// Averaging relies on the pair having equal lengths after adjustPointCount; fresh
			// PointF objects keep the inputs unchanged when the averages are moved below.
			for (int j = 0; j < inPoint.length; j++) {
				startPoints[j] = new PointF(0, 0);
				startPoints[j].x = (inPoint[j].x + outPoint[j].x) / 2;
				startPoints[j].y = (inPoint[j].y + outPoint[j].y) / 2;
			}
			halfMidPoint.add(startPoints);
		}
		float midX, midY;
		// Centre of the x and y ranges of the averaged arrays, not of the inputs or outputs.
		midX = getMidPoint(halfMidPoint, null, 0);
		midY = getMidPoint(halfMidPoint, null, 1);

		for (int i = 0; i < halfMidPoint.size(); i++) {
			PointF[] inPoint = inPoints.get(i);
			PointF[] outPoint = outPoints.get(i);
			PointF[] startPoints = halfMidPoint.get(i);
			// 7:3
			for (int j = 0; j < startPoints.length; j++) {
				// Worked example: an average at (50, 0) with the centre at (50, 20) becomes ((50 *
				// 7 + 50 * 3) / 10, (0 * 7 + 20 * 3) / 10) = (50, 6). Updating in place only
				// touches the arrays created above.
				startPoints[j].x = (startPoints[j].x * 7 + midX * 3) / 10;
				startPoints[j].y = (startPoints[j].y * 7 + midY * 3) / 10;
			}

			float[] pressures = new float[inPoint.length];
			int[] timeStamps = new int[inPoint.length];
			for (int j = 0; j < inPoint.length; j++) {
				pressures[j] = pressure;
				timeStamps[j] = timeStamp;
			}

			StrokeAnimator findMid = new StrokeAnimator(penName, inPoint, startPoints, pressures, timeStamps, penSize,
					color, 0.0f, 0.5f);
			mAnimatorList.add(findMid);
			StrokeAnimator midTo = new StrokeAnimator(penName, startPoints, outPoint, pressures, timeStamps, penSize,
					color, 0.5f, 1.0f);
			mAnimatorList.add(midTo);

		}
		Profiler.getInstance().addCallEvent(sw.stop());
	}

	/**
	 * Two-phase morph through a horizontal line at the middle height of the outputs: inputs
	 * flatten onto it over 0 to 0.5 and outputs unfold from their own flattened copies over 0.5 to
	 * 1. Each phase pairs a stroke with its own projection, so no stroke or point count adjustment
	 * is needed.
	 */
	private void addHorizontalAnimationStroke(ArrayList<SpenObjectStroke> inStrokes,
			ArrayList<SpenObjectStroke> outStrokes, int toolType) {
		// startPoint : from inPoint
		// midPoint : set value
		// endPoint : from outPoint with value
		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
		ArrayList<PointF[]> inPoints = getSortedStroke(inStrokes);
		ArrayList<PointF[]> outPoints = getSortedStroke(outStrokes);
		String penName = inStrokes.get(0).getPenName();
		float pressure = inStrokes.get(0).getPressures()[0];
		int timeStamp = inStrokes.get(0).getTimeStamps()[0];
		float penSize = inStrokes.get(0).getPenSize();
		int color = inStrokes.get(0).getColor();

		// Only outPoints is given, so this is the centre of the outputs' y range.
		float midY = getMidPoint(null, outPoints, 1);

		ArrayList<PointF[]> midInPoint = new ArrayList<PointF[]>();
		for (int i = 0; i < inPoints.size(); i++) {
			// Type 1 keeps each x and replaces y; the x argument of 0 is ignored.
			midInPoint.add(i, setMidPoints(inPoints.get(i), 0, midY, 1));
		}

		for (int i = 0; i < inPoints.size(); i++) {
			PointF[] inPoint = inPoints.get(i);
			PointF[] outPoint = midInPoint.get(i);
			float[] pressures = new float[inPoint.length];
			int[] timeStamps = new int[inPoint.length];
			for (int j = 0; j < inPoint.length; j++) {
				pressures[j] = pressure;
				timeStamps[j] = timeStamp;
			}
			StrokeAnimator findMid = new StrokeAnimator(penName, inPoint, outPoint, pressures, timeStamps, penSize,
					color, 0.0f, 0.5f);
			mAnimatorList.add(findMid);
		}

		// after convergence
		ArrayList<PointF[]> midOutPoint = new ArrayList<PointF[]>();
		// Flattened with the same midY as the inputs so the two phases meet on one horizontal
		// line, although the x extents of the two sets can differ.
		for (int i = 0; i < outPoints.size(); i++) {
			midOutPoint.add(i, setMidPoints(outPoints.get(i), 0, midY, 1));
		}

		for (int i = 0; i < midOutPoint.size(); i++) {
			PointF[] inPoint = midOutPoint.get(i);
			PointF[] outPoint = outPoints.get(i);
			float[] pressures = new float[inPoint.length];
			int[] timeStamps = new int[inPoint.length];
			for (int j = 0; j < inPoint.length; j++) {
				pressures[j] = pressure;
				timeStamps[j] = timeStamp;
			}
			StrokeAnimator midTo = new StrokeAnimator(penName, inPoint, outPoint, pressures, timeStamps, penSize,
					color, 0.5f, 1.0f);
			mAnimatorList.add(midTo);
		}
		Profiler.getInstance().addCallEvent(sw.stop());
	}

	/**
	 * Single-phase morph: after the usual padding, alignment and stretching, each input point
	 * moves in a straight line to its paired output point over the whole animation.
	 */
	private void addLinearAnimationStroke(ArrayList<SpenObjectStroke> inStrokes,
			ArrayList<SpenObjectStroke> outStrokes, int toolType) {
		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
		ArrayList<PointF[]> inPoints = getSortedStroke(inStrokes);
		ArrayList<PointF[]> outPoints = getSortedStroke(outStrokes);
		if (outStrokes.size() > 1) {
			adjustStrokeCount(inPoints, outPoints);
		} else {
			makeMergeStroke(inPoints);
		}
		makeStrokeToClockWise(inPoints, toolType);
		makeStrokeToClockWise(outPoints, toolType);
		adjustPointCount(inPoints, outPoints);

		String penName = inStrokes.get(0).getPenName();
		float pressure = inStrokes.get(0).getPressures()[0];
		int timeStamp = inStrokes.get(0).getTimeStamps()[0];
		float penSize = inStrokes.get(0).getPenSize();
		int color = inStrokes.get(0).getColor();

		for (int i = 0; i < inPoints.size(); i++) {
			PointF[] startPoint = inPoints.get(i);
			PointF[] endPoint = outPoints.get(i);
			float[] pressures = new float[startPoint.length];
			int[] timeStamps = new int[startPoint.length];
			for (int j = 0; j < startPoint.length; j++) {
				pressures[j] = pressure;
				timeStamps[j] = timeStamp;
			}
			StrokeAnimator animationStroke = new StrokeAnimator(penName, startPoint, endPoint, pressures, timeStamps,
					penSize, color, 0.0f, 1.0f);
			mAnimatorList.add(animationStroke);
		}
		Profiler.getInstance().addCallEvent(sw.stop());
	}

	/**
	 * Splits the first output stroke at its far point into two pieces and cuts the first input
	 * stroke into two matching pieces, then animates each input piece onto one output piece over 0
	 * to 1.
	 */
	private void addMoonAnimationFor1Stroke(ArrayList<SpenObjectStroke> inStrokes,
			ArrayList<SpenObjectStroke> outStrokes) {
		// only the first input stroke is used
		PointF[] input = inStrokes.get(0).getPoints();
		PointF[] inputLine = outStrokes.get(0).getPoints();

		// 1. find longest distance for MidLine
		float longestDistForMid = 0.0f;
		int longestDistIndexForMid = 0;
		float distanceForMid;
		// Finds the output point farthest (squared) from its first point, scanning indices 2 to
		// length - 1; the index kept is one less than the farthest point, so that point begins the
		// second piece. With two or fewer points the loop does not run and the index stays 0.
		for (int i = 1; i < inputLine.length - 1; i++) {
			distanceForMid = getDistance(inputLine[0], inputLine[i + 1]);

			if (longestDistForMid < distanceForMid) {
				longestDistForMid = distanceForMid;
				longestDistIndexForMid = i;
			}
		}

		// 2. Making Mid Line
		PointF[] midLine = new PointF[longestDistIndexForMid + 1];
		// midLine copies points 0 through that index and midLine2 the rest, so together they hold
		// every output point once.
		for (int i = 0; i <= longestDistIndexForMid; i++) {
			midLine[i] = new PointF(0, 0);
			midLine[i].x = inputLine[i].x;
			midLine[i].y = inputLine[i].y;
		}
		PointF[] midLine2 = new PointF[inputLine.length - longestDistIndexForMid - 1];
		for (int i = 0, j = longestDistIndexForMid + 1; j < inputLine.length; i++, j++) {
			midLine2[i] = new PointF(0, 0);
			midLine2[i].x = inputLine[j].x;
			midLine2[i].y = inputLine[j].y;
		}

		// 3. find longest distance Index and inclination for InnerLine
		float inclinationForIn = 0;

		// The chord from the first output point to the split point; which side of it the first
		// output piece bulges toward is recorded in direction.
		Line lineForLine = new Line(inputLine[0], inputLine[longestDistIndexForMid]);
		PointF pointCheckForLine;
		float yValue;
		int direction;
		inclinationForIn = lineForLine.mA;
		// The sample at half the split index lies along the first output piece; direction is 0
		// when the chord's y at the sample's x is greater than or equal to the sample's y, else 1.
		pointCheckForLine = inputLine[longestDistIndexForMid / 2];
		yValue = (inclinationForIn * pointCheckForLine.x + lineForLine.mB);
		if (yValue - pointCheckForLine.y >= 0) {
			direction = 0;/** 0 : Upper Side , 1 : Down */
		} else {
			direction = 1;
		}

		// 4. make InnerLine Line
		PointF midPointForIn = new PointF(0, 0);
		midPointForIn.x = (inputLine[0].x + inputLine[longestDistIndexForMid].x) / 2;
		midPointForIn.y = (inputLine[0].y + inputLine[longestDistIndexForMid].y) / 2;
		// Perpendicular to the chord through the chord's midpoint, so it separates points nearer
		// the first output point from those nearer the split point.
		Line midMakeLine = new Line(-1 * (1 / lineForLine.mA), midPointForIn);

		// 5. find outside Distance for InnerLine
		float longestDistFor_In;
		float shortestDistFor_In;
		boolean isFlagRight = true; // right == true , left == false;

		/**
		 * In - OutSide Division. yValue == Line's Y Value for compare input point's location + : outSide , - : inside
		 */
		yValue = midMakeLine.mA * input[0].x + midMakeLine.mB;
		// isFlagRight records on which side of that bisector the first input point lies, by the
		// same y comparison; the search below then only considers input points strictly on the
		// other side.
		if (yValue - input[0].y >= 0) {
			isFlagRight = true;
		} else {
			isFlagRight = false;
		}

		int indexForIn, indexOutSideMin;
		// Among those points, the cut goes at the one farthest from the chord on the side opposite
		// the direction sample; failing that, at the one nearest the chord on the sample's side.
		if (isFlagRight == true) {
			// Sentinels: a farthest distance still at -9999999 after the loop means no point on
			// the opposite side qualified. Index 0 is never a candidate since the loop starts at
			// 1.
			longestDistFor_In = -9999999.0f;
			shortestDistFor_In = 9999999.0f;
			indexForIn = 0;
			indexOutSideMin = 0;
			for (int i = 1; i < input.length; i++) { // i = 1
				// Distances here are squared perpendicular distances from
				// Line.getOrthogonalDistance; points on the first input point's side of the
				// bisector are skipped.
				if (midMakeLine.mA * input[i].x + midMakeLine.mB - input[i].y < 0) {
					float yForIn = lineForLine.mA * input[i].x + lineForLine.mB - input[i].y;
					if (direction == 0) {
						float distanceForInner = lineForLine.getOrthogonalDistance(input[i]);
						if (yForIn < 0) {
							if (distanceForInner > longestDistFor_In) {
								longestDistFor_In = distanceForInner;
								indexForIn = i;
							}
						} else {
							if (distanceForInner < shortestDistFor_In) {
								shortestDistFor_In = distanceForInner;
								indexOutSideMin = i;
							}
						}
					} else {
						float distanceForInner = lineForLine.getOrthogonalDistance(input[i]);
						if (yForIn > 0) {
							if (distanceForInner > longestDistFor_In) {
								longestDistFor_In = distanceForInner;
								indexForIn = i;
							}
						} else {
							if (distanceForInner < shortestDistFor_In) {
								shortestDistFor_In = distanceForInner;
								indexOutSideMin = i;
							}
						}
					}
				} else {
					continue;
				}
			} // for loop
		} else {
			// Mirror of the branch above for a first input point on the other side of the
			// bisector; only the comparison that selects the far side is reversed.
			longestDistFor_In = -9999999.0f;
			shortestDistFor_In = 9999999.0f;
			indexForIn = 0;
			indexOutSideMin = 0;
			for (int i = 1; i < input.length; i++) { // i = 1
				if (midMakeLine.mA * input[i].x + midMakeLine.mB - input[i].y > 0) {
					float yForIn = lineForLine.mA * input[i].x + lineForLine.mB - input[i].y;
					if (direction == 0) {
						float distanceForInner = lineForLine.getOrthogonalDistance(input[i]);
						if (yForIn < 0) {
							if (distanceForInner > longestDistFor_In) {
								longestDistFor_In = distanceForInner;
								indexForIn = i;
							}
						} else {
							if (distanceForInner < shortestDistFor_In) {
								shortestDistFor_In = distanceForInner;
								indexOutSideMin = i;
							}
						}
					} else {
						float distanceForInner = lineForLine.getOrthogonalDistance(input[i]);
						if (yForIn > 0) {
							if (distanceForInner > longestDistFor_In) {
								longestDistFor_In = distanceForInner;
								indexForIn = i;
							}
						} else {
							if (distanceForInner < shortestDistFor_In) {
								shortestDistFor_In = distanceForInner;
								indexOutSideMin = i;
							}
						}
					}
				} else {
					continue;
				}
			} // for loop
		}

		// 6. make InnerLine
		if (longestDistFor_In == -9999999.0f) {
			// Falls back to the nearest same-side point; if neither search found anything the
			// index stays 0 and the first piece holds a single point.
			indexForIn = indexOutSideMin;
		}
		// The first input piece is points 0 through the cut, the second is everything after it.
		PointF[] inputLineInSideArray = new PointF[indexForIn + 1];
		for (int i = 0; i <= indexForIn; i++) {
			inputLineInSideArray[i] = new PointF(0, 0);
			inputLineInSideArray[i].x = input[i].x;
			inputLineInSideArray[i].y = input[i].y;
		}
		PointF[] inputLineInSide = new PointF[input.length - indexForIn - 1];
		for (int i = 0, j = indexForIn + 1; j < input.length; i++, j++) {
			inputLineInSide[i] = new PointF(0, 0);
			inputLineInSide[i].x = input[j].x;
			inputLineInSide[i].y = input[j].y;
		}

		// 7. Set Right Direction.
		ArrayList<PointF[]> in = sortOutInLine(inputLineInSideArray, inputLineInSide);

		// 8. set in->out
		ArrayList<PointF[]> out = new ArrayList<PointF[]>();
		// Output pieces keep their original order; sortOutInLine decides which input piece pairs
		// with which.
		out.add(midLine);
		out.add(midLine2);
		// Each input piece is reversed in place if needed so that its start is nearer the start of
		// its output piece.
		setDirectionStroke(in.get(0), out.get(0));
		setDirectionStroke(in.get(1), out.get(1));

		// 9. adjust point count
		adjustPointCount(in, out);

		String penName = inStrokes.get(0).getPenName();
		float pressure = inStrokes.get(0).getPressures()[0];
		int timeStamp = inStrokes.get(0).getTimeStamps()[0];
		float penSize = inStrokes.get(0).getPenSize();
		int color = inStrokes.get(0).getColor();
		// Line1
		float[] pressures = new float[out.get(0).length];
		int[] times = new int[out.get(0).length];
		// Arrays are sized from the output piece, which adjustPointCount made the same length as
		// its input piece.
		for (int i = 0; i < out.get(0).length; i++) {
			pressures[i] = pressure;
			times[i] = timeStamp;
		}
		StrokeAnimator animationStroke = new StrokeAnimator(penName, in.get(0), out.get(0), pressures, times, penSize,
				color, 0.0f, 1.0f);
		mAnimatorList.add(animationStroke);
		// Line2
		float[] pressures2 = new float[out.get(1).length];
		int[] times2 = new int[out.get(1).length];
		for (int i = 0; i < out.get(1).length; i++) {
			pressures2[i] = pressure;
			times2[i] = timeStamp;
		}
		StrokeAnimator animationStroke2 = new StrokeAnimator(penName, in.get(1), out.get(1), pressures2, times2,
				penSize, color, 0.0f, 1.0f);
		mAnimatorList.add(animationStroke2);
	}

	/**
	 * Same as the one-stroke case except that the two input strokes serve as the two input pieces
	 * directly, with no cut.
	 */
	private void addMoonAnimationFor2Stroke(ArrayList<SpenObjectStroke> inStrokes,
			ArrayList<SpenObjectStroke> outStrokes) {
		PointF[] input = inStrokes.get(0).getPoints();
		PointF[] input2 = inStrokes.get(1).getPoints();
		PointF[] inputLine = outStrokes.get(0).getPoints();

		float longestDistForMid = 0.0f;
		int longestDistIndexForMid = 0;
		float distanceForMid;
		// Identical split search to the one-stroke variant: the output point farthest from the
		// first begins the second piece.
		for (int i = 1; i < inputLine.length - 1; i++) {
			distanceForMid = getDistance(inputLine[0], inputLine[i + 1]);

			if (longestDistForMid < distanceForMid) {
				longestDistForMid = distanceForMid;
				longestDistIndexForMid = i;
			}
		}

		// 2. Making Mid Line
		PointF[] midLine = new PointF[longestDistIndexForMid + 1];
		for (int i = 0; i <= longestDistIndexForMid; i++) {
			midLine[i] = new PointF(0, 0);
			midLine[i].x = inputLine[i].x;
			midLine[i].y = inputLine[i].y;
		}
		PointF[] midLine2 = new PointF[inputLine.length - longestDistIndexForMid - 1];
		for (int i = 0, j = longestDistIndexForMid + 1; j < inputLine.length; i++, j++) {
			midLine2[i] = new PointF(0, 0);
			midLine2[i].x = inputLine[j].x;
			midLine2[i].y = inputLine[j].y;
		}

		// Sort the input
		ArrayList<PointF[]> in = sortOutInLine(input, input2);

		// set the output
		ArrayList<PointF[]> out = new ArrayList<PointF[]>();
		out.add(midLine);
		out.add(midLine2);
		// Orients each input stroke so its first point is nearer its output piece's start,
		// reversing the arrays in place when needed.
		setDirectionStroke(in.get(0), out.get(0));
		setDirectionStroke(in.get(1), out.get(1));

		adjustPointCount(in, out);

		// create animation strokes
		String penName = inStrokes.get(0).getPenName();
		float pressure = inStrokes.get(0).getPressures()[0];
		int timeStamp = inStrokes.get(0).getTimeStamps()[0];
		float penSize = inStrokes.get(0).getPenSize();
		int color = inStrokes.get(0).getColor();
		// Line1
		float[] pressures = new float[out.get(0).length];
		int[] times = new int[out.get(0).length];
		for (int i = 0; i < out.get(0).length; i++) {
			pressures[i] = pressure;
			times[i] = timeStamp;
		}
		StrokeAnimator animationStroke = new StrokeAnimator(penName, in.get(0), out.get(0), pressures, times, penSize,
				color, 0.0f, 1.0f);
		mAnimatorList.add(animationStroke);
		// Line2
		float[] pressures2 = new float[out.get(1).length];
		int[] times2 = new int[out.get(1).length];
		for (int i = 0; i < out.get(1).length; i++) {
			pressures2[i] = pressure;
			times2[i] = timeStamp;
		}
		StrokeAnimator animationStroke2 = new StrokeAnimator(penName, in.get(1), out.get(1), pressures2, times2,
				penSize, color, 0.0f, 1.0f);
		mAnimatorList.add(animationStroke2);
	}

	/**
	 * Two-phase morph through dots: unlike the single-dot strategy, each adjusted input array
	 * collapses to the centre of its own bounding box before growing into its paired output.
	 */
	private void addMultiDotAnimationStroke(ArrayList<SpenObjectStroke> inStrokes,
			ArrayList<SpenObjectStroke> outStrokes, int toolType) {
		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
		ArrayList<PointF[]> inPoints = getSortedStroke(inStrokes);
		ArrayList<PointF[]> outPoints = getSortedStroke(outStrokes);

		if (outStrokes.size() > 1) {
			adjustStrokeCount(inPoints, outPoints);
		} else {
			makeMergeStroke(inPoints);
		}
		makeStrokeToClockWise(inPoints, toolType);
		makeStrokeToClockWise(outPoints, toolType);
		adjustPointCount(inPoints, outPoints);
		String penName = inStrokes.get(0).getPenName();
		float pressure = inStrokes.get(0).getPressures()[0];
		int timeStamp = inStrokes.get(0).getTimeStamps()[0];
		float penSize = inStrokes.get(0).getPenSize();
		int color = inStrokes.get(0).getColor();

		// before convergence
		for (int i = 0; i < inPoints.size(); i++) {
			PointF[] inPoint = inPoints.get(i);
			PointF[] outPoint = outPoints.get(i);
			PointF[] midPoint = new PointF[inPoint.length];
			// Bounding box of this input array, seeded with its first point.
			float minX = inPoint[0].x, maxX = inPoint[0].x, minY = inPoint[0].y, maxY = inPoint[0].y;
			float dotX, dotY;
			for (int j = 0; j < inPoint.length - 1; j++) {
				if (inPoint[j + 1].x < minX) {
					minX = inPoint[j + 1].x;
				}
				if (inPoint[j + 1].x > maxX) {
					maxX = inPoint[j + 1].x;
				}

				if (inPoint[j + 1].y < minY) {
					minY = inPoint[j + 1].y;
				}
				if (inPoint[j + 1].y > maxY) {
					maxY = inPoint[j + 1].y;
				}
			}
			// Example: points spanning x 10 to 30 and y 0 to 40 collapse to (20, 20).
			dotX = (minX + maxX) / 2;
			dotY = (minY + maxY) / 2;

			for (int j = 0; j < inPoint.length; j++) {
				midPoint[j] = new PointF(0, 0);
				midPoint[j].x = dotX;
				midPoint[j].y = dotY;
			}

			float[] pressures = new float[inPoint.length];
			int[] timeStamps = new int[inPoint.length];
			for (int j = 0; j < inPoint.length; j++) {
				pressures[j] = pressure;
				timeStamps[j] = timeStamp;
			}
			StrokeAnimator findMid = new StrokeAnimator(penName, inPoint, midPoint, pressures, timeStamps, penSize,
					color, 0.0f, 0.5f);
			mAnimatorList.add(findMid);
			StrokeAnimator midTo = new StrokeAnimator(penName, midPoint, outPoint, pressures, timeStamps, penSize,
					color, 0.5f, 1.0f);
			mAnimatorList.add(midTo);
		}
		Profiler.getInstance().addCallEvent(sw.stop());
	}

	/**
	 * Assigns each input stroke to the output stroke it matches best, then runs the connecting
	 * strategy once per output stroke with all inputs assigned to it.
	 */
	private void addNearestPointMatch(ArrayList<SpenObjectStroke> inStrokes, ArrayList<SpenObjectStroke> outStrokes,
			int toolType) {
		// make 1 : 0 ~ n connecting
		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());

		ArrayList<PointF[]> targets = new ArrayList<PointF[]>();
		ArrayList<ArrayList<SpenObjectStroke>> changedInStrokes = new ArrayList<ArrayList<SpenObjectStroke>>();
		for (SpenObjectStroke st : outStrokes) {
			targets.add(st.getPoints());
			changedInStrokes.add(new ArrayList<SpenObjectStroke>());
		}
		ArrayList<PointF[]> inData = new ArrayList<PointF[]>();

		int index = 0;
		// matching
		for (SpenObjectStroke ss : inStrokes) {
			PointF[] inPoints = ss.getPoints();
			//----change curve --> clockwise---------------------
			if (toolType == 35) {
				inData.add(inStrokes.get(index).getPoints());
				makeStrokeToClockWise(inData, 80);
				inPoints = inData.get(index);
				index++;
			}

			AnimationPointGenerator ga = null;
			// Starting best distance; when every target's average squared distance is at least
			// this, the stroke goes to target 0.
			float distance = 1000000.0f;
			int matchedStrokeIndex = 0;
			for (int i = 0; i < targets.size(); i++) {

				// A fresh generator per target, used only for the average squared distance of its
				// first match.
				ga = new AnimationPointGenerator(targets.get(i));
				ga.addStartPoints(inPoints);
				// Each in stroke goes to the target with the smallest average squared distance,
				// and several in strokes may share one target, whichever direction won for it.
				if (distance > ga.getAverageDistance()) {
					distance = ga.getAverageDistance();
					matchedStrokeIndex = i;
				}
			}
			// The original stroke is grouped, not the reordered points, so reordering only affects
			// which target is chosen.
			changedInStrokes.get(matchedStrokeIndex).add(ss);
		}
		// Output strokes that received no inputs get no animator.
		for (int i = 0; i < outStrokes.size(); i++) {
			if (changedInStrokes.get(i).size() > 0) {
				addConnectingAnimationStroke(changedInStrokes.get(i), outStrokes.get(i));
			}
		}
		Profiler.getInstance().addCallEvent(sw.stop());
	}

	/**
	 * Breaks both stroke sets into 100 short segments each and animates them as scattered grains:
	 * every segment flies to a random spot inside the stroke square over 0 to 0.5, then on to the
	 * matching output segment over 0.5 to 1. The spots come from Math.random, so results differ on
	 * each call.
	 */
	private void addSandAnimationStroke(ArrayList<SpenObjectStroke> inStrokes, ArrayList<SpenObjectStroke> outStrokes,
			int toolType) {
		String methodName = Thread.currentThread().getStackTrace()[2].getMethodName();
		StopWatch sw = new StopWatch(methodName);
		// Returns before any work or Profiler event when there are no outputs.
		if (outStrokes.size() == 0) {
			return;
		}

		final int DETAIL_COUNT = 100;

		// makeLines returns DETAIL_COUNT * 2 = 200 points per set, laid out as consecutive segment
		// end pairs; the loop below consumes exactly two per grain.
		PointF[] inLine = makeLines(inStrokes, DETAIL_COUNT);
		PointF[] outLine = makeLines(outStrokes, DETAIL_COUNT);
		// Ratio 1.0 gives a square centred on all strokes, with side equal to the shorter side of
		// their combined bounds.
		RectF strokeRect = getStrokeRectF(inStrokes, outStrokes, 1.0f);
		float wi = strokeRect.width();
		float he = strokeRect.height();

		String penName = inStrokes.get(0).getPenName();
		float pressure = inStrokes.get(0).getPressures()[0];
		int timeStamp = inStrokes.get(0).getTimeStamps()[0];
		float penSize = inStrokes.get(0).getPenSize();
		int color = inStrokes.get(0).getColor();
		int pointPos = 0;
		for (int i = 0; i < DETAIL_COUNT; i++) {
			final PointF[] startPoints = new PointF[4];
			final PointF[] middlePoints = new PointF[4];
			final PointF[] endPoints = new PointF[4];
			PointF inP, midP, outP;
			float[] pressures;
			int[] timeStamps;
			// Uniform random point in the square; around2 sits up to 10 units further in both x
			// and y, so each grain's two ends stay close together midway.
			PointF around = new PointF((float) (Math.random() * wi + strokeRect.left),
					(float) (Math.random() * he + strokeRect.top));
			PointF around2 = new PointF((float) (Math.random() * 10 + around.x), (float) (Math.random() * 10 + around.y));

			// Each end of the segment is stored twice, giving four-point strokes of the form a, a,
			// b, b for start, middle and end.
			inP = new PointF(inLine[pointPos].x, inLine[pointPos].y);
			midP = new PointF(around.x, around.y);
			outP = new PointF(outLine[pointPos].x, outLine[pointPos].y);
			startPoints[0] = inP;
			middlePoints[0] = midP;
			endPoints[0] = outP;
			inP = new PointF(inLine[pointPos].x, inLine[pointPos].y);
			midP = new PointF(around.x, around.y);
			outP = new PointF(outLine[pointPos].x, outLine[pointPos].y);
			startPoints[1] = inP;
			middlePoints[1] = midP;
			endPoints[1] = outP;
			// pointPos advances by two per grain, so 100 grains read indices 0 to 199.
			pointPos++;

			inP = new PointF(inLine[pointPos].x, inLine[pointPos].y);
			midP = new PointF(around2.x, around2.y);
			outP = new PointF(outLine[pointPos].x, outLine[pointPos].y);
			startPoints[2] = inP;
			middlePoints[2] = midP;
			endPoints[2] = outP;
			inP = new PointF(inLine[pointPos].x, inLine[pointPos].y);
			midP = new PointF(around2.x, around2.y);
			outP = new PointF(outLine[pointPos].x, outLine[pointPos].y);
			startPoints[3] = inP;
			middlePoints[3] = midP;
			endPoints[3] = outP;
			pointPos++;

			pressures = new float[4];
			timeStamps = new int[4];
			for (int j = 0; j < startPoints.length; j++) {
				pressures[j] = pressure;
				timeStamps[j] = timeStamp;
			}
			// pressures and timeStamps are shared by the two phases of a grain since both have
			// four points.
			StrokeAnimator midFind = new StrokeAnimator(penName, startPoints, middlePoints, pressures, timeStamps,
					penSize, color, 0.0f, 0.5f);
			mAnimatorList.add(midFind);

			StrokeAnimator animationStroke = new StrokeAnimator(penName, middlePoints, endPoints, pressures, timeStamps,
					penSize, color, 0.5f, 1.0f);
			mAnimatorList.add(animationStroke);
		}
		Profiler.getInstance().addCallEvent(sw.stop());
	}

	/**
	 * Two-phase morph through a vertical line at the middle x of the outputs: inputs squash onto
	 * it keeping their y over 0 to 0.5, and outputs unfold from their own squashed copies over 0.5
	 * to 1.
	 */
	private void addVerticalAnimationStroke(ArrayList<SpenObjectStroke> inStrokes,
			ArrayList<SpenObjectStroke> outStrokes, int toolType) {
		PointF[] dd = outStrokes.get(0).getPoints();
		// Logs each pair of consecutive identical points in the first output stroke; this only
		// writes to the log.
		for (int i = 0; i < dd.length; i++) {
			int a = (i + 1);
			if (a < dd.length) {
				if (dd[i].x == dd[a].x && dd[i].y == dd[a].y) {
					Log.d("tag", "x : " + dd[i].x + ", y : " + dd[i].y);
					Log.d("tag", "x2 : " + dd[a].x + ", y2 : " + dd[a].y);
				}
			}
		}
		// startPoint : from inPoint
		// midPoint : set value
		// endPoint : from outPoint with value
		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
		ArrayList<PointF[]> inPoints = getSortedStroke(inStrokes);
		ArrayList<PointF[]> outPoints = getSortedStroke(outStrokes);
		String penName = inStrokes.get(0).getPenName();
		float pressure = inStrokes.get(0).getPressures()[0];
		int timeStamp = inStrokes.get(0).getTimeStamps()[0];
		float penSize = inStrokes.get(0).getPenSize();
		int color = inStrokes.get(0).getColor();
		// Only outPoints is given, so this is the centre of the outputs' x range.
		float midX = getMidPoint(null, outPoints, 0);
		ArrayList<PointF[]> midInPoint = new ArrayList<PointF[]>();
		for (int i = 0; i < inPoints.size(); i++) {
			// Type 0 keeps each y and replaces x; the y argument is ignored.
			midInPoint.add(i, setMidPoints(inPoints.get(i), midX, 0, 0));
		}

		for (int i = 0; i < inPoints.size(); i++) {
			PointF[] inPoint = inPoints.get(i);
			PointF[] outPoint = midInPoint.get(i);
			float[] pressures = new float[inPoint.length];
			int[] timeStamps = new int[inPoint.length];
			for (int j = 0; j < inPoint.length; j++) {
				pressures[j] = pressure;
				timeStamps[j] = timeStamp;
			}
			StrokeAnimator findMid = new StrokeAnimator(penName, inPoint, outPoint, pressures, timeStamps, penSize,
					color, 0.0f, 0.5f);
			mAnimatorList.add(findMid);
		}

		// after convergence
		ArrayList<PointF[]> midOutPoint = new ArrayList<PointF[]>();
		for (int i = 0; i < outPoints.size(); i++) {
			// Same midX as the inputs, so both phases meet on one vertical line.
			midOutPoint.add(i, setMidPoints(outPoints.get(i), midX, 0, 0));
		}

		for (int i = 0; i < midOutPoint.size(); i++) {
			PointF[] inPoint = midOutPoint.get(i);
			PointF[] outPoint = outPoints.get(i);
			float[] pressures = new float[inPoint.length];
			int[] timeStamps = new int[inPoint.length];
			for (int j = 0; j < inPoint.length; j++) {
				pressures[j] = pressure;
				timeStamps[j] = timeStamp;
			}
			StrokeAnimator midTo = new StrokeAnimator(penName, inPoint, outPoint, pressures, timeStamps, penSize,
					color, 0.5f, 1.0f);
			mAnimatorList.add(midTo);
		}
		Profiler.getInstance().addCallEvent(sw.stop());
	}

	/**
	 * Morph through a slanted line derived from the first output stroke: inputs project onto it
	 * over 0 to 0.5 and the output's own projection unfolds into the output over 0.5 to 1. When
	 * the output is judged vertical or horizontal, or the tool type is outside the handled range,
	 * it delegates to the vertical or horizontal strategy. It returns 0 on every path.
	 */
	private int addVerticalHorizontal(ArrayList<SpenObjectStroke> inStrokes, ArrayList<SpenObjectStroke> outStrokes,
			int toolType) {

		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
		// Only the first output stroke defines the line, and only it is animated in the second
		// phase.
		PointF[] dd = outStrokes.get(0).getPoints();
		for (int i = 0; i < dd.length; i++) {

			Log.d("tag", "x : " + dd[i].x + ", y : " + dd[i].y);
		}

		// find the slope and intercept of the first segment that is neither vertical nor horizontal;
		// after two vertical (or horizontal) segments the whole line counts as vertical (or horizontal)
		int c = 0, c2 = 0;
		float midangle, midBasis, dist;
		// Segments are read from point 1 onward, each as point i to point i + 1.
		int i = 1;
		while (true) {
			dist = (dd[i].y - dd[i + 1].y);
			float dx = dd[i].x - dd[i + 1].x;
			// A change below 0.001 in x counts as vertical and in y as horizontal; once two
			// segments of one kind have been counted, the next near-axis segment ends the scan
			// with that kind's marker, vertical checked first.
			if (dx <= 0.001 && dx > -0.001) {
				if (c >= 2) {
					midangle = 9999999.0f;
					midBasis = 0;
					break;
				}
				if (c2 >= 2) {
					midangle = 0;
					midBasis = 0;
					break;
				}
				c++;
			} else if (dist <= 0.001 && dist > -0.001) {
				if (c >= 2) {
					midangle = 9999999.0f;
					midBasis = 0;
					break;
				}
				if (c2 >= 2) {
					midangle = 0;
					midBasis = 0;
					break;
				}
				c2++;
			} else {
				// First skewed segment: its slope and the intercept through its start point.
				// Example: from (0, 0) to (10, 5) the slope is 0.5 and the intercept 0.
				midangle = dist / dx;
				midBasis = dd[i].y - dd[i].x * midangle;
				break;
			}
			i++;
		}
		// 9999999 is the marker for vertical set above, and 0 the marker for horizontal.
		if (midangle == 9999999.0f) {
			addVerticalAnimationStroke(inStrokes, outStrokes, toolType);
			return 0;
		} else if (midangle == 0) {
			addHorizontalAnimationStroke(inStrokes, outStrokes, toolType);
			return 0;
		}

		// skip ahead to the n-th repeated point
		int co = 0, j = i + 1;
		// From the point after the skewed segment's start, j advances to the second pair of
		// identical consecutive points for types 44 to 47, or the fifth for 48 and 49; types
		// outside both ranges use the vertical strategy.
		if (toolType >= 44 && toolType <= 47) {
			while (co < 2) {
				if ((dd[j].y == dd[j + 1].y) && (dd[j].x == dd[j + 1].x)) {
					co++;
					if (co == 2) {
						break;
					}
				}
				j++;
			}
		} else if (toolType == 48 || toolType == 49) {
			while (co < 5) {
				if ((dd[j].y == dd[j + 1].y) && (dd[j].x == dd[j + 1].x)) {
					co++;
					if (co == 5) {
						break;
					}
				}
				j++;
			}
		} else {
			addVerticalAnimationStroke(inStrokes, outStrokes, toolType);
			return 0;
		}

		// The segment starting at the second point of that repeated pair supplies a second slope
		// and intercept.
		j++;
		float angle = (dd[j].y - dd[j + 1].y) / (dd[j].x - dd[j + 1].x);

		// The middle line keeps the first segment's slope and takes the mean of the two
		// intercepts; intercepts 0 and 10 give 5.
		float basis = (midBasis + (dd[j].y - angle * dd[j].x)) / 2;

		// An intercept of exactly 0 is replaced by 1.
		if (basis == 0) {
			basis = 1;
		}

		Line mid_line = new Line(midangle, basis);
		PointF[] mid_points = new PointF[dd.length];

		// Each output point's perpendicular foot on the middle line; these are the second phase's
		// start points, one per output point.
		for (int k = 0; k < dd.length; k++) {
			mid_points[k] = mid_line.getOrthogonalPoints(dd[k]);
			Log.d("tag", "mid_x : " + mid_points[k].x + ", mid_y : " + mid_points[k].y);
		}

		String penName = inStrokes.get(0).getPenName();
		float pressure = inStrokes.get(0).getPressures()[0];
		int timeStamp = inStrokes.get(0).getTimeStamps()[0];
		float penSize = inStrokes.get(0).getPenSize();
		int color = inStrokes.get(0).getColor();

		// Every input stroke, not just the first, is projected onto the middle line for the first
		// phase.
		for (int s = 0; s < inStrokes.size(); s++) {
			PointF[] inPoints = inStrokes.get(s).getPoints();
			PointF[] outPointss = new PointF[inPoints.length];
			for (int k = 0; k < outPointss.length; k++) {
				outPointss[k] = new PointF(0, 0);
				float y;
				// Same perpendicular-foot formula as Line.getOrthogonalPoints; for slope 1 and
				// intercept 0 the point (2, 0) maps to (1, 1).
				y = inPoints[k].y + inPoints[k].x / midangle;
				outPointss[k].x = (y - basis) / (midangle + (1 / midangle));
				outPointss[k].y = outPointss[k].x * midangle + basis;
			}

			float[] pressures = new float[inPoints.length];
			int[] timeStamps = new int[inPoints.length];
			for (int k = 0; k < inPoints.length; k++) {
				pressures[k] = pressure;
				timeStamps[k] = timeStamp;
			}

			StrokeAnimator animationStroke = new StrokeAnimator(penName, inPoints, outPointss, pressures, timeStamps,
					penSize, color, 0.0f, 0.5f);
			mAnimatorList.add(animationStroke);
		}

		float[] pressures = new float[dd.length];
		int[] timeStamps = new int[dd.length];
		for (int k = 0; k < dd.length; k++) {
			pressures[k] = pressure;
			timeStamps[k] = timeStamp;
		}
		// One animator carries the projected output back out to the real output points.
		StrokeAnimator animationStroke = new StrokeAnimator(penName, mid_points, dd, pressures, timeStamps, penSize,
				color, 0.5f, 1.0f);
		mAnimatorList.add(animationStroke);

		Profiler.getInstance().addCallEvent(sw.stop());

		return 0;
	}

	/**
	 * For each pair at the same index, stretches the shorter array to the longer length by
	 * repeating its points, spreading the repeats evenly; no point is dropped or moved. Pairs are
	 * read by index from both lists, so outPoints needs at least as many arrays as inPoints.
	 */
	private void adjustPointCount(ArrayList<PointF[]> inPoints, ArrayList<PointF[]> outPoints) {
		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
		for (int i = 0; i < inPoints.size(); i++) {
			PointF[] inP = inPoints.get(i);
			PointF[] outP = outPoints.get(i);
			int inCount = inP.length;
			int outCount = outP.length;
			// Example for 6 input and 3 output points: ib is 2 and the stretched output is o0, o1,
			// o1, o2, o2, o2; j is clamped so it never passes the last output index.
			if (inCount > outCount) {
				PointF[] out = new PointF[inCount];
				float ib = (float) inCount / (float) outCount;
				int j = 1;
				int k = 1;
				out[0] = outP[0];
				for (int index = 1; index < inP.length; index++) {
					float ind = (float) index / (float) j;
					out[k] = outP[j];
					k++;
					if (ind >= ib) {
						j++;
						if (j >= outCount) {
							j = outCount - 1;
						}
					}
				}
				// The stretched array replaces the original at the same index, so the caller's
				// list changes.
				outPoints.remove(i);
				outPoints.add(i, out);
			} else if (inCount < outCount) {
				float ib = (float) outCount / (float) inCount;
				PointF[] in = new PointF[outCount];
				int k = 0;
				for (int index = 0; index < outP.length; index++) {
					in[index] = inP[k];
					float ind = (float) (index + 1) / (float) (k + 1);
					if (ind >= ib) {
						k++;
						if (k >= inCount) {
							k = inCount - 1;
						}
					}

				}
				inPoints.remove(i);
				inPoints.add(i, in);
			}
		}
		Profiler.getInstance().addCallEvent(sw.stop());
	}

	/**
	 * Makes both lists equally long by giving each extra stroke on the longer side a partner on
	 * the shorter side: an array of the same length whose entries all hold that stroke's centroid,
	 * so the stroke grows out of or shrinks into a point.
	 */
	private void adjustStrokeCount(ArrayList<PointF[]> inPoints, ArrayList<PointF[]> outPoints) {

		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
		boolean add = false;
		int diffTemp = outPoints.size() - inPoints.size();
		if (diffTemp > 0) {
			add = true;
		}
		// Extra strokes are those past the shorter list's size; when the lists came from
		// getSortedStroke these are the ones with the most points.
		if (add) {
			for (int i = inPoints.size(); i < outPoints.size(); i++) {
				PointF[] middle = new PointF[outPoints.get(i).length];
				float midX, midY;
				midX = 0;
				midY = 0;
				for (int j = 0; j < outPoints.get(i).length; j++) {
					midX += outPoints.get(i)[j].x;
					midY += outPoints.get(i)[j].y;
				}
				midX /= outPoints.get(i).length;
				midY /= outPoints.get(i).length;
				PointF midPoint = new PointF(0, 0);
				midPoint.x = midX;
				midPoint.y = midY;
				for (int j = 0; j < outPoints.get(i).length; j++) {
					// Every entry is the same PointF instance, so changing one point of a padded
					// array moves all of them.
					middle[j] = midPoint;
				}
				inPoints.add(middle);
			}
		} else if (!add) { // merge
			for (int i = outPoints.size(); i < inPoints.size(); i++) {
				PointF[] middle = new PointF[inPoints.get(i).length];
				float midX, midY;
				midX = 0;
				midY = 0;
				for (int j = 0; j < inPoints.get(i).length; j++) {
					midX += inPoints.get(i)[j].x;
					midY += inPoints.get(i)[j].y;
				}
				midX /= inPoints.get(i).length;
				midY /= inPoints.get(i).length;
				PointF midPoint = new PointF(0, 0);
				midPoint.x = midX;
				midPoint.y = midY;
				for (int j = 0; j < inPoints.get(i).length; j++) {
					middle[j] = midPoint;
				}
				outPoints.add(middle);
			}
		}
		Profiler.getInstance().addCallEvent(sw.stop());
	}

	/**
	 * Returns the points rotated to begin at startIndex and running toward whichever neighbour has
	 * the larger x. Tool type 0 keeps index 0 as the start and only reverses when needed; any
	 * other type starts where the path crosses x = centerX with the smallest y and closes the loop
	 * by repeating the start point.
	 */
	private PointF[] arrangePointsToClockwise(int start, int end, PointF[] points, float centerX, int toolType) {
		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
		PointF[] out;
		int startIndex = 0;
		boolean isClockWise = false;
		boolean isDot = toolType == 0;
		if (!isDot)
			startIndex = getStartIndex(start, end, points, centerX);
		isClockWise = isPathToClockwize(start, end, startIndex, points);
		// A dot path running the other way starts at its last point, which the backward copy below
		// turns into a full reversal.
		if (!isClockWise && isDot) {
			startIndex = end;
		}
		if (isDot) {
			out = new PointF[points.length];
		} else {
			// One extra slot for the repeated start point; dots keep their length.
			out = new PointF[points.length + 1];
		}
		int count = 0;
		// Forward: from startIndex to end, then wrap to start up to just before startIndex.
		if (isClockWise) {
			for (int i = startIndex; i <= end; i++) {
				out[count++] = points[i];
			}
			for (int i = start; i < startIndex; i++) {
				out[count++] = points[i];
			}
			if (!isDot) {
				out[points.length] = points[startIndex];
			}
		} else {
			// Backward: from startIndex down to start, then wrap from end down to just past
			// startIndex.
			for (int i = startIndex; i >= start; i--) {
				out[count++] = points[i];
			}
			for (int i = end; i > startIndex; i--) {
				out[count++] = points[i];
			}
			if (!isDot) {
				out[points.length] = points[startIndex];
			}
		}
		Profiler.getInstance().addCallEvent(sw.stop());
		return out;
	}

	/**
	 * Returns where segment A to B meets the vertical line x = xAxis, or null when both ends lie
	 * strictly on the same side.
	 */
	private PointF getCrossPointToXaxis(PointF pointA, PointF pointB, float xAxis) {
		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
		PointF point = null;
		if ((pointA.x > xAxis && pointB.x > xAxis) || (pointA.x < xAxis && pointB.x < xAxis)) {
			return point;
		}
		// Here both ends lie on the line itself; the endpoint with the larger y is returned as the
		// same object, not a copy.
		if (pointB.x == pointA.x) {
			if (pointA.y >= pointB.y)
				return pointA;
			else
				return pointB;
		}
		// Linear interpolation along the segment; for A (0, 0), B (10, 20) and xAxis 5 the result
		// is (5, 10).
		float cal = (pointB.y - pointA.y) / (pointB.x - pointA.x);

		point = new PointF();
		point.x = xAxis;
		point.y = pointA.y + (xAxis - pointA.x) * cal;
		Profiler.getInstance().addCallEvent(sw.stop());
		return point;
	}

	// squared distance
	private float getDistance(PointF pointA, PointF pointB) {
		// No square root is taken: orderings are unchanged, but thresholds compared with this
		// value are in squared units.
		float x, y;
		x = pointB.x - pointA.x;
		y = pointB.y - pointA.y;
		return x * x + y * y;
	}

	// type 0 : center of the x range, otherwise center of the y range
	private float getMidPoint(ArrayList<PointF[]> point1, ArrayList<PointF[]> point2, int type) {
		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
		// Ranges start with minimum 9999999 and maximum 0, so a list with no points gives a mid of
		// 4999999.5.
		float top1 = 9999999.0f, top2 = 9999999.0f, bottom1 = 0, bottom2 = 0;
		float mid1, mid2, midPoint = 0;
		if (type == 0) {
			if (point1 != null) {
				for (int i = 0; i < point1.size(); i++) {
					for (int j = 0; j < point1.get(i).length; j++) {
						if (top1 > point1.get(i)[j].x) {
							top1 = point1.get(i)[j].x;
						}
						if (bottom1 < point1.get(i)[j].x) {
							bottom1 = point1.get(i)[j].x;
						}
					}
				}
			}
			if (point2 != null) {
				for (int i = 0; i < point2.size(); i++) {
					for (int j = 0; j < point2.get(i).length; j++) {
						if (top2 > point2.get(i)[j].x) {
							top2 = point2.get(i)[j].x;
						}
						if (bottom2 < point2.get(i)[j].x) {
							bottom2 = point2.get(i)[j].x;
						}
					}
				}
			}
		} else {
			if (point1 != null) {
				for (int i = 0; i < point1.size(); i++) {
					for (int j = 0; j < point1.get(i).length; j++) {
						if (top1 > point1.get(i)[j].y) {
							top1 = point1.get(i)[j].y;
						}
						if (bottom1 < point1.get(i)[j].y) {
							bottom1 = point1.get(i)[j].y;
						}
					}
				}
			}
			if (point2 != null) {
				for (int i = 0; i < point2.size(); i++) {
					for (int j = 0; j < point2.get(i).length; j++) {
						if (top2 > point2.get(i)[j].y) {
							top2 = point2.get(i)[j].y;
						}
						if (bottom2 < point2.get(i)[j].y) {
							bottom2 = point2.get(i)[j].y;
						}
					}
				}
			}
		}
		mid1 = (top1 + bottom1) / 2;
		mid2 = (top2 + bottom2) / 2;
		midPoint = (mid1 + mid2) / 2;
		Profiler.getInstance().addCallEvent(sw.stop());
		// With both lists the result is the average of the two centres; x ranges 10 to 50 and 100
		// to 200 give (30 + 150) / 2 = 90. With one list null, only the other list's centre is
		// returned.
		if (point1 == null) {
			return mid2;
		}
		if (point2 == null) {
			return mid1;
		}
		return midPoint;
	}

	/**
	 * Collects the point arrays of the strokes and bubble-sorts them by ascending point count;
	 * equal counts keep stroke order since only strictly longer arrays move back. An empty stroke
	 * list gives an empty result.
	 */
	private ArrayList<PointF[]> getSortedStroke(ArrayList<SpenObjectStroke> inStrokes) {
		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
		ArrayList<PointF[]> inPoints = new ArrayList<PointF[]>();
		int samePointIndex = 0;

		for (SpenObjectStroke sp : inStrokes) {
			PointF[] temp = sp.getPoints();
			inPoints.add(samePointIndex, temp);
			samePointIndex++;
		}

		// sort
		samePointIndex--;
		for (int tempIndex = samePointIndex; tempIndex > 0; tempIndex--) {
			for (int sort = 0; sort < tempIndex; sort++) {
				int a = inPoints.get(sort).length;
				int b = inPoints.get(sort + 1).length;
				if (a > b) {
					// The moved entry is a shallow clone, a new array holding the same PointF
					// objects.
					PointF[] tempp = inPoints.get(sort).clone();
					inPoints.remove(sort);
					inPoints.add((sort + 1), tempp);
				}
			}
		}
		Profiler.getInstance().addCallEvent(sw.stop());
		return inPoints;
	}

	/**
	 * Walks the segments of point[start..end] and, among those crossing x = middle, takes the
	 * crossing with the smallest y; the index returned is that segment's endpoint lying on the
	 * line or at smaller x. Returns start when no segment crosses.
	 */
	private int getStartIndex(int start, int end, PointF[] point, float middle) {
		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
		int index = start;
		PointF b = point[start];
		// A large starting value so the first crossing found always wins.
		float minDist = 9.8765434E8f;
		for (int i = start + 1; i <= end; i++) {
			PointF a = point[i];
			PointF c = getCrossPointToXaxis(b, a, middle);
			if (c != null && minDist > c.y) {
				if (b.x == middle)
					index = i - 1;
				else if (a.x == middle)
					index = i;
				else if (b.x < middle && a.x > middle)
					index = i - 1;
				else if (b.x > middle && a.x < middle)
					index = i;
				minDist = c.y;
			}
			b = a;
		}
		Profiler.getInstance().addCallEvent(sw.stop());
		return index;
	}

	/**
	 * Returns a square centred on the combined bounds of all strokes, with half-side equal to half
	 * the shorter side of those bounds times ratio.
	 */
	private RectF getStrokeRectF(ArrayList<SpenObjectStroke> inStrokes, ArrayList<SpenObjectStroke> outStrokes,
			float ratio) {
		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
		RectF rect = new RectF();
		// A new RectF is empty, and union into an empty rectangle adopts the other one, so the
		// origin is not pulled into the bounds.
		for (SpenObjectStroke st : inStrokes) {
			rect.union(st.getRect());
		}
		for (SpenObjectStroke st : outStrokes) {
			rect.union(st.getRect());
		}

		float midX = rect.centerX();
		float midY = rect.centerY();
		float radius;

		// Example: bounds 200 wide and 100 tall with ratio 0.7 give a radius of 100 / 2 * 0.7 =
		// 35, a 70 by 70 square.
		if (rect.width() > rect.height()) {
			radius = rect.height();
		} else {
			radius = rect.width();
		}
		radius /= 2;
		radius *= ratio;
		Profiler.getInstance().addCallEvent(sw.stop());
		return new RectF(midX - radius, midY - radius, midX + radius, midY + radius);
	}

	/**
	 * Decides the walking direction from the neighbours of startIndex only: false when the
	 * previous point has the larger x, true otherwise, ties included.
	 */
	public static boolean isPathToClockwize(int start, int end, int startIndex, PointF[] points) {
		// neighbours of startIndex, wrapping around at both ends
		int before = startIndex - 1;
		int after = startIndex + 1;

		if (startIndex == start) {
			before = end;
		}
		if (startIndex == end) {
			after = start;
		}
		if (points[before].x > points[after].x) {
			return false;
		}
		return true;
	}

	/**
	 * Converts a shape laid into rectF into stroke points and aligns them with points: stroke
	 * counts are padded on whichever side is shorter, the shape strokes are reoriented, and point
	 * counts are stretched pairwise. The caller's points list is modified by the padding and
	 * stretching, so the returned list lines up with it index by index.
	 */
	private ArrayList<PointF[]> makeCirclePoint(ArrayList<PointF[]> points, RectF rectF, int toolType) {
		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
		SpenShapeStrokeConverter sp = new SpenShapeStrokeConverter();
		SpenObjectBase shape = new SpenObjectShape(1);
		shape.setRect(rectF, false);
		ArrayList<SpenObjectStroke> list = sp.Convert(shape);
		ArrayList<PointF[]> circlePoints = new ArrayList<PointF[]>();
		// A null or empty conversion returns an empty list before any adjustment, leaving points
		// untouched.
		if (list == null || list.size() <= 0) {
			return circlePoints;
		}
		for (SpenObjectStroke st : list) {
			circlePoints.add(st.getPoints());
		}
		adjustStrokeCount(points, circlePoints);

		makeStrokeToClockWise(circlePoints, toolType);
		if (circlePoints.size() > 0) {
			adjustPointCount(points, circlePoints);
		}

		Profiler.getInstance().addCallEvent(sw.stop());

		return circlePoints;
	}

	/**
	 * Resamples all strokes as one chain of equal-length steps and returns DETAIL * 2 points,
	 * stored as pairs giving each step's start and end positions.
	 */
	private PointF[] makeLines(ArrayList<SpenObjectStroke> strokes, final int DETAIL) {
		PointF[] outStroke;

		outStroke = new PointF[DETAIL * 2];
		Path[] loadPath = new Path[strokes.size()];
		PathMeasure pm[] = new PathMeasure[strokes.size()];
		float allLength[] = new float[strokes.size()];
		float strokeLength = 0;
		float nowLength = 0;
		float sepLength = 0;
		int pointIndex = 0;

		int strokesIndex = 0;
		for (SpenObjectStroke st : strokes) {
			loadPath[strokesIndex] = new Path();
			PointF[] pt = st.getPoints();
			// Each stroke becomes a smoothed path: straight to the midpoint of its first two
			// points, quadratic curves through each inner point to the next midpoint, then
			// straight to the last point. A one-point stroke is a zero-length line.
			loadPath[strokesIndex].moveTo(pt[0].x, pt[0].y);
			if (pt.length <= 1) {
				loadPath[strokesIndex].lineTo(pt[0].x, pt[0].y);
			} else {
				loadPath[strokesIndex].lineTo((pt[0].x + pt[1].x) / 2, (pt[0].y + pt[1].y) / 2);
				for (int i = 1; i < pt.length - 1; i++) {
					loadPath[strokesIndex].quadTo(pt[i].x, pt[i].y, (pt[i].x + pt[i + 1].x) / 2,
							(pt[i].y + pt[i + 1].y) / 2);
				}
				loadPath[strokesIndex].lineTo(pt[pt.length - 1].x, pt[pt.length - 1].y);
			}

			pm[strokesIndex] = new PathMeasure(loadPath[strokesIndex], false);
			allLength[strokesIndex] = pm[strokesIndex].getLength();
			strokeLength += allLength[strokesIndex++];
		}
		// Step length is the total length over DETAIL minus the stroke count. Example: one stroke
		// of length 990 with DETAIL 100 gives steps of 10; 99 full steps write 198 points and the
		// step past the end writes 2 more, 200 in all.
		sepLength = strokeLength / (DETAIL - strokesIndex);
		float point[] = new float[4];
		for (int inStrokes = 0; inStrokes < strokesIndex; inStrokes++) {
			nowLength = 0;
			pm[inStrokes].getPosTan(0.0f, point, null);
			// Each pass writes the previous position and then the next one, so every pair is one
			// step; a step overrunning the stroke's end is cut short at the end.
			do {
				nowLength += sepLength;
				outStroke[pointIndex++] = new PointF(point[0], point[1]);
				if (allLength[inStrokes] < nowLength) {
					pm[inStrokes].getPosTan(allLength[inStrokes], point, null);
					outStroke[pointIndex++] = new PointF(point[0], point[1]);
					break;
				}
				pm[inStrokes].getPosTan(nowLength, point, null);
				outStroke[pointIndex++] = new PointF(point[0], point[1]);
			} while (true);
		}
		// Remaining slots copy the entry four places back, repeating the last two pairs.
		for (; pointIndex < DETAIL * 2; pointIndex++) {
			outStroke[pointIndex] = new PointF(outStroke[pointIndex - 4].x, outStroke[pointIndex - 4].y);
		}
		return outStroke;
	}

	/**
	 * Joins all arrays into one: starting from the first, it keeps appending the unused array
	 * whose front or back lies nearest (squared) to the current tail, reversing it when its back
	 * is nearer. The list is then replaced by the single merged array, whose entries are the
	 * original PointF objects.
	 */
	private void makeMergeStroke(ArrayList<PointF[]> inPoints) {
		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
		int allPointsLength = 0;
		for (PointF[] sp : inPoints) {
			allPointsLength += sp.length;
		}
		PointF[] result = new PointF[allPointsLength];
		int index = inPoints.get(0).length;
		int pos = index;
		for (int setP = 0; setP < index; setP++) {
			result[setP] = inPoints.get(0)[setP];
		}
		// The tail starts at the first array's last point and follows each appended point.
		float startX = result[index - 1].x;
		float startY = result[index - 1].y;

		int size = inPoints.size();
		int[] done = new int[size];
		done[0] = 1;

		for (int i = 1; i < size; i++) { // skip 0
			done[i] = 0;
		}

		int nextMin;
		for (int i = 1; i < size; i++) { // skip 0
			nextMin = 0;
			boolean isFront = true;
			float minDist = 1000;
			// The first unused array is always taken as a candidate with its nearer end; a later
			// one replaces it only when its front, or else its back, is strictly nearer. Example:
			// with the tail at (0, 0), an array from (5, 0) to (1, 0) scores 25 at the front and 1
			// at the back, so it is appended reversed.
			for (int find = 1; find < size; find++) {// skip 0
				if (done[find] == 1) {
					continue;
				}
				if (nextMin == 0) {
					// the first remaining stroke is always taken as candidate
					PointF[] n = inPoints.get(find);
					// A null or empty array stops the merge without changing inPoints.
					if (n == null || n.length == 0) {
						Log.d("MergeStroke", "nextPoint is null");
						return;
					}

					float frontX = n[0].x;
					float frontY = n[0].y;
					float endX = n[n.length - 1].x;
					float endY = n[n.length - 1].y;

					float distS = (startX - frontX) * (startX - frontX) + (startY - frontY) * (startY - frontY);
					float distE = (startX - endX) * (startX - endX) + (startY - endY) * (startY - endY);
					minDist = distS;
					if (minDist > distE) {
						minDist = distE;
						isFront = false;
					} else {
						isFront = true;
					}
					nextMin = find;
				} else {
					PointF[] n = inPoints.get(find);
					if (n == null || n.length == 0) {
						Log.d("MergeStroke", "nextPoint is null");
						return;
					}

					float frontX = n[0].x;
					float frontY = n[0].y;
					float endX = n[n.length - 1].x;
					float endY = n[n.length - 1].y;

					float distS = (startX - frontX) * (startX - frontX) + (startY - frontY) * (startY - frontY);
					float distE = (startX - endX) * (startX - endX) + (startY - endY) * (startY - endY);
					if (minDist > distS) {
						minDist = distS;
						nextMin = find;
						isFront = true;
					} else if (minDist > distE) {
						minDist = distE;
						nextMin = find;
						isFront = false;
					}
				}
			}
			// nextMin stays 0 only when every array has been used.
			if (nextMin == 0) {
				break; /** No more to match */
			}
			done[nextMin] = 1; /** This is matched. */
			PointF[] nextPoint = inPoints.get(nextMin);
			if (isFront) {
				for (int j = 0; j < nextPoint.length; j++) {
					startX = nextPoint[j].x;
					startY = nextPoint[j].y;
					result[pos++] = nextPoint[j];
				}
			} else {
				for (int j = nextPoint.length - 1; j >= 0; j--) {
					startX = nextPoint[j].x;
					startY = nextPoint[j].y;
					result[pos++] = nextPoint[j];
				}
			}
		}

		// Reached once all arrays are merged; inPoints then holds exactly one array.
		inPoints.clear();
		inPoints.add(result); // make merge;

		Profiler.getInstance().addCallEvent(sw.stop());
	}

	/**
	 * Replaces each array in the list with its arrangePointsToClockwise result, using the centre
	 * of that array's x range as the vertical reference line. For a nonzero tool type each call
	 * also adds one point per array.
	 */
	private void makeStrokeToClockWise(ArrayList<PointF[]> inPoints, int toolType) {
		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
		int outCount = inPoints.size();
		for (int index = 0; index < outCount; index++) {
			PointF[] point = inPoints.get(index);
			int pointLength = point.length;

			int left = 0;
			int right = pointLength - 1;
			float minX = point[0].x;
			float maxX = point[0].x;
			for (int i = 1; i < pointLength; i++) {
				if (point[i].x < minX) {
					minX = point[i].x;
				}
				if (point[i].x > maxX) {
					maxX = point[i].x;
				}
			}
			float baseLine = (minX + maxX) / 2;

			// Remove-then-insert keeps the new array at the same index.
			inPoints.remove(index);
			inPoints.add(index, arrangePointsToClockwise(left, right, point, baseLine, toolType));
		}
		Profiler.getInstance().addCallEvent(sw.stop());
	}

	/**
	 * Thins points: keeps the first, then each point whose squared distance from the last kept
	 * point exceeds minDistance. Example: x = 0, 1, 3, 6 on one line with minDistance 4 keep 0, 3
	 * and 6. A last point too close to the previous kept one is dropped.
	 */
	private PointF[] reducePoints(PointF[] points, float minDistance) {
		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
		ArrayList<PointF> result = new ArrayList<PointF>();
		result.add(points[0]);
		int start = 0;
		for (int i = 1; i < points.length; i++) {
			if (getDistance(points[i], points[start]) > minDistance) {
				result.add(points[i]);
				start = i;
			}
		}
		Log.d(TAG, "reducePoints " + points.length + "->" + result.size());
		Profiler.getInstance().addCallEvent(sw.stop());
		return result.toArray(new PointF[result.size()]);
	}

	/**
	 * New array in reverse order holding the same PointF objects.
	 */
	private PointF[] reversePoints(PointF[] points) {
		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
		PointF[] out = new PointF[points.length];
		for (int i = 0; i < points.length; i++) {
			out[out.length - 1 - i] = points[i];
		}
		Profiler.getInstance().addCallEvent(sw.stop());
		return out;
	}

	/**
	 * Reverses inputLine in place when its first point is farther (squared) from the start of
	 * outputLine than its last point is; on a tie it is left as is.
	 */
	private void setDirectionStroke(PointF[] inputLine, PointF[] outputLine) {
		// compare Distance;
		PointF tempPoint = new PointF(0, 0);

		if (getDistance(inputLine[0], outputLine[0]) > getDistance(inputLine[inputLine.length - 1], outputLine[0])) {
			for (int i = 1; i <= inputLine.length / 2; i++) {
				tempPoint = inputLine[i - 1];
				inputLine[i - 1] = inputLine[inputLine.length - i];
				inputLine[inputLine.length - i] = tempPoint;
			}
		}

	}

	// type 0 : vertical line at x, 1 : horizontal line at y, 2 : single point (x, y), 3 : a tenth of the way to (x, y)
	private PointF[] setMidPoints(PointF[] inPoints, float x, float y, int type) {
		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
		// Returns fresh PointF objects of inPoints' length; any type other than 0 to 3 returns an
		// array of nulls.
		PointF[] midPoints = new PointF[inPoints.length];

		if (type == 0) {
			for (int i = 0; i < inPoints.length; i++) {
				midPoints[i] = new PointF(0, 0);
				midPoints[i].x = x;
				midPoints[i].y = inPoints[i].y;
			}
		} else if (type == 1) {
			for (int i = 0; i < inPoints.length; i++) {
				midPoints[i] = new PointF(0, 0);
				midPoints[i].x = inPoints[i].x;
				midPoints[i].y = y;
			}
		} else if (type == 2) {
			for (int i = 0; i < inPoints.length; i++) {
				midPoints[i] = new PointF(0, 0);
				midPoints[i].x = x;
				midPoints[i].y = y;
			}
		} else if (type == 3) {
			for (int i = 0; i < inPoints.length; i++) {
				midPoints[i] = new PointF(0, 0);
				midPoints[i].x = (inPoints[i].x * 9 + x) / 10;
				midPoints[i].y = (inPoints[i].y * 9 + y) / 10;
			}
		}
		Profiler.getInstance().addCallEvent(sw.stop());
		return midPoints;
	}

	/**
	 * Orders two pieces for pairing: after orienting input toward input2, it draws the line
	 * through the midpoint of their starts and the midpoint of their ends, and puts first the
	 * piece whose point nearest that line's perpendicular bisector lies farther from the line. It
	 * returns the same arrays, not copies.
	 */
	private ArrayList<PointF[]> sortOutInLine(PointF[] input, PointF[] input2) {
		PointF midForIianPoint = new PointF(0, 0);
		PointF midForLastPoint = new PointF(0, 0);

		// May reverse input in place so both pieces start at the same end.
		setDirectionStroke(input, input2);

		for (int i = 0; i < input.length; i++) {
			Log.d("tag", "x : " + input[i].x + ", y : " + input[i].y);
		}
		for (int i = 0; i < input2.length; i++) {
			Log.d("tag", "x : " + input2[i].x + ", y : " + input2[i].y);
		}

		// 2. Find Top Point and Bottom Point
		midForIianPoint.x = (input[0].x + input2[0].x) / 2;
		midForIianPoint.y = (input[0].y + input2[0].y) / 2;
		midForLastPoint.x = (input[input.length - 1].x + input2[input2.length - 1].x) / 2;
		midForLastPoint.y = (input[input.length - 1].y + input2[input2.length - 1].y) / 2;

		Line midLine = new Line(midForIianPoint, midForLastPoint);
		PointF innerPoint = new PointF(0, 0);
		innerPoint.x = (midForIianPoint.x + midForLastPoint.x) / 2;
		innerPoint.y = (midForIianPoint.y + midForLastPoint.y) / 2;

		// The perpendicular through the middle of midLine; each piece's point closest to it
		// (squared) marks where that piece sits roughly halfway along.
		Line crossingInnerLine = midLine.getOrthogonalLine(innerPoint);

		PointF topPoint = new PointF(0, 0);
		PointF bottomPoint = new PointF(0, 0);
		float topDist = 9999999.0f;
		float bottomD = 9999999.0f;
		for (int i = 0; i < input.length; i++) {
			float dis = crossingInnerLine.getOrthogonalDistance(input[i]);
			// For input the nearest point is kept in topPoint; the second loop keeps input2's
			// nearest in bottomPoint.
			if (bottomD > dis) {
				topPoint = input[i];
				bottomD = dis;
			}
		}
		for (int i = 0; i < input2.length; i++) {
			float dis = crossingInnerLine.getOrthogonalDistance(input2[i]);
			if (topDist > dis) {
				bottomPoint = input2[i];
				topDist = dis;
			}
		}

		float innerDistance = midLine.getOrthogonalDistance(topPoint);
		float outerDistance = midLine.getOrthogonalDistance(bottomPoint);

		ArrayList<PointF[]> in = new ArrayList<PointF[]>();
		// A tie places input2 first.
		if (innerDistance > outerDistance) {
			in.add(input);
			in.add(input2);
		} else {
			in.add(input2);
			in.add(input);
		}
		return in;
	}

	/**
	 * Chains arrays greedily: the first stays as given, then each step takes the remaining array
	 * with an end nearest (squared) to the current tail, reversing it when its last point is the
	 * nearer end. The given list is emptied.
	 */
	private ArrayList<PointF[]> sortPointList(ArrayList<PointF[]> inPointArray) {
		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
		ArrayList<PointF[]> resultList = new ArrayList<PointF[]>();
		// 1. start point;
		PointF[] startPoints = inPointArray.get(0);
		inPointArray.remove(0);
		resultList.add(startPoints);
		PointF start = startPoints[startPoints.length - 1];

		// 2. Iterate Q
		while (inPointArray.size() > 0) {
			PointF[] nextPoint = inPointArray.get(0);
			// When no end is within this squared distance, the first remaining array is taken
			// forward.
			float minDist = 1000000.0f;
			boolean oppositeRotate = false;
			for (PointF[] pts : inPointArray) {
				float forwardDist = getDistance(start, pts[0]);
				if (forwardDist < minDist) {
					nextPoint = pts;
					minDist = forwardDist;
					oppositeRotate = false;
				}
				float backDist = getDistance(start, pts[pts.length - 1]);
				if (backDist < minDist) {
					nextPoint = pts;
					minDist = backDist;
					oppositeRotate = true;
				}
			}
			if (nextPoint != null) {
				inPointArray.remove(nextPoint);
				// reversePoints returns a new array, so the reversed entry is not the one removed.
				if (oppositeRotate) {
					nextPoint = reversePoints(nextPoint);
				}
				resultList.add(nextPoint);
				start = nextPoint[nextPoint.length - 1];
			}
		}
		Profiler.getInstance().addCallEvent(sw.stop());
		return resultList;
	}

	/**
	 * Entry point: with at least one output stroke the strategy is chosen by mMode, and with none
	 * the inputs fade out. Each call appends animators and replaces none.
	 */
	public void add(ArrayList<SpenObjectStroke> inStrokes, ArrayList<SpenObjectStroke> outStrokes, int toolType) {
		if (outStrokes != null && outStrokes.size() > 0) {
			Log.d(TAG, "Add Type:" + toolType + " input:" + inStrokes.size() + " output:" + outStrokes.size());
			switch (mMode) {
			case MODE_NEAREST_POINT_MATCHING:
				// Same choice as the default branch of addAutoAnimationStroke.
				if (outStrokes.size() == 1) {
					addConnectingAnimationStroke(inStrokes, outStrokes.get(0));
				} else {
					addNearestPointMatch(inStrokes, outStrokes, toolType);
				}
				break;
			case MODE_LINEAR:
				addLinearAnimationStroke(inStrokes, outStrokes, toolType);
				break;
			case MODE_DOT:
				addDotAnimationStroke(inStrokes, outStrokes, toolType);
				break;
			case MODE_MULTIDOT:
				addMultiDotAnimationStroke(inStrokes, outStrokes, toolType);
				break;
			case MODE_CIRCLE:
				addCircleAnimationStroke(inStrokes, outStrokes, toolType);
				break;
			case MODE_HORIZONTAL_LINE:
				addHorizontalAnimationStroke(inStrokes, outStrokes, toolType);
				break;
			case MODE_VERTICAL_LINE:
				addVerticalAnimationStroke(inStrokes, outStrokes, toolType);
				break;
			case MODE_DIAGONAL_LINE:
				// Only these tool types use the slanted-line strategy; the rest use the vertical
				// one.
				if (toolType >= 44 && toolType <= 49) {
					addVerticalHorizontal(inStrokes, outStrokes, toolType);
				} else {
					addVerticalAnimationStroke(inStrokes, outStrokes, toolType);
				}
				break;
			case MODE_HALF_MID:
				addHalfMidAnimationStroke(inStrokes, outStrokes, toolType);
				break;
			case MODE_SAND:
				addSandAnimationStroke(inStrokes, outStrokes, toolType);
				break;
			case MODE_PROFILE:
				// The loop runs its body once, appending animators from every strategy to the same
				// list.
				for (int i=1; i>0; i--) {
					addConnectingAnimationStroke(inStrokes, outStrokes.get(0));
					addNearestPointMatch(inStrokes, outStrokes, toolType);
					addLinearAnimationStroke(inStrokes, outStrokes, toolType);
					addDotAnimationStroke(inStrokes, outStrokes, toolType);
					addMultiDotAnimationStroke(inStrokes, outStrokes, toolType);
					addCircleAnimationStroke(inStrokes, outStrokes, toolType);
					addHorizontalAnimationStroke(inStrokes, outStrokes, toolType);
					addVerticalAnimationStroke(inStrokes, outStrokes, toolType);
					addVerticalHorizontal(inStrokes, outStrokes, toolType);
					addHalfMidAnimationStroke(inStrokes, outStrokes, toolType);
					addFadeOutAnimationStroke(inStrokes, toolType);
				}
				break;
			default:
				addAutoAnimationStroke(inStrokes, outStrokes, toolType);
				break;
			}
		} else {
			Log.d(TAG, "Add Type:" + toolType + " input:" + inStrokes.size());
			addFadeOutAnimationStroke(inStrokes, toolType);
		}
		// In profile mode an erase, a call with no outputs, also calls Profiler.clear().
		if (mMode == MODE_PROFILE) {
			if (outStrokes == null || outStrokes.size() == 0) { // erase
				Profiler.getInstance().clear();
			}
		}
	}

	/**
	 * Builds a new list of strokes for progress: the progress is interpolated once and every
	 * animator is asked for its stroke at that fraction, with animators outside their window
	 * contributing nothing.
	 */
	public ArrayList<SpenObjectBase> getAnimationStroke(float progress) {
		StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
		ArrayList<SpenObjectBase> animatedStrokeList = new ArrayList<SpenObjectBase>();

		// At exactly 0.5 both halves of a two-phase strategy return a stroke, since the window
		// checks are inclusive.
		float interpolation = mInterpolator.getInterpolation(progress);

		for (StrokeAnimator strokeAnimator : mAnimatorList) {
			SpenObjectStroke stroke = strokeAnimator.getAnimatedStoke(interpolation);
			if (stroke != null) {
				animatedStrokeList.add(stroke);
			}
		}
		Profiler.getInstance().addCallEvent(sw.stop());
		return animatedStrokeList;
	}

	/**
	 * Matches a sequence of start polylines to points along one destination polyline held in a
	 * CirclePointQueue. The first array fixes the starting destination point and walking
	 * direction; later arrays continue from where the previous one stopped, and optimize fills in
	 * skipped destination points once all arrays are added.
	 */
	private class AnimationPointGenerator {
		public ArrayList<PointF[]> mStartPointList;
		public ArrayList<PointF[]> mEndPointList;
		public CirclePointQueue mDstPointQueue;
		public float mAverageDistance;
		/**
		 * Squared distance between the destination's first point and the first later point that
		 * differs from it; start arrays are thinned against twice this value.
		 */
		public float mDstPointDistance;
		public boolean mOptimized;
		/**
		 * Queue pivot where the latest match ended, where the next array's match begins.
		 */
		public int mMatchedPivot;

		public AnimationPointGenerator(PointF[] dstPoint) {
			mDstPointQueue = new CirclePointQueue(dstPoint);
			mOptimized = false;
			mStartPointList = new ArrayList<PointF[]>();
			mEndPointList = new ArrayList<PointF[]>();

			// Skips leading points equal to the first and stops at the last index, so a
			// destination of identical points measures 0.
			int pntIdex = 1;
			while (dstPoint[0].equals(dstPoint[pntIdex]) && pntIdex < dstPoint.length - 1) {
				pntIdex++;
			}
			mDstPointDistance =  getDistance(dstPoint[0], dstPoint[pntIdex]);
		}

		public float getAverageDistance() {
			return mAverageDistance;
		}

		/**
		 * add startpoints
		 * 
		 * @param startPoints
		 * @return fail if false
		 */
		public boolean addStartPoints(PointF[] startPoints) {
			StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
			// Adding after optimize only logs an error; the points are still added.
			if (mOptimized) {
				Log.e(TAG, "AnimationPointGenerator Fail to addStartPoints. Add points before get Points");
			}
			// The threshold is twice a squared spacing, about 1.41 times the real spacing: a
			// destination spacing of 3 keeps start points more than about 4.24 apart.
			startPoints = reducePoints(startPoints, mDstPointDistance * 2);

			// Only the first array searches for a start and direction; its average distance
			// becomes mAverageDistance.
			if (mStartPointList.size() == 0) {
				int pivot = -1;
				float minDist = MAX_DISTANCE;
				float distance;
				// Full sweep from the queue's start to find the destination point nearest the
				// first start point.
				while (!mDstPointQueue.isEnded()) {
					distance = getDistance(startPoints[0], mDstPointQueue.getPoint());
					if (distance < minDist) {
						minDist = distance;
						pivot = mDstPointQueue.mPivot;
					}
					mDstPointQueue.next();
				}
				// Happens only when no destination point is closer than MAX_DISTANCE.
				if (pivot == -1) {
					Log.e(TAG, "AnimationPointGenerator cannot find min Distance point");
					return false;
				}
				// Moving mStart makes reset return here and makes the end check count one lap from
				// this point.
				mDstPointQueue.mStart = pivot;
				mDstPointQueue.reset();

				PointF[] forwardPoints = getMatchPoints(startPoints);
				float forwardDist = getAverageDistance(startPoints, forwardPoints);
				// Pivot where the forward match ended, not where it began.
				int forwardStart = mDstPointQueue.getPivot();

				// Matches the same start points walking the other way; this flag is only cleared
				// again if forward wins, so a winning reverse direction stays in force for later
				// arrays and for optimize.
				mDstPointQueue.mReverse = true;
				mDstPointQueue.reset();
				PointF[] reversePoints = getMatchPoints(startPoints);
				float reverseDist = getAverageDistance(startPoints, reversePoints);

				// mAverageDistance is set to the distance of whichever direction wins, and reverse
				// is kept on a tie.
				if (forwardDist < reverseDist) {
					mEndPointList.add(forwardPoints);
					mDstPointQueue.mReverse = false;
					mMatchedPivot = forwardStart;
					mAverageDistance = forwardDist;
				} else {
					mEndPointList.add(reversePoints);
					mMatchedPivot = mDstPointQueue.getPivot();
					mAverageDistance = reverseDist;
				}
				mDstPointQueue.reset();
			} else {
				// Later arrays resume from the previous match's end, in the direction chosen for
				// the first array.
				mDstPointQueue.setPivot(mMatchedPivot);
				mEndPointList.add(getMatchPoints(startPoints));
				mMatchedPivot = mDstPointQueue.getPivot();
			}
			mStartPointList.add(startPoints);
			Profiler.getInstance().addCallEvent(sw.stop());
			return true;
		}

		/**
		 * Get average distance of all points of matched points
		 * @param startPoints
		 * @param endPoints
		 * @return
		 */
		private float getAverageDistance(PointF[] startPoints, PointF[] endPoints) {
			// Mean squared distance between points at the same index; both arrays have the same
			// length because getMatchPoints sizes its output from the start points.
			float avgDist = 0;
			for (int i = 0; i < startPoints.length; i++) {
				float dist = getDistance(startPoints[i], endPoints[i]);
				avgDist += dist;
			}
			return avgDist / startPoints.length;
		}

		/**
		 * Get Matched points in this doc (it changes this CirclePointQueue pivot)
		 * 
		 * @param startPoints
		 * @return
		 */
		public PointF[] getMatchPoints(PointF[] startPoints) {
			// The first start point takes the current queue point without searching; each later
			// one looks at the current point and up to seven points ahead and settles on the
			// nearest, so the match never moves backwards and advances at most seven points per
			// start point. The returned array holds the queue's own PointF objects.
			PointF[] endPoints = new PointF[startPoints.length];
			endPoints[0] = mDstPointQueue.getPoint();
			for (int i = 1; i < startPoints.length; i++) {
				// Once the queue has run past its end, the current point is repeated for the rest.
				if (mDstPointQueue.isEnded()) {
					endPoints[i] = mDstPointQueue.getPoint();
					continue;
				}
				float minDist = getDistance(startPoints[i], mDstPointQueue.getPoint());
				int minPivot = mDstPointQueue.getPivot();
				for (int pointIndex = 0; pointIndex < 7; pointIndex++) {
					if (mDstPointQueue.isEnded()) {
						break;
					}
					mDstPointQueue.next();
					float dist = getDistance(startPoints[i], mDstPointQueue.getPoint());
					if (dist < minDist) {
						minDist = dist;
						minPivot = mDstPointQueue.getPivot();
					}
				}
				// setPivot moves back to the best point found, discarding the extra steps taken
				// while searching.
				mDstPointQueue.setPivot(minPivot);
				endPoints[i] = mDstPointQueue.getPoint();
			}
			return endPoints;
		}

		/**
		 * Get StartPoints which match end pointList
		 * 
		 * @return
		 */
		public ArrayList<PointF[]> getStartPointList() {
			// Both getters run optimize once on first use; arrays added afterwards are not
			// optimized.
			if (!mOptimized) {
				optimize();
			}
			return mStartPointList;
		}

		/**
		 * Get EndPoints which match start pointList
		 * 
		 * @return
		 */
		public ArrayList<PointF[]> getEndPointList() {
			if (!mOptimized) {
				optimize();
			}
			return mEndPointList;
		}

		/**
		 * optimize matched point to reduce unnecessary duplication (prevent from pingpong)
		 */
		private void optimize() {
			// Rewrites each pair so the end points step through consecutive destination points:
			// skipped destination points are paired with the current start point, and after the
			// last array the rest of the lap is paired with its final start point. Example: ends
			// p0, p0, p3 become five pairs ending p0, p0, p1, p2, p3.
			StopWatch sw = new StopWatch(Thread.currentThread().getStackTrace()[2].getMethodName());
			mDstPointQueue.reset();

			// Matched Point optimize
			for (int pi = 0; pi < mStartPointList.size(); pi++) {
				PointF[] startPoints = mStartPointList.get(pi);
				PointF[] endPoints = mEndPointList.get(pi);
				ArrayList<PointF> ipl = new ArrayList<PointF>();
				ArrayList<PointF> opl = new ArrayList<PointF>();

				for (int i = 0; i < startPoints.length; i++) {
					// References are compared, which works because end points are the queue's own
					// objects; one step forward is taken when the end point has moved on.
					if (endPoints[i] != mDstPointQueue.getPoint()) {
						mDstPointQueue.next();
					}
					while (endPoints[i] != mDstPointQueue.getPoint()) {
						ipl.add(startPoints[i]);
						opl.add(mDstPointQueue.getPoint());
						mDstPointQueue.next();
					}
					ipl.add(startPoints[i]);
					opl.add(endPoints[i]);
				}
				// Only the last array takes the tail, so it covers the whole remaining lap of the
				// destination.
				if (pi == mStartPointList.size() - 1) {
					while (!mDstPointQueue.isEnded()) {
						mDstPointQueue.next();
						ipl.add(startPoints[startPoints.length - 1]);
						opl.add(mDstPointQueue.getPoint());
					}
				}
				mStartPointList.remove(pi);
				mStartPointList.add(pi, ipl.toArray(new PointF[ipl.size()]));
				mEndPointList.remove(pi);
				mEndPointList.add(pi, opl.toArray(new PointF[opl.size()]));
				mOptimized = true;
			}
			Profiler.getInstance().addCallEvent(sw.stop());
		}
	}

	/**
	 * Walks over a point array by step count: mPivot counts steps and may leave the array's index
	 * range, while mIndex stays a valid position. An array whose first and last points are equal
	 * is treated as a loop that wraps; otherwise moves clamp at the ends.
	 */
	private static class CirclePointQueue {
		public PointF[] mPoints;
		public int mPivot;
		public int mIndex;
		public boolean mReverse;
		public int mStart;
		public boolean mIsCycle;

		public CirclePointQueue(PointF[] points) {
			mPoints = points;
			mPivot = 0;
			mStart = 0;
			mReverse = false;
			mIndex = 0;
			// PointF.equals decides whether the path is treated as closed.
			mIsCycle = mPoints[0].equals(mPoints[mPoints.length - 1]);
		}

		public int getPivot() {
			return mPivot;
		}

		/**
		 * Wraps the pivot into range by modulo for both looped and open arrays.
		 */
		public void setPivot(int pivot) {
			mPivot = pivot;
			if (pivot >= mPoints.length) {
				mIndex = pivot % mPoints.length;
			} else if (pivot < 0) {
				// For negative pivots the Java remainder is zero or negative, so length is added
				// back. A final remainder maps an exact multiple such as -10 over 10 points to
				// index 0.
				mIndex = ((pivot % mPoints.length) + mPoints.length) % mPoints.length;
			} else {
				mIndex = pivot;
			}
		}

		public PointF getPoint() {
			return mPoints[mIndex];
		}

		/**
		 * Past the end the index wraps to 0 on a loop and stays on the last point otherwise; the
		 * pivot keeps counting either way, which is what isEnded checks.
		 */
		private void up() {
			mPivot++;
			mIndex++;
			if (mIndex >= mPoints.length) {
				if (mIsCycle) {
					mIndex = 0;
				} else {
					mIndex = mPoints.length - 1;
				}
			}
		}

		private void down() {
			mPivot--;
			mIndex--;
			if (mIndex < 0) {
				if (mIsCycle) {
					mIndex = mPoints.length - 1;
				} else {
					mIndex = 0;
				}
			}
		}

		/**
		 * A loop ends after one full lap from mStart in the current direction: with 10 points and
		 * mStart 7, forward pivots 7 to 16 are live. An open array ends once the pivot leaves 0 to
		 * length - 1, regardless of mStart and direction.
		 */
		public boolean isEnded() {

			if (mIsCycle) {
				if (mReverse && mPivot <= mStart && mPivot > mStart - mPoints.length) {
					return false;
				}
				if (!mReverse && mPivot >= mStart && mPivot < mStart + mPoints.length) {
					return false;
				}
			} else {
				if (mPivot < 0 || mPivot >= mPoints.length) {
					return true;
				}
				return false;
			}
			return true;
		}

		/**
		 * Returns to mStart without changing the direction flag.
		 */
		public void reset() {
			mIndex = mStart;
			mPivot = mStart;
		}

		public void next() {
			if (mReverse) {
				down();
			} else {
				up();
			}
		}
	}

	/**
	 * One animated stroke: start and end point arrays interpolated index by index inside a window
	 * of the overall fraction, drawn with fixed pen, size, colour, pressures and timestamps.
	 */
	private static class StrokeAnimator {
		public String mPenName;
		public PointF[] mStartPoints;
		public PointF[] mEndPoints;
		public float[] mPressures;
		public int[] mTimestamps;
		public float mPenSize;
		public int mColor;
		public float mStartFraction;
		public float mEndFraction;

		/**
		 * Arrays are kept by reference; mEndPoints must have at least as many points as
		 * mStartPoints.
		 */
		public StrokeAnimator(String penName, PointF[] startPoints, PointF[] endPoints, float[] pressures,
				int[] timestamps, float penSize, int color, float startFraction, float endFraction) {
			mPenName = penName;
			mStartPoints = startPoints;
			mEndPoints = endPoints;
			mPressures = pressures;
			mTimestamps = timestamps;
			mPenSize = penSize;
			mColor = color;
			mStartFraction = startFraction;
			mEndFraction = endFraction;
		}

		/**
		 * Get Animation Stroke
		 * 
		 * @param fraction
		 *            : animation fraction
		 * @return the stroke, or null if fraction is out of range
		 */
		public SpenObjectStroke getAnimatedStoke(float fraction) {
			// A window starting at 0 has no lower bound and one ending at 1 no upper bound, so an
			// interpolated fraction outside 0 to 1 still yields a stroke.
			if (mStartFraction != 0 && (fraction < mStartFraction)) {
				return null;
			}
			if (mEndFraction != 1 && (fraction > mEndFraction)) {
				return null;
			}
			// Example: window 0.5 to 1 at fraction 0.75 gives 0.5, halfway between start and end
			// points.
			float pointFraction = (fraction - mStartFraction) / (mEndFraction - mStartFraction);

			PointF[] animatedPoints = new PointF[mStartPoints.length];

			for (int i = 0; i < mStartPoints.length; i++) {
				animatedPoints[i] = new PointF();
				animatedPoints[i].x = getFractionValue(mStartPoints[i].x, mEndPoints[i].x, pointFraction);
				animatedPoints[i].y = getFractionValue(mStartPoints[i].y, mEndPoints[i].y, pointFraction);
			}

			// Every call creates a new stroke object with the tool type set to 1.
			SpenObjectStroke animatedStroke = new SpenObjectStroke(mPenName, animatedPoints, mPressures, mTimestamps);
			animatedStroke.setPenSize(mPenSize);
			animatedStroke.setColor(mColor);
			animatedStroke.setToolType(1);
			return animatedStroke;
		}

		/**
		 * Linear interpolation: 0 gives start and 1 gives end.
		 */
		private float getFractionValue(float start, float end, float fraction) {
			return start + (end - start) * fraction;
		}
	}

	/**
	 * Line in slope-intercept form y = mA * x + mB; its distance method returns squared values
	 * through getDistance.
	 */
	private class Line {
		public float mA;
		public float mB;

		public Line(float slope, float intercept) {
			this.mA = slope;
			this.mB = intercept;
		}

		public Line(float slope, PointF point) {
			this.mA = slope;
			this.mB = point.y - slope * point.x;
		}

		/**
		 * Slope through two points and intercept through the first; (0, 0) and (10, 5) give slope
		 * 0.5 and intercept 0.
		 */
		public Line(PointF point1, PointF point2) {
			this.mA = (point1.y - point2.y) / (point1.x - point2.x);
			this.mB = point1.y - mA * point1.x;
		}

		/** input and this LineDistance */
		public float getOrthogonalDistance(PointF point) {
			// Squared distance from the point to its perpendicular foot; for y = x and (2, 0) the
			// foot is (1, 1) and the result is 2. The formula divides by mA, so it applies to
			// lines with a finite nonzero slope.
			PointF crossingPoints = new PointF(0, 0);
			crossingPoints.x = (point.y + point.x / mA - this.mB) / (mA + (1 / mA));
			crossingPoints.y = mA * crossingPoints.x + this.mB;
			return getDistance(crossingPoints, point);
		}

		/** return crossing Point in this line and input point **/
		public PointF getOrthogonalPoints(PointF point) {
			// Same foot as in the distance above, returned as a new point.
			PointF crossingPoints = new PointF(0, 0);
			crossingPoints.x = (point.y + point.x / mA - this.mB) / (mA + (1 / mA));
			crossingPoints.y = mA * crossingPoints.x + this.mB;
			return crossingPoints;
		}

		/** return Line that cross with input Point */
		public Line getOrthogonalLine(PointF point) {
			// Perpendicular through the point: slope -1 / mA and an intercept chosen so the point
			// lies on it.
			Line crossingline = new Line(0, 0);
			crossingline.mB = point.y + (point.x / mA);
			crossingline.mA = -1 * (1 / this.mA);
			return crossingline;
		}
	}
}
