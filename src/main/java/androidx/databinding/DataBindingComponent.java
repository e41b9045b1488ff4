package androidx.databinding;

/** The binding component type, which the data-binding build would generate; the app binds no adapter through it. */
public interface DataBindingComponent {
}
