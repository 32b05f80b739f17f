package com.raltevex.recell.device.android.prodiagnostics.framework.models;

/**
 * Latest user result of one test class for the PDF report; the result is held as the text value of
 * the execution result.
 */
public class SimplifiedTestResult {

    public String testClassName;
    /**
     * This holds the result as text, not the result type; compare against the same text, and
     * expect null if none was passed.
     */
    public String userResult;

    public SimplifiedTestResult(String testClassName, String userResult) {
        this.testClassName = testClassName;
        this.userResult = userResult;
    }

    public String getTestClassName() {
        return testClassName;
    }

    public String getUserResult() {
        return userResult;
    }

    public void setTestClassName(String testClassName) {
        this.testClassName = testClassName;
    }

    public void setUserResult(String userResult) {
        this.userResult = userResult;
    }
}
