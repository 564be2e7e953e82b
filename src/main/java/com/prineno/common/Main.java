/*
 * Exercises a Base64 round trip and sends a series of fixed commands to a remote service, printing
 * what goes out and what comes back. main only encodes and decodes a string. Every other method
 * follows the same path: it builds a frame with HsmCmd by appending fields in the order they must
 * appear, takes the length-prefixed bytes from GetBinBuffer, prints them, connects a new tsocket
 * to a fixed host and port, sends, does one read and prints the reply. The methods share no state,
 * and each one opens its own socket.
 */
package com.prineno.common;

import com.prineno.hsm.HsmCmd;
import com.prineno.hsm.tsocket;
import com.prineno.tsm.fw.common.util.Base64;

import java.io.UnsupportedEncodingException;

public class Main {

    // Base64 编码后再解码，打印结果
    public static void main(String[] args) throws UnsupportedEncodingException {
        // String.getBytes() and new String(byte[]) both use the platform default charset, so the
        // decoded bytes turn back into the same text only because the same charset is used on both
        // sides.
        String normalP1BOCStorekeyHexStr = new String("测试用户示例机构");
        String en = Base64.encode(normalP1BOCStorekeyHexStr.getBytes());
        String res = new String(Base64.decode(en));
        System.out.println("res : " + res);
    }

    // 发送 A0 指令（带 ZMK）并打印应答
    protected static void Out_Key_Zmk() {
        // The order of the Set calls is the wire layout. Here the body is 2 + 1 + 3 + 1 + 33 + 1 =
        // 41 ASCII bytes, so GetBinBuffer writes the header bytes 0x00 0x29.
        HsmCmd cmd = new HsmCmd();
        cmd.SetString("A0");
        cmd.SetString("1");
        cmd.SetString("000");
        cmd.SetString("X");
        cmd.SetString("XB06E2E604CC4B5B213B8FCCC0D3316FF");
        cmd.SetString("X");
        // The returned array is the builder's whole 2048-byte buffer. Send therefore writes all of
        // it, the header and body followed by zero bytes, and only the header says how many bytes
        // belong to the command.
        byte[] HexSend = cmd.GetBinBuffer();
        String HexSend1 = TransUtil.Bytes2HexString(HexSend);
        // substring(4) skips the first four hex characters, which are the two header bytes when
        // each byte is shown as two hex digits, so only the body is printed as text.
        System.out.println("Sent : " + TransUtil.ascii2string(HexSend1.substring(4)));
        tsocket socket = new tsocket();
        // Connect waits up to 15000 ms. On failure nothing is sent and the method returns after
        // printing the error.
        if (!socket.Connect("192.168.1.12", 8008, 15000)) {
            System.out.println("Get Connect Error!");
            return;
        }
        socket.Send(HexSend);
        // This is a single read of at most 128 bytes with the 3-second read timeout that tsocket
        // sets. A reply that arrives in pieces or is longer than 128 bytes is only partly
        // captured.
        String Recv = TransUtil.Bytes2HexString(socket.Recv(128));
        System.out.println("Return : " + Recv);
        // The same four-character skip is applied to the reply, which treats its first two bytes
        // as a length header like the request's.
        System.out.println("Return : " + TransUtil.ascii2string(Recv.substring(4)));
    }

    // 发送 A0 指令并打印应答
    protected static void Out_Key() {
        // This is the same exchange as Out_Key_Zmk, but with flag "0" and no key field after "X".
        // The body is 2 + 1 + 3 + 1 = 7 bytes, so the header is 0x00 0x07.
        HsmCmd cmd = new HsmCmd();
        cmd.SetString("A0");
        cmd.SetString("0");
        cmd.SetString("000");
        cmd.SetString("X");
        byte[] HexSend = cmd.GetBinBuffer();
        String HexSend1 = TransUtil.Bytes2HexString(HexSend);
        System.out.println("Sent : " + TransUtil.ascii2string(HexSend1.substring(4)));
        tsocket socket = new tsocket();
        if (!socket.Connect("192.168.1.12", 8008, 15000)) {
            System.out.println("Get Connect Error!");
            return;
        }
        socket.Send(HexSend);
        String Recv = TransUtil.Bytes2HexString(socket.Recv(128));
        System.out.println("Return : " + Recv);
        System.out.println("Return : " + TransUtil.ascii2string(Recv.substring(4)));
    }

