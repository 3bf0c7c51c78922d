// Stand-in for Play services' TelemetryData: the logged method invocations, written into a parcel as an int list.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

public class TelemetryData implements Parcelable {
    public final int telemetryConfigVersion;
    public final List<Integer> methodInvocations;

    public TelemetryData(int telemetryConfigVersion, List<Integer> methodInvocations) {
        this.telemetryConfigVersion = telemetryConfigVersion;
        this.methodInvocations = methodInvocations == null ? new ArrayList<>() : methodInvocations;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(telemetryConfigVersion);
        dest.writeList(methodInvocations);
    }
}
