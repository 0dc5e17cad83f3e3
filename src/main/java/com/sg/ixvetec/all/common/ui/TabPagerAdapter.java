/*
 * Pages a fixed list of fragments and supplies a custom view for each tab, inflating one binding
 * per fragment in the constructor. fragments, titles and icons are indexed by the same position
 * and must line up. One tab at a time shows its title view, and selectTab moves the previously
 * selected tab back to its titleUnselected view.
 */
package com.sg.ixvetec.all.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.binding.TabLayoutBinding;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private LayoutInflater inflater;
    private List<Fragment> fragments;
    private List<String> titles;
    private int[] icons;
    private TabLayoutBinding[] bindings;
    /**
     * Index of the tab currently shown as selected; it starts at 0.
     */
    private int selectedPosition;

    public TabPagerAdapter(FragmentManager fragmentManager, Context context, List<Fragment> fragments, List<String> titles, int[] icons) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
        this.icons = icons;
        inflater = LayoutInflater.from(context);
        ContextCompat.getColor(context, R.color.white);
        ContextCompat.getColor(context, R.color.colorPrimary);
        initTabs();
    }

    private void initTabs() {
        // Needs at least one fragment: with an empty list, selectTab(0) indexes an empty array and
        // throws.
        bindings = new TabLayoutBinding[fragments.size()];
        for (int i = 0; i < fragments.size(); i++) {
            bindings[i] = TabLayoutBinding.inflate(inflater, null, false);
        }
        // selectedPosition is still 0 here, so tab 0 is hidden and then shown, which leaves it
        // selected.
        selectTab(0);
    }

    private void showTab(int position) {
        TabLayoutBinding binding = bindings[position];
        binding.title.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the space of both views, so the tab's size stays the
        // same when the selection changes.
        binding.titleUnselected.setVisibility(View.INVISIBLE);
    }

    private void hideTab(int position) {
        TabLayoutBinding binding = bindings[position];
        binding.title.setVisibility(View.INVISIBLE);
        binding.titleUnselected.setVisibility(View.VISIBLE);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Both views get the same text and left icon, so switching between them changes only which one
     * is visible.
     */
    public View getTabView(int position) {
        TabLayoutBinding binding = bindings[position];
        binding.title.setText(titles.get(position));
        binding.titleUnselected.setText(titles.get(position));
        binding.title.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
        binding.titleUnselected.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
        return bindings[position].getRoot();
    }

    public void selectTab(int position) {
        // Hiding comes before showing, so selecting the current tab again leaves it shown. For
        // example, going from 2 to 0 puts tab 2 on its unselected view and tab 0 on its selected
        // one.
        hideTab(selectedPosition);
        showTab(position);
        selectedPosition = position;
    }
}
