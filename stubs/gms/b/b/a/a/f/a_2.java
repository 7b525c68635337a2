// Stands in for Google Play services' SMS retriever client (a sign-in service this machine lacks):
// the failure listener of a task.
package b.b.a.a.f;

public interface a_2 {
    void a(Exception e);
}
