package com.sg.ixvetec.all.common.database;

/**
 * One row of the HistoryTable table: directoryPos is the `DIRECTROYPOS` column, the other fields
 * the columns of the same name (`TYPE`, `PATH`, `SIZE`, `NAME`, `date`, `Status`, `FromUser`).
 */
public class HistoryModel {

    public long id;

    public int type;

    public String path;

    public String size;

    public String name;

    public String date;

    public int status;

    public String fromUser;

    public int directoryPos;
}
