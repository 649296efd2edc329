package com.qg.freight.tools.SPRT;

/**
 * CMD set
 */
public class 	LINCPCLTEXT extends LINBaseCPCL {
	public LINCPCLTEXT(PrinterParam param) {
		super(param);
	}

	/**
	 * set HZ 24*24 font bold or unbold  
	 * @param bBold ,true/false
	 * @return operation effect result
	 */
	public boolean _setFontSetBold(boolean bBold) {
		int nBold = bBold ? 1 : 0;
		String CPCLCmd = "SETBOLD " + nBold;
		boolean _ret = portSendCmd(CPCLCmd);
		return _ret;
	}
	/**
	 * set HZ 24*24 font bold or unbold
	 * @param bBold ,true/false
	 * @return operation effect result
	 */
	public boolean _setFontSetBold(boolean bBold, int num) {
		int nBold = bBold ? 1 : 0;
		String CPCLCmd = "SETBOLD " + nBold;
		// The send outcome is discarded, so this overload always returns true.
		portSendCmd(CPCLCmd, num);
		return true;
	}
	/**
	 * set HZ 24*24 Underline effect
	 * @param nUnderLineNum ,-1 skips the command
	 * @return operation effect result
	 */
	private boolean _setFontSetUnderline(int nUnderLineNum) {
		// -1 leaves the underline setting as it is. It counts as success, so drawOut still goes on
		// to send the text.
		if (nUnderLineNum == -1)
			return true;

		String CPCLCmd = "UNDERLINE-TEXT " + nUnderLineNum;
		boolean _ret = portSendCmd(CPCLCmd);
		return _ret;
	}


	public boolean drawOut(int nStartX, int nStartY, String str,String strNum, boolean bold, int num) {
		// Bold is sent before TEXT so that it applies to this text. The font is fixed at 24.
		_setFontSetBold(bold, num);
		String CPCLCmd = "TEXT 24 " + strNum + " " + nStartX + " "
				+ nStartY + " " + str;
		portSendCmd(CPCLCmd, num);
		return true;
	}
	
	public boolean drawOut(int nStartX, int nStartY, String str,String strNum) {
		String CPCLCmd = "TEXT 24 " + strNum + " " + nStartX + " "
				+ nStartY + " " + str;
		boolean _ret = portSendCmd(CPCLCmd);
		return _ret;
	}
	

	public boolean drawOut(int nStartX, int nStartY, String str,
			String strNum,String FontType,boolean bold, int undline_num) {
		boolean _ret = false;

		// Underline is sent first, then bold. If underline fails, bold is never sent. If either
		// fails, no TEXT is sent and false is returned.
		if (_setFontSetUnderline(undline_num) && _setFontSetBold(bold)) {
			String CPCLCmd = "TEXT "+FontType+" " + strNum + " " + nStartX + " "
					+ nStartY + " " + str;
			_ret = portSendCmd(CPCLCmd);
		}
		return _ret;

	}
}
