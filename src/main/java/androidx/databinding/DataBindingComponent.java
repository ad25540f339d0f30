package androidx.databinding;

/** The binding component type the data-binding compiler would generate; this app's layouts use no binding adapters. */
public interface DataBindingComponent {
}
