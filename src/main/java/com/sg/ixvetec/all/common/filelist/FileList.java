/*
 * Keeps the shared list of selected P2pFileInfo items and notifies SelectView after each add or
 * removal. Each add also stamps the item's list position and a running total of sizes.
 */
package com.sg.ixvetec.all.common.filelist;

import com.sg.ixvetec.all.ui.view.SelectView;
import com.sg.ixvetec.all.transfer.model.P2pFileInfo;

import java.util.ArrayList;
import java.util.Collection;

public class FileList extends ArrayList<P2pFileInfo> {

    public static FileList instance = new FileList();

    @Override
    public boolean add(P2pFileInfo p2pFileInfo) {
        // Index and running total both come from the shared instance. For example, sizes 10 and 20
        // added in turn get currentIndex 0 and 1 and totalSize 10 and 30.
        p2pFileInfo.currentIndex = instance.size();
        // running total of the sizes of all files up to and including this one
        p2pFileInfo.totalSize = (instance.size() == 0 ? p2pFileInfo.size : (p2pFileInfo.size + instance.get(instance.size() - 1).totalSize));
        boolean result = super.add(p2pFileInfo);
        SelectView.onSelectionChanged();
        return result;
    }

    @Override
    public P2pFileInfo remove(int i) {
        P2pFileInfo result = super.remove(i);
        SelectView.onSelectionChanged();
        return result;
    }

    @Override
    public boolean contains(Object o) {
        return super.contains(o);
    }

    @Override
    public boolean remove(Object o) {
        boolean result = super.remove(o);
        SelectView.onSelectionChanged();
        return result;
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        boolean result = super.removeAll(c);
        SelectView.onSelectionChanged();
        return result;
    }

    /**
     * Clears the shared list and sets the selected count to 0 directly, without going through
     * onSelectionChanged.
     */
    public void clearList() {
        instance.clear();
        SelectView.setSelectedCount(0);
    }


}
