// Stand-in for the class the data binding compiler generates (no artifact holds it):
// DataBindingUtil instantiates it by name and asks the app's mapper for its bindings.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lantarex.tt.DataBinderMapperImpl());
    }
}
