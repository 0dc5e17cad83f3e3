package com.xuhao.didi.core.database;

import android.content.Context;

import androidx.room.i;
import androidx.room.j;

abstract class TransferDataBase extends j {

    public abstract TransferDao getTransferDao();

    public static TransferDataBase getInstance(Context context){
        // Builds a new database object on every call, named after this class. The application
        // context keeps it from holding on to an Activity.
        j.a<TransferDataBase> builder = i.a(context.getApplicationContext(), TransferDataBase.class, TransferDataBase.class.getSimpleName());
        builder.c();
        builder.e();

        return builder.d();
    }
}
