/*
 * Orders version strings by walking two VersionTokenizer instances in step and comparing each
 * dot-separated token first by its leading number, then by its suffix. When one string runs out,
 * the rest of the longer one only counts if it holds a non-zero number or a suffix, so trailing
 * zero tokens are ignored. Arguments must be Strings; a null makes the tokenizer throw.
 */
package com.raltevex.recell.device.android.prodiagnostics.utils;

import java.util.Comparator;

/**
 * Utility class for android version comparison
 */
@SuppressWarnings("unchecked")
public class VersionComparator implements Comparator
{
    @Override
    public int compare(Object first, Object second)
    {
        String version1 = (String)first;
        String version2 = (String)second;
        VersionTokenizer tokenizer1 = new VersionTokenizer(version1);
        VersionTokenizer tokenizer2 = new VersionTokenizer(version2);

        // Compare number sequence
        while(tokenizer1.MoveNext())
        {
            // The second string ended first, e.g. "1.0.0" against "1.0" returns 0, while "1.0.1"
            // returns 1.
            if(!tokenizer2.MoveNext())
            {
                do
                {
                    int number1 = tokenizer1.getNumber();
                    String suffix1 = tokenizer1.getSuffix();
                    if(number1 != 0 || suffix1.length() != 0)
                    {
                        // 1.0.1 is higher than 1.0
                        return 1;
                    }
                } while(tokenizer1.MoveNext());
                return 0;
            }

            int number1 = tokenizer1.getNumber();
            String suffix1 = tokenizer1.getSuffix();
            int number2 = tokenizer2.getNumber();
            String suffix2 = tokenizer2.getSuffix();
            if(number1 < number2)
            {
                return -1;
            }
            if(number1 > number2)
            {
                return 1;
            }
            // Equal numbers: a bare number ranks above the same number with a suffix, so "2"
            // against "2beta" returns 1.
            boolean empty1 = suffix1.length() == 0;
            boolean empty2 = suffix2.length() == 0;
            if(empty1 && empty2)
            {
                continue; // Both are empty
            }
            if(empty1)
            {
                return 1;
            }
            if(empty2)
            {
                return -1;
            }
            // Compare the suffix
            int compareTemp = suffix1.compareTo(suffix2);
            // Suffixes are ordered by String.compareTo, by character codes, so "1rc" ranks above
            // "1beta".
            if(compareTemp != 0)
            {
                return compareTemp;
            }
        }

        // If version string 2 has more numbers, then it is bigger than version string 1.
        if(tokenizer2.MoveNext())
        {
            do
            {
                int number2 = tokenizer2.getNumber();
                String suffix2 = tokenizer2.getSuffix();
                if(number2 != 0 || suffix2.length() != 0)
                {
                    // 1.0 is lower than 1.0.1
                    return -1;
                }
            } while (tokenizer2.MoveNext());

            return 0;
        }

        return 0;
    }

    /**
     * Two parameters make this an overload, not an override of Object.equals; "1.0" and "1" count
     * as equal.
     */
    public boolean equals(Object first, Object second)
    {
        return compare(first, second) == 0;
    }
}
