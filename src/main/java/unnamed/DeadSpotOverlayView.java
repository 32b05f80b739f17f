package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.gui.DeadSpotGenerator;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.LcdFillTestActivity;

/**
 * Overlay of the operator-audit fill: draws the simulated dead spots the activity generated in
 * setAuditDeadSpotParameters over the fill colour.
 */
public class DeadSpotOverlayView extends View {
    public final LcdFillTestActivity activity;

    public DeadSpotOverlayView(Context context, LcdFillTestActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Every element must be a DeadSpot or the cast throws. An empty list leaves only the fill
        // colour.
        for (Object spot : LcdFillTestActivity.getDeadSpots(activity)) {
            DeadSpotGenerator.DeadSpot deadSpot = (DeadSpotGenerator.DeadSpot) spot;
            // Each spot is drawn with its own paint, at the position and radius it was generated
            // with.
            canvas.drawCircle(deadSpot.getX(), deadSpot.getY(), deadSpot.getRadius(), deadSpot.getPaint());
        }
    }
}