    // 发送 XI 指令加密数据并打印应答
    protected static void EnData() {
        HsmCmd cmd = new HsmCmd();
        cmd.SetString("XI");
        cmd.SetString("1");
        cmd.SetString("1");
        cmd.SetString("1");
        cmd.SetString("0");
        cmd.SetString("005");
        cmd.SetString("K020");
        cmd.SetString("0");
        // SetLen(16, 1, 0) appends the four decimal ASCII digits "0016". SetBinary then packs 32
        // hex characters into 16 bytes, so the length field and the data that follows agree.
        cmd.SetLen(16, 1, 0);
        cmd.SetBinary("11111111111111111111111111111111");
        byte[] HexSend = cmd.GetBinBuffer();
        String HexSend1 = TransUtil.Bytes2HexString(HexSend);
        System.out.println("Sent : " + TransUtil.ascii2string(HexSend1.substring(4)));
        tsocket socket = new tsocket();
        if (!socket.Connect("192.168.1.12", 8008, 15000)) {
            System.out.println("Get Connect Error!");
            return;
        }
        socket.Send(HexSend);
        String Recv = TransUtil.Bytes2HexString(socket.Recv(128));
        System.out.println("Return : " + Recv);
        System.out.println("Return : " + TransUtil.ascii2string(Recv.substring(4)));
    }

    // 发送 MA 指令计算 MAC 并打印应答
    protected static void Mac_4() {
        HsmCmd cmd = new HsmCmd();
        cmd.SetString("MA");
        // The key is appended as ASCII text, and the data after it is packed to 8 raw bytes with
        // no length field in front.
        cmd.SetString("1283CA640AFA9E39");
        cmd.SetBinary("1111111111111111");
        byte[] HexSend = cmd.GetBinBuffer();
        String HexSend1 = TransUtil.Bytes2HexString(HexSend);
        System.out.println("Sent : " + TransUtil.ascii2string(HexSend1.substring(4)));
        tsocket socket = new tsocket();
        if (!socket.Connect("192.168.1.12", 8008, 15000)) {
            System.out.println("Get Connect Error!");
            return;
        }
        socket.Send(HexSend);
        String Recv = TransUtil.Bytes2HexString(socket.Recv(128));
        System.out.println("Return : " + Recv);
        System.out.println("Return : " + TransUtil.ascii2string(Recv.substring(4)));
    }

    // 发送 MS 指令计算 MAC 并打印应答
    protected static void Mac_8() {
        HsmCmd cmd = new HsmCmd();
        cmd.SetString("MS");
        cmd.SetString("0");
        cmd.SetString("0");
        cmd.SetString("1");
        cmd.SetString("0");
        cmd.SetString("X1283CA640AFA9E391283CA640AFA9E39");
        // With bCompatible set to 1 the length is written in hex. For 8 both forms give "0008",
        // but for 16 this call would give "0010" instead of "0016".
        cmd.SetLen(8, 1, 1);
        cmd.SetBinary("1111111111111111");
        byte[] HexSend = cmd.GetBinBuffer();
        String HexSend1 = TransUtil.Bytes2HexString(HexSend);
        System.out.println("Sent : " + TransUtil.ascii2string(HexSend1.substring(4)));
        tsocket socket = new tsocket();
        if (!socket.Connect("192.168.1.12", 8008, 15000)) {
            System.out.println("Get Connect Error!");
            return;
        }
        socket.Send(HexSend);
        String Recv = TransUtil.Bytes2HexString(socket.Recv(128));
        System.out.println("Return : " + Recv);
        System.out.println("Return : " + TransUtil.ascii2string(Recv.substring(4)));
    }

