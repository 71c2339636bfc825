// Part of the stand-in for the hospital backend: the misc module's endpoints (data section "misc").
package backend;

final class MiscApi {
    static void register(BackendServer s) {
    }
}
