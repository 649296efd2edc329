// Stand-in for the JQ printer SDK's Printer_define (com.jq.printer.Printer_define): the printer model and
// alignment constants the app names.
package com.jq.printer;

public class Printer_define {

	public enum PRINTER_MODEL {
		JLP351
	}

	public enum ALIGN {
		CENTER
	}
}
