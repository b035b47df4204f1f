// Stand-in for the mobile-ads SDK, which no registry here serves: an ad error.
package d.d.b.a.a;

public class a_2 {
}
