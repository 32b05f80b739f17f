/*
 * Copies a MotionEvent into plain fields that are kept after the event is recycled. The
 * constructor stores the current sample in eventInfo and the batched samples in historicalEvent,
 * oldest first as MotionEvent orders them.
 */
package com.samsung.android.sdk.pen.engine;

import android.view.MotionEvent;

public class SpenPenEvent {

    public int action;
    public int actionIndex;
    public int source;
    public int toolType;
    public long downTime;
    public int historySize;
    public EventInfo eventInfo = new EventInfo();
    public EventInfo[] historicalEvent;

    /**
     * Holds one sample. x1 and y1 are filled only for the current sample, and only when a second
     * pointer exists.
     */
    static class EventInfo {
        public long eventTime;
        public float x;
        public float y;
        public float x1;
        public float y1;
        public float orientation;
        public float pressure;
        public float tilt;

        public EventInfo() {}
    }

    public SpenPenEvent(MotionEvent event) {
        this.action = event.getActionMasked();
        // Stores the pointer count; a count above 1 decides whether the second pointer's
        // coordinates are read.
        this.actionIndex = event.getPointerCount();
        this.source = event.getSource();
        // Tool type is taken from pointer 0 only.
        this.toolType = event.getToolType(0);
        this.downTime = event.getDownTime();

        eventInfo.eventTime = event.getEventTime();
        eventInfo.x = event.getX();
        eventInfo.y = event.getY();
        if (this.actionIndex > 1) {
            eventInfo.x1 = event.getX(1);
            eventInfo.y1 = event.getY(1);
        }
        eventInfo.pressure = event.getPressure();
        eventInfo.tilt = event.getAxisValue(MotionEvent.AXIS_TILT);
        eventInfo.orientation = event.getAxisValue(MotionEvent.AXIS_ORIENTATION);

        this.historySize = event.getHistorySize();
        // Has length 0 when the event carries no batched samples. The historical getters without a
        // pointer index read pointer 0.
        this.historicalEvent = new EventInfo[this.historySize];
        for (int i = 0; i < this.historySize; i++) {
            EventInfo historicalEventInfo = new EventInfo();
            historicalEventInfo.eventTime = event.getHistoricalEventTime(i);
            historicalEventInfo.x = event.getHistoricalX(i);
            historicalEventInfo.y = event.getHistoricalY(i);
            historicalEventInfo.pressure = event.getHistoricalPressure(i);
            historicalEventInfo.tilt = event.getHistoricalAxisValue(MotionEvent.AXIS_TILT, i);
            historicalEventInfo.orientation = event.getHistoricalAxisValue(MotionEvent.AXIS_ORIENTATION, i);

            this.historicalEvent[i] = historicalEventInfo;
        }
    }
}
