/*
 * Checks that each layout inflates to the binding class it is paired with, that inflation fills
 * the binding's view fields and their setup, and that the mapper refuses a view whose tag names a
 * different layout. Every inflation passes no parent, so only the layout's own views and
 * attributes are tested.
 */
package com.sg.ixvetec.all;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sg.ixvetec.all.binding.DialogFiltersBinding;
import com.sg.ixvetec.all.binding.DialogPasswordBinding;
import com.sg.ixvetec.all.binding.FilterPanelBinding;
import com.sg.ixvetec.all.binding.ListBinding;
import com.sg.ixvetec.all.binding.ListBindingImpl;
import com.sg.ixvetec.all.binding.PictureContentBindingImpl;
import com.sg.ixvetec.all.binding.TabLayoutBindingImpl;
import com.sg.ixvetec.all.common.items.ItemOption;
import com.sg.ixvetec.all.common.ui.CheckListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The hand-kept bindings inflate through DataBindingUtil and the app's mapper, and find their views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingLayoutsTest {
    private Context context;
    private LayoutInflater inflater;

    @Before
    public void setUp() {
        // The application context is wrapped in the app theme so widgets that read theme
        // attributes can inflate.
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        inflater = LayoutInflater.from(context);
    }

    @Test
    public void listFragmentBindsItsViews() {
        // fragment_music has to map to ListBindingImpl; once the instanceof check passes, the cast
        // to ListBinding cannot fail.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_music, null, false);
        assertTrue(binding instanceof ListBindingImpl);
        ListBinding list = (ListBinding) binding;
        assertNotNull(list.titleText);
        assertNotNull(list.selectCheckBox);
        assertNotNull(list.searchEditText);
        assertNotNull(list.noContentText);
        assertNotNull(list.loadingProgress);
        assertNotNull(list.recyclerView.getLayoutManager());
    }

    @Test
    public void appsContentAnimatesLayoutChanges() {
        // The generic inflate casts its result to FilterPanelBinding here, so
        // PictureContentBindingImpl must also be a FilterPanelBinding or the test fails with
        // ClassCastException before the instanceof check.
        FilterPanelBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_apps, null, false);
        assertTrue(binding instanceof PictureContentBindingImpl);
        assertNotNull(binding.container.getLayoutTransition());
        assertNotNull(binding.recyclerView);
        assertNotNull(binding.countText);
    }

    @Test
    public void dialogsBindTaggedViewsAndVariables() {
        DialogPasswordBinding password = DialogPasswordBinding.inflate(inflater, null, false);
        assertNotNull(password.contentEdit);
        assertNotNull(password.sureButton);
        assertNotNull(password.cancelButton);

        DialogFiltersBinding filters = DialogFiltersBinding.inflate(inflater, null, false);
        CheckListAdapter adapter = new CheckListAdapter(Collections.singletonList(new ItemOption("pdf", true)));
        // Variable id 1 is passed as a raw number; setVariable answers true only when the binding
        // accepts that id, and executePendingBindings applies it at once rather than on the next
        // frame.
        assertTrue(filters.setVariable(1, adapter));
        filters.executePendingBindings();
        assertSame(adapter, filters.recyclerView.getAdapter());
    }

    @Test
    public void bindFindsTheLayoutByItsRootTag() {
        // Inflated without data binding, so bind() has to pick the binding class from the tag on
        // the root view.
        View root = inflater.inflate(R.layout.layout_tab, null, false);
        assertTrue(DataBindingUtil.bind(root) instanceof TabLayoutBindingImpl);
    }

    @Test(expected = IllegalArgumentException.class)
    public void mapperRefusesAViewWithAnotherLayoutsTag() {
        View view = new View(context);
        view.setTag("layout/fragment_zip_0");
        // The tag names fragment_zip while the fragment_music id is asked for; the mismatch alone
        // must raise IllegalArgumentException, even with a null component.
        new DataBinderMapperImpl().getDataBinder(null, view, R.layout.fragment_music);
    }
}
