// Stands in for Google Play services' SMS retriever client (a sign-in service this machine lacks):
// the SMS retriever feature.
package b.b.a.a.d.a;

import b.b.a.a.b.c_2;

public class d_2 {
    public static final c_2 c = new c_2();
}
