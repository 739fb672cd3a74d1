// A replacement of the STOMP client library ua.naiksoftware.stomp, written from the app's callers
// (StompService_A, StompService): only the members they call. STOMP 1.2 frames over OkHttp's WebSocket.
package ua.naiksoftware.stomp;

public class Stomp {

    public enum ConnectionProvider {OKHTTP}

    public static StompClient over(ConnectionProvider provider, String uri) {
        return new StompClient(uri);
    }
}
