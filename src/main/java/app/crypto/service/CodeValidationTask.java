/*
 * Sends a PIN check. run issues a bodiless GET in the Subscription category, authenticated with
 * the session's exchange token. The reply goes to a CodeValidationCallback built from the service,
 * user id, callback and fallback.
 */
package app.crypto.service;

import app.crypto.sdk.api.Category;
import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.HttpMethod;
import app.crypto.sdk.api.UserSession;

public final class CodeValidationTask implements Runnable {
    public final CodeValidatorService service;
    public final String pin;
    public final UserSession session;
    public final String userId;
    public final Client.Callback callback;
    public final Client.Callback fallback;

    public CodeValidationTask(CodeValidatorService service, String pin, UserSession session, String userId, Client.Callback callback, Client.Callback fallback) {
        this.service = service;
        this.pin = pin;
        this.session = session;
        this.userId = userId;
        this.callback = callback;
        this.fallback = fallback;
    }

    @Override
    public final void run() {
        // The pin is concatenated into the path as given: pin "1234" yields the path
        // "codevalidation?pin=1234".
        service.client.send(Category.Subscription, ("codevalidation?pin=" + pin), HttpMethod.Get,
                null, session.exchangeToken, new CodeValidationCallback(service, userId, callback, fallback));
    }
}
