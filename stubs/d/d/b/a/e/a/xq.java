// Stand-in for the mobile-ads SDK, which no registry here serves: holds the flag reader.
package d.d.b.a.e.a;

public class xq {
    public static final xq d = new xq();
    public final dv c = new dv();
}
