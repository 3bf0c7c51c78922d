// Stand-in for the Mobile Ads SDK's client flag lookup (t_2.d.c.zzb(flag)): no flag is set.
package s5;

public class t_2 {
    public static final t_2 d = new t_2();
    public final Flags c = new Flags();

    public static class Flags {
        public Object zzb(Object flag) { return Boolean.FALSE; }
    }
}
