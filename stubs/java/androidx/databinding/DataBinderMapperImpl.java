// Stand-in for the class the data binding compiler generates (no artifact holds it):
// DataBindingUtil instantiates it by name; it hands lookups on to the app's mapper, which it loads
// by name on first use.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.lantarex.tt");
    }
}
