package com.sg.ixvetec.all.ui.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.xuhao.didi.core.database.TransferRepo;
import com.xuhao.didi.core.database.TransferableFile;

import p.q.p_2;
import p.q.v_2;

/**
 * Built once per ViewModel instance from TransferRepo.getAllFilesPaging() with the value 20.
 */
public class TransferableFilesViewModel extends ViewModel {
    public final LiveData<v_2<TransferableFile>> transferableFiles;

    {
        transferableFiles = new p_2<>(
                TransferRepo.getAllFilesPaging(),
                20
        ).a();

    }
}
