// Stands in for Google Play services' SMS retriever client (a sign-in service this machine lacks):
// the builder of a call: what it runs (a) and the features it needs (b).
package b.b.a.a.b.j.l.j;

import b.b.a.a.b.c_2;
import b.b.a.a.d.a.k;

public class a_2<T> {
    public k a;
    public c_2[] b;

    public a_2(T unused) {
    }
}
