// Stand-in for the mobile-ads SDK, which no registry here serves: a wrapper that hands an object to the remote side.
package d.d.b.a.c;

public class b_2<T> {
    public final T a;

    public b_2(T a) {
        this.a = a;
    }
}
