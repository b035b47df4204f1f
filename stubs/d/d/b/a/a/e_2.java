// Stand-in for the mobile-ads SDK, which no registry here serves: an ad request and its builder.
package d.d.b.a.a;

public class e_2 {
    public e_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
