// Stands in for Google Play services' SMS retriever client (a sign-in service this machine lacks):
// a feature a call asks for.
package b.b.a.a.b;

public class c_2 {
}
