// Part of the stand-in for the hospital backend: the personal module's endpoints (data section "personal").
package backend;

final class PersonalApi {
    static void register(BackendServer s) {
    }
}
