package com.raltevex.recell.device.android.prodiagnostics.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to provide access to the management of values average
 */
public class ValueAverager
{
    public int windowSize;
    public float sum;
    public float average;
    /**
     * After the window fills, each insert adds one value and removes one, so the size stays at
     * windowSize.
     */
    public List<Float> values;

    /**
     * Constructor
     */
    public ValueAverager(int windowSize)
    {
        this.windowSize = windowSize;
        this.values = new ArrayList<>();
        this.sum = 0;
        this.average = 0;
    }

    /**
     * Get the calculated average. The average is valid once the data window is filled
     * @return the calculated average
     */
    public float getAverage()
    {
        return this.average;
    }

    /**
     * New value to average
     * @param value new value to average
     */
    public void insertValue(float value)
    {
        // Insert value in the window
        if(this.values.size() < this.windowSize)
        {
            this.values.add(value);
            this.sum += value;
            // The average stays 0 until the window is filled.
            this.average = (this.values.size() < this.windowSize) ? 0 : this.sum / this.windowSize;
        }
        else
        {
            // The average window is filled, delete the oldest value and calculate average
            this.values.add(value);
            this.sum += value;
            // The oldest value is removed after the add, so the running sum covers the newest
            // windowSize values. Example: window 3 with 1, 2, 3 then 4 gives sum 9 and average 3.
            this.sum -= this.values.remove(0);
            this.average = this.sum / this.windowSize;
        }
    }

    /**
     * Check if the average value is valid or not.
     * @return true if the average is already valid, false otherwise
     */
    public boolean isAverageValid()
    {
        return (this.values.size() >= this.windowSize);
    }
}
