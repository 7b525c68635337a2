// Stands in for Google Play services' SMS retriever client (a sign-in service this machine lacks):
// the call "start the SMS retriever"; with no service to start here, it succeeds.
package b.b.a.a.d.a;

import b.b.a.a.f.c_2;

public class k {
    public k(b_2 client) {
    }

    public void a(c_2<?> source) {
        source.a(null);
    }
}
