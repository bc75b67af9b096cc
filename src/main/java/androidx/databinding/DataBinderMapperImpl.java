package androidx.databinding;

/**
 * The app's mapper, which the data-binding build would generate: DataBindingUtil looks layouts up
 * here. Registering LayoutBinderMapper also registers the base adapters mapper it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    /**
     * Package-private: only code in androidx.databinding can construct it.
     */
    DataBinderMapperImpl() {
        addMapper(new com.pelnotra.music.LayoutBinderMapper());
    }
}
