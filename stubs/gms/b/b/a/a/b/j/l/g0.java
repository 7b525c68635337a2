// Stands in for Google Play services' SMS retriever client (a sign-in service this machine lacks):
// the runner of one call: it runs the call and completes the completion source; a call that throws fails it.
package b.b.a.a.b.j.l;

import b.b.a.a.f.c_2;

public class g0<T> {
    private final d0 call;
    private final c_2<T> source;

    public g0(int kind, d0 call, c_2<T> source, a_2 exceptionMapper) {
        this.call = call;
        this.source = source;
    }

    public void a() {
        try {
            call.a(source);
        } catch (RuntimeException e) {
            source.b(e);
        }
    }
}
