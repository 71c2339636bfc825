// Part of the stand-in for the hospital backend: the home module's endpoints (data section "home").
package backend;

final class HomeApi {
    static void register(BackendServer s) {
    }
}