    // 发送 MU 指令计算 MAC 并打印应答
    protected static void Mac_8_1() {
        HsmCmd cmd = new HsmCmd();
        cmd.SetString("MU");
        cmd.SetString("0");
        cmd.SetString("1283CA640AFA9E39");
        // "008" is plain ASCII written by SetString, and the 16 hex characters after it become 8
        // bytes.
        cmd.SetString("008");
        cmd.SetBinary("1111111111111111");
        byte[] HexSend = cmd.GetBinBuffer();
        String HexSend1 = TransUtil.Bytes2HexString(HexSend);
        System.out.println("Sent : " + TransUtil.ascii2string(HexSend1.substring(4)));
        tsocket socket = new tsocket();
        if (!socket.Connect("192.168.1.12", 8008, 15000)) {
            System.out.println("Get Connect Error!");
            return;
        }
        socket.Send(HexSend);
        String Recv = TransUtil.Bytes2HexString(socket.Recv(128));
        System.out.println("Return : " + Recv);
        System.out.println("Return : " + TransUtil.ascii2string(Recv.substring(4)));
    }

    // 发送 Y3 指令计算 PBOC MAC 并打印应答
    protected static void Pboc_Mac_8() {
        HsmCmd cmd = new HsmCmd();
        cmd.SetString("Y3");
        cmd.SetString("1");
        cmd.SetString("1");
        cmd.SetString("00A");
        cmd.SetString("X1283CA640AFA9E391283CA640AFA9E39");
        cmd.SetString("0");
        // Decimal length "0008", then 8 packed bytes, then one more ASCII field after the data.
        cmd.SetLen(8, 1, 0);
        cmd.SetBinary("1111111111111111");
        cmd.SetString("0");
        byte[] HexSend = cmd.GetBinBuffer();
        String HexSend1 = TransUtil.Bytes2HexString(HexSend);
        System.out.println("Sent : " + TransUtil.ascii2string(HexSend1.substring(4)));
        tsocket socket = new tsocket();
        if (!socket.Connect("192.168.1.12", 8008, 15000)) {
            System.out.println("Get Connect Error!");
            return;
        }
        socket.Send(HexSend);
        String Recv = TransUtil.Bytes2HexString(socket.Recv(128));
        System.out.println("Return : " + Recv);
        System.out.println("Return : " + TransUtil.ascii2string(Recv.substring(4)));
    }

    // 发送 E0 指令加密数据并打印应答
    protected static void Pboc_EnData() {
        HsmCmd cmd = new HsmCmd();
        cmd.SetString("E0");
        cmd.SetString("0");
        cmd.SetString("0");
        cmd.SetString("1");
        cmd.SetString("0");
        cmd.SetString("X1283CA640AFA9E391283CA640AFA9E39");
        cmd.SetString("1");
        cmd.SetString("1");
        cmd.SetString("1");
        cmd.SetString("8000");
        cmd.SetString("0");
        cmd.SetString("008");
        // This data goes in through SetString, so it is sent as 16 ASCII '1' characters (0x31
        // each), not packed into 8 bytes as SetBinary would do.
        cmd.SetString("1111111111111111");
        byte[] HexSend = cmd.GetBinBuffer();
        String HexSend1 = TransUtil.Bytes2HexString(HexSend);
        System.out.println("Sent : " + TransUtil.ascii2string(HexSend1.substring(4)));
        tsocket socket = new tsocket();
        if (!socket.Connect("192.168.1.12", 8008, 15000)) {
            System.out.println("Get Connect Error!");
            return;
        }
        socket.Send(HexSend);
        String Recv = TransUtil.Bytes2HexString(socket.Recv(128));
        System.out.println("Return : " + Recv);
        System.out.println("Return : " + TransUtil.ascii2string(Recv.substring(4)));
    }

