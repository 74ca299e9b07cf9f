package shared.core.common.event;

/** An event posted on the greenrobot default bus, carrying one value. */
public class Event<T> {
    private final T data;

    public Event(T data) {
        this.data = data;
    }

    public static <T> Event<T> of(T data) {
        return new Event<>(data);
    }

    public T getData() {
        return data;
    }
}
