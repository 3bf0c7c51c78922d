// Stand-in for the Mobile Ads SDK's settings service (see j2_2): it keeps the start listener and adapter creator it is given.
package s5;

public class c1_2 {
    Object listener;
    Object adapterCreator;

    public void zzs(Object listener) { this.listener = listener; }

    public void zzo(Object adapterCreator) { this.adapterCreator = adapterCreator; }
}
