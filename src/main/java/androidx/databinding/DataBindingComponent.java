package androidx.databinding;

/**
 * The data binding component of this app, which the data binding compiler writes beside the
 * binding classes. The app declares no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
