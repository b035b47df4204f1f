// Stand-in for the mobile-ads SDK, which no registry here serves: the full-screen content callback.
package d.d.b.a.a;

public abstract class k {
    /** The ad was shown. */
    public void a() {
    }

    /** The ad failed to show. */
    public void b(a_2 error) {
    }

    /** The ad was dismissed. */
    public void c() {
    }
}
