package com.raltevex.recell.device.android.prodiagnostics.framework.result;

/**
 * Holds one measured interval in two clocks. The fields ending in Timestamp come from
 * System.nanoTime and serve only to compute elapseTime, while the Date fields come from
 * System.currentTimeMillis and give wall-clock instants. The two are never comparable with each
 * other.
 */
public class Timestamp
{

    /***********************************************************************************************
     * Data fields
     **********************************************************************************************/

    /**
     * Timestamp in nanos when timestamp starts
     */
    public long startTimestamp;

    /**
     * Timestamp in nanos when timestamp ends
     */
    public long endTimestamp;

    /**
     * Elapse time in nanos between start and end timestamps
     */
    public long elapseTime;

    /**
     * Date in millis when timestamp starts
     */
    public long startDate;

    /**
     * Date in millis when timestamp ends
     */
    public long endDate;

    /***********************************************************************************************
     * Getters and setters
     **********************************************************************************************/

    public long getElapseTime()
    {
        return elapseTime;
    }

    public long getEndDate()
    {
        return endDate;
    }

    public long getEndTimestamp()
    {
        return endTimestamp;
    }

    public long getStartDate()
    {
        return startDate;
    }

    public long getStartTimestamp()
    {
        return startTimestamp;
    }

    public void setElapseTime(long elapseTime)
    {
        this.elapseTime = elapseTime;
    }

    public void setEndDate(long endDate)
    {
        this.endDate = endDate;
    }

    public void setEndTimestamp(long endTimestamp)
    {
        this.endTimestamp = endTimestamp;
    }

    public void setStartDate(long startDate)
    {
        this.startDate = startDate;
    }

    public void setStartTimestamp(long startTimestamp)
    {
        this.startTimestamp = startTimestamp;
    }


    /**
     * Set current elapsed time
     */
    public void setElapseTime()
    {
        // This is only meaningful once both nanoTime values are set. With startTimestamp still 0,
        // the result is the raw nanoTime, not a duration.
        this.elapseTime = this.endTimestamp - this.startTimestamp;
    }

    /**
     * Set current date
     */
    public void setEndDate()
    {
        this.endDate = System.currentTimeMillis();
    }

    /**
     * Set current timestamp
     */
    public void setEndTimestamp()
    {
        // The end timestamp must be captured before setElapseTime runs, or the elapsed value would
        // use the old end value. For example, start 1000 and end 4000 give an elapseTime of 3000
        // ns.
        this.endTimestamp = System.nanoTime();
        setEndDate();
        setElapseTime();
    }

    /**
     * Set current date
     */
    public void setStartDate()
    {
        this.startDate = System.currentTimeMillis();
    }

    /**
     * Set current timestamp
     */
    public void setStartTimestamp()
    {
        // This sets only the start values and leaves elapseTime alone. setEndTimestamp must be
        // called afterwards to fill it in.
        this.startTimestamp = System.nanoTime();
        setStartDate();
    }

}
