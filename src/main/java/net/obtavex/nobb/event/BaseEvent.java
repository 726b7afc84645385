package net.obtavex.nobb.event;

/**
 * Event posted on RxBus; subclasses put their payload in data.
 */
public class BaseEvent {

    protected Object data;

    public Object getData() {
        return data;
    }
}
