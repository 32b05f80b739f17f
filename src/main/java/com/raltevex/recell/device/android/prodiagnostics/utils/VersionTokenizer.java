package com.raltevex.recell.device.android.prodiagnostics.utils;

/**
 * Tokenize version strings
 */
public class VersionTokenizer
{
    public final String versionString;
    public final int length;

    /**
     * Starts at 0 and only moves forward, so one tokenizer walks a string once.
     */
    public int position;
    public int number;
    public String suffix;

    /**
     * Constructor
     * @param versionString string of the version to tokenize
     */
    public VersionTokenizer(String versionString)
    {
        if(versionString == null)
        {
            throw new IllegalArgumentException("versionString is null");
        }

        this.versionString = versionString;
        this.length = this.versionString.length();
    }

    /**
     * Move to the next token
     * @return true if the move is successfully done, false otherwise
     */
    public boolean MoveNext()
    {
        // Reset first so that past the end the getters return 0 and "".
        this.number = 0;
        this.suffix = "";
        // no more digits or suffix
        if(this.position >= this.length)
        {
            return false;
        }

        // Get the first number of the version substring
        while(this.position < this.length)
        {
            int code = this.versionString.charAt(this.position);
            // 48..57 are the characters '0'..'9'. A token with no leading digits gets number 0,
            // e.g. "beta".
            if(code < 48 || code > 57)
            {
                break;
            }
            this.number = this.number*10 + (code - 48);
            this.position++;
        }

        // Get the suffix of the version substring
        int startPos = this.position;
        // To end of string or '.'
        while(this.position < this.length && this.versionString.charAt(this.position) != '.')
        {
            this.position++;
        }
        // Example: "10rc2.3" yields 10 with suffix "rc2", then 3 with "". An empty string yields
        // no tokens, and "1..2" yields 1, 0, 2.
        this.suffix = this.versionString.substring(startPos, this.position);

        // skip '.'
        if(this.position < this.length)
        {
            // A trailing dot is consumed here, so "1." gives a single token.
            this.position++;
        }
        return true;
    }

    /**
     * Get the number of the current token
     * @return the number of the current token
     */
    public int getNumber()
    {
        return this.number;
    }

    /**
     * Get the suffix of the current token
     * @return the suffix of the current token
     */
    public String getSuffix()
    {
        return this.suffix;
    }
}
