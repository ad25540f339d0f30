package androidx.databinding;

/** Entry point that DataBindingUtil loads by name: the app's mapper merged with the libraries'. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new cn.callerio.news.DataBinderMapperImpl());
    }
}
