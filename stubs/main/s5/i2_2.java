// Stand-in for the Mobile Ads SDK's start listener of the settings manager (see j2_2).
package s5;

public class i2_2 {
    final j2_2 manager;

    public i2_2(j2_2 manager) { this.manager = manager; }
}
