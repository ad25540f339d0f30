/*
 * Lets the data-binding runtime turn an inflated layout of this app into its generated binding. A
 * static block registers each layout in two maps: its resource id maps to a factory, and its root
 * tag maps back to the id. getDataBinder checks the root's tag against the tag map before calling
 * the factory, and getLayoutId reads that map. The other overrides report no multi-root layouts,
 * no variable names beyond _all and no further mappers.
 */
package cn.callerio.news;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.callerio.news.databinding.*;

/** Maps each data-binding layout of the app to its binding class. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Builds the binding for one layout from its inflated root; each registered one is a binding
     * Impl constructor reference.
     */
    interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    private static final Map<Integer, Factory> FACTORIES = new HashMap<>();
    private static final Map<String, Integer> TAGS = new HashMap<>();

    /**
     * Registers one layout in both maps; for name "fragment_clock_packet" the tag key is
     * "layout/fragment_clock_packet_0".
     */
    private static void add(int layoutId, String name, Factory factory) {
        FACTORIES.put(layoutId, factory);
        TAGS.put("layout/" + name + "_0", layoutId);
    }

    static {
        add(R.layout.activitiy_ccgame_mob_holder_layout, "activitiy_ccgame_mob_holder_layout", ActivitiyCcgameMobHolderLayoutBindingImpl::new);
        add(R.layout.little_video_viewpager_tt_item, "little_video_viewpager_tt_item", LittleVideoViewpagerTtItemBindingImpl::new);
        add(R.layout.little_video_viewpager_media_item, "little_video_viewpager_media_item", LittleVideoViewpagerMediaItemBindingImpl::new);
        add(R.layout.little_video_fragment, "little_video_fragment", LittleVideoFragmentBindingImpl::new);
        add(R.layout.fragment_drama_recommend, "fragment_drama_recommend", FragmentDramaRecommendBindingImpl::new);
        add(R.layout.item_drama_video_recommend_home, "item_drama_video_recommend_home", ItemDramaVideoRecommendHomeBindingImpl::new);
        add(R.layout.fragment_clock_packet, "fragment_clock_packet", FragmentClockPacketBindingImpl::new);
        add(R.layout.activity_upload_little_video, "activity_upload_little_video", ActivityUploadLittleVideoBindingImpl::new);
        add(R.layout.dialog_little_video_upload_hint, "dialog_little_video_upload_hint", DialogLittleVideoUploadHintBindingImpl::new);
        add(R.layout.dialog_little_video_bind_phone, "dialog_little_video_bind_phone", DialogLittleVideoBindPhoneBindingImpl::new);
        add(R.layout.fragment_creative_income_rank, "fragment_creative_income_rank", FragmentCreativeIncomeRankBindingImpl::new);
    }

    /**
     * Returns null for a layout this mapper does not know. A null tag becomes the string "null",
     * which is no key, so an untagged root throws instead of binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Factory factory = FACTORIES.get(layoutId);
        if (factory == null) return null;
        if (!TAGS.containsKey(String.valueOf(view.getTag()))) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + view.getTag());
        }
        return factory.create(component, view);
    }

    /**
     * Always null: no registered layout is bound from several root views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * 0 when the tag is null or unregistered.
     */
    @Override
    public int getLayoutId(String tag) {
        Integer id = tag == null ? null : TAGS.get(tag);
        return id == null ? 0 : id;
    }

    /**
     * Only id 0 (_all) has a name; any other id gives null.
     */
    @Override
    public String convertBrIdToString(int id) {
        return id == BR._all ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
