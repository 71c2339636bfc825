// Part of the stand-in for the hospital backend: the question module's endpoints (data section "question").
package backend;

final class QuestionApi {
    static void register(BackendServer s) {
    }
}
