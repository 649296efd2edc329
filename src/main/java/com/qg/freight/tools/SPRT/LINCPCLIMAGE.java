package com.qg.freight.tools.SPRT;

import android.graphics.Bitmap;

/**
 * CPCL image commands
 */
public class LINCPCLIMAGE extends LINBaseCPCL {
	
	
	public LINCPCLIMAGE(PrinterParam param) {
		super(param);
	}
	
	
	/**
	 * 发送 EG 图像数据命令
	 * @return operation result
	 */
	public boolean Image_drawout(int nCNum,int nLNum,int nStartX,int nStartY,String strFlag)
	{
		// Fields are joined by single spaces, and strFlag is appended unchanged as the last field.
		String CPCLCmd = "EG "+nCNum+" "+nLNum+" "+ nStartX+" "+ nStartY+" "+ strFlag;
		boolean _ret = portSendCmd(CPCLCmd);
		return _ret;
	}
	

	/**
	 * 根据图像文件路劲，取得图像数据，打印之
	 * @param nWidth 图像宽度
	 * @param nHeight 图像高度
	 * @param nStartX 起始位置x
	 * @param nStartY 起始位置y
	 * @param strUrl  图像的url
	 * @return operation result
	 */
	public boolean ImageShow(int nWidth, int nHeight, int nStartX, int nStartY, String strUrl)
	{
		boolean _ret = true;
		// The image is scaled to nWidth x nHeight first. It is then turned into a command string
		// placed at nStartX, nStartY.
		Bitmap bmpTmp = ImageConvert.ChangeToImage(strUrl,nWidth,nHeight);
		
		String strData = ImageConvert.RealDrawBitmap(nStartX, nStartY, bmpTmp);
		_ret = portSendCmd(strData);
		return _ret;
	}

	/**
	 * 将图像资源打印出
	 * @param nWidth 图像宽度
	 * @param nHeight 图像高度
	 * @param nStartX 起始位置x
	 * @param nStartY 起始位置y
	 * @param bmpTmp  图像storage buffer
	 * @return operation result
	 */
	public boolean ImageShow(int nWidth, int nHeight, int nStartX, int nStartY, Bitmap bmpTmp)
	{
		boolean _ret = true;
		Bitmap bmp= ImageConvert.ChangeToImage(bmpTmp,nWidth,nHeight);
		
		String strData = ImageConvert.RealDrawBitmap(nStartX, nStartY, bmp);
		_ret = portSendCmd(strData);
		return _ret;
	}

	/**
	 * 自定义，打印图像
	 * @param nWidth 图像宽度
	 * @param nHeight 图像高度
	 * @param nStartX 起始位置x
	 * @param nStartY 起始位置y
	 * @param bmpTmp  图像storage buffer
	 * @return operation result
	 */
	public boolean ImageShowMySelf(int nWidth, int nHeight, int nStartX, int nStartY, Bitmap bmpTmp)
	{
		boolean _ret = true;
		Bitmap bmp= ImageConvert.ChangeToImage(bmpTmp,nWidth,nHeight);
		String strData = ImageConvert.RealDrawBitmapMySelf(nStartX, nStartY, bmp);
		_ret = portSendCmd(strData);
		return _ret;
	}
	
	/**
	 * 自定义，打印图像
	 * @param nWidth 图像宽度
	 * @param nHeight 图像高度
	 * @param nStartX 起始位置x
	 * @param nStartY 起始位置y
	 * @param strUrl  图像的url
	 * @return operation result
	 */
	public boolean ImageShowMySelf(int nWidth, int nHeight, int nStartX, int nStartY, String strUrl)
	{
		boolean _ret = false;
		// An empty path returns false without touching the port. A null path throws here, outside
		// the try block.
		if (strUrl.equals(""))
			return false;

		// Any exception from loading, converting or sending is reported as false rather than
		// thrown.
		try
		{
			Bitmap bmpTmp = ImageConvert.ChangeToImage(strUrl,nWidth,nHeight);
			String strData = ImageConvert.RealDrawBitmapMySelf(nStartX, nStartY, bmpTmp);
			_ret = portSendCmd(strData);
		}
		catch(Exception ex)
		{
			return false;
		}
	
		return _ret;
	}

	/**
	 * Variant of the overload above that passes nNum through to portSendCmd.
	 */
	public boolean ImageShowMySelf(int nWidth, int nHeight, int nStartX, int nStartY, String strUrl, int nNum)
	{
		boolean _ret = false;
		if (strUrl.equals(""))
			return false;

		try
		{
			final Bitmap bmpTmp = ImageConvert.ChangeToImage(strUrl,nWidth,nHeight);
			final String strData = ImageConvert.RealDrawBitmapMySelf(nStartX, nStartY, bmpTmp);
			// The send result is not used. True is returned once the data was handed over without
			// an exception.
			portSendCmd(strData, nNum);
			_ret =true;
		}
		catch(Exception ex)
		{
			return false;
		}
	
		return _ret;
	}
}
