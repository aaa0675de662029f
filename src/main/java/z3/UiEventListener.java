package z3;

public interface UiEventListener {
    void onAdEvent(UiEvent event);
}
