// Stand-in for the Facebook SDK's crash report record: a report is logged (tag "FacebookInstrument") instead of kept for upload.
package com.facebook.internal.instrument;

import android.util.Log;

public class InstrumentData {
    public enum Type { CrashShield }

    private final Throwable error;
    private final Type type;

    private InstrumentData(Throwable error, Type type) {
        this.error = error;
        this.type = type;
    }

    public void save() { Log.w("FacebookInstrument", String.valueOf(type), error); }

    public static class Builder {
        public static InstrumentData build(Throwable error, Type type) { return new InstrumentData(error, type); }
    }
}
