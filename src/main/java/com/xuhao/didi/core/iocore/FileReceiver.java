/*
 * Runs as its own thread that turns a stream of chunks into saved files and history records. Other
 * threads hand chunks to offer(), and run() takes them one at a time in arrival order. The first
 * chunk of a file opens the output stream, and later chunks are appended until one is marked
 * canceled or complete. The stream, the file and the history record stay in fields between loop
 * passes, so the chunks of one file must arrive back to back. Progress and the end of each file
 * are announced on the default EventBus, and close() stops the loop.
 */
package com.xuhao.didi.core.iocore;

import com.xuhao.didi.core.database.TransferRepo;
import com.xuhao.didi.core.database.TransferableFile;
import com.xuhao.didi.core.events.DataTransferEvent;
import com.xuhao.didi.core.events.FileEvent;
import com.xuhao.didi.core.events.HistoryEvent;
import com.xuhao.didi.core.pojo.TransferableData;
import com.xuhao.didi.core.storage.FileManager;
import com.xuhao.didi.core.utils.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;

import logging.format.Logger;

/**
 * Writes queued chunks to one file at a time. A file stays open from its first chunk until a chunk
 * marked complete or canceled arrives, or the receiver is closed.
 */
public class FileReceiver extends Thread {
	/**
	 * Unbounded queue, so offer() never blocks. run() is its only consumer.
	 */
	private final LinkedBlockingQueue<TransferableData> dataQueue = new LinkedBlockingQueue<>();
	/**
	 * Non-null while a file is being written. When it is null, the next chunk opens a new file.
	 */
	private FileOutputStream fos;
	private File file;
	private boolean continueReceiving = true;
	private long noOfMillis;
	/**
	 * Set when a file is opened. At completion noOfMillis becomes now minus this value; for
	 * example, opened at 1000 ms and completed at 3500 ms gives 2500.
	 */
	private long fileStartTime;
	private TransferableFile transferableFile;
	
	/**
	 * Builds the history record from the file's first chunk. The size is the sender's declared
	 * total length, stored as a string. updateRepo treats an id of 0 as not yet inserted.
	 */
	private TransferableFile getTransferableFile(TransferableData data, String filePath) {
		TransferableFile tf = new TransferableFile();
		tf.setFromUser(data.getFromUser());
		tf.setStatus(FileManager.RECEIVED);
		tf.setSize(String.valueOf(data.getTotalLength()));
		tf.setType(data.getType());
		tf.setDate(DateUtils.getDate());
		tf.setPath(filePath);
		tf.setName(data.getFileName());
		return tf;
	}
	
	/**
	 * Keeps only the last path element of the sender-supplied name, so "a/b/c.txt" becomes
	 * "c.txt". Empty, "." and ".." names throw, and run's catch block handles that as a failed
	 * chunk.
	 */
	private static String localFileName(String fileName) throws IOException {
		String name = new File(fileName).getName();
		if (name.isEmpty() || name.equals(".") || name.equals("..")) {
			throw new IOException("Invalid file name : " + fileName);
		}
		return name;
	}
	
	private void onFileSaved(long noOfBytes, long noOfMillis) {
		EventBus.getDefault().post(new FileEvent(1, noOfBytes, noOfMillis));
	}
	
	private void onReceivingStarted(long id) {
		EventBus.getDefault().postSticky(new HistoryEvent(id));
	}
	
	private void postCompleted() {
		EventBus.getDefault().postSticky(new DataTransferEvent(DataTransferEvent.TYPE_READING, DataTransferEvent.STATUS_COMPLETED));
	}
	
	private void postStarted() {
		EventBus.getDefault().postSticky(new DataTransferEvent(DataTransferEvent.TYPE_READING, DataTransferEvent.STATUS_STARTED));
	}
	
	/**
	 * Does nothing without a current record. The first call inserts the row and stores its id, and
	 * every later call updates that same row.
	 */
	private void updateRepo() {
		if (transferableFile == null) return;
		if (transferableFile.getId() == 0) {
			long id = TransferRepo.insert(transferableFile);
			transferableFile.setId(id);
			// Lets the history list scroll to the new row; the sticky event is removed when the
			// file ends.
			onReceivingStarted(id);
		} else {
			TransferRepo.update(transferableFile);
		}
	}
	
	/**
	 * The interrupt wakes a take() that is blocked on an empty queue, so the loop can see the
	 * cleared flag and exit.
	 */
	public void close() {
		continueReceiving = false;
		interrupt();
	}
	
	public void offer(TransferableData data) {
		dataQueue.offer(data);
	}
	
	@Override
	public void run() {
		while (continueReceiving) {
			TransferableData data = null;
			try {
				// An interrupt leaves data null, so the pass is skipped and the loop condition is
				// checked again.
				data = dataQueue.take();
			} catch (InterruptedException e) {
			}
			if (data != null) {
				try {
					// The file's name and type are taken only from its first chunk. Later chunks
					// just append bytes.
					if (fos == null) {
						file = FileManager.getFile(localFileName(data.getFileName()), data.getType());
						transferableFile = getTransferableFile(data, file.getPath());
						fos = new FileOutputStream(file);
						Logger.log("Created file : %s", file.getName());
						postStarted();
						fileStartTime = System.currentTimeMillis();
					}
					
					Logger.log("Writing file : %s", file.getName());
					fos.write(data.getBytes());
					
					if (transferableFile != null) {
						// Passes this chunk's byte count to the record, then saves the record
						// after every chunk.
						transferableFile.setTransferred(data.getBytes().length);
						updateRepo();
					}
					
					// Deletes the row and the partial file, then throws. Because data.isCanceled()
					// is true, the catch block skips the failure handling.
					if (data.isCanceled()) {
						TransferRepo.deleteFile(transferableFile.getId());
						file.delete();
						fos.close();
						fos = null;
						file = null;
						EventBus.getDefault().removeStickyEvent(HistoryEvent.class);
						// Ends the reading animation that postStarted began.
						postCompleted();
						throw new Exception("Cancel this file immediately");
					}
					
					// file.length() is read before the stream closes, and FileOutputStream writes
					// straight to disk, so the reported size includes every chunk.
					if (data.isComplete()) {
						Logger.log("Closing file : %s", file.getName());
						noOfMillis = System.currentTimeMillis() - fileStartTime;
						onFileSaved(file.length(), noOfMillis);
						transferableFile = null;
						fos.close();
						fos = null;
						file = null;
						postCompleted();
						EventBus.getDefault().removeStickyEvent(HistoryEvent.class);
					}
				} catch (Exception e) {
					// On any other failure the record is marked failed, saved and dropped. Later
					// chunks of the same file still go to the open stream but no longer touch the
					// record, because transferableFile is null.
					if (!data.isCanceled()) {
						e.printStackTrace();
						
						if (transferableFile != null) {
							transferableFile.setFailed();
						}
						updateRepo();
						
						postCompleted();
						transferableFile = null;
					}
					// A file whose last chunk failed closes its stream, so the next file's chunks
					// open a file of their own instead of being appended to this one.
					if (data.isComplete() && fos != null) {
						try {
							fos.close();
						} catch (IOException ignored) {
						}
						fos = null;
					}
				}
			}
		}
		
		// Reached only after close(). Ends any reading animation still shown and releases a
		// half-written file's stream.
		postCompleted();
		if (fos != null) {
			try {
				fos.close();
			} catch (IOException ignored) {
			}
		}
	}
}
