package com.sg.ixvetec.all.httpserverLibrary.service;

import android.net.Uri;
import android.text.TextUtils;

import com.sg.ixvetec.all.transfer.model.P2pFileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import fi.iki.elonen.NanoHTTPD;

/**
 * HTTP server for a browser: "/" is a page listing the shared files, each linked as
 * "/<index>/<name>", and such a link sends that file's bytes. Anything else gives 404.
 */
public abstract class FileServer extends NanoHTTPD {

    private final String title;

    public FileServer(int port, String title) {
        super(port);
        this.title = title;
    }

    /**
     * Read on every request, so a list that changes shows its current content.
     */
    protected abstract List<P2pFileInfo> sharedFiles();

    @Override
    public Response serve(IHTTPSession session) {
        List<P2pFileInfo> files = sharedFiles();
        if ("/".equals(session.getUri())) {
            StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                    .append(TextUtils.htmlEncode(title)).append("</title></head><body><h3>")
                    .append(TextUtils.htmlEncode(title)).append("</h3>");
            for (int i = 0; i < files.size(); i++) {
                page.append("<p><a href=\"/").append(i).append('/').append(Uri.encode(files.get(i).name))
                        .append("\">").append(TextUtils.htmlEncode(files.get(i).name)).append("</a></p>");
            }
            return newFixedLengthResponse(Response.Status.OK, MIME_HTML, page.append("</body></html>").toString());
        }
        // The URI arrives decoded, so it is compared with the plain name.
        for (int i = 0; i < files.size(); i++) {
            P2pFileInfo info = files.get(i);
            if (session.getUri().equals("/" + i + "/" + info.name)) {
                File file = new File(info.path);
                try {
                    return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(info.name),
                            new FileInputStream(file), file.length());
                } catch (FileNotFoundException ignored) {
                }
            }
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
    }
}
