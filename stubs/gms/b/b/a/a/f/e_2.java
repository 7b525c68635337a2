// Stands in for Google Play services' SMS retriever client (a sign-in service this machine lacks):
// the success listener of a task.
package b.b.a.a.f;

public interface e_2<T> {
    void a(T result);
}
