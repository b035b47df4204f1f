// Stand-in for the mobile-ads SDK, which no registry here serves: the request configuration; -1 leaves a setting unset.
package d.d.b.a.a;

public class o {
    public int a = -1;
    public int b = -1;
}
