/*
 * Discovers a service on the local network over UDP: a timer sends the company name every two
 * seconds to DEFAULT_IP:DEFAULT_PORT, while a read thread listens on DEFAULT_READ_PORT for a
 * reply. The first reply containing SERVICE in the form text:port goes once, with the sender's
 * address, to the OnListenGetIP listener. After that both the read loop and the heartbeat stop.
 * DEFAULT_Run gates the sender and ISLINE gates the reader; both are volatile because the timer
 * thread, the read thread and callers of CloseUDP share them. Register the listener with
 * setOnListenGetIP before InitUDP, since the read thread calls it directly.
 */
package com.qg.freight.tools;

import android.net.wifi.WifiManager;
import android.os.Handler;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Timer;
import java.util.TimerTask;

public class UDPService {

    private String COMPANYNAME = "qg";
    private String LOG_TAG = "UDPHelper";
    public int DEFAULT_PORT = 40101;
    public int DEFAULT_READ_PORT = 40102;
    public String DEFAULT_IP = System.getProperty("freight.udp.host", "255.255.255.255");
    /**
     * 2000 ms is both the delay before the first send and the period between sends.
     */
    private long HEART_BEAT_RATE = 2* 1000;
    private long DEFAULT_Time = 0;
    private String DEFAULT_INFO ="UDPHelper";
    private String GETMSG ="SERVICE";
    private volatile boolean DEFAULT_Run =false;
    private Handler mHandler = new Handler();
    private DatagramSocket mSocket = null;
    private ReadThread mReadThread =null;
    private Timer timer;
    private volatile boolean ISLINE =false;
    private DatagramSocket dSocket = null;
    /**
     * Held only around each receive so the Wi-Fi stack passes multicast packets up; it is null
     * when built with the no-argument constructor, and then no lock is taken.
     */
    private WifiManager.MulticastLock lock =null;
    /**
     * Receive buffer reused for every packet; a reply longer than 1024 bytes is cut to the buffer
     * size.
     */
    private byte[] readMsg = new byte[1024];

    public UDPService(){

    }

    public UDPService(WifiManager mAndroidWifi) {

        lock = mAndroidWifi.createMulticastLock("UDPwifi");
    }

    public interface OnListenGetIP{
        void OnListenGetIPStr(String str,int PORT);
    }

    private  OnListenGetIP  listenGetIP;

    public boolean setOnListenGetIP(OnListenGetIP listenGetIP){
        this.listenGetIP=listenGetIP;
        return true;
    }

    public void InitUDP(String companyname){
        COMPANYNAME=companyname;
        OpenUDP();
    }

    /**
     * Setting ISLINE ends the read loop, and closing the socket makes a blocked receive throw, so
     * the reader wakes and sees the flag; the timer cancels itself on its next tick because
     * DEFAULT_Run is now false.
     */
    public void CloseUDP(){
        DEFAULT_Run = false;
        ISLINE = true;
        try {
            if (!dSocket.isClosed()) {
                dSocket.close();
            }
        } catch (Exception e) {
        }
    }

    private void OpenUDP() {
        try {
            DEFAULT_Run = true;
            ISLINE = false;
            mReadThread = new ReadThread();
            mReadThread.start();
            timer = new Timer();
            timer.schedule(new RemindTask(), HEART_BEAT_RATE, HEART_BEAT_RATE);
        } catch (Exception e) {
            // If starting the read thread or the timer throws, the whole open is retried on a
            // separate thread.
            new InitUDPThread().start();
        }
    }

    class InitUDPThread extends Thread {
        @Override
        public void run() {
            super.run();
            OpenUDP();
        }
    }

    private class ReadThread extends Thread {

        @Override
        public void run() {

            DatagramPacket dPacket = new DatagramPacket(readMsg, readMsg.length);
            try {
                dSocket = new DatagramSocket(DEFAULT_READ_PORT);
                while (!ISLINE) {
                    try {
                        if (lock != null) {
                            lock.acquire();
                        }
                        dSocket.receive(dPacket);
                        String redIp = dPacket.getAddress().getHostAddress();
                        String readInfo = new String(dPacket.getData(),
                                dPacket.getOffset(), dPacket.getLength());
                        // Example: "SERVICE:40200" splits into two parts and reports port 40200;
                        // "SERVICE:a:b" has three parts and is ignored; "SERVICE:x" throws
                        // NumberFormatException, which is caught so the loop keeps listening.
                        if(readInfo.contains(GETMSG)) {
                            String[] infoList =readInfo.split(":");
                            if(infoList.length == 2) {
                                int port = Integer.parseInt(infoList[1]);
                                // The listener fires only for the first valid reply; the flags are
                                // then set again outside the check so the loop exits either way.
                                if (!ISLINE) {
                                    ISLINE = true;
                                    DEFAULT_Run = false;
                                    listenGetIP.OnListenGetIPStr(redIp, port);
                                }
                                ISLINE = true;
                                DEFAULT_Run = false;
                            }
                        }

                    } catch (IOException | NumberFormatException e) {
                        e.printStackTrace();

                    } finally {
                        // Releasing in finally after every packet keeps each acquire paired with
                        // one release, even when receive or parsing throws.
                        if (lock != null) {
                            lock.release();
                        }
                    }
                }
                dSocket.close();
            } catch (SocketException e) {
                e.printStackTrace();
            }

        }
    }
    private class RemindTask extends TimerTask {

        @Override
        public void run() {
            // Once DEFAULT_Run is false the timer stops itself instead of sending.
            if(!DEFAULT_Run){
                timer.cancel();
            }else {
                SendMessage(COMPANYNAME);
            }
        }
    }

    /**
     * 发送UDP链接
     */
    private void SendMessage(String msgStr)
    {

        try {
            // A fresh socket per send, closed in finally, so no socket stays open between
            // heartbeats.
            mSocket = new DatagramSocket();
            byte[] msg = msgStr.getBytes("UTF-8");
            InetAddress mAddress = InetAddress.getByName(DEFAULT_IP);
            DatagramPacket mPacket = new DatagramPacket(msg, msg.length, mAddress, DEFAULT_PORT);
            if(mSocket!=null) {
                mSocket.send(mPacket);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mSocket != null) {
                mSocket.close();
            }
        }
        // Stamped after the try/finally, so it records the attempt time even when the send failed.
        DEFAULT_Time = System.currentTimeMillis();
    }
}
