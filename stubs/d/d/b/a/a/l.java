// Stand-in for the mobile-ads SDK, which no registry here serves: the error of a failed load.
package d.d.b.a.a;

public class l extends a_2 {
}