    // 发送 XK 指令计算 MAC 并打印应答
    protected static void Mac() {
        HsmCmd cmd = new HsmCmd();
        cmd.SetString("XK");
        cmd.SetString("1");
        cmd.SetString("2");
        cmd.SetString("006");
        cmd.SetString("K022");
        cmd.SetString("0");
        // This puts 8 raw zero bytes into the frame before the length field.
        cmd.SetBinary("0000000000000000");
        // "0015" matches the 30 hex characters on the next line, which become 15 bytes.
        cmd.SetLen(15, 1, 0);
        cmd.SetBinary("111111111111111111111111111111");
        byte[] HexSend = cmd.GetBinBuffer();
        String HexSend1 = TransUtil.Bytes2HexString(HexSend);
        System.out.println("Sent : " + TransUtil.ascii2string(HexSend1.substring(4)));
        tsocket socket = new tsocket();
        if (!socket.Connect("192.168.1.12", 8008, 15000)) {
            System.out.println("Get Connect Error!");
            return;
        }
        socket.Send(HexSend);
        String Recv = TransUtil.Bytes2HexString(socket.Recv(128));
        System.out.println("Return : " + Recv);
        System.out.println("Return : " + TransUtil.ascii2string(Recv.substring(4)));
    }

    // 发送 XM 指令并打印应答
    protected static void Exchange() {
        HsmCmd cmd = new HsmCmd();
        cmd.SetString("XM");
        cmd.SetString("1");
        cmd.SetString("1");
        cmd.SetString("005");
        cmd.SetString("K020");
        cmd.SetString("000");
        cmd.SetString("005");
        // Decimal "0008" is followed by the 8 bytes packed from 16 hex characters.
        cmd.SetLen(8, 1, 0);
        cmd.SetBinary("7D78999B38EA6248");
        byte[] HexSend = cmd.GetBinBuffer();
        String HexSend1 = TransUtil.Bytes2HexString(HexSend);
        System.out.println("Sent : " + TransUtil.ascii2string(HexSend1.substring(4)));
        tsocket socket = new tsocket();
        if (!socket.Connect("192.168.1.12", 8008, 15000)) {
            System.out.println("Get Connect Error!");
            return;
        }
        socket.Send(HexSend);
        String Recv = TransUtil.Bytes2HexString(socket.Recv(128));
        System.out.println("Return : " + Recv);
        System.out.println("Return : " + TransUtil.ascii2string(Recv.substring(4)));
    }

    /*
    加密数据，使用 LMK 加密的密钥
    */
    protected static void EnData_Lmk() {
        HsmCmd cmd = new HsmCmd();
        cmd.SetString("XI");
        cmd.SetString("1");
        cmd.SetString("1");
        cmd.SetString("1");
        cmd.SetString("0");
        cmd.SetString("005");
        // This key field is one ASCII string of 17 characters; no length field is written before
        // it.
        cmd.SetString("Z1ABD430169F0DBEB");
        cmd.SetString("0");
        cmd.SetLen(8, 1, 0);
        // The data is 8 zero bytes, matching the "0008" length written just before.
        cmd.SetBinary("0000000000000000");
        byte[] HexSend = cmd.GetBinBuffer();
        String HexSend1 = TransUtil.Bytes2HexString(HexSend);
        System.out.println("Sent : " + TransUtil.ascii2string(HexSend1.substring(4)));
        tsocket socket = new tsocket();
        if (!socket.Connect("192.168.1.12", 8008, 15000)) {
            System.out.println("Get Connect Error!");
            return;
        }
        socket.Send(HexSend);
        String Recv = TransUtil.Bytes2HexString(socket.Recv(128));
        System.out.println("Return : " + Recv);
        System.out.println("Return : " + TransUtil.ascii2string(Recv.substring(4)));

    }
}
