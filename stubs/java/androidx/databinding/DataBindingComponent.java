// Stand-in for the class the data binding compiler generates (no artifact holds it): the app has
// no instance binding adapters, so the component is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
