// Stands in for Google Play services' SMS retriever client (a sign-in service this machine lacks):
// the base class of the client that XQMessageActivity.smsRetrieverClient holds.
package app.shared.auth.session.data.store.model;

public class Session {
}
