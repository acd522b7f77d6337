package app.dataload;

// Holds the UserLoadCallback whose push-token fetch is in flight (read back as owner by PickerCallback).
final public class ErrorToaster {
    public final Object owner;

    public ErrorToaster(Object owner) {
        this.owner = owner;
    }
}
