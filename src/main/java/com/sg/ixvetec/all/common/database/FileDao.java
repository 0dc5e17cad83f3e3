package com.sg.ixvetec.all.common.database;

import java.util.List;

/**
 * Operations on FileModel rows. The database returns a FileDaoImpl for this interface.
 */
public interface FileDao {

    List<FileModel> getFilesByType(String type);

    List<FileModel> getFilesByTypeAndPath(String type,String path);


    void deleteFile(long id);

    void deleteFilesByType(String type);

    void insertApp(FileModel app);

    /**
     * Rows whose NAME matches either LIKE pattern; those matching startsWith come first.
     */
    List<FileModel> searchFiles(String startsWith, String contains);

    List<FileModel> queryByName(String name);

    void insert(FileModel fileModel);

    void deleteByName(String name);

}
