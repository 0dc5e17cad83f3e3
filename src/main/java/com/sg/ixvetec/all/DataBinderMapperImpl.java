/*
 * Data binding mapper for this app's layouts. Given a layout resource id and an inflated root
 * view, it builds the matching binding object; given a root tag string, it returns the layout id.
 * layoutIds gives each of the twenty-two layouts a local index from 1 to 22, and getDataBinder
 * switches on that index. layoutTags serves the reverse lookup. Layouts that are not listed here
 * produce null or 0, which leaves them to the mappers returned by collectDependencies.
 */
package com.sg.ixvetec.all;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sg.ixvetec.all.binding.CheckBoxBindingImpl;
import com.sg.ixvetec.all.binding.ConnectionViewBindingImpl;
import com.sg.ixvetec.all.binding.DialogFiltersBindingImpl;
import com.sg.ixvetec.all.binding.DialogPasswordBindingImpl;
import com.sg.ixvetec.all.binding.FileItemBindingImpl;
import com.sg.ixvetec.all.binding.FilterListBindingImpl;
import com.sg.ixvetec.all.binding.GroupBinding;
import com.sg.ixvetec.all.binding.HistoryBinding;
import com.sg.ixvetec.all.binding.ListBindingImpl;
import com.sg.ixvetec.all.binding.ListRecyclerBindingImpl;
import com.sg.ixvetec.all.binding.MainBinding;
import com.sg.ixvetec.all.binding.PermissionsBindingImpl;
import com.sg.ixvetec.all.binding.PictureContentBindingImpl;
import com.sg.ixvetec.all.binding.PictureFragmentBinding;
import com.sg.ixvetec.all.binding.ProgressBindingImpl;
import com.sg.ixvetec.all.binding.ReceiveBinding;
import com.sg.ixvetec.all.binding.RippleListBindingImpl;
import com.sg.ixvetec.all.binding.ScannerBindingImpl;
import com.sg.ixvetec.all.binding.SimpleBinding;
import com.sg.ixvetec.all.binding.SingleTextBindingImpl;
import com.sg.ixvetec.all.binding.TabLayoutBindingImpl;
import com.sg.ixvetec.all.binding.VideoBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl  extends DataBinderMapper {
    /**
     * Keyed by layout resource id, with the case number used in getDataBinder as the value.
     * Numbering starts at 1 because a SparseIntArray lookup of a missing key returns 0, so 0 can
     * only mean the layout is not handled here.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(22);
    static {
        // Each index must equal the case number that builds that layout's binding. Renumbering one
        // side without the other sends a view to the wrong binding class or into an exception.
        layoutIds.put(R.layout.activity_history, 1);
        layoutIds.put(R.layout.activity_main, 2);
        layoutIds.put(R.layout.activity_p2p_sender, 3);
        layoutIds.put(R.layout.activity_peer_list, 4);
        layoutIds.put(R.layout.activity_permissions, 5);
        layoutIds.put(R.layout.activity_scan, 6);
        layoutIds.put(R.layout.activity_welcome, 7);
        layoutIds.put(R.layout.dialog_filters, 8);
        layoutIds.put(R.layout.dialog_password, 9);
        layoutIds.put(R.layout.fragment_apps, 10);
        layoutIds.put(R.layout.fragment_documents, 11);
        layoutIds.put(R.layout.fragment_music, 12);
        layoutIds.put(R.layout.fragment_picture, 13);
        layoutIds.put(R.layout.fragment_video, 14);
        layoutIds.put(R.layout.fragment_zip, 15);
        layoutIds.put(R.layout.layout_client_view, 16);
        layoutIds.put(R.layout.layout_connection_view, 17);
        layoutIds.put(R.layout.layout_filter, 18);
        layoutIds.put(R.layout.layout_server_view, 19);
        layoutIds.put(R.layout.layout_tab, 20);
        layoutIds.put(R.layout.music_view, 21);
        layoutIds.put(R.layout.simple_expandable_list_item_1, 22);
    }


    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.lw.internalmarkiting.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.activity_main gives 2, while an id missing from the table gives 0
        // and skips the whole block.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The root of a data binding layout carries a string tag that names its layout; this
            // tag is what each case below compares against.
            final Object tag = view.getTag();
            // A mapped layout whose root has no tag cannot be checked, so this is treated as a
            // hard error rather than a null result.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The table chooses the binding class, not the layout's name. Case 10 (fragment_apps)
            // builds PictureContentBindingImpl and case 15 (fragment_zip) builds
            // PictureFragmentBinding, so the tag string and the class in each case must always be
            // changed together.
            switch(localizedLayoutId) {
                case  1: {
                    if ("layout/activity_history_0".equals(tag)) {
                        return new HistoryBinding(bindingComponent, view);
                    }
                    // A tag that does not match means the root was not inflated from the layout
                    // that layoutId names, so no binding is built.
                    throw new IllegalArgumentException("The tag for activity_history is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/activity_main_0".equals(tag)) {
                        // The same "layout/activity_main_0" literal appears in layoutTags, so both
                        // tables agree on it and getLayoutId can map it back to
                        // R.layout.activity_main.
                        return new MainBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/activity_p2p_sender_0".equals(tag)) {
                        // activity_p2p_sender is bound by SimpleBinding and activity_peer_list by
                        // GroupBinding; neither class name follows its layout's name.
                        return new SimpleBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_p2p_sender is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/activity_peer_list_0".equals(tag)) {
                        return new GroupBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_peer_list is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/activity_permissions_0".equals(tag)) {
                        return new PermissionsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_permissions is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/activity_scan_0".equals(tag)) {
                        return new ScannerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_scan is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/activity_welcome_0".equals(tag)) {
                        return new ProgressBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
                }
                case  8: {
                    if ("layout/dialog_filters_0".equals(tag)) {
                        return new DialogFiltersBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_filters is invalid. Received: " + tag);
                }
                case  9: {
                    if ("layout/dialog_password_0".equals(tag)) {
                        return new DialogPasswordBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_password is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/fragment_apps_0".equals(tag)) {
                        return new PictureContentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_apps is invalid. Received: " + tag);
                }
                case  11: {
                    if ("layout/fragment_documents_0".equals(tag)) {
                        return new FilterListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_documents is invalid. Received: " + tag);
                }
                case  12: {
                    if ("layout/fragment_music_0".equals(tag)) {
                        return new ListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_music is invalid. Received: " + tag);
                }
                case  13: {
                    if ("layout/fragment_picture_0".equals(tag)) {
                        return new ListRecyclerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_picture is invalid. Received: " + tag);
                }
                case  14: {
                    if ("layout/fragment_video_0".equals(tag)) {
                        return new VideoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
                }
                case  15: {
                    if ("layout/fragment_zip_0".equals(tag)) {
                        return new PictureFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_zip is invalid. Received: " + tag);
                }
                case  16: {
                    if ("layout/layout_client_view_0".equals(tag)) {
                        return new ReceiveBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_client_view is invalid. Received: " + tag);
                }
                case  17: {
                    if ("layout/layout_connection_view_0".equals(tag)) {
                        return new ConnectionViewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_connection_view is invalid. Received: " + tag);
                }
                case  18: {
                    if ("layout/layout_filter_0".equals(tag)) {
                        return new CheckBoxBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_filter is invalid. Received: " + tag);
                }
                case  19: {
                    if ("layout/layout_server_view_0".equals(tag)) {
                        return new RippleListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_server_view is invalid. Received: " + tag);
                }
                case  20: {
                    if ("layout/layout_tab_0".equals(tag)) {
                        return new TabLayoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_tab is invalid. Received: " + tag);
                }
                case  21: {
                    if ("layout/music_view_0".equals(tag)) {
                        // The item layout music_view is bound by FileItemBindingImpl, and the last
                        // case follows the same tag check.
                        return new FileItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for music_view is invalid. Received: " + tag);
                }
                case  22: {
                    if ("layout/simple_expandable_list_item_1_0".equals(tag)) {
                        return new SingleTextBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for simple_expandable_list_item_1 is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids missing from layoutIds; null tells the caller that this
        // mapper does not handle the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only views[0] is read. A null tag on it throws the same RuntimeException as the
            // single-view variant.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Maps each root tag "layout/<name>_0" to its layout resource id, for DataBindingUtil.bind.
     */
    private static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(22);
    static {
        // Keys must match the tag literals checked in getDataBinder character for character,
        // including the trailing "_0".
        layoutTags.put("layout/activity_history_0", R.layout.activity_history);
        layoutTags.put("layout/activity_main_0", R.layout.activity_main);
        layoutTags.put("layout/activity_p2p_sender_0", R.layout.activity_p2p_sender);
        layoutTags.put("layout/activity_peer_list_0", R.layout.activity_peer_list);
        layoutTags.put("layout/activity_permissions_0", R.layout.activity_permissions);
        layoutTags.put("layout/activity_scan_0", R.layout.activity_scan);
        layoutTags.put("layout/activity_welcome_0", R.layout.activity_welcome);
        layoutTags.put("layout/dialog_filters_0", R.layout.dialog_filters);
        layoutTags.put("layout/dialog_password_0", R.layout.dialog_password);
        layoutTags.put("layout/fragment_apps_0", R.layout.fragment_apps);
        layoutTags.put("layout/fragment_documents_0", R.layout.fragment_documents);
        layoutTags.put("layout/fragment_music_0", R.layout.fragment_music);
        layoutTags.put("layout/fragment_picture_0", R.layout.fragment_picture);
        layoutTags.put("layout/fragment_video_0", R.layout.fragment_video);
        layoutTags.put("layout/fragment_zip_0", R.layout.fragment_zip);
        layoutTags.put("layout/layout_client_view_0", R.layout.layout_client_view);
        layoutTags.put("layout/layout_connection_view_0", R.layout.layout_connection_view);
        layoutTags.put("layout/layout_filter_0", R.layout.layout_filter);
        layoutTags.put("layout/layout_server_view_0", R.layout.layout_server_view);
        layoutTags.put("layout/layout_tab_0", R.layout.layout_tab);
        layoutTags.put("layout/music_view_0", R.layout.music_view);
        layoutTags.put("layout/simple_expandable_list_item_1_0", R.layout.simple_expandable_list_item_1);
    }

    /**
     * Reverse lookup from a root tag to its layout, for example from "layout/fragment_music_0" to
     * R.layout.fragment_music.
     */
    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = layoutTags.get(tag);
        // An unknown or null tag gives 0 instead of a null Integer, so unboxing for the int return
        // cannot throw.
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No BR class is generated for this app.
        return null;
    }
}
