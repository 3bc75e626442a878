// Stand-in for the data binding runtime's component interface; no binding adapters are used.
package android.databinding;

public interface DataBindingComponent {
}
