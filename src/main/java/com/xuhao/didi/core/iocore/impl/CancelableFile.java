/*
 * A cancel request tied to one TransferableFile. It reports no bytes to send and parses to an
 * empty array, so it carries only the file it refers to.
 */
package com.xuhao.didi.core.iocore.impl;

import com.xuhao.didi.core.database.TransferableFile;
import com.xuhao.didi.core.iocore.interfaces.ICancelable;

public class CancelableFile implements ICancelable {
	private TransferableFile transferableFile;
	
	public CancelableFile(TransferableFile transferableFile) {
		this.transferableFile = transferableFile;
	}
	
	public TransferableFile getTransferableFile() {
		return transferableFile;
	}
	
	@Override
	public boolean hasMoreBytes() {
		return false;
	}
	
	@Override
	public int hashCode() {
		// Hashes the wrapped TransferableFile's hash code, or 0 when none is set, so requests for
		// the same record hash alike.
		return getTransferableFile() != null ? getTransferableFile().hashCode() : 0;
	}
	
	@Override
	public byte[] parse() {
		// Returns a zero-length array.
		return new byte[0];
	}
	
	public void setTransferableFile(TransferableFile transferableFile) {
		this.transferableFile = transferableFile;
	}
}
