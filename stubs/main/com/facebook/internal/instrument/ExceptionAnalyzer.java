// Stand-in for the Facebook SDK's exception analyzer, which turns off SDK features seen in a crash; the stand-ins have no such features.
package com.facebook.internal.instrument;

public class ExceptionAnalyzer {
    public static void execute(Throwable error) {}
}
