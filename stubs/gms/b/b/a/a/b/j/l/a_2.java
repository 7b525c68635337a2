// Stands in for Google Play services' SMS retriever client (a sign-in service this machine lacks):
// the client's exception mapper; the calls here fail with plain exceptions, so it has nothing to map.
package b.b.a.a.b.j.l;

public class a_2 {
}
