package bus;

/** Gets every event posted on {@link EventBus} while registered, and picks its own by type. */
public interface BusEventSubscriber {
    void onEvent(PreloadEvent event);
}
