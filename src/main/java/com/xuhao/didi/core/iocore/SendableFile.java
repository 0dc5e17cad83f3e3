/*
 * An ISendable that sends one file as a series of chunks of at most BUFFER_LENGTH bytes. Each
 * parse() call reads the next chunk, wraps it with the file's metadata in a TransferableData,
 * serializes it, and adds a 4-byte length prefix. Callers keep calling parse() while
 * hasMoreBytes() is true, call bytesSent() to save progress, and call failed() to drop the record.
 * A TransferableFile must be set, through the third constructor or the setter, before the first
 * parse(), because the file's metadata and progress are read from it. Start and end of sending are
 * announced on the default EventBus.
 */
package com.xuhao.didi.core.iocore;

import com.xuhao.didi.core.database.TransferRepo;
import com.xuhao.didi.core.database.TransferableFile;
import com.xuhao.didi.core.events.DataTransferEvent;
import com.xuhao.didi.core.events.HistoryEvent;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.TransferableData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.apache.commons.lang3.SerializationUtils;
import org.greenrobot.eventbus.EventBus;

import logging.format.Logger;

public class SendableFile implements ISendable {
	/**
	 * 409600 bytes per chunk.
	 */
	public static final int BUFFER_LENGTH = 1024 * 400;
	private final File file;
	private final String fileName;
	/**
	 * Fixed at construction from file.length(), so bytes added to the file later are not sent.
	 */
	private final long totalLength;
	private long totalRead = 0;
	/**
	 * Opened lazily by the first read, which also posts the start events.
	 */
	private FileInputStream fis;
	private TransferableFile transferableFile;
	private boolean isCanceled;
	
	public SendableFile(File file, String fileName) {
		this.file = file;
		// A null or empty name falls back to the name of the file on disk.
		this.fileName = (fileName == null || fileName.isEmpty()) ? file.getName() : fileName;
		this.totalLength = file.length();
	}
	
	public SendableFile(String filePath, String fileName) {
		this(new File(filePath), fileName);
	}
	
	public SendableFile(TransferableFile file) {
		this(file.getPath(), file.getName());
		transferableFile = file;
	}
	
	/**
	 * Adds header bytes. Bytes length is 4 bytes long. Added in big endian.
	 *
	 * @param original the bytes to which header bytes should be added
	 * @return bytes with header bytes attached
	 */
	private byte[] addHeaderBytes(byte[] original) {
		// A 300-byte payload becomes a 304-byte array whose first four bytes hold 300 in
		// big-endian order.
		ByteBuffer bb = ByteBuffer.allocate(original.length + 4);
		bb.order(ByteOrder.BIG_ENDIAN);
		bb.putInt(original.length);
		bb.put(original);
		return bb.array();
	}
	
	private byte[] getSendableBytes() {
		TransferableData toSend = new TransferableData();
		toSend.setId(1009);
		toSend.setFromUser(transferableFile.getFromUser());
		toSend.setFileName(fileName);
		toSend.setTotalLength(totalLength);
		toSend.setType(transferableFile.getType());
		// Reading comes first because it can set isCanceled on an I/O error and changes totalRead,
		// and both the canceled and complete flags below depend on that.
		toSend.setBytes(readBytesFromFile());
		toSend.setCanceled(isCanceled);
		toSend.setComplete(!hasMoreBytes());
		
		long startTime = System.currentTimeMillis();
		
		Logger.log("Starting serializing : %s", startTime);
		
		byte[] serializedBytes = SerializationUtils.serialize(toSend);
		
		long endTime = System.currentTimeMillis();
		
		Logger.log("Serializing took : %s", endTime - startTime);
		
		return serializedBytes;
	}
	
	private void onSendingStarted(long id) {
		EventBus.getDefault().post(new HistoryEvent(id));
	}
	
	private void postCompleted() {
		EventBus.getDefault().postSticky(new DataTransferEvent(DataTransferEvent.TYPE_WRITING, DataTransferEvent.STATUS_COMPLETED));
	}
	
	private void postStarted() {
		EventBus.getDefault().postSticky(new DataTransferEvent(DataTransferEvent.TYPE_WRITING, DataTransferEvent.STATUS_STARTED));
	}
	
	/**
	 * Reads the next chunk of bytes from the file. After everything is read the HistoryEvent is cleared.
	 *
	 * @return array of bytes read
	 */
	private byte[] readBytesFromFile() {
		// The buffer is the remaining length capped at BUFFER_LENGTH. For a 1,000,000-byte file
		// the chunks are 409600, 409600 and 180800 bytes, and the third is the one marked
		// complete.
		byte[] buffer = new byte[(totalLength - totalRead) < BUFFER_LENGTH ? (int) (totalLength - totalRead) : BUFFER_LENGTH];
		try {
			if (fis == null) {
				fis = new FileInputStream(file);
				onSendingStarted(transferableFile.getId());
				postStarted();
			}
			
			// One read may return fewer bytes than the buffer holds. totalRead grows only by the
			// count actually read.
			int bytesRead = fis.read(buffer);
			if (bytesRead != -1) {
				totalRead += bytesRead;
			}
			
			// After the last chunk the stream is closed, the writing animation is ended, and the
			// sticky history event is cleared.
			if (!hasMoreBytes()) {
				fis.close();
				postCompleted();
				EventBus.getDefault().removeStickyEvent(HistoryEvent.class);
			}
			
			transferableFile.setTransferred(bytesRead);
		} catch (IOException e) {
			e.printStackTrace();
			// A file that cannot be read is sent on as canceled: the receiver drops it and the
			// writer stops as it does for a canceled file.
			isCanceled = true;
			postCompleted();
		}
		return buffer;
	}
	
	@Override
	public void bytesSent() {
		// The first call inserts the record and stores its id, and later calls update that row.
		if (transferableFile.getId() == 0) {
			long id = TransferRepo.insert(transferableFile);
			transferableFile.setId(id);
		} else {
			TransferRepo.update(transferableFile);
		}
	}
	
	@Override
	public void failed() {
		// Removes the history row, ends the writing animation, and releases the input stream if
		// reading had begun.
		TransferRepo.deleteFile(transferableFile.getId());
		postCompleted();
		if (fis != null) {
			try {
				fis.close();
			} catch (IOException ignored) {
			}
		}
	}
	
	public TransferableFile getTransferableFile() {
		return transferableFile;
	}
	
	@Override
	public boolean hasMoreBytes() {
		// An empty file has totalLength 0, so this is false before any chunk is read.
		return this.totalRead < this.totalLength;
	}
	
	public boolean isCanceled() {
		return isCanceled;
	}
	
	@Override
	public byte[] parse() {
		long startTime = System.currentTimeMillis();
		byte[] fullBytes = addHeaderBytes(getSendableBytes());
		long endTime = System.currentTimeMillis();
		Logger.log("Reading sendable bytes took : %s", endTime - startTime);
		return fullBytes;
	}
	
	public void setCanceled(boolean canceled) {
		isCanceled = canceled;
	}
	
	public void setTransferableFile(TransferableFile transferableFile) {
		this.transferableFile = transferableFile;
	}
}
