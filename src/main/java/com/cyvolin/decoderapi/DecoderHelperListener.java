/*
 * Callbacks from a barcode decoder helper: four connection-state notices, one scan's result as an
 * object, a continuous-scan notice that carries no data, and a failure with a type code and detail
 * text.
 */
package com.cyvolin.decoderapi;

/**
 * 扫描服务的回调，由 DecoderHelper 收到扫描服务的广播后调用。
 */
public interface DecoderHelperListener {

    void onStartDecoderConnect();

    void onDecoderConnected();

    void onStartDecoderDisconnect();

    void onDecoderDisconnected();

    /** 一次扫描的结果 */
    void onDecodeTwoResultCallback(DecoderHelperResult result);

    /** 连续扫描的结果 */
    void onDecodeMultiResultCallback();

    void onDecoderFailed(int failType, String failDetail);
}
