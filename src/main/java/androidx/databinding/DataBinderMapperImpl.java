/*
 * Root data-binding mapper that forwards layout lookups to the app package's mapper, which its
 * constructor registers once.
 */
package androidx.databinding;

/**
 * The app's root binder mapper, which the data-binding build would generate: DataBindingUtil creates it and it
 * hands each layout to the app's own mapper (which adds the library mappers as its dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.gd.cin.dj.kbs.DataBinderMapperImpl());
    }
}
