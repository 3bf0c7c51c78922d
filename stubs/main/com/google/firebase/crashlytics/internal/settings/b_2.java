// Stand-in for Crashlytics' fetched settings (the SDK isn't served).
package com.google.firebase.crashlytics.internal.settings;

public final class b_2 {
}
