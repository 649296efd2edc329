/*
 * Immutable value for one decoded barcode. It holds the barcode text with its identifier bytes, a
 * length and a decode time, all assigned once in the constructor and read directly as public final
 * fields.
 */
package com.cyvolin.decoderapi;

/**
 * 扫描服务广播的一次扫描结果：条码内容及其附带的码制信息。
 */
public class DecoderHelperResult {

    public final String barcodeString;
    public final byte aimId;
    public final byte codeId;
    public final int length;
    public final byte aimModifier;
    public final long decodeTime;

    public DecoderHelperResult(String barcodeString, byte aimId, byte codeId, int length,
            byte aimModifier, long decodeTime) {
        this.barcodeString = barcodeString;
        this.aimId = aimId;
        this.codeId = codeId;
        this.length = length;
        this.aimModifier = aimModifier;
        this.decodeTime = decodeTime;
    }
}
