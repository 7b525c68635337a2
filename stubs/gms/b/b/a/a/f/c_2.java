// Stands in for Google Play services' SMS retriever client (a sign-in service this machine lacks):
// the completion source: it completes its task (a_4) with a result (a) or a failure (b).
package b.b.a.a.f;

public class c_2<T> {
    public final m<T> a_4 = new m<>();

    public void a(T result) {
        a_4.complete(result, null);
    }

    public void b(Exception e) {
        a_4.complete(null, e);
    }
}
