/*
 * Holds the singleton; it stays null when Config.suit() returns false.
 */
package newx.component.net;

import newx.app.Config;

final class HttpRequest$InstanceHolder {
    static HttpRequest instance = Config.suit() ? new HttpRequest() : null;
}
