// A replacement of ua.naiksoftware.stomp.dto.LifecycleEvent, written from the app's callers: the client's
// connection events.
package ua.naiksoftware.stomp.dto;

public class LifecycleEvent {

    public enum Type {OPENED, CLOSED, ERROR, FAILED_SERVER_HEARTBEAT}

    private final Type type;
    private final Exception exception;

    public LifecycleEvent(Type type, Exception exception) {
        this.type = type;
        this.exception = exception;
    }

    public Type getType() {
        return type;
    }

    public Exception getException() {
        return exception;
    }
}
