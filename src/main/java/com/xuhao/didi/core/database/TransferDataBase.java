/*
 * Abstract Room database that exposes TransferDao. getInstance builds a new database on every
 * call, named after the class, allowing main-thread queries and dropping all data when no
 * migration exists.
 */
package com.xuhao.didi.core.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

abstract class TransferDataBase extends RoomDatabase {

    public abstract TransferDao getTransferDao();

    public static TransferDataBase getInstance(Context context){
        RoomDatabase.Builder<TransferDataBase> builder = Room.databaseBuilder(context.getApplicationContext(), TransferDataBase.class, TransferDataBase.class.getSimpleName());
        builder.allowMainThreadQueries();
        builder.fallbackToDestructiveMigration();

        return builder.build();
    }
}
