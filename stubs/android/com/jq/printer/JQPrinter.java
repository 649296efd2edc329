// Stand-in for the JQ printer SDK's JQPrinter (com.jq.printer.JQPrinter): a label printer reached over a
// Bluetooth Port (see com.jq.port.Port: nothing is really sent, each command is logged).
package com.jq.printer;

import com.jq.port.Port;
import com.jq.printer.jpl.JPL;

public class JQPrinter {

	private final Port port = new Port();
	public final JPL jpl = new JPL(port);
	public boolean isOpen = false;

	public JQPrinter(Printer_define.PRINTER_MODEL model) {
	}

	public boolean open(String btAddress) {
		isOpen = port.open(btAddress, 3000);
		return isOpen;
	}

	public void close() {
		isOpen = false;
		port.close();
	}

	public boolean wakeUp() {
		return port.writeNULL();
	}
}
