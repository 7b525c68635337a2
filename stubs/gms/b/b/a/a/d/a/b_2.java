// Stands in for Google Play services' SMS retriever client (a sign-in service this machine lacks):
// the client; it holds the call manager (g) and the exception mapper (f).
package b.b.a.a.d.a;

import android.app.Activity;

import app.shared.auth.session.data.store.model.Session;
import b.b.a.a.b.j.l.a_2;
import b.b.a.a.b.j.l.e_2;

public class b_2 extends Session {
    public final e_2 g = new e_2();
    public final a_2 f = new a_2();

    public b_2(Activity activity) {
    }
}
