/*
 * Exchanges GBK-encoded text messages over UDP port 10000. The constructor binds the socket with
 * address reuse and records this device's addresses. run() receives datagrams in a loop, drops
 * those sent from a recorded local address, and hands the rest to the WorkerHandler as an
 * AddressedMessage. send() and sendStatus() build a ProtocolMessage carrying the local peer's
 * alias and name, serialize it, and send it to port 10000 of the target. shutdown() sets the stop
 * flag and closes the socket, which makes a blocked receive throw and ends the loop.
 */
package com.sg.ixvetec.all.net.worker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sg.ixvetec.all.transfer.model.PeerInfo;
import com.sg.ixvetec.all.transfer.model.ProtocolMessage;
import com.sg.ixvetec.all.transfer.model.message.AddressedMessage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class UdpCommunicator extends Thread {

	private static final String TAG = UdpCommunicator.class.getSimpleName();

	private byte[] receiveBuffer = new byte[8192];
	private byte[] sendBuffer = null;
	
	private Context context;
	private FileTypes settings;
	private WorkerHandler listener;
	
	private DatagramSocket socket;
	private DatagramPacket receivePacket;

	private DatagramPacket sendPacket;

	private boolean stopped = false;
	
	private String[] localAddresses;

	public UdpCommunicator(FileTypes settings, WorkerHandler listener, Context context) {
		this.context = context;
		this.listener = listener;
		this.settings = settings;
		this.setPriority(Thread.MAX_PRIORITY);
		this.openSocket();
	}
	
	/**
	 * The list is taken once, when the socket opens, so addresses gained later are not filtered as
	 * local; if interface enumeration fails the list is empty and no packet is treated as local.
	 */
	private String[] collectLocalAddresses() {
		List<String> list = new ArrayList<String>();
		
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {
				NetworkInterface ni = interfaces.nextElement();
				Enumeration<InetAddress> ips = ni.getInetAddresses();
				while (ips.hasMoreElements()) {
					InetAddress ip = ips.nextElement();
					if (!ip.isLoopbackAddress()) {
						if (this.isValidIpv4(ip.getHostAddress())) {
							list.add(ip.getHostAddress());
						}
					}
				}
			}
		} catch (SocketException e) {
			
		}
		return list.toArray(new String[0]);
	}
	
	private ProtocolMessage buildMessage(int port) {
		ProtocolMessage message = new ProtocolMessage();
		message.port = port;
		PeerInfo peer = settings.getLocalPeer();
		if (peer != null) {
			message.user = peer.alias;
			message.address = peer.name;
		}
		return message;
	}

	/**
	 * If binding fails the socket is closed and stopped is set, so run() skips its loop and only
	 * closes the socket.
	 */
	private void openSocket() {
		localAddresses = collectLocalAddresses();
		try {
			socket = new DatagramSocket(null);
			socket.setReuseAddress(true);
			socket.bind(new InetSocketAddress(10000));
		} catch (SocketException e) {
			if (socket != null) {
				socket.close();
				stopped = true;
				return;
			}
		}
		// The packet wraps receiveBuffer, so run() decodes the received bytes straight from that
		// array.
		receivePacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
		stopped = false;
	}
	
	private boolean isLocalAddress(String ip) {
		for (int i = 0; i < localAddresses.length; i++) {
			if (ip.equals(localAddresses[i])) {
				return true;
			}
		}
		return false;
	}

	private void closeSocket() {
		Log.d(TAG, "sigCommunicate release");
		if (socket != null) {
			socket.close();
		}
	}

	/**
	 * Synchronized because sendBuffer and sendPacket are shared fields; without it, two senders
	 * could overwrite each other's packet between building and sending. Send errors are dropped.
	 */
	private synchronized void sendData(String data, InetAddress address) {

		try {
			sendBuffer = data.getBytes("gbk");
			sendPacket = new DatagramPacket(sendBuffer, sendBuffer.length,
					address, 10000);

			if(socket != null) {
				socket.send(sendPacket);
				Log.d(TAG, "send upd data = " + data + "; sendto = " + address.getHostAddress());
			}
		} catch (IOException e) {
		}
	}
	
	public void sendStatus(int port, int status) {
		try {
			InetAddress address = FileTypes.getTargetAddress(context);
			send(address, port, status, null);
		} catch (UnknownHostException e) {
		}
	}
	
	/**
	 * Returns true whenever getByName resolves the string, so a hostname that resolves also
	 * passes.
	 */
	public boolean isValidIpv4(String ip) {
		InetAddress address = null;
		try {
			address = Inet4Address.getByName(ip);
		} catch (UnknownHostException e1) {
		}
		return address == null ? false : true;
	}

	public void shutdown() {
		this.stopped = true;
		closeSocket();
	}

	public void send(InetAddress address, int port, int status, String msg) {
		ProtocolMessage message = buildMessage(port);
		// A null text is sent as the literal string "null", so the data field is never empty from
		// this path.
		message.data = msg != null ? msg : "null";
		message.type = status;
		String data = message.serialize();
		sendData(data, address);
	}

	@Override
	public void run() {
		
		while (!stopped) {

			try {
				// Blocks until a datagram arrives; closing the socket in shutdown() makes this
				// throw, which ends the loop.
				socket.receive(receivePacket);
			} catch (IOException e1) {
				this.stopped = true;
				break;
			}

			if (receivePacket.getLength() == 0) {
				continue;
			}
			String data = null;
			try {
				data = new String(receiveBuffer, 0, receivePacket.getLength(), "gbk");
			} catch (UnsupportedEncodingException e) {
				continue;
			}

			String host = receivePacket.getAddress().getHostAddress();
			if (!TextUtils.isEmpty(host)) {
				// Packets sent from this device itself are ignored
				if (!isLocalAddress(host)) {
					if (this.stopped) {
						break;
					}
					Log.d(TAG, "sig communicate process received udp message = " + data);
					AddressedMessage message = new AddressedMessage(data, receivePacket.getAddress(), receivePacket.getPort());
					listener.dispatch(message.message.port, 91, message.message.type, message);
				}
				if (receivePacket != null) {
					// receive() shrinks the packet length to the last datagram's size, for example
					// 120 bytes; resetting to 8192 keeps a later 500-byte datagram from being cut
					// to 120.
					receivePacket.setLength(8192);
				}
				continue;
			}
			// A packet without a sender address ends the loop
			this.stopped = true;
			break;
		}
		
		// Runs on every loop exit, including after shutdown() has already closed the socket.
		closeSocket();
	}
}
