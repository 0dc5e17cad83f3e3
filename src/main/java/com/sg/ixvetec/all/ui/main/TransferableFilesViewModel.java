/*
 * Exposes all transferable files as a LiveData paged list, built once per ViewModel in an instance
 * initializer from TransferRepo's paging source, with pages of 20 items.
 */
package com.sg.ixvetec.all.ui.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.xuhao.didi.core.database.TransferRepo;
import com.xuhao.didi.core.database.TransferableFile;

import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

public class TransferableFilesViewModel extends ViewModel {
    public final LiveData<PagedList<TransferableFile>> transferableFiles;

    {
        transferableFiles = new LivePagedListBuilder<>(
                TransferRepo.getAllFilesPaging(),
                20
        ).build();

    }
}
