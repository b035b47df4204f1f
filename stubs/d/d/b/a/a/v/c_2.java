// Stand-in for the mobile-ads SDK, which no registry here serves: the listener told when initialization completes.
package d.d.b.a.a.v;

public interface c_2 {
    void a(b_2 initializationStatus);
}
