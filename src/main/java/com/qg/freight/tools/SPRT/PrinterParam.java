/*
 * Carries the Port, print data and capability or page settings to the command classes; the
 * constructor sets only port, printdata and escSupport.
 */
package com.qg.freight.tools.SPRT;

import com.jq.port.Port;

public class PrinterParam {
	public PrinterParam(Port _port, String printdata)
	{
		port = _port;
		this.printdata = printdata;
		this.escSupport = true;
	}
	
	public String printdata; 
	public Port port;
	public boolean escSupport;
	public boolean cpclSupport;
	public boolean jplSupport;
	public int	pageWidth;
	public int	pageHeight;
	public int	cmdBufferSize;
	public int	escPageWidth;
	public int	escPageHeight;
	
	
}
