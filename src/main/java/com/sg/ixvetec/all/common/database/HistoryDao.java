package com.sg.ixvetec.all.common.database;

/**
 * Writes HistoryTable rows. The database returns a HistoryDaoImpl for this interface.
 */
public interface HistoryDao {

    void insert(HistoryModel historyModel);
}
