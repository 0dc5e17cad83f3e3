/*
 * Describes one file in a peer-to-peer transfer: its name, size, type and local path, plus
 * progress fields updated while it transfers. Incoming descriptions are parsed from
 * "name:size:type" text. The path is built inside the type's folder and rejected if it resolves
 * outside that folder.
 */
package com.sg.ixvetec.all.transfer.model;

import com.sg.ixvetec.all.net.worker.FileTypes;

import java.io.File;
import java.io.IOException;

public class P2pFileInfo {

    public String name;
    public long size;
    public String path;
    public int type;
    /**
     * Percentage from 0 to 100; setPercent marks success when it reaches 100.
     */
    public int percent;
    /**
     * Stays -1 until a transfer assigns the file a position.
     */
    public int currentIndex = -1;
    public boolean success;
    public long transferred;
    public long totalSize;
    
    public P2pFileInfo() {}

    public P2pFileInfo(String serlizedFile){
        // Parsing assumes the name holds no ':'. Fewer than three parts throws
        // ArrayIndexOutOfBoundsException, and a non-numeric size or type throws
        // NumberFormatException.
        String  props[] = serlizedFile.split(":");
        name = props[0];
        size = Long.parseLong(props[1]);
        type = Integer.parseInt(props[2]);
        String folder = FileTypes.folderFor(type);
        path = folder + File.separator +  name;
        // A name such as "../x" canonicalises to the folder's parent, fails the check and throws
        // IllegalArgumentException.
        if (!isWithinFolder(folder, path)) {
            throw new IllegalArgumentException("Invalid file name: " + name);
        }
    }

    /**
     * Both paths are canonicalised to resolve ".." and links. The base gets a trailing separator
     * so that base "/a/b" does not accept "/a/bc/f". An IO failure counts as outside.
     */
    private static boolean isWithinFolder(String folder, String filePath) {
        try {
            String base = new File(folder + File.separator).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private boolean  matchesName(String otherName) {
        return name.equals(otherName);
    }

    private boolean matchesPath(String otherPath) {
        return path.equals(otherPath);
    }

    private boolean matchesSize(long otherSize) {
        return size == otherSize;
    }

    private boolean matchesType(int otherType) {
        return type == otherType;
    }

    /**
     * Copies every field, including progress, so the snapshot can be handed on while the original
     * keeps changing.
     */
    public P2pFileInfo copy() {
        P2pFileInfo copy = new P2pFileInfo();
        copy.name = name;
        copy.size = size;
        copy.path = path;
        copy.type = type;
        copy.percent = percent;
        copy.success = success;
        copy.transferred = transferred;
        copy.currentIndex = currentIndex;
        copy.totalSize = totalSize;
        return copy;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
        // Only exactly 100 sets success; lower values never clear it.
        if(percent == 100) {
            this.success = true;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof P2pFileInfo) {
                P2pFileInfo comp = (P2pFileInfo)obj;
                return (matchesName(comp.name) && matchesSize(comp.size) && matchesType(comp.type) && matchesPath(comp.path));
        }
        return false;
    }

    @Override
    public String toString() {
        return "P2PFileInfo{" +
                "path='" + path + '\'' +
                ", name='" + name + '\'' +
                ", size=" + size +
                ", type=" + type +
                ", percent=" + percent +
                ", success=" + success +
                ", tottalTransperd=" + transferred +
                ", currentIndex=" + currentIndex +
                ", tottalSize=" + totalSize +
                '}';
    }
}
