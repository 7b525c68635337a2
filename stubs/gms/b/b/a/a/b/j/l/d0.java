// Stands in for Google Play services' SMS retriever client (a sign-in service this machine lacks):
// a call made from a builder; it runs the builder's action against a completion source.
package b.b.a.a.b.j.l;

import b.b.a.a.f.c_2;

public class d0 {
    private final b.b.a.a.b.j.l.j.a_2<?> builder;

    public d0(b.b.a.a.b.j.l.j.a_2<?> builder, b.b.a.a.b.c_2[] features, boolean autoResolve) {
        this.builder = builder;
    }

    public void a(c_2<?> source) {
        builder.a.a(source);
    }
}
