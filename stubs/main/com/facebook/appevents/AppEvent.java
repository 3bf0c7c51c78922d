// Stand-in for a Facebook app event: its name.
package com.facebook.appevents;

public class AppEvent {
    private final String name;

    public AppEvent(String name) { this.name = name; }

    public String getName() { return name; }
}
