package com.raltevex.recell.device.android.prodiagnostics.utils;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;

import java.text.Collator;
import java.util.Comparator;

/**
 * Compares test by name
 */
public class TestComparator implements Comparator<Test>
{
    public Collator collator;

    public TestComparator()
    {
        // The collator uses the default locale at construction time, so ordering is locale aware
        // rather than by code point.
        collator = Collator.getInstance();
    }

    /**
     * Compares the tests.
     *
     * @param myObj the test to be compared.
     * @param anotherObj the test to be compared with.
     * @return the comparator value, negative if less, positive if greater.
     */
    @Override
    public int compare(Test myObj, Test anotherObj)
    {
        // Default collator strength still orders names that differ only in case.
        return collator.compare(myObj.getName(), anotherObj.getName());
    }
}
