// Stands in for Google Play services' SMS retriever client (a sign-in service this machine lacks):
// the message the manager's handler gets: the runner (a) to run.
package b.b.a.a.b.j.l;

import b.b.a.a.d.a.b_2;

public class v {
    public final g0<?> a;

    public v(g0<?> runner, int generation, b_2 client) {
        this.a = runner;
    }
}
