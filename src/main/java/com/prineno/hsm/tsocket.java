/*
 * Wraps one TCP connection with blocking calls that print errors and return false, -1 or null
 * instead of throwing. Client use is Connect, then Send and Recv, then Close. Server use is
 * BindSocket and then Accept, which returns a new tsocket around each accepted connection. Connect
 * remembers the host and port so that Reconnect can reuse them. Every Send and Recv sets a
 * 3-second read timeout and 256 KiB buffers, and wraps the socket's stream again.
 */
package com.prineno.hsm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class tsocket {
	private ServerSocket m_Srv;
	private Socket m_Socket;
	private DataInputStream m_InputStream;
	private DataOutputStream m_OutputStream;
	private String m_sIp;
	private int m_nPort;

	public tsocket() {
		m_Srv = null;
		m_Socket = null;
		m_sIp = null;
		m_nPort = 0;
	}

	public boolean BindSocket(String ip, int port, int resend) {

		try {
			// ServerSocket(port) listens on all local addresses. A receive buffer size set before
			// accept applies to the sockets it returns.
			m_Srv = new ServerSocket(port);
			m_Srv.setReceiveBufferSize(256 * 1024);
		} catch (IOException ex) {
			System.out.println("Bind Error!");
			return false;
		}
		return true;
	}

	public boolean Connect(String ip, int port) {

		try {
			m_sIp = ip;
			// Host and port are stored before the attempt, so Reconnect can retry them even after
			// a failed connect.
			m_nPort = port;
			m_Socket = new Socket();
			m_Socket.connect(new InetSocketAddress(ip, port), 30000);

		} catch (IOException ex) {
			System.out.println("Connect Error! error :" + ex.getMessage());

			return false;
		}
		return true;
	}

	public boolean Connect(String ip, int port, int time) {

		try {
			m_sIp = ip;
			m_nPort = port;
			m_Socket = new Socket();
			// time is in milliseconds. Socket.connect treats 0 as waiting without a limit.
			m_Socket.connect(new InetSocketAddress(ip, port), time);
		} catch (IOException ex) {
			System.out.println("Connect Error! error :" + ex.getMessage());
			return false;
		}
		return true;
	}

	public boolean Reconnect() {

		// This needs an earlier Connect to have stored the host. It tries at most three times with
		// the 30-second overload, so it can block for about 90 seconds before returning false.
		for (int i = 0; i < 3; i++) {
			if (Connect(m_sIp, m_nPort))
				return true;
		}

		System.out.println("Reconnect Error!");
		return false;
	}

	public boolean Close() {

		try {
			// If closing the server socket throws, the client socket is not closed and false is
			// returned.
			if (m_Srv != null)
				m_Srv.close();
			if (m_Socket != null)
				m_Socket.close();
		} catch (IOException ex) {
			System.out.println("close Error!");
			return false;
		}
		return true;
	}

	public tsocket Accept() {
		tsocket new_sock = new tsocket();

		try {
			// This blocks until a client connects and needs BindSocket to have succeeded first.
			// The returned tsocket has no stored host, so Reconnect cannot be used on it.
			new_sock.m_Socket = m_Srv.accept();

			new_sock.m_Socket.setSendBufferSize(256 * 1024);
			new_sock.m_Socket.setReceiveBufferSize(256 * 1024);

		} catch (IOException ex) {
			System.out.println("Accept Error!");
			return null;
		}
		return new_sock;
	};

	public int Send(String buffer) {

		try {
			// 设置客户端读取报文超时3秒
			m_Socket.setSoTimeout(3000);
			m_Socket.setSendBufferSize(256 * 1024); // 设置套接字发送缓冲区的大小
			m_Socket.setReceiveBufferSize(256 * 1024);

			m_OutputStream = new DataOutputStream(m_Socket.getOutputStream());
			// getBytes() encodes with the platform default charset.
			m_OutputStream.write(buffer.getBytes());
			m_OutputStream.flush();
		} catch (IOException ex) {
			System.out.println("CSend Error!");
			return -1;
		}
		return 0;

	};

	public int Recv(String buffer, long recv_len) {

		int nread;
		int tmp_len = (int) recv_len;
		byte rdata[] = new byte[tmp_len];

		try {

			m_Socket.setSoTimeout(3000);
			m_Socket.setSendBufferSize(256 * 1024);
			m_Socket.setReceiveBufferSize(256 * 1024);

			m_InputStream = new DataInputStream(m_Socket.getInputStream());
			// Only the count is returned. The end of the stream returns -1 from read, the same
			// value as an error.
			nread = m_InputStream.read(rdata, 0, tmp_len);
			rdata.toString();
		} catch (IOException ex) {
			System.out.println("CRecv Error!");
			return -1;
		}
		return nread;
	}

	public int Send(byte buffer[]) {
		try {
			// The read timeout set here affects later Recv calls, not this write.
			m_Socket.setSoTimeout(3000);
			m_Socket.setSendBufferSize(256 * 1024);
			m_Socket.setReceiveBufferSize(256 * 1024);

			m_OutputStream = new DataOutputStream(m_Socket.getOutputStream());
			m_OutputStream.write(buffer);
			m_OutputStream.flush();

		} catch (IOException ex) {
			System.out.println("Send Error! error :" + ex.getMessage());
			return -1;
		}
		return 0;
	}

	public byte[] Recv() {
		int nread;
		byte rdata[] = new byte[2048];
		byte recv[];

		try {

			m_Socket.setSoTimeout(3000);
			m_Socket.setSendBufferSize(256 * 1024);
			m_Socket.setReceiveBufferSize(256 * 1024);

			m_InputStream = new DataInputStream(m_Socket.getInputStream());
			// This is one read of up to 2048 bytes. A reply split across packets can come back in
			// parts.
			nread = m_InputStream.read(rdata);
			if (nread < 0)
				throw new IOException("connection closed");
			recv = new byte[nread];
			System.arraycopy(rdata, 0, recv, 0, nread);
		} catch (IOException ex) {
			System.out.println("Rcv Error! error :" + ex.getMessage());
			return null;
		}
		return recv;
	}

	public byte[] Recv(int buf_len) {
		int nread;
		// buf_len 0 makes read return 0 at once, which yields an empty array rather than null.
		byte rdata[] = new byte[buf_len];
		byte recv[];

		try {

			m_Socket.setSoTimeout(3000);
			m_Socket.setSendBufferSize(256 * 1024);
			m_Socket.setReceiveBufferSize(256 * 1024);

			m_InputStream = new DataInputStream(m_Socket.getInputStream());
			// The same single read, capped at buf_len bytes. A SocketTimeoutException after 3
			// seconds is an IOException and yields null, and so does a closed connection.
			nread = m_InputStream.read(rdata);
			if (nread < 0)
				throw new IOException("connection closed");
			// The copy is trimmed to what arrived. For example, 10 bytes read into a 128-byte
			// buffer give a 10-byte array.
			recv = new byte[nread];
			System.arraycopy(rdata, 0, recv, 0, nread);
		} catch (IOException ex) {
			System.out.println("Rcv Error! error :" + ex.getMessage());
			return null;
		}
		return recv;

	}

}
